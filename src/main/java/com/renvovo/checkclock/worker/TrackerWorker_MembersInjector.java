/*
 * Supplies a tracker worker with its local repository: injectMembers fetches one from the provider
 * and the static setter assigns it.
 */
package com.renvovo.checkclock.worker;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackerWorker_MembersInjector implements MembersInjector<TrackerWorker> {
  private final Provider<LocalRepository> localRepoProvider;

  public TrackerWorker_MembersInjector(Provider<LocalRepository> localRepoProvider) {
    this.localRepoProvider = localRepoProvider;
  }

  /**
   * Gives the same result as new TrackerWorker_MembersInjector(localRepoProvider), returned as the
   * interface type.
   */
  public static MembersInjector<TrackerWorker> create(Provider<LocalRepository> localRepoProvider) {
    return new TrackerWorker_MembersInjector(localRepoProvider);
  }

  @Override
  public void injectMembers(TrackerWorker instance) {
    injectLocalRepo(instance, localRepoProvider.get());
  }

  /**
   * Writes the field directly, so the worker's field must be visible within this package, and null
   * is stored as is.
   */
  public static void injectLocalRepo(TrackerWorker instance, LocalRepository localRepo) {
    instance.localRepo = localRepo;
  }
}
