// Stand-in for Firebase Realtime Database (not served here): one in-memory tree per process that
// calls each ValueEventListener at once and again after every change at or below its place.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new TreeMap<>();
    private final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();
    private long pushes;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // Keys in the order they were made, as children are listed in key order.
    synchronized String newKey() {
        // Keys are a zero-padded counter, unlike Firebase push IDs, which mix a timestamp with
        // random characters.
        return String.format("-%015d", ++pushes);
    }

    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(node.get(key) instanceof Map)) {
                node.put(key, new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
        for (Map.Entry<ValueEventListener, List<String>> entry : new ArrayList<>(listeners.entrySet())) {
            List<String> place = entry.getValue();
            int common = Math.min(place.size(), path.size());
            if (place.subList(0, common).equals(path.subList(0, common))) {
                entry.getKey().onDataChange(snapshot(place));
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        listeners.put(listener, path);
        listener.onDataChange(snapshot(path));
    }

    private DataSnapshot snapshot(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }
}
