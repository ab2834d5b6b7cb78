// Stand-in for Minecraft's class_238 (axis-aligned box): plain, written from this mod's calls.
package net.minecraft;

public final class class_238 {
    public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238 method_1014(double amount) {
        return new class_238(field_1323 - amount, field_1322 - amount, field_1321 - amount,
                field_1320 + amount, field_1325 + amount, field_1324 + amount);
    }

    // Host helper: is the point inside (min inclusive, max exclusive)?
    public boolean contains(double x, double y, double z) {
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 and -0.0 match and NaN never matches, even on the same box;
        // Minecraft's box uses Double.compare, which gives the opposite in both cases.
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
                && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324);
    }

    @Override
    public String toString() {
        return "Box[" + field_1323 + ", " + field_1322 + ", " + field_1321 + " -> " + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
