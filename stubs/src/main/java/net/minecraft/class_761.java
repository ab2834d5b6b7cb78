// Stand-in for Minecraft's class_761 (world renderer statics: box lines, light lookup): plain, written from this mod's calls.
package net.minecraft;

public final class class_761 {
    private class_761() {
    }

    // The 12 edges of the box, two line vertices each, through the current pose; the normal is the edge direction.
    public static void method_22980(class_4587 matrices, class_4588 lines, double minX, double minY, double minZ,
                                    double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        float[] xs = {(float) minX, (float) maxX};
        float[] ys = {(float) minY, (float) maxY};
        float[] zs = {(float) minZ, (float) maxZ};
        int argb = channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
        class_4587.class_4665 pose = matrices.method_23760();
        for (int a = 0; a < 2; a++) {
            for (int b = 0; b < 2; b++) {
                edge(lines, pose, argb, xs[0], ys[a], zs[b], xs[1], ys[a], zs[b]);
                edge(lines, pose, argb, xs[a], ys[0], zs[b], xs[a], ys[1], zs[b]);
                edge(lines, pose, argb, xs[a], ys[b], zs[0], xs[a], ys[b], zs[1]);
            }
        }
    }

    // The light the world holds at a position (the stand-in world has no light engine: the host sets it).
    public static int method_23794(class_1937 world, class_2338 pos) {
        return world.light(pos);
    }

    private static void edge(class_4588 lines, class_4587.class_4665 pose, int argb,
                             float x1, float y1, float z1, float x2, float y2, float z2) {
        float nx = x2 - x1, ny = y2 - y1, nz = z2 - z1;
        lines.method_56824(pose, x1, y1, z1).method_39415(argb).method_60831(pose, nx, ny, nz);
        lines.method_56824(pose, x2, y2, z2).method_39415(argb).method_60831(pose, nx, ny, nz);
    }

    private static int channel(float value) {
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }
}
