/*
 * Dagger Factory providing LocalRepository. The factory holds the ApplicationModule passed to
 * create(), and each get() asks provideLocalRepository() for the value.
 */
package com.renvovo.checkclock.di;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocalRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocalRepository get() {
    return proxyProvideLocalRepository(module);
  }

  public static ApplicationModule_ProvideLocalRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocalRepositoryFactory(module);
  }

  /**
   * Guards the binding: if the module yields null, Preconditions.checkNotNull throws
   * NullPointerException carrying the message below.
   */
  public static LocalRepository proxyProvideLocalRepository(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideLocalRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
