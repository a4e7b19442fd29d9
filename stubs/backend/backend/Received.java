package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the server received it (for tests to check). */
public final class Received {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    /** Form fields and text parts of a multipart body (first value per name). */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** Every part of a multipart body, in order. */
    public final List<Part> parts = new ArrayList<>();
    public final byte[] body;
    /** GraphQL operation name, when the request was a GraphQL call. */
    public String operationName;
    /** HTTP status the server answered. */
    public int status;

    Received(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    public List<Part> parts(String name) {
        List<Part> out = new ArrayList<>();
        for (Part p : parts) if (p.name.equals(name)) out.add(p);
        return out;
    }

    @Override
    public String toString() {
        return method + " " + path + (operationName != null ? " (" + operationName + ")" : "") + " -> " + status;
    }

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        public boolean isFile() {
            return filename != null;
        }
    }
}
