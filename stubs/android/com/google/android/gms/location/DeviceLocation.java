// Part of the play-services-location stand-in: reads fixes from Android's LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

final class DeviceLocation {
    private DeviceLocation() {
    }

    static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static void checkPermission(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission to perform any location operations.");
        }
    }

    /** The providers the fused provider draws on: GPS and network, where the device has them. */
    static List<String> providers(LocationManager manager) {
        List<String> all = manager.getAllProviders();
        List<String> used = new ArrayList<>();
        if (all.contains(LocationManager.GPS_PROVIDER)) used.add(LocationManager.GPS_PROVIDER);
        if (all.contains(LocationManager.NETWORK_PROVIDER)) used.add(LocationManager.NETWORK_PROVIDER);
        return used;
    }

    /** The newest last-known fix of the enabled providers, or null. */
    static Location lastKnown(Context context) {
        checkPermission(context);
        LocationManager manager = manager(context);
        Location best = null;
        for (String provider : providers(manager)) {
            if (!manager.isProviderEnabled(provider)) continue;
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    static boolean anyEnabled(Context context) {
        LocationManager manager = manager(context);
        for (String provider : providers(manager)) {
            if (manager.isProviderEnabled(provider)) return true;
        }
        return false;
    }
}
