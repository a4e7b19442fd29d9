/*
 * Injects a Firebase repository into a send-tracking worker. The provider given at construction is
 * queried in injectMembers, and a static setter stores the result in the worker's field.
 */
package com.renvovo.checkclock.worker;

import com.renvovo.checkclock.repository.FirebaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendTrackingWorker_MembersInjector implements MembersInjector<SendTrackingWorker> {
  /**
   * Read once per injectMembers call; the injector itself holds no repository.
   */
  private final Provider<FirebaseRepository> firebaseRepoProvider;

  public SendTrackingWorker_MembersInjector(Provider<FirebaseRepository> firebaseRepoProvider) {
    this.firebaseRepoProvider = firebaseRepoProvider;
  }

  public static MembersInjector<SendTrackingWorker> create(
      Provider<FirebaseRepository> firebaseRepoProvider) {
    return new SendTrackingWorker_MembersInjector(firebaseRepoProvider);
  }

  @Override
  public void injectMembers(SendTrackingWorker instance) {
    injectFirebaseRepo(instance, firebaseRepoProvider.get());
  }

  /**
   * Assignment only, with no validation, so repeated calls overwrite the previous repository.
   */
  public static void injectFirebaseRepo(SendTrackingWorker instance,
      FirebaseRepository firebaseRepo) {
    instance.firebaseRepo = firebaseRepo;
  }
}
