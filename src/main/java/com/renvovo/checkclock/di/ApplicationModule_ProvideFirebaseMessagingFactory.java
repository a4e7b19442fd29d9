/*
 * Supplies FirebaseMessaging to the Dagger graph by forwarding each get() to
 * ApplicationModule.provideFirebaseMessaging(). No result is held here, so repeated get() calls
 * repeat the module call.
 */
package com.renvovo.checkclock.di;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseMessagingFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseMessaging get() {
    return proxyProvideFirebaseMessaging(module);
  }

  public static ApplicationModule_ProvideFirebaseMessagingFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFirebaseMessagingFactory(module);
  }

  /**
   * Rejects a null return with NullPointerException, which keeps the binding's non-null contract.
   */
  public static FirebaseMessaging proxyProvideFirebaseMessaging(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseMessaging(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
