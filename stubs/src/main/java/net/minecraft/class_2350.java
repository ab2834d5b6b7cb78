// Stand-in for Minecraft's class_2350 (direction): plain, written from this mod's calls.
package net.minecraft;

// field_11033 points down; the other five carry plain names.
public enum class_2350 {
    field_11033(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int dx, dy, dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int dx() { return dx; }
    public int dy() { return dy; }
    public int dz() { return dz; }

    public class_2350 opposite() {
        for (class_2350 d : values()) {
            if (d.dx == -dx && d.dy == -dy && d.dz == -dz) {
                return d;
            }
        }
        throw new IllegalStateException();
    }

    // Nearest direction to a normal: the one with the largest dot product.
    public static class_2350 method_10147(float x, float y, float z) {
        class_2350 best = NORTH;
        float bestDot = -Float.MAX_VALUE;
        for (class_2350 d : values()) {
            float dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public static class_2350 method_10142(float x, float y, float z) {
        return method_10147(x, y, z);
    }
}
