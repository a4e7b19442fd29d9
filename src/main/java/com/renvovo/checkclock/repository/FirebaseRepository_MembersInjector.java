/*
 * Fills the dependency fields of an existing FirebaseRepository from seven providers. The
 * constructor or create stores the providers. Each injectMembers call then asks every provider for
 * one value and writes it into the matching field through a static setter. The providers are read
 * only when injectMembers runs, not when the injector is built, so one injector can fill many
 * repositories. The setters assign the fields by name, so those fields must be visible from this
 * package and must not be final.
 */
package com.renvovo.checkclock.repository;

import android.content.Context;

import com.renvovo.checkclock.helper.MySharedPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseRepository_MembersInjector implements MembersInjector<FirebaseRepository> {
  /**
   * Each provider is kept for the injector's lifetime and is read once per injectMembers call.
   * None is checked for null here, so a null provider fails only when injectMembers calls get on
   * it.
   */
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FirebaseDatabase> firebaseDBProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<MySharedPreferences> mySPProvider;

  public FirebaseRepository_MembersInjector(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<Context> contextProvider, Provider<FirebaseDatabase> firebaseDBProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<LocalRepository> localRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<MySharedPreferences> mySPProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.contextProvider = contextProvider;
    this.firebaseDBProvider = firebaseDBProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.mySPProvider = mySPProvider;
  }

  /**
   * Equivalent to calling the constructor, with the same parameter order.
   */
  public static MembersInjector<FirebaseRepository> create(
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<Context> contextProvider,
      Provider<FirebaseDatabase> firebaseDBProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<LocalRepository> localRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<MySharedPreferences> mySPProvider) {

    return new FirebaseRepository_MembersInjector(firebaseAuthProvider, contextProvider, firebaseDBProvider, firebaseRemoteConfigProvider, localRepositoryProvider, gsonProvider, mySPProvider);
  }

  @Override
  public void injectMembers(FirebaseRepository instance) {
    // Fields are set one at a time in this order. If a provider's get throws, the fields written
    // before it stay set and the later ones keep their previous values. A null instance fails with
    // NullPointerException at the first assignment, after firebaseAuthProvider has already been
    // asked for a value.
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
    injectContext(instance, contextProvider.get());
    injectFirebaseDB(instance, firebaseDBProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    // Whatever localRepositoryProvider does to build or reuse a LocalRepository happens here, in
    // the middle of this injection.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectGson(instance, gsonProvider.get());
    injectMySP(instance, mySPProvider.get());
  }

  /**
   * Each static setter writes the given value as is, null included, and replaces any earlier
   * value. It can be called on its own to set one field without a provider.
   */
  public static void injectFirebaseAuth(FirebaseRepository instance,
      FirebaseAuth firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectContext(FirebaseRepository instance, Context context) {
    instance.context = context;
  }

  public static void injectFirebaseDB(FirebaseRepository instance,
      FirebaseDatabase firebaseDB) {
    instance.firebaseDB = firebaseDB;
  }

  public static void injectFirebaseRemoteConfig(FirebaseRepository instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectLocalRepository(FirebaseRepository instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectGson(FirebaseRepository instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectMySP(FirebaseRepository instance, MySharedPreferences mySP) {
    instance.mySP = mySP;
  }
}
