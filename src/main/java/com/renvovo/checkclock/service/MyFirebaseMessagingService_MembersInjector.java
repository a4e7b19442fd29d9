/*
 * Writes a Context into an existing MyFirebaseMessagingService. Each injectMembers call takes one
 * value from the stored provider and assigns it through injectContext, overwriting any earlier
 * context.
 */
package com.renvovo.checkclock.service;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
	private final Provider<Context> contextProvider;

	public MyFirebaseMessagingService_MembersInjector(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static MembersInjector<MyFirebaseMessagingService> create(Provider<Context> contextProvider) {
		return new MyFirebaseMessagingService_MembersInjector(contextProvider);
	}

	@Override
	public void injectMembers(MyFirebaseMessagingService instance) {
		injectContext(instance, contextProvider.get());
	}

	/**
	 * Assigns the field directly, so context must be non-final and visible within this package.
	 */
	public static void injectContext(MyFirebaseMessagingService instance, Context context) {
		instance.context = context;
	}
}
