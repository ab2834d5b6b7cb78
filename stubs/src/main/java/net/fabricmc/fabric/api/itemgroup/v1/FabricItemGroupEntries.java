// Stand-in for Fabric API's FabricItemGroupEntries (what a creative tab lists): plain, written from this mod's calls.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class FabricItemGroupEntries {
    private final List<class_1799> stacks = new ArrayList<>();

    // Adds one stack of the item at the end.
    public void method_45421(class_1792 item) {
        stacks.add(new class_1799(item));
    }

    public void add(class_1799 stack) {
        stacks.add(stack);
    }

    public List<class_1799> stacks() {
        return Collections.unmodifiableList(stacks);
    }
}
