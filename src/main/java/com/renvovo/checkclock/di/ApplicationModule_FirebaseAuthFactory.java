/*
 * Dagger factory that supplies the FirebaseAuth binding by calling
 * ApplicationModule.firebaseAuth() on each get(). It keeps no instance of its own, so any reuse
 * depends on that module method.
 */
package com.renvovo.checkclock.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_FirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final ApplicationModule module;

  public ApplicationModule_FirebaseAuthFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return proxyFirebaseAuth(module);
  }

  public static ApplicationModule_FirebaseAuthFactory create(ApplicationModule module) {
    return new ApplicationModule_FirebaseAuthFactory(module);
  }

  /**
   * get() also goes through this static method. A null from the module raises NullPointerException
   * here instead of reaching an injection site.
   */
  public static FirebaseAuth proxyFirebaseAuth(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.firebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
