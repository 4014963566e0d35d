// Stand-in for Firebase's DatabaseReference: a node in the tree of the FirebaseDatabase stand-in,
// made where it is missing. Listeners get a snapshot of the node at once.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class DatabaseReference {
    private final JSONObject parent;
    private final String key;

    DatabaseReference(JSONObject parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    public DatabaseReference child(String key) {
        JSONObject node = parent.optJSONObject(this.key);
        if (node == null) {
            setValue(node = new JSONObject());
        }
        return new DatabaseReference(node, key);
    }

    public DatabaseReference push() {
        return child("-" + System.nanoTime());
    }

    public void setValue(Object value) {
        try {
            if (!(value == null || value instanceof JSONObject || value instanceof String
                    || value instanceof Number || value instanceof Boolean)) {
                JSONObject json = new JSONObject();
                for (Field field : DataSnapshot.fields(value.getClass())) {
                    json.put(field.getName(), field.get(value));
                }
                value = json;
            }
            parent.put(key, value);
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(parent.opt(key)));
    }
}
