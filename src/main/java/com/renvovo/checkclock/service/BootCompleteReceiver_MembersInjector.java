/*
 * Gives an existing BootCompleteReceiver its LocalRepository. The provider is stored at creation
 * and asked for a value on each injectMembers call. The result is written straight into the
 * receiver's localRepo field, which must therefore be non-final and visible within this package.
 */
package com.renvovo.checkclock.service;

import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompleteReceiver_MembersInjector implements MembersInjector<BootCompleteReceiver> {
	private final Provider<LocalRepository> localRepoProvider;

	public BootCompleteReceiver_MembersInjector(Provider<LocalRepository> localRepoProvider) {
		this.localRepoProvider = localRepoProvider;
	}

	public static MembersInjector<BootCompleteReceiver> create(Provider<LocalRepository> localRepoProvider) {
		return new BootCompleteReceiver_MembersInjector(localRepoProvider);
	}

	@Override
	public void injectMembers(BootCompleteReceiver instance) {
		injectLocalRepo(instance, localRepoProvider.get());
	}

	public static void injectLocalRepo(BootCompleteReceiver instance,
	                                   LocalRepository localRepo) {
		instance.localRepo = localRepo;
	}
}
