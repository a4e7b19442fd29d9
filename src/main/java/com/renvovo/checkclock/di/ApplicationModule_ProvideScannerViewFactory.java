/*
 * Dagger Factory for ZXingScannerView. get() calls ApplicationModule.provideScannerView() each
 * time and holds no view itself, so every injection triggers that module call.
 */
package com.renvovo.checkclock.di;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideScannerViewFactory implements Factory<ZXingScannerView> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideScannerViewFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ZXingScannerView get() {
    return proxyProvideScannerView(module);
  }

  public static ApplicationModule_ProvideScannerViewFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideScannerViewFactory(module);
  }

  /**
   * A null view from the module surfaces here as NullPointerException.
   */
  public static ZXingScannerView proxyProvideScannerView(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideScannerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
