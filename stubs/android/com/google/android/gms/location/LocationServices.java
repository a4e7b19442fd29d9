// Stand-in for com.google.android.gms.location.LocationServices (play-services-location): fused location answered from Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");
    /**
     * Reads device fixes without requiring the client to be connected, which the real API
     * requires.
     */
    public static final FusedLocationProviderApi FusedLocationApi =
            client -> DeviceLocation.lastKnown(client.getContext());

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
