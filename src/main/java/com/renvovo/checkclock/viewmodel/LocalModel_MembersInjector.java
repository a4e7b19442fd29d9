/*
 * Sets three dependencies on a local view model: a local repository, a Firebase repository and an
 * Android Context, each from its own provider. The constructor and create take the providers in
 * that order. injectMembers calls each provider once in the same order and hands each value to a
 * matching static setter that writes one field.
 */
package com.renvovo.checkclock.viewmodel;

import android.content.Context;

import com.renvovo.checkclock.repository.FirebaseRepository;
import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalModel_MembersInjector implements MembersInjector<LocalModel> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<FirebaseRepository> firebaseRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Parameters are positional, and create forwards them to this constructor in the same order.
   */
  public LocalModel_MembersInjector(Provider<LocalRepository> localRepositoryProvider,
      Provider<FirebaseRepository> firebaseRepositoryProvider,
      Provider<Context> contextProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.firebaseRepositoryProvider = firebaseRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<LocalModel> create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<FirebaseRepository> firebaseRepositoryProvider, Provider<Context> contextProvider) {
    return new LocalModel_MembersInjector(localRepositoryProvider, firebaseRepositoryProvider, contextProvider);
  }

  @Override
  public void injectMembers(LocalModel instance) {
    // Steps run in sequence, so a failure in a later get() leaves earlier fields already set: if
    // the Context provider throws, both repositories are assigned but context is not.
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectFirebaseRepository(instance, firebaseRepositoryProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectLocalRepository(LocalModel instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }

  public static void injectFirebaseRepository(LocalModel instance,
      FirebaseRepository firebaseRepository) {
    instance.firebaseRepository = firebaseRepository;
  }

  /**
   * Stores whatever Context the provider yields; which Context that is and how long it lives are
   * decided by the provider, not here.
   */
  public static void injectContext(LocalModel instance, Context context) {
    instance.context = context;
  }
}
