package com.renvovo.checkclock.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseRemoteConfigFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return proxyProvideFirebaseRemoteConfig(module);
  }

  public static ApplicationModule_ProvideFirebaseRemoteConfigFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig proxyProvideFirebaseRemoteConfig(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
