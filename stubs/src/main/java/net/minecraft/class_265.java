// Stand-in for Minecraft's class_265 (block shape, a list of boxes): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public Iterable<class_238> method_1090() { return boxes; }

    // Simplified copy: the same boxes with duplicates dropped.
    public class_265 method_1097() { return new class_265(new ArrayList<>(new LinkedHashSet<>(boxes))); }

    // Bounding box of every box in the shape.
    public class_238 method_1107() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for an empty shape");
        }
        double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, z1 = Double.MAX_VALUE;
        double x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE, z2 = -Double.MAX_VALUE;
        for (class_238 b : boxes) {
            x1 = Math.min(x1, b.field_1323); y1 = Math.min(y1, b.field_1322); z1 = Math.min(z1, b.field_1321);
            x2 = Math.max(x2, b.field_1320); y2 = Math.max(y2, b.field_1325); z2 = Math.max(z2, b.field_1324);
        }
        return new class_238(x1, y1, z1, x2, y2, z2);
    }

    // Host helpers.
    public List<class_238> boxes() { return boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    @Override
    public String toString() { return "Shape" + boxes; }
}
