// Stand-in for Minecraft's class_2487 (NBT compound): plain, written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

// Values: Byte, Short, Integer, Long, Float, Double, String, int[] (UUIDs) or class_2487 (nested compounds).
public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public class_2487() {
    }

    public void method_10566(String key, class_2487 element) { values.put(key, element); }

    public boolean method_10545(String key) { return values.containsKey(key); }

    // Type ids: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 10 compound, 11 int array, 99 any number.
    public boolean method_10573(String key, int type) {
        int actual = typeOf(values.get(key));
        return actual == type || (type == 99 && actual >= 1 && actual <= 6);
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public void method_10551(String key) { values.remove(key); }

    public void method_10544(String key, long value) { values.put(key, value); }

    public long method_10537(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public void method_10569(String key, int value) { values.put(key, value); }

    public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public void method_10582(String key, String value) { values.put(key, value); }

    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void method_25927(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public boolean method_25928(String key) { return values.get(key) instanceof int[] a && a.length == 4; }

    public UUID method_25926(String key) {
        if (!(values.get(key) instanceof int[] a) || a.length != 4) {
            throw new IllegalArgumentException("No UUID under " + key);
        }
        return new UUID(((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL), ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL));
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            copy.values.put(e.getKey(), v instanceof class_2487 compound ? compound.method_10553() : v instanceof int[] a ? a.clone() : v);
        }
        return copy;
    }

    // Host helpers.
    public Set<String> keys() { return Collections.unmodifiableSet(values.keySet()); }

    public Object get(String key) { return values.get(key); }

    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    /**
     * Reads any number through intValue, so a stored int of 256 gives true here, while Minecraft
     * reads the byte value and gives false.
     */
    public boolean getBoolean(String key) { return values.get(key) instanceof Number n && n.intValue() != 0; }

    private static int typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        if (v instanceof class_2487) return 10;
        if (v instanceof int[]) return 11;
        return v == null ? 0 : -1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2487 other) || !other.values.keySet().equals(values.keySet())) {
            return false;
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object a = e.getValue(), b = other.values.get(e.getKey());
            if (a instanceof int[] x ? !(b instanceof int[] y && java.util.Arrays.equals(x, y)) : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() { return values.keySet().hashCode(); }

    @Override
    public String toString() {
        // Plain notation: Minecraft's SNBT adds type suffixes such as 1b or 5L and writes UUID
        // arrays as [I;...], while this stub prints bare numbers and [a, b].
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (out.length() > 1) out.append(',');
            Object v = e.getValue();
            out.append(e.getKey()).append(':').append(v instanceof int[] a ? java.util.Arrays.toString(a) : v instanceof String s ? '"' + s + '"' : v);
        }
        return out.append('}').toString();
    }
}
