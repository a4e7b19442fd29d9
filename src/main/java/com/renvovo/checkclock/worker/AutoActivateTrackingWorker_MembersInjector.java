/*
 * Hands an auto-activate tracking worker its local repository after construction. injectMembers
 * gets a repository from the stored provider and passes it to the static setter, which writes the
 * worker's field.
 */
package com.renvovo.checkclock.worker;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoActivateTrackingWorker_MembersInjector implements MembersInjector<AutoActivateTrackingWorker> {
  private final Provider<LocalRepository> localRepoProvider;

  public AutoActivateTrackingWorker_MembersInjector(
      Provider<LocalRepository> localRepoProvider) {
    this.localRepoProvider = localRepoProvider;
  }

  public static MembersInjector<AutoActivateTrackingWorker> create(
      Provider<LocalRepository> localRepoProvider) {
    return new AutoActivateTrackingWorker_MembersInjector(localRepoProvider);
  }

  @Override
  public void injectMembers(AutoActivateTrackingWorker instance) {
    // The field belongs to each worker instance, so every new worker needs its own call and
    // injecting one worker does not fill another.
    injectLocalRepo(instance, localRepoProvider.get());
  }

  /**
   * No checks, so a null worker throws NullPointerException on the assignment.
   */
  public static void injectLocalRepo(AutoActivateTrackingWorker instance,
      LocalRepository localRepo) {
    instance.localRepo = localRepo;
  }
}
