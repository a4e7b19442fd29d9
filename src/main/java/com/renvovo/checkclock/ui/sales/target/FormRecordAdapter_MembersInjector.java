/*
 * Supplies a form record adapter with its local repository. The constructor stores the provider,
 * and injectMembers asks it for a repository and passes that to the static setter, which assigns
 * the adapter's field.
 */
package com.renvovo.checkclock.ui.sales.target;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormRecordAdapter_MembersInjector implements MembersInjector<FormRecordAdapter> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public FormRecordAdapter_MembersInjector(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  /**
   * Static factory that gives the same result as the public constructor.
   */
  public static MembersInjector<FormRecordAdapter> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new FormRecordAdapter_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(FormRecordAdapter instance) {
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  /**
   * No checks are made, so a null repository reaches the adapter unchanged and a null adapter
   * throws NullPointerException here.
   */
  public static void injectLocalRepository(FormRecordAdapter instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
