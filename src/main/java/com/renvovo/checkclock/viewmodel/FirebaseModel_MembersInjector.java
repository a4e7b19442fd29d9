/*
 * Equips a Firebase view model with two repositories, one local and one Firebase, each from its
 * own provider. injectMembers reads the providers in a fixed order, local first, and passes each
 * result to its own static setter, so either field can also be set alone. Both fields are written
 * on the same instance but do not depend on each other here.
 */
package com.renvovo.checkclock.viewmodel;

import com.renvovo.checkclock.repository.FirebaseRepository;
import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseModel_MembersInjector implements MembersInjector<FirebaseModel> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<FirebaseRepository> firebaseRepositoryProvider;

  public FirebaseModel_MembersInjector(Provider<LocalRepository> localRepositoryProvider,
      Provider<FirebaseRepository> firebaseRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.firebaseRepositoryProvider = firebaseRepositoryProvider;
  }

  public static MembersInjector<FirebaseModel> create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<FirebaseRepository> firebaseRepositoryProvider) {
    return new FirebaseModel_MembersInjector(localRepositoryProvider, firebaseRepositoryProvider);
  }

  @Override
  public void injectMembers(FirebaseModel instance) {
    // Local is fetched and assigned before the Firebase provider is touched, so if the second
    // get() throws, the model keeps the new local repository but gets no Firebase one.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectFirebaseRepository(instance, firebaseRepositoryProvider.get());
  }

  public static void injectLocalRepository(FirebaseModel instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }

  /**
   * Direct field write with no checks, so null is stored as given.
   */
  public static void injectFirebaseRepository(FirebaseModel instance,
      FirebaseRepository firebaseRepository) {
    instance.firebaseRepository = firebaseRepository;
  }
}
