/*
 * Fills the store list adapter's local repository field from a provider. injectMembers fetches a
 * repository and delegates to the static injectLocalRepository, so the field is written in one
 * method whichever path is used.
 */
package com.renvovo.checkclock.ui.storelist;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreRecyclerViewAdapter_MembersInjector implements MembersInjector<StoreRecyclerViewAdapter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public StoreRecyclerViewAdapter_MembersInjector(
      Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  /**
   * Equivalent to calling the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<StoreRecyclerViewAdapter> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new StoreRecyclerViewAdapter_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(StoreRecyclerViewAdapter instance) {
    // If the provider's get() throws, the exception propagates and the field is left unchanged.
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  public static void injectLocalRepository(StoreRecyclerViewAdapter instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
