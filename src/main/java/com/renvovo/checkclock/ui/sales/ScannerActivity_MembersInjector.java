/*
 * Places a barcode scanner view, taken from a provider, into a scanner activity's field.
 * injectMembers fetches the view and passes it to the static setter, which callers may also use
 * with their own view.
 */
package com.renvovo.checkclock.ui.sales;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class ScannerActivity_MembersInjector implements MembersInjector<ScannerActivity> {
  private final Provider<ZXingScannerView> mScannerViewProvider;

  public ScannerActivity_MembersInjector(Provider<ZXingScannerView> mScannerViewProvider) {
    this.mScannerViewProvider = mScannerViewProvider;
  }

  public static MembersInjector<ScannerActivity> create(
      Provider<ZXingScannerView> mScannerViewProvider) {
    return new ScannerActivity_MembersInjector(mScannerViewProvider);
  }

  @Override
  public void injectMembers(ScannerActivity instance) {
    // Calls get() once per call, so injecting the same activity twice replaces the first view with
    // whatever the provider returns next.
    injectMScannerView(instance, mScannerViewProvider.get());
  }

  /**
   * Plain field write, so a null view is stored as is.
   */
  public static void injectMScannerView(ScannerActivity instance, ZXingScannerView mScannerView) {
    instance.mScannerView = mScannerView;
  }
}
