/*
 * Fills the local repository field of an already-built absence activity from a provider, either
 * through the instance method injectMembers or by calling the static setter directly with a value
 * the caller already has.
 */
package com.renvovo.checkclock.ui.do_absent;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BapAbsentActivity_MembersInjector implements MembersInjector<BapAbsentActivity> {
  /**
   * Read once per injectMembers call, so each activity gets whatever this provider hands out at
   * that moment.
   */
  private final Provider<LocalRepository> localRepoProvider;

  public BapAbsentActivity_MembersInjector(Provider<LocalRepository> localRepoProvider) {
    this.localRepoProvider = localRepoProvider;
  }

  public static MembersInjector<BapAbsentActivity> create(
      Provider<LocalRepository> localRepoProvider) {
    return new BapAbsentActivity_MembersInjector(localRepoProvider);
  }

  @Override
  public void injectMembers(BapAbsentActivity instance) {
    injectLocalRepo(instance, localRepoProvider.get());
  }

  /**
   * Writes the field directly with no null check, so the field cannot be private, and a null
   * instance throws NullPointerException.
   */
  public static void injectLocalRepo(BapAbsentActivity instance, LocalRepository localRepo) {
    instance.localRepo = localRepo;
  }
}
