/*
 * Sets the sp field of an existing MyFirebaseInstanceIDService. On every injectMembers call it
 * asks a SharedPreferences provider for a value and assigns it without a null check.
 */
package com.renvovo.checkclock.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseInstanceIDService_MembersInjector implements MembersInjector<MyFirebaseInstanceIDService> {
	private final Provider<SharedPreferences> spProvider;

	public MyFirebaseInstanceIDService_MembersInjector(Provider<SharedPreferences> spProvider) {
		this.spProvider = spProvider;
	}

	public static MembersInjector<MyFirebaseInstanceIDService> create(Provider<SharedPreferences> spProvider) {
		return new MyFirebaseInstanceIDService_MembersInjector(spProvider);
	}

	@Override
	public void injectMembers(MyFirebaseInstanceIDService instance) {
		injectSp(instance, spProvider.get());
	}

	/**
	 * Can be called alone to set sp without a provider.
	 */
	public static void injectSp(MyFirebaseInstanceIDService instance, SharedPreferences sp) {
		instance.sp = sp;
	}
}
