/*
 * Dagger Factory binding Gson. Every call to get() goes through proxyProvideGSON to
 * ApplicationModule.provideGSON(), and this factory holds nothing between calls.
 */
package com.renvovo.checkclock.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGSONFactory implements Factory<Gson> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGSONFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return proxyProvideGSON(module);
  }

  public static ApplicationModule_ProvideGSONFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideGSONFactory(module);
  }

  /**
   * A null from provideGSON() fails fast here with NullPointerException.
   */
  public static Gson proxyProvideGSON(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideGSON(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
