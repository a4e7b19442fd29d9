/*
 * Gives a sales target adapter its local repository after the adapter exists. injectMembers pulls
 * one repository from the stored provider and routes it through the static setter, the only place
 * the field is written.
 */
package com.renvovo.checkclock.ui.sales.target;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesTargetAdapter_MembersInjector implements MembersInjector<SalesTargetAdapter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public SalesTargetAdapter_MembersInjector(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<SalesTargetAdapter> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new SalesTargetAdapter_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(SalesTargetAdapter instance) {
    // Calling this again overwrites the field with the result of a fresh get().
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  /**
   * Assigns straight into the adapter's field, so the field cannot be private and this class must
   * stay in the adapter's package.
   */
  public static void injectLocalRepository(SalesTargetAdapter instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
