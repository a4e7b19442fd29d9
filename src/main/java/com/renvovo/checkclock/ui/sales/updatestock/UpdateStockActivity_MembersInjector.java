/*
 * Injects the local repository into a stock update activity once it exists. injectMembers reads
 * the stored provider, and a static setter, which callers can also use on its own, assigns the
 * result.
 */
package com.renvovo.checkclock.ui.sales.updatestock;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateStockActivity_MembersInjector implements MembersInjector<UpdateStockActivity> {
  /**
   * Kept for the injector's lifetime and read on every injectMembers call.
   */
  private final Provider<LocalRepository> localRepoProvider;

  public UpdateStockActivity_MembersInjector(Provider<LocalRepository> localRepoProvider) {
    this.localRepoProvider = localRepoProvider;
  }

  public static MembersInjector<UpdateStockActivity> create(
      Provider<LocalRepository> localRepoProvider) {
    return new UpdateStockActivity_MembersInjector(localRepoProvider);
  }

  @Override
  public void injectMembers(UpdateStockActivity instance) {
    injectLocalRepo(instance, localRepoProvider.get());
  }

  /**
   * No null handling, so the value is stored as given.
   */
  public static void injectLocalRepo(UpdateStockActivity instance, LocalRepository localRepo) {
    instance.localRepo = localRepo;
  }
}
