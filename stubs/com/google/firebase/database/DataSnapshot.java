// Stand-in for Firebase's DataSnapshot: the value of one node of the FirebaseDatabase stand-in.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof JSONObject) {
            JSONObject node = (JSONObject) value;
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(node.opt(keys.next())));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return type.cast(value);
        }
        JSONObject node = (JSONObject) value;
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // Sets each matching field directly, private ones too, and never calls a setter;
            // Firebase's own mapper uses a setter where the class has one.
            for (Field field : fields(type)) {
                if (node.has(field.getName())) {
                    field.set(object, node.get(field.getName()));
                }
            }
            return object;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot convert the node to " + type.getName(), e);
        }
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
