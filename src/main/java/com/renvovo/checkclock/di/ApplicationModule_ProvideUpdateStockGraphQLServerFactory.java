/*
 * Dagger Factory for an ApolloClient sourced from
 * ApplicationModule.provideUpdateStockGraphQLServer() rather than from provideGraphQLServer(),
 * which backs the other ApolloClient factory.
 */
package com.renvovo.checkclock.di;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUpdateStockGraphQLServerFactory implements Factory<ApolloClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUpdateStockGraphQLServerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApolloClient get() {
    return proxyProvideUpdateStockGraphQLServer(module);
  }

  public static ApplicationModule_ProvideUpdateStockGraphQLServerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideUpdateStockGraphQLServerFactory(module);
  }

  /**
   * get() also uses this helper. checkNotNull throws NullPointerException if the module returns
   * null, so get() either returns a client or throws.
   */
  public static ApolloClient proxyProvideUpdateStockGraphQLServer(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideUpdateStockGraphQLServer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
