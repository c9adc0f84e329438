// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): what stood at a place when it was read.
// getValue reads a stored map back into a class through its no-argument constructor and fields.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map) || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> property : ((Map<?, ?>) value).entrySet()) {
                // An unknown key throws here, while Firebase skips it with a warning.
                Field field = valueType.getDeclaredField((String) property.getKey());
                field.setAccessible(true);
                field.set(object, property.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not read " + valueType.getName(), e);
        }
    }
}
