// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a place in the in-memory tree.
// An object is stored as a map of its getters' values, as the database stores a class.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(name);
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(database.newKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Firebase's setValue returns a Task and also maps public fields and is-prefixed boolean
     * getters. This one returns nothing and reads only get-prefixed getters.
     */
    public void setValue(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Map) {
            database.set(path, value);
            return;
        }
        Map<String, Object> properties = new TreeMap<>();
        try {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                    properties.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), getter.invoke(value));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not store " + value.getClass().getName(), e);
        }
        database.set(path, properties);
    }

    public void removeValue() {
        database.set(path, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }
}
