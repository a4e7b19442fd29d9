/*
 * Gives an existing TrackerReceiver both repositories, the local one and the Firebase one, from
 * two providers stored at creation. injectMembers asks the local provider first and the Firebase
 * provider second. It writes each value into its field through a static setter.
 */
package com.renvovo.checkclock.service;

import com.renvovo.checkclock.repository.FirebaseRepository;
import com.renvovo.checkclock.repository.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackerReceiver_MembersInjector implements MembersInjector<TrackerReceiver> {
	private final Provider<LocalRepository> localRepoProvider;

	private final Provider<FirebaseRepository> firebaseRepoProvider;

	public TrackerReceiver_MembersInjector(Provider<LocalRepository> localRepoProvider,
	                                       Provider<FirebaseRepository> firebaseRepoProvider) {
		this.localRepoProvider = localRepoProvider;
		this.firebaseRepoProvider = firebaseRepoProvider;
	}

	public static MembersInjector<TrackerReceiver> create(Provider<LocalRepository> localRepoProvider,
	                                                      Provider<FirebaseRepository> firebaseRepoProvider) {

		return new TrackerReceiver_MembersInjector(localRepoProvider, firebaseRepoProvider);
	}

	@Override
	public void injectMembers(TrackerReceiver instance) {
		// If the Firebase provider throws, localRepo has already been replaced while firebaseRepo
		// keeps its previous value.
		injectLocalRepo(instance, localRepoProvider.get());
		injectFirebaseRepo(instance, firebaseRepoProvider.get());
	}

	public static void injectLocalRepo(TrackerReceiver instance,
	                                   LocalRepository localRepo) {
		instance.localRepo = localRepo;
	}

	/**
	 * Either setter can be called alone to set one repository without touching the other.
	 */
	public static void injectFirebaseRepo(TrackerReceiver instance,
	                                      FirebaseRepository firebaseRepo) {
		instance.firebaseRepo = firebaseRepo;
	}
}
