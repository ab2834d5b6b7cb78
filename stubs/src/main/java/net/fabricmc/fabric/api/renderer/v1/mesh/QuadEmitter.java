// Stand-in for Fabric API's QuadEmitter (writes quads into a mesh or a render context): plain, written from this mod's calls.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import java.util.function.Consumer;
import net.minecraft.class_1058;
import net.minecraft.class_2350;
import net.minecraft.class_777;

public class QuadEmitter extends MutableQuadView {
    private final Consumer<? super QuadEmitter> sink;

    // Host: the sink receives the quad on emit(); the emitter is cleared afterwards.
    public QuadEmitter(Consumer<? super QuadEmitter> sink) {
        this.sink = sink;
    }

    // The stand-in's sprites fill their whole texture, so UVs need no remapping: only the sprite is kept.
    public QuadEmitter spriteBake(class_1058 sprite, int flags) {
        this.sprite = sprite;
        return this;
    }

    public class_777 toBakedQuad(class_1058 sprite) {
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            int o = i * 8;
            data[o] = Float.floatToRawIntBits(x(i));
            data[o + 1] = Float.floatToRawIntBits(y(i));
            data[o + 2] = Float.floatToRawIntBits(z(i));
            data[o + 3] = color(i);
            data[o + 4] = Float.floatToRawIntBits(u(i));
            data[o + 5] = Float.floatToRawIntBits(v(i));
            data[o + 6] = 0;
            data[o + 7] = hasNormal(i) ? packNormal(normalX(i), normalY(i), normalZ(i)) : 0;
        }
        return new class_777(data, -1, nominalFace != null ? nominalFace : geometricFace(), sprite, true);
    }

    public QuadEmitter emit() {
        sink.accept(this);
        clear();
        return this;
    }

    // Host: loads a baked quad's vertex data (8 ints per vertex) into this emitter.
    public QuadEmitter fromBakedQuad(class_777 quad) {
        int[] data = quad.method_3357();
        for (int i = 0; i < 4; i++) {
            int o = i * 8;
            pos(i, Float.intBitsToFloat(data[o]), Float.intBitsToFloat(data[o + 1]), Float.intBitsToFloat(data[o + 2]));
            color(i, data[o + 3]);
            uv(i, Float.intBitsToFloat(data[o + 4]), Float.intBitsToFloat(data[o + 5]));
            int n = data[o + 7];
            if (n != 0) normal(i, (byte) n / 127F, (byte) (n >> 8) / 127F, (byte) (n >> 16) / 127F);
        }
        nominalFace(quad.method_3358());
        sprite = quad.method_35788();
        return this;
    }

    private static int packNormal(float x, float y, float z) {
        return (Math.round(x * 127) & 0xFF) | (Math.round(y * 127) & 0xFF) << 8 | (Math.round(z * 127) & 0xFF) << 16;
    }

    private class_2350 geometricFace() {
        float ax = x(1) - x(0), ay = y(1) - y(0), az = z(1) - z(0);
        float bx = x(2) - x(0), by = y(2) - y(0), bz = z(2) - z(0);
        float nx = ay * bz - az * by, ny = az * bx - ax * bz, nz = ax * by - ay * bx;
        return nx * nx + ny * ny + nz * nz > 1.0E-7F ? class_2350.method_10147(nx, ny, nz) : null;
    }
}
