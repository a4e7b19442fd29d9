// Stand-in for com.google.android.gms.maps.MapView (play-services-maps): an empty FrameLayout holding a GoogleMap that draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The map is ready at once (no tiles to load); the callback follows on the main thread, as with the real view. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Any thread may call this here; the real view throws when called off the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("MapView.resumed", resumed);
    }
}
