// Stand-in for Fabric API's MutableQuadView (one editable quad): plain, written from this mod's calls.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import net.minecraft.class_1058;
import net.minecraft.class_2350;

/**
 * A class with fields in this stub. In Fabric API it is an interface, and its quads come from an
 * emitter, not a constructor.
 */
public class MutableQuadView {
    // spriteBake flag: the UVs given are 0..1 across the sprite.
    public static final int BAKE_NORMALIZED = 32;
    protected final float[] pos = new float[12];
    protected final float[] uv = new float[8];
    protected final int[] color = {-1, -1, -1, -1};
    protected final float[] normal = new float[12];
    protected final boolean[] hasNormal = new boolean[4];
    protected class_2350 nominalFace;
    protected class_2350 cullFace;
    protected class_1058 sprite;

    public float x(int vertex) { return pos[vertex * 3]; }
    public float y(int vertex) { return pos[vertex * 3 + 1]; }
    public float z(int vertex) { return pos[vertex * 3 + 2]; }

    public MutableQuadView pos(int vertex, float x, float y, float z) {
        pos[vertex * 3] = x;
        pos[vertex * 3 + 1] = y;
        pos[vertex * 3 + 2] = z;
        return this;
    }

    public MutableQuadView uv(int vertex, float u, float v) {
        uv[vertex * 2] = u;
        uv[vertex * 2 + 1] = v;
        return this;
    }

    public MutableQuadView color(int vertex, int argb) {
        color[vertex] = argb;
        return this;
    }

    public boolean hasNormal(int vertex) { return hasNormal[vertex]; }
    public float normalX(int vertex) { return normal[vertex * 3]; }
    public float normalY(int vertex) { return normal[vertex * 3 + 1]; }
    public float normalZ(int vertex) { return normal[vertex * 3 + 2]; }

    public MutableQuadView normal(int vertex, float x, float y, float z) {
        normal[vertex * 3] = x;
        normal[vertex * 3 + 1] = y;
        normal[vertex * 3 + 2] = z;
        hasNormal[vertex] = true;
        return this;
    }

    /**
     * Only the cull face is set here. Fabric API's cullFace also sets the nominal face to the same
     * direction.
     */
    public MutableQuadView cullFace(class_2350 face) {
        cullFace = face;
        return this;
    }

    public MutableQuadView nominalFace(class_2350 face) {
        nominalFace = face;
        return this;
    }

    // Host getters.
    public float u(int vertex) { return uv[vertex * 2]; }
    public float v(int vertex) { return uv[vertex * 2 + 1]; }
    public int color(int vertex) { return color[vertex]; }
    public class_2350 nominalFace() { return nominalFace; }
    public class_2350 cullFace() { return cullFace; }
    public class_1058 sprite() { return sprite; }

    // Host: an independent copy of this quad.
    public MutableQuadView copy() {
        MutableQuadView copy = new MutableQuadView();
        copy.copyFrom(this);
        return copy;
    }

    protected void copyFrom(MutableQuadView other) {
        System.arraycopy(other.pos, 0, pos, 0, pos.length);
        System.arraycopy(other.uv, 0, uv, 0, uv.length);
        System.arraycopy(other.color, 0, color, 0, color.length);
        System.arraycopy(other.normal, 0, normal, 0, normal.length);
        System.arraycopy(other.hasNormal, 0, hasNormal, 0, hasNormal.length);
        nominalFace = other.nominalFace;
        cullFace = other.cullFace;
        sprite = other.sprite;
    }

    protected void clear() {
        copyFrom(new MutableQuadView());
    }
}
