/*
 * A countdown timer that restarts a location fix attempt when it runs out. It counts down
 * configStartReset milliseconds with ticks every configCountDownReset milliseconds, and the ticks
 * only log. On finish it stops the current one-fix LocationControl held in slOnefix. It then hands
 * every constructor argument, unchanged, back to Functions.updateLocation, so the retry count,
 * limits and callbacks are handled by that method.
 */
package com.renvovo.checkclock.helper

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.CountDownTimer
import android.util.Log
import io.nlopez.smartlocation.SmartLocation.LocationControl
import java.util.concurrent.atomic.AtomicReference

class LocationRetryTimer(
    private val slOnefix: AtomicReference<LocationControl?>,
    private val sl: LocationControl,
    private val cntr: AtomicReference<CountDownTimer?>,
    private val count: Int,
    private val maxTry: Int,
    private val functionSuccess: (location: Location) -> Unit,
    private val functionLowAccuracy: (location: Location) -> Unit,
    private val configResetOneFix: Long,
    private val functionMock: () -> Unit,
    private val showDialogue: Boolean,
    private val context: Context,
    private val functionReconnecting: (location: Location) -> Unit,
    private val activity: Activity?,
    private val functionNoGPS: () -> Unit,
    private val configStartReset: Long,
    private val configCountDownReset: Long
) : CountDownTimer(configStartReset, configCountDownReset) {

    override fun onTick(millisUntilFinished: Long) {
        Log.d(Functions.TAG, "Countdown tick")
    }

    override fun onFinish() {
        Log.d(Functions.TAG, "Countdown finish")
        Log.d(Functions.TAG, "Refresh location, oneFix()")
        // slOnefix must hold a control when the timer finishes; an empty reference throws a
        // NullPointerException here, before updateLocation is reached.
        slOnefix.get()!!.stop()
        Functions.updateLocation(slOnefix, sl, cntr, count, maxTry, functionSuccess, functionLowAccuracy, configResetOneFix, functionMock, showDialogue, context, functionReconnecting, activity, functionNoGPS, configStartReset, configCountDownReset)
    }

}
