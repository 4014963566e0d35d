// Stand-in for Firebase's DatabaseReference: a node in the tree of the FirebaseDatabase stand-in,
// made where it is missing. Listeners get a snapshot of the node at once, or onCancelled where the
// node holds ".read": false, as a rule that refuses reads.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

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
            parent.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = parent.opt(key);
        if (value instanceof JSONObject && !((JSONObject) value).optBoolean(".read", true)) {
            listener.onCancelled(new DatabaseError());
        } else {
            listener.onDataChange(new DataSnapshot(value));
        }
    }
}
