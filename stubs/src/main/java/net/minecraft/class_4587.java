// Stand-in for Minecraft's class_4587 (matrix stack): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Keeps a deque of pose and normal matrices whose last entry is current; push copies it, pop
 * refuses to remove the base entry, and translate, rotate and scale change only the current entry.
 */
public class class_4587 {
    private final Deque<class_4665> entries = new ArrayDeque<>();

    public class_4587() {
        entries.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 top = entries.getLast();
        entries.addLast(new class_4665(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void method_22909() {
        if (entries.size() == 1) throw new IllegalStateException("pop without push");
        entries.removeLast();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        entries.getLast().pose.translate(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 top = entries.getLast();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 top = entries.getLast();
        top.pose.scale(x, y, z);
        // Normals take the inverse scale; zero axes are left alone (normals are renormalised when used).
        top.normal.scale(x == 0 ? 1 : 1 / x, y == 0 ? 1 : 1 / y, z == 0 ? 1 : 1 / z);
    }

    public class_4665 method_23760() {
        return entries.getLast();
    }

    public static final class class_4665 {
        private final Matrix4f pose;
        private final Matrix3f normal;

        class_4665(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }
    }
}
