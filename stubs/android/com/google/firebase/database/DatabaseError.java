// Stand-in for com.google.firebase.database.DatabaseError (firebase-database).
package com.google.firebase.database;

/**
 * Only three of the library's error codes are defined here, with the same values.
 */
public class DatabaseError {
    public static final int OPERATION_FAILED = -2;
    public static final int PERMISSION_DENIED = -3;
    public static final int NETWORK_ERROR = -24;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
