/*
 * Dagger Factory for FirebaseDatabase. create() wraps an ApplicationModule, and each get()
 * delegates to proxyProvideFirebaseDatabase, which calls provideFirebaseDatabase() on that module.
 */
package com.renvovo.checkclock.di;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFirebaseDatabaseFactory implements Factory<FirebaseDatabase> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseDatabaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return proxyProvideFirebaseDatabase(module);
  }

  public static ApplicationModule_ProvideFirebaseDatabaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFirebaseDatabaseFactory(module);
  }

  /**
   * This can be called without a factory instance. checkNotNull turns a null module result into a
   * NullPointerException, so the binding is never injected as null.
   */
  public static FirebaseDatabase proxyProvideFirebaseDatabase(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
