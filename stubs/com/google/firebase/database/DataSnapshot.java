// Stand-in for Firebase Realtime Database (not the real library): an immutable copy of the value at one
// path of the in-memory tree, as read by DatabaseReference.get().
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** String, Long, Double, Boolean, a Map<String, Object> of those, or null when nothing is stored. */
    public Object getValue() {
        return DatabaseReference.copy(value);
    }

    /**
     * Converts the stored value to the given type: numbers convert between numeric types, and a stored map
     * fills a bean (no-arg constructor) through its setters or public fields. Returns null when nothing is stored.
     */
    public <T> T getValue(Class<T> type) {
        return convert(DatabaseReference.copy(value), type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (value == null) return null;
        Class<?> boxed = box(type);
        if (value instanceof Number && Number.class.isAssignableFrom(boxed) && !boxed.isInstance(value)) {
            return (T) convertNumber((Number) value, boxed);
        }
        if (boxed.isInstance(value)) return (T) value;
        if (boxed.isEnum() && value instanceof String) {
            return (T) Enum.valueOf(boxed.asSubclass(Enum.class), (String) value);
        }
        if (value instanceof Map && !type.isPrimitive() && !type.isInterface()
                && !Number.class.isAssignableFrom(boxed) && boxed != String.class && boxed != Boolean.class) {
            return toBean(DatabaseReference.asMap(value), type);
        }
        // Conversion failures in this stub, here and in convertNumber and toBean, surface as
        // IllegalArgumentException, whereas the Firebase library reports them as
        // DatabaseException.
        throw new IllegalArgumentException("Cannot convert " + value.getClass().getSimpleName()
                + " to " + type.getName());
    }

    private static Object convertNumber(Number n, Class<?> boxed) {
        if (boxed == Double.class) return n.doubleValue();
        if (boxed == Float.class) return n.floatValue();
        if (boxed == Long.class) return n.longValue();
        // A stored number that does not fit an int keeps only its low 32 bits here through
        // intValue, whereas the Firebase library throws a DatabaseException for a value outside
        // the 32-bit range.
        if (boxed == Integer.class) return n.intValue();
        if (boxed == Short.class) return n.shortValue();
        if (boxed == Byte.class) return n.byteValue();
        if (boxed == Number.class) return n;
        throw new IllegalArgumentException("Cannot convert a number to " + boxed.getName());
    }

    private static <T> T toBean(Map<String, Object> map, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                String property = e.getKey();
                if (property.isEmpty()) continue;
                String setterName = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
                Method setter = null;
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(setterName) && m.getParameterTypes().length == 1
                            && !Modifier.isStatic(m.getModifiers())) {
                        setter = m;
                        break;
                    }
                }
                if (setter != null) {
                    Class<?> p = setter.getParameterTypes()[0];
                    setter.invoke(bean, convert(e.getValue(), p));
                    continue;
                }
                Field field;
                try {
                    field = type.getField(property);
                } catch (NoSuchFieldException missing) {
                    continue; // a stored property the class does not have is skipped
                }
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.set(bean, convert(e.getValue(), field.getType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build " + type.getName(), e);
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == boolean.class) return Boolean.class;
        if (type == char.class) return Character.class;
        return type;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
