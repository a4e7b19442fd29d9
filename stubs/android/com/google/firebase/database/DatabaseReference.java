// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database): a path, written and read over the Realtime Database REST protocol.
package com.google.firebase.database;

import okio.BufferedSource;
import okio.Okio;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseReference {
    private static final Gson GSON = new Gson();
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FirebaseDatabase");
        t.setDaemon(true);
        return t;
    });

    private final FirebaseDatabase database;
    private final String path;
    private final boolean pushed;

    DatabaseReference(FirebaseDatabase database, String path, boolean pushed) {
        this.database = database;
        this.path = path;
        this.pushed = pushed;
    }

    public DatabaseReference child(String pathString) {
        // The path is not validated, unlike the real child(), which throws DatabaseException on
        // characters such as '.', '#', '$', '[' or ']'.
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child, false);
    }

    /** A new child location; its setValue is a REST push (POST to this path), the server naming the child. */
    public DatabaseReference push() {
        // Unlike the real push(), no push ID is made here, so getKey() still gives the parent's
        // last segment and the server names the child.
        return new DatabaseReference(database, path, true);
    }

    public Task<Void> setValue(Object value) {
        String json = value == null && !pushed ? null : GSON.toJson(value);
        String method = pushed ? "POST" : (value == null ? "DELETE" : "PUT");
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        NETWORK.execute(() -> {
            try {
                request(method, json);
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            try {
                JsonElement value = JsonParser.parseString(request("GET", null));
                // Only the key and the top-level member count reach the snapshot, whereas the real
                // client's snapshot holds the whole value.
                long count = value.isJsonObject() ? value.getAsJsonObject().size() : 0;
                DataSnapshot snapshot = new DataSnapshot(getKey(), count);
                main.post(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                int code = e instanceof IOException ? DatabaseError.NETWORK_ERROR
                        : e.getMessage() != null && e.getMessage().startsWith("HTTP 401") ? DatabaseError.PERMISSION_DENIED
                        : DatabaseError.OPERATION_FAILED;
                DatabaseError error = new DatabaseError(code, e.getMessage());
                main.post(() -> listener.onCancelled(error));
            }
        });
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return database.url + path;
    }

    private String request(String method, String body) throws IOException, DatabaseException {
        StringBuilder url = new StringBuilder(database.url).append(path).append(".json");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String token = user == null ? null : user.getIdToken(false).getResult().getToken();
        if (token != null) url.append("?auth=").append(URLEncoder.encode(token, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            String text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code != 200) throw new DatabaseException("HTTP " + code + " " + method + " /" + path + ": " + text);
            return text.isEmpty() ? "null" : text;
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
}
