// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location): last fix and updates from Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, android.location.LocationListener> listeners = new IdentityHashMap<>();

    public FusedLocationProviderClient(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(DeviceLocation.lastKnown(context));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** Every fix of the GPS and network providers reaches the callback on the given looper (main looper if null). */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        DeviceLocation.checkPermission(context);
        LocationManager manager = DeviceLocation.manager(context);
        synchronized (listeners) {
            removeLocationUpdates(callback);
            // Only onLocationResult is ever called; the real client also calls
            // onLocationAvailability.
            android.location.LocationListener listener =
                    location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            listeners.put(callback, listener);
            for (String provider : DeviceLocation.providers(manager)) {
                // Zero time and distance mean the request's intervals and priority are ignored,
                // whereas the real client paces updates by them.
                manager.requestLocationUpdates(provider, 0L, 0f, listener, looper != null ? looper : Looper.getMainLooper());
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (listeners) {
            android.location.LocationListener listener = listeners.remove(callback);
            if (listener != null) DeviceLocation.manager(context).removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
