/*
 * Dagger Factory that exposes MySharedPreferences. Each get() forwards to
 * ApplicationModule.provideMySharedPreferences(), so whether callers share one instance is decided
 * by that module method, not here.
 */
package com.renvovo.checkclock.di;

import com.renvovo.checkclock.helper.MySharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMySharedPreferencesFactory implements Factory<MySharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMySharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MySharedPreferences get() {
    return proxyProvideMySharedPreferences(module);
  }

  public static ApplicationModule_ProvideMySharedPreferencesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMySharedPreferencesFactory(module);
  }

  /**
   * Enforces the non-null binding contract with checkNotNull, throwing NullPointerException on a
   * null result.
   */
  public static MySharedPreferences proxyProvideMySharedPreferences(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideMySharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
