/*
 * Dagger Factory whose get() returns the Retrofit built by
 * ApplicationModule.provideLocalDbOlivia(), calling that method anew on each request.
 */
package com.renvovo.checkclock.di;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocalDbOliviaFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocalDbOliviaFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return proxyProvideLocalDbOlivia(module);
  }

  public static ApplicationModule_ProvideLocalDbOliviaFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocalDbOliviaFactory(module);
  }

  /**
   * get() takes this static path. A null Retrofit from the module ends in NullPointerException
   * here.
   */
  public static Retrofit proxyProvideLocalDbOlivia(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideLocalDbOlivia(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
