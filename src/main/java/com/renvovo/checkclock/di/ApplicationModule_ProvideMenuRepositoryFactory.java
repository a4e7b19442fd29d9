/*
 * Dagger Factory for FirebaseRepository, reached through the module method
 * provideMenuRepository(). Each get() calls that method again.
 */
package com.renvovo.checkclock.di;

import com.renvovo.checkclock.repository.FirebaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMenuRepositoryFactory implements Factory<FirebaseRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMenuRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRepository get() {
    return proxyProvideMenuRepository(module);
  }

  public static ApplicationModule_ProvideMenuRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMenuRepositoryFactory(module);
  }

  /**
   * A null from the module raises NullPointerException instead of being injected.
   */
  public static FirebaseRepository proxyProvideMenuRepository(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideMenuRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
