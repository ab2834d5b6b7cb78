// Stand-in for Minecraft's class_777 (baked quad): plain, written from this mod's calls.
package net.minecraft;

// Vertex data: 4 vertices of 8 ints: x, y, z (float bits), colour, u, v (float bits), light, packed normal.
public class class_777 {
    private final int[] vertexData;
    private final int tintIndex;
    private final class_2350 face;
    private final class_1058 sprite;
    private final boolean shade;

    public class_777(int[] vertexData, int tintIndex, class_2350 face, class_1058 sprite, boolean shade) {
        this.vertexData = vertexData;
        this.tintIndex = tintIndex;
        this.face = face;
        this.sprite = sprite;
        this.shade = shade;
    }

    public int[] method_3357() {
        return vertexData;
    }

    public int method_3359() {
        return tintIndex;
    }

    public class_2350 method_3358() {
        return face;
    }

    public class_1058 method_35788() {
        return sprite;
    }

    public boolean method_24874() {
        return shade;
    }
}
