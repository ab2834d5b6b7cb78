// Stand-in for Minecraft's class_4588 (vertex consumer): plain, written from this mod's calls.
package net.minecraft;

import org.joml.Vector3f;

/**
 * Vertex sink whose default methods turn pose-relative positions and normals, a packed ARGB colour
 * and packed overlay and light pairs (low 16 bits first) into calls on the abstract per-field
 * methods.
 */
public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_60796(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);

    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f p = entry.pose().transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.normal().transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0) n.normalize();
        return method_22914(n.x, n.y, n.z);
    }

    default class_4588 method_39415(int argb) {
        return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    default class_4588 method_22922(int packed) {
        return method_60796(packed & 0xFFFF, packed >>> 16);
    }

    default class_4588 method_60803(int packed) {
        return method_22921(packed & 0xFFFF, packed >>> 16);
    }
}
