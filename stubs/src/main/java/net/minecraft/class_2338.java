// Stand-in for Minecraft's class_2338 (block position): plain, written from this mod's calls.
package net.minecraft;

public final class class_2338 {
    private final int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2338 method_10074() { return new class_2338(x, y - 1, z); }
    public class_2338 method_10084() { return new class_2338(x, y + 1, z); }

    // Host helper: the neighbouring position in a direction.
    public class_2338 offset(class_2350 direction) {
        return new class_2338(x + direction.dx(), y + direction.dy(), z + direction.dz());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    /**
     * This hashes as (x·31 + y)·31 + z, unlike Minecraft's Vec3i, which hashes (y + z·31)·31 + x,
     * so the same position gives a different hash code here.
     */
    @Override
    public int hashCode() { return (x * 31 + y) * 31 + z; }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
