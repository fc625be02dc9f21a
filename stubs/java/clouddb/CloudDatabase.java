package clouddb;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served):
 * one in-memory tree of values for the process. Writes replace or merge values by path, and the
 * child listeners of a path hear each child that is added, changed or removed, as they happen.
 */
public class CloudDatabase {

    private static final CloudDatabase INSTANCE = new CloudDatabase();

    private final HashMap<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public static CloudDatabase getInstance() {
        return INSTANCE;
    }

    public DbReference getReference(String path) {
        return new DbReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        return segments;
    }

    void set(List<String> path, Object value) {
        Map<List<String>, Object> values = new HashMap<>();
        values.put(path, value);
        write(values);
    }

    void update(List<String> path, Map<String, Object> children) {
        Map<List<String>, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> child : children.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(split(child.getKey()));
            values.put(childPath, child.getValue());
        }
        write(values);
    }

    void addListener(List<String> path, ChildListener listener, DbReference reference) {
        Registration registration = new Registration(path, listener, reference);
        Map<String, Object> children;
        synchronized (this) {
            registrations.add(registration);
            children = childrenAt(path);
        }
        registration.fire(new HashMap<String, Object>(), children);
    }

    private void write(Map<List<String>, Object> values) {
        List<Map<String, Object>> before = new ArrayList<>();
        List<Map<String, Object>> after = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                before.add(childrenAt(registration.path));
            }
            for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
                put(entry.getKey(), toPlain(new Gson().toJsonTree(entry.getValue())));
            }
            for (Registration registration : registrations) {
                after.add(childrenAt(registration.path));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            registrations.get(i).fire(before.get(i), after.get(i));
        }
    }

    /** Sets one value; null removes it, and parents left empty go with it. */
    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        List<HashMap<String, Object>> parents = new ArrayList<>();
        HashMap<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object child = node.get(path.get(i));
            if (!(child instanceof HashMap)) {
                if (value == null) {
                    return;
                }
                child = new HashMap<String, Object>();
                node.put(path.get(i), child);
            }
            node = (HashMap<String, Object>) child;
        }
        String key = path.get(path.size() - 1);
        if (value != null) {
            node.put(key, value);
            return;
        }
        node.remove(key);
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            node = parents.get(i);
            node.remove(path.get(i));
        }
    }

    /** A copy of the children of the node at path (empty when it is missing or a leaf). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> childrenAt(List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        Map<String, Object> children = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
                children.put(child.getKey(), copy(child.getValue()));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    /**
     * Stores values the way the database returns them: objects as HashMaps (an object's fields
     * become its keys), arrays as ArrayLists, whole numbers as Long, other numbers as Double.
     * An empty object stores nothing.
     */
    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                Object value = toPlain(entry.getValue());
                if (value != null) {
                    map.put(entry.getKey(), value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toPlain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            if (number == Math.rint(number) && !primitive.getAsString().contains(".")
                    && Math.abs(number) < Long.MAX_VALUE) {
                return primitive.getAsLong();
            }
            return number;
        }
        return primitive.getAsString();
    }

    private static final class Registration {
        final List<String> path;
        final ChildListener listener;
        final DbReference reference;

        Registration(List<String> path, ChildListener listener, DbReference reference) {
            this.path = path;
            this.listener = listener;
            this.reference = reference;
        }

        void fire(Map<String, Object> before, Map<String, Object> after) {
            String previous = null;
            for (Map.Entry<String, Object> child : after.entrySet()) {
                Object old = before.get(child.getKey());
                Snapshot snapshot = new Snapshot(reference.child(child.getKey()), child.getValue());
                if (old == null) {
                    listener.onChildAdded(snapshot, previous);
                } else if (!old.equals(child.getValue())) {
                    listener.onChildChanged(snapshot, previous);
                }
                previous = child.getKey();
            }
            for (Map.Entry<String, Object> child : before.entrySet()) {
                if (!after.containsKey(child.getKey())) {
                    listener.onChildRemoved(new Snapshot(reference.child(child.getKey()), child.getValue()));
                }
            }
        }
    }
}
