// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth): signs in through the backend's Identity Toolkit calls and keeps the current user.
package com.google.firebase.auth;

import okio.BufferedSource;
import okio.Okio;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.renvovo.checkclock.helper.EnvironmentSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseAuth {
    private static final String STORE = "com.google.firebase.auth.api.Store";
    private static final String KEY_USER = "currentUser";
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FirebaseAuth");
        t.setDaemon(true);
        return t;
    });
    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private final SharedPreferences store;
    private volatile FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        this.store = app.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
        this.currentUser = readUser(store.getString(KEY_USER, null));
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        // No auth-state listeners are told here, unlike the real signOut, which notifies them.
        currentUser = null;
        store.edit().remove(KEY_USER).apply();
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
            body.put("returnSecureToken", true);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return signIn("accounts:signInWithCustomToken", body);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("password", password);
            body.put("returnSecureToken", true);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return signIn("accounts:signInWithPassword", body);
    }

    private Task<AuthResult> signIn(String method, JSONObject body) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        NETWORK.execute(() -> {
            try {
                JSONObject answer = post(method, body);
                // Only the ID token is kept, not a refresh token, so it is never renewed. The real
                // SDK refreshes ID tokens before they expire after an hour.
                FirebaseUser user = new FirebaseUser(answer.getString("localId"), answer.optString("email", null),
                        answer.optString("displayName", null), answer.optString("idToken", null));
                currentUser = user;
                store.edit().putString(KEY_USER, writeUser(user)).apply();
                source.setResult(() -> user);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static JSONObject post(String method, JSONObject body) throws IOException, JSONException, FirebaseException {
        String base = EnvironmentSettings.INSTANCE.getBase_url();
        if (!base.endsWith("/")) base += "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "identitytoolkit/v1/" + method).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            String text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code != 200) {
                String message = "HTTP " + code;
                try {
                    message = new JSONObject(text).getJSONObject("error").getString("message");
                } catch (JSONException ignored) {
                    // not an Identity Toolkit error body: keep the status line
                }
                // The error code is the server message with ERROR_ in front, such as
                // ERROR_EMAIL_NOT_FOUND, thrown as a plain FirebaseAuthException. The real SDK
                // maps such messages to its own codes and to subclasses like
                // FirebaseAuthInvalidUserException.
                throw new FirebaseAuthException("ERROR_" + message, message);
            }
            return new JSONObject(text);
        } catch (IOException e) {
            // This is a plain FirebaseException; the real SDK throws its FirebaseNetworkException
            // subclass with this message.
            throw new FirebaseException("A network error (such as timeout, interrupted connection or unreachable host) has occurred.", e);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (BufferedSource source = Okio.buffer(Okio.source(in))) {
            return source.readUtf8();
        }
    }

    private static String writeUser(FirebaseUser user) {
        JSONObject json = new JSONObject();
        try {
            json.put("localId", user.getUid());
            json.put("email", user.getEmail());
            json.put("displayName", user.getDisplayName());
            json.put("idToken", user.getIdToken(false).getResult().getToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static FirebaseUser readUser(String stored) {
        if (stored == null) return null;
        try {
            JSONObject json = new JSONObject(stored);
            return new FirebaseUser(json.getString("localId"), json.optString("email", null),
                    json.optString("displayName", null), json.optString("idToken", null));
        } catch (JSONException e) {
            return null;
        }
    }
}
