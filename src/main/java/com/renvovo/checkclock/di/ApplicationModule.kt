/*
 * Supplies the bindings for ApplicationComponent: the app context, shared preferences, Firebase
 * services, a Room database, GraphQL clients, barcode scanner views and Retrofit instances.
 * Providers marked @Singleton are created once per component, while the others build a new object
 * on each injection. Qualified bindings (@Named) let several objects of one type, such as two
 * ApolloClient or two Retrofit instances, coexist. The main Retrofit instance is built with an
 * OkHttpClient whose TLS settings are replaced by the platform defaults in withDefaultTls.
 */
package com.renvovo.checkclock.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.apollographql.apollo.ApolloClient
import com.renvovo.checkclock.App
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.MySharedPreferences
import com.renvovo.checkclock.helper.UnsafeOkHttpClient
import com.renvovo.checkclock.repository.ApolloBuilder
import com.renvovo.checkclock.repository.FirebaseRepository
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.sqlite.AppDatabase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import dagger.Module
import dagger.Provides
import io.nlopez.smartlocation.SmartLocation
import java.security.KeyStore
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import me.dm7.barcodescanner.zxing.ZXingScannerView
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the App instance given at construction, and several providers read from it.
 */
@Module
class ApplicationModule(val app: App) {


    /**
     * Unscoped, but it always returns the same app object, so every injection sees one context.
     */
    @Provides
    fun provideContext(): Context {
        return app
    }

    @Singleton
    @Provides
    fun provideMenuRepository(): FirebaseRepository {
        return FirebaseRepository()
    }

    @Singleton
    @Provides
    fun provideLocalRepository(): LocalRepository {
        return LocalRepository()
    }

    @Provides
    @Singleton
    fun provideGSON(): Gson {
        return Gson()
    }

    @Singleton
    @Provides
    fun provideFirebaseDatabase(): FirebaseDatabase {
        return FirebaseDatabase.getInstance()
    }

    //region Firebase RemoteConfig
    @Singleton
    @Provides
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig {
        // The settings builder is used with no options set, so remote config keeps its default
        // fetch settings.
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
        // Applying the settings is asynchronous, so the instance is returned before they are
        // guaranteed to be in place.
        remoteConfig.setConfigSettingsAsync(configSettings)
        return remoteConfig
    }
    //endregion


    @Singleton
    @Provides
    fun provideSharedPreferences(): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        return app.getSharedPreferences(Configurations.spName, 0)
    }

    @Singleton
    @Provides
    fun provideMySharedPreferences(): MySharedPreferences {
        return MySharedPreferences(app)
    }

    @Singleton
    @Provides
    fun provideLocationControl(): SmartLocation.LocationControl {
        return SmartLocation.with(App._context).location()
    }

    @Singleton
    @Provides
    fun provideRoomDatabase(): AppDatabase {
        // Calls provideContext directly, not through Dagger, which gives the same app object.
        return AppDatabase.getAppDatabase(provideContext())
    }

    /**
     * Unscoped, so each injection point asking for "apollo" gets a newly built client.
     */
    @Named(value = "apollo")
    @Provides
    fun provideGraphQLServer():ApolloClient{
        return ApolloBuilder().build()
    }

    @Named(value = "apollo-update-stock")
    @Provides
    fun provideUpdateStockGraphQLServer():ApolloClient{
        // Uses the same builder as "apollo" but passes 4000L to build; callers pick this client by
        // its qualifier.
        return ApolloBuilder().build(4000L)
    }

    /**
     * A new scanner view is created for each injection, so views are not shared between screens.
     */
    @Provides
    fun provideScannerView(): ZXingScannerView {
        val scannerView = ZXingScannerView(App._context)
        scannerView.setAspectTolerance(1f)
        return scannerView
    }

    @Provides
    fun provideScannerBarcodeView(): DecoratedBarcodeView {
        val decoratedBarcodeView = DecoratedBarcodeView(App._context)
        return decoratedBarcodeView
    }

    @Named("firebaseAuth")
    @Provides
    fun firebaseAuth(): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }

    @Singleton
    @Provides
    fun provideFirebaseMessaging(): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }

    /**
     * Returns the same default FirebaseDatabase as the unnamed binding, reachable under a
     * qualifier.
     */
    @Named(value = "sample2")
    @Provides
    fun provideFbase():FirebaseDatabase
    {
        return FirebaseDatabase.getInstance()
    }

    @Named(value = "retrofitLocal")
    @Provides
    fun provideLocalDb():Retrofit{
        return Retrofit.Builder().baseUrl("http://localhost:3000/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }
    /**
     * The callback executor posts each Retrofit callback to the main looper, so callbacks run on
     * the UI thread.
     */
    @Named(value = "retrofit")
    @Provides
    fun provideLocalDbOlivia():Retrofit{
        return Retrofit.Builder().baseUrl(EnvironmentSettings.base_url)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create()).also {
                    val okClient: OkHttpClient? = UnsafeOkHttpClient().getUnsafeOkHttpClient()
                    // If no client comes back, no client is set and Retrofit builds its own
                    // default OkHttpClient.
                    if (okClient != null)
                        it.client(withDefaultTls(okClient))
                }.build()

    }

    /**
     * Copies the given client and swaps in the platform's default trust manager and hostname
     * verifier, keeping its other settings such as interceptors and timeouts.
     */
    private fun withDefaultTls(client: OkHttpClient): OkHttpClient {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trust store.
        trustManagerFactory.init(null as KeyStore?)
        // Throws NoSuchElementException if the platform offers no X509TrustManager.
        val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is sent, and a null SecureRandom selects
        // the default source.
        sslContext.init(null, arrayOf(trustManager), null)
        return client.newBuilder()
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .build()
    }
}
