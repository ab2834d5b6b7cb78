// Host side of drawing: a vertex-consumer provider that keeps every vertex it is given, per render layer.
package net.ixbenia.host.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public final class VertexRecorder implements class_4597 {
    // One recorded vertex; light and overlay are the packed u | v << 16 pairs.
    public static final class Vertex {
        public float x, y, z, u, v, normalX, normalY, normalZ;
        public int argb = -1, overlay, light;
    }

    private final Map<class_1921, List<Vertex>> layers = new LinkedHashMap<>();

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        // Every call for the same layer adds to the same list, and the vertices are only kept,
        // never drawn, unlike Minecraft's providers, which write them into buffers for rendering.
        List<Vertex> vertices = layers.computeIfAbsent(layer, l -> new ArrayList<>());
        return new class_4588() {
            private Vertex last() { return vertices.getLast(); }

            @Override public class_4588 method_22912(float x, float y, float z) {
                Vertex vertex = new Vertex();
                vertex.x = x;
                vertex.y = y;
                vertex.z = z;
                vertices.add(vertex);
                return this;
            }
            @Override public class_4588 method_1336(int r, int g, int b, int a) {
                last().argb = a << 24 | r << 16 | g << 8 | b;
                return this;
            }
            @Override public class_4588 method_22913(float u, float v) {
                last().u = u;
                last().v = v;
                return this;
            }
            @Override public class_4588 method_60796(int u, int v) {
                last().overlay = u & 0xFFFF | v << 16;
                return this;
            }
            @Override public class_4588 method_22921(int u, int v) {
                last().light = u & 0xFFFF | v << 16;
                return this;
            }
            @Override public class_4588 method_22914(float x, float y, float z) {
                last().normalX = x;
                last().normalY = y;
                last().normalZ = z;
                return this;
            }
        };
    }

    // The vertices given for the layer, in order (empty when none).
    public List<Vertex> vertices(class_1921 layer) {
        return layers.getOrDefault(layer, List.of());
    }

    public Map<class_1921, List<Vertex>> layers() {
        return layers;
    }
}
