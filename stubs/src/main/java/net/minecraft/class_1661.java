// Stand-in for Minecraft's class_1661 (player inventory): plain, written from this mod's calls.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] slots = new class_1799[36];
    private class_1799 offHand = class_1799.field_8037;

    public class_1661() {
        Arrays.fill(slots, class_1799.field_8037);
    }

    public int method_5439() { return slots.length; }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : class_1799.field_8037;
    }

    public void set(int slot, class_1799 stack) { slots[slot] = stack; }

    // The main hand holds the first slot (the selected slot never changes here).
    public class_1799 getHand(class_1268 hand) {
        return hand == class_1268.OFF_HAND ? offHand : slots[0];
    }

    public void setHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.OFF_HAND) {
            offHand = stack;
        } else {
            slots[0] = stack;
        }
    }

    // Merges into stacks of the same item first, then fills empty slots; false if anything is left over.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        for (int i = 0; i < slots.length && !stack.method_7960(); i++) {
            class_1799 here = slots[i];
            if (!here.method_7960() && here.canStackWith(stack)) {
                int moved = Math.min(stack.method_7947(), here.maxCount() - here.method_7947());
                if (moved > 0) {
                    here.method_7939(here.method_7947() + moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < slots.length && !stack.method_7960(); i++) {
            if (slots[i].method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.maxCount());
                slots[i] = stack.method_46651(moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }
}
