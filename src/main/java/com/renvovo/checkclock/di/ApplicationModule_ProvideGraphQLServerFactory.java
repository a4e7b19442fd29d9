/*
 * Dagger Factory for an ApolloClient fed by ApplicationModule.provideGraphQLServer(). Its sibling
 * factory yields the same type from provideUpdateStockGraphQLServer() instead.
 */
package com.renvovo.checkclock.di;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGraphQLServerFactory implements Factory<ApolloClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGraphQLServerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApolloClient get() {
    return proxyProvideGraphQLServer(module);
  }

  public static ApplicationModule_ProvideGraphQLServerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGraphQLServerFactory(module);
  }

  /**
   * Throws NullPointerException instead of returning null, so get() either returns a client or
   * throws.
   */
  public static ApolloClient proxyProvideGraphQLServer(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideGraphQLServer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
