// Stand-in for com.google.android.gms.location.SettingsClient (play-services-location): the settings are met when a GPS or network provider is on.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    public SettingsClient(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (DeviceLocation.anyEnabled(context)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new IllegalStateException("6: RESOLUTION_REQUIRED (location is turned off)"));
    }
}
