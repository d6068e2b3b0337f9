// Stand-in for Firebase Realtime Database (not the real library): a path into the in-memory tree of a
// FirebaseDatabase. setValue writes there at once; get() reads it into a DataSnapshot in a completed Task.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> segments;

    DatabaseReference(FirebaseDatabase database, String path) {
        this(database, split(Collections.<String>emptyList(), path));
    }

    private DatabaseReference(FirebaseDatabase database, List<String> segments) {
        this.database = database;
        this.segments = segments;
    }

    private static List<String> split(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            for (char c : new char[]{'.', '#', '$', '[', ']'}) {
                if (part.indexOf(c) >= 0) {
                    throw new IllegalArgumentException("Invalid path: " + path);
                }
            }
            out.add(part);
        }
        return Collections.unmodifiableList(out);
    }

    public DatabaseReference child(String path) {
        if (path == null) throw new NullPointerException("path is null");
        return new DatabaseReference(database, split(segments, path));
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    /**
     * Stores the value at this path, replacing what was there. Accepts null (removes the node), strings,
     * booleans, numbers, maps, lists/arrays and beans (stored by their getter names and public fields).
     */
    public Task<Void> setValue(Object value) {
        Object stored = toStored(value);
        synchronized (database) {
            if (segments.isEmpty()) {
                if (stored != null && !(stored instanceof Map)) {
                    throw new IllegalArgumentException("Only a map or bean can be stored at the root");
                }
                database.root.clear();
                if (stored != null) {
                    database.root.putAll(asMap(stored));
                }
                return Tasks.forResult(null);
            }
            if (stored == null) {
                remove(database.root, 0);
            } else {
                Map<String, Object> node = database.root;
                for (int i = 0; i < segments.size() - 1; i++) {
                    Object next = node.get(segments.get(i));
                    if (!(next instanceof Map)) {
                        next = new TreeMap<String, Object>();
                        node.put(segments.get(i), next);
                    }
                    node = asMap(next);
                }
                node.put(getKey(), stored);
            }
        }
        return Tasks.forResult(null);
    }

    /** Reads the current value at this path. The returned Task is already complete. */
    public Task<DataSnapshot> get() {
        Object value;
        synchronized (database) {
            Object node = database.root;
            for (String segment : segments) {
                node = node instanceof Map ? asMap(node).get(segment) : null;
                if (node == null) break;
            }
            if (node instanceof Map && asMap(node).isEmpty()) node = null;
            value = copy(node);
        }
        return Tasks.forResult(new DataSnapshot(getKey(), value));
    }

    /** Removes segments[index..] below node; drops maps left empty. */
    private boolean remove(Map<String, Object> node, int index) {
        String key = segments.get(index);
        if (index == segments.size() - 1) {
            node.remove(key);
        } else {
            Object next = node.get(key);
            if (next instanceof Map && remove(asMap(next), index + 1)) {
                node.remove(key);
            }
        }
        return node.isEmpty();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : asMap(value).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    /** Converts a value handed to setValue into the stored form; null means "no value". */
    private static Object toStored(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        // Enums are stored by toString() here, whereas Firebase's own mapper stores an enum by its
        // name(), so an enum that overrides toString is saved as different text in this stub.
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> out = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                put(out, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            Object[] items = value instanceof Collection
                    ? ((Collection<?>) value).toArray()
                    : boxArray(value);
            for (int i = 0; i < items.length; i++) {
                put(out, String.valueOf(i), items[i]);
            }
        } else {
            beanToMap(value, out);
        }
        return out.isEmpty() ? null : out;
    }

    private static void put(Map<String, Object> out, String key, Object value) {
        if (key.isEmpty() || key.contains("/")) throw new IllegalArgumentException("Invalid key: " + key);
        Object stored = toStored(value);
        if (stored != null) out.put(key, stored);
    }

    private static Object[] boxArray(Object array) {
        Object[] items = new Object[Array.getLength(array)];
        for (int i = 0; i < items.length; i++) items[i] = Array.get(array, i);
        return items;
    }

    private static void beanToMap(Object bean, Map<String, Object> out) {
        try {
            // Each public getter and public field is read here with no annotation checks, while
            // Firebase's mapper honours @Exclude and @PropertyName, so a property the library
            // would skip or rename is stored here under its plain name.
            for (Method m : bean.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                        || m.getDeclaringClass() == Object.class) continue;
                String name = m.getName();
                String property = null;
                if (name.startsWith("get") && name.length() > 3 && m.getReturnType() != void.class) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                    property = name.substring(2);
                }
                if (property == null) continue;
                property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
                put(out, property, m.invoke(bean));
            }
            for (Field f : bean.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || out.containsKey(f.getName())) continue;
                put(out, f.getName(), f.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read bean " + bean.getClass().getName(), e);
        }
    }

    @Override
    public String toString() {
        // Firebase returns the location's full URL here; this stub returns the database's own
        // toString, which wraps the URL, followed by the path.
        return database + "/" + String.join("/", segments);
    }
}
