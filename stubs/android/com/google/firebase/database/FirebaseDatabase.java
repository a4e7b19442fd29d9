// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database): a client of the Realtime Database REST protocol, served by the backend at {base_url}rtdb/.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.renvovo.checkclock.helper.EnvironmentSettings;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    final String url;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        String base = EnvironmentSettings.INSTANCE.getBase_url();
        this.url = (base.endsWith("/") ? base : base + "/") + "rtdb/";
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "", false);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Every write goes to the server at once and its Task reports the answer, so no write is ever left queued to purge. */
    public void purgeOutstandingWrites() {
    }
}
