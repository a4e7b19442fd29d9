/*
 * Application class that sets up process-wide state before any component runs. It installs
 * MultiDex, initialises the helper API client and Firebase, and sets time zones on the shared date
 * formatters. It then stores the application context and builds the Dagger graph, which other code
 * reads through the companion object. It also acts as WorkManager's configuration provider.
 */
package com.renvovo.checkclock

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.WorkManager
import com.renvovo.checkclock.di.ApplicationComponent
import com.renvovo.checkclock.di.ApplicationModule
import com.renvovo.checkclock.di.DaggerApplicationComponent
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.google.firebase.FirebaseApp
import java.util.TimeZone

class App : Application(), Configuration.Provider {

    /**
     * Both fields are lateinit, so reading them before onCreate assigns them throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        // Making the Context statically accessible

        lateinit var _context: Context
        @JvmStatic
        lateinit var graph: ApplicationComponent

    }

    override fun onCreate() {
        Log.d("GLABS", " APP Instantiated")
        super.onCreate()

        MultiDex.install(this)

        Functions.initGoogleAPIClient(this@App)
        FirebaseApp.initializeApp(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Each formatter keeps the default zone read at startup, so a later change to the device
        // zone does not reach it.
        Configurations.sdfTimeFormatFull.timeZone = TimeZone.getDefault()
        Configurations.sdfTimeFormat.timeZone = TimeZone.getDefault()
        Configurations.sdfDayFormat.timeZone = TimeZone.getDefault()
        Configurations.sdfMonthFormat.timeZone = TimeZone.getDefault()
        Configurations.sdfYearFormat.timeZone = TimeZone.getDefault()
        Configurations.sdfDayMonthFormat.timeZone = TimeZone.getDefault()
        Configurations.sdfDayNameFormat.timeZone = TimeZone.getDefault()
        Configurations.sdfDateFormatAPI.timeZone = TimeZone.getDefault()
        Configurations.sdfDateFormatSHOW.timeZone = TimeZone.getDefault()
        Configurations.sdfFormattedDateFormat.timeZone = TimeZone.getDefault()
        Configurations.sdfZoneFormatTime.timeZone = TimeZone.getDefault()
        Configurations.sdfDateFormatWithTimeFullSHOW.timeZone = TimeZone.getDefault()
        Configurations.sdfDatePickerFormat.timeZone = TimeZone.getDefault()
        // This formatter alone is pinned to UTC rather than the device zone.
        Configurations.sdfFullDateGraphQL.timeZone = TimeZone.getTimeZone("UTC")

        _context = applicationContext
        // The graph is assigned before inject, which fills this App's injected members from it.
        graph = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this@App))
            .build()

        graph.inject(this)

        // No manifest merger, so no WorkManagerInitializer: WorkManager starts from this App's configuration
        WorkManager.getInstance(this)
    }

    /**
     * Returns a default configuration, which WorkManager reads when getInstance first initialises
     * it.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder().build()
    }

    override fun attachBaseContext(base: Context) {
        Log.d("GLABS", " Attach Base Context")

        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
