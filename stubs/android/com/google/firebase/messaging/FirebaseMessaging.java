// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging): issues, keeps and deletes this install's push token and its topics.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final String STORE = "com.google.android.gms.appid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOPICS = "topics";
    private static final String TOKEN_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseMessaging instance;

    private final FirebaseApp app;
    private final SharedPreferences store;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        this.store = app.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        String token = store.getString(KEY_TOKEN, null);
        if (token == null) {
            // The token is made locally from random characters and never registered, unlike the
            // real getToken, which gets its token from the FCM server.
            token = random(22) + ":APA91b" + random(134);
            store.edit().putString(KEY_TOKEN, token).commit();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        store.edit().remove(KEY_TOKEN).remove(KEY_TOPICS).commit();
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(store.getStringSet(KEY_TOPICS, new HashSet<String>()));
        topics.add(topic);
        // The topic is kept only in preferences, whereas the real call registers it with the
        // server.
        store.edit().putStringSet(KEY_TOPICS, topics).commit();
        return Tasks.forResult(null);
    }

    private static String random(int length) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) out.append(TOKEN_CHARS.charAt(RANDOM.nextInt(TOKEN_CHARS.length())));
        return out.toString();
    }
}
