/*
 * Dagger Factory that hands out SmartLocation.LocationControl by calling
 * ApplicationModule.provideLocationControl() through the static proxy on every get().
 */
package com.renvovo.checkclock.di;

import io.nlopez.smartlocation.SmartLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocationControlFactory implements Factory<SmartLocation.LocationControl> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationControlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SmartLocation.LocationControl get() {
    return proxyProvideLocationControl(module);
  }

  public static ApplicationModule_ProvideLocationControlFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationControlFactory(module);
  }

  /**
   * A null LocationControl from the module becomes a NullPointerException, so callers of get() see
   * either a value or an exception.
   */
  public static SmartLocation.LocationControl proxyProvideLocationControl(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideLocationControl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
