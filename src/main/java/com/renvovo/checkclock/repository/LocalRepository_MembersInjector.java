/*
 * Fills eleven dependency fields of an existing LocalRepository from providers held since
 * construction: auth, Retrofit, context, two preference objects, messaging, location control,
 * Gson, database and two ApolloClient instances. Each injectMembers call reads every provider
 * once, in field order. It passes each value to a static setter that assigns the field directly.
 * Because the setters touch the fields by name, LocalRepository must keep them non-final and
 * visible within this package.
 */
package com.renvovo.checkclock.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.apollographql.apollo.ApolloClient;
import com.renvovo.checkclock.helper.MySharedPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import dagger.MembersInjector;

import io.nlopez.smartlocation.SmartLocation;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LocalRepository_MembersInjector implements MembersInjector<LocalRepository> {
	private final Provider<FirebaseAuth> firebaseAuthProvider;

	private final Provider<Retrofit> retrofitProvider;

	private final Provider<Context> contextProvider;

	private final Provider<SharedPreferences> spProvider;

	private final Provider<FirebaseMessaging> fcmMessagingProvider;

	private final Provider<SmartLocation.LocationControl> slProvider;

	private final Provider<Gson> gsonProvider;

	private final Provider<MySharedPreferences> mySpProvider;

	private final Provider<FirebaseDatabase> firebaseDBProvider;

	/**
	 * This field and graphqlUpdateStockProvider have the same type, so only their position in the
	 * constructor and in create tells them apart. Swapping the two arguments would still compile
	 * and would put each client in the other's field.
	 */
	private final Provider<ApolloClient> graphqlProvider;

	private final Provider<ApolloClient> graphqlUpdateStockProvider;

	/**
	 * Stores the providers without checking them and without calling any of them. Nothing is
	 * fetched until injectMembers runs.
	 */
	public LocalRepository_MembersInjector(Provider<FirebaseAuth> firebaseAuthProvider,
	                                       Provider<Retrofit> retrofitProvider,
	                                       Provider<Context> contextProvider,
	                                       Provider<SharedPreferences> spProvider,
	                                       Provider<FirebaseMessaging> fcmMessagingProvider,
	                                       Provider<SmartLocation.LocationControl> slProvider,
	                                       Provider<Gson> gsonProvider,
	                                       Provider<MySharedPreferences> mySpProvider,
	                                       Provider<FirebaseDatabase> firebaseDBProvider,
	                                       Provider<ApolloClient> graphqlProvider,
	                                       Provider<ApolloClient> graphqlUpdateStockProvider) {
		this.firebaseAuthProvider = firebaseAuthProvider;
		this.retrofitProvider = retrofitProvider;
		this.contextProvider = contextProvider;
		this.spProvider = spProvider;
		this.fcmMessagingProvider = fcmMessagingProvider;
		this.slProvider = slProvider;
		this.gsonProvider = gsonProvider;
		this.mySpProvider = mySpProvider;
		this.firebaseDBProvider = firebaseDBProvider;
		this.graphqlProvider = graphqlProvider;
		this.graphqlUpdateStockProvider = graphqlUpdateStockProvider;
	}

	/**
	 * Equivalent to the constructor, with the same argument order. That order matters most for the
	 * two ApolloClient providers.
	 */
	public static MembersInjector<LocalRepository> create(Provider<FirebaseAuth> firebaseAuthProvider,
	                                                      Provider<Retrofit> retrofitProvider,
	                                                      Provider<Context> contextProvider,
	                                                      Provider<SharedPreferences> spProvider,
	                                                      Provider<FirebaseMessaging> fcmMessagingProvider,
	                                                      Provider<SmartLocation.LocationControl> slProvider,
	                                                      Provider<Gson> gsonProvider,
	                                                      Provider<MySharedPreferences> mySpProvider,
	                                                      Provider<FirebaseDatabase> firebaseDBProvider,
	                                                      Provider<ApolloClient> graphqlProvider,
	                                                      Provider<ApolloClient> graphqlUpdateStockProvider) {

		return new LocalRepository_MembersInjector(firebaseAuthProvider, retrofitProvider, contextProvider, spProvider, fcmMessagingProvider, slProvider, gsonProvider, mySpProvider, firebaseDBProvider, graphqlProvider, graphqlUpdateStockProvider);
	}

	@Override
	public void injectMembers(LocalRepository instance) {
		// Values are fetched and assigned in this order. If any get throws, the earlier fields are
		// already replaced and the later ones are left untouched. A null instance throws
		// NullPointerException after firebaseAuthProvider has been called.
		injectFirebaseAuth(instance, firebaseAuthProvider.get());
		injectRetrofit(instance, retrofitProvider.get());
		injectContext(instance, contextProvider.get());
		// sp and mySp come from two separate providers of different types. Nothing in this
		// injector links the two values.
		injectSp(instance, spProvider.get());
		injectFcmMessaging(instance, fcmMessagingProvider.get());
		injectSl(instance, slProvider.get());
		injectGson(instance, gsonProvider.get());
		injectMySp(instance, mySpProvider.get());
		injectFirebaseDB(instance, firebaseDBProvider.get());
		// The first ApolloClient goes to graphql and the second to graphqlUpdateStock, each taken
		// from its own provider.
		injectGraphql(instance, graphqlProvider.get());
		injectGraphqlUpdateStock(instance, graphqlUpdateStockProvider.get());
	}

	public static void injectFirebaseAuth(LocalRepository instance,
	                                      FirebaseAuth firebaseAuth) {
		instance.firebaseAuth = firebaseAuth;
	}

	public static void injectRetrofit(LocalRepository instance, Retrofit retrofit) {
		instance.retrofit = retrofit;
	}

	public static void injectContext(LocalRepository instance, Context context) {
		instance.context = context;
	}

	/**
	 * Each setter overwrites its field with the given value, null included. It can be used alone,
	 * without any provider.
	 */
	public static void injectSp(LocalRepository instance, SharedPreferences sp) {
		instance.sp = sp;
	}

	public static void injectFcmMessaging(LocalRepository instance,
	                                      FirebaseMessaging fcmMessaging) {
		instance.fcmMessaging = fcmMessaging;
	}

	public static void injectSl(LocalRepository instance, SmartLocation.LocationControl sl) {
		instance.sl = sl;
	}

	public static void injectGson(LocalRepository instance, Gson gson) {
		instance.gson = gson;
	}

	public static void injectMySp(LocalRepository instance, MySharedPreferences mySp) {
		instance.mySp = mySp;
	}

	public static void injectFirebaseDB(LocalRepository instance,
	                                    FirebaseDatabase firebaseDB) {
		instance.firebaseDB = firebaseDB;
	}

	public static void injectGraphql(LocalRepository instance, ApolloClient graphql) {
		instance.graphql = graphql;
	}

	/**
	 * Only this setter fills graphqlUpdateStock. Because injectGraphql takes the same type,
	 * calling the wrong one would fill the other field without any error.
	 */
	public static void injectGraphqlUpdateStock(LocalRepository instance,
	                                            ApolloClient graphqlUpdateStock) {
		instance.graphqlUpdateStock = graphqlUpdateStock;
	}
}
