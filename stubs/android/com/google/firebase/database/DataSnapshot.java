// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database): what a listener reads at a path.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final long childrenCount;

    DataSnapshot(String key, long childrenCount) {
        this.key = key;
        this.childrenCount = childrenCount;
    }

    public String getKey() {
        return key;
    }

    public long getChildrenCount() {
        return childrenCount;
    }
}
