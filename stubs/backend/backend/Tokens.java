/*
 * Builds and checks HS256 JSON web tokens: sessionToken and customToken put claims in an ordered
 * map, sign serializes it with Gson and appends an HMAC-SHA256 of header and payload, and verify
 * recomputes that HMAC and returns the payload unless exp has passed. Real Firebase custom tokens
 * are signed with RS256 and a service account key, whereas this stub signs with a shared secret.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** HS256 JSON web tokens: the REST session token and the Firebase custom token. */
public final class Tokens {
    public static final String ISSUER = "checkclock-backend";
    public static final String FIREBASE_AUDIENCE =
            "https://identitytoolkit.googleapis.com/google.identity.identitytoolkit.v1.IdentityToolkit";
    private static final Gson GSON = new Gson();
    private static final String HEADER = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
    /** Secret of the last server started; used by verifyCustomToken. */
    static volatile String lastSecret = "";

    private Tokens() {
    }

    static String sessionToken(String secret, String uid, String email, long validSeconds) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", uid);
        p.put("email", email);
        p.put("iat", now);
        p.put("exp", now + validSeconds);
        return sign(secret, p);
    }

    static String customToken(String secret, String uid, String email, String name, long validSeconds) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("email", email);
        claims.put("name", name);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("iss", ISSUER);
        p.put("sub", ISSUER);
        p.put("aud", FIREBASE_AUDIENCE);
        p.put("iat", now);
        p.put("exp", now + validSeconds);
        p.put("uid", uid);
        p.put("claims", claims);
        return sign(secret, p);
    }

    /** Payload of a token signed with secret and not expired, else null. */
    static JsonObject verify(String secret, String token) {
        if (token == null) return null;
        String[] parts = token.trim().split("\\.");
        if (parts.length != 3) return null;
        String expected = hmac(secret, parts[0] + "." + parts[1]);
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        try {
            JsonObject payload = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (payload.has("exp") && payload.get("exp").getAsLong() < System.currentTimeMillis() / 1000) return null;
            return payload;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Checks a Firebase custom token issued by the running server; returns its payload or null. */
    public static JsonObject verifyCustomToken(String token) {
        JsonObject p = verify(lastSecret, token);
        if (p == null || !FIREBASE_AUDIENCE.equals(p.has("aud") ? p.get("aud").getAsString() : null)) return null;
        return p;
    }

    private static String sign(String secret, Map<String, Object> payload) {
        String body = HEADER + "." + b64(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        return body + "." + hmac(secret, body);
    }

    private static String hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
