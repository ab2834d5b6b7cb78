// Stand-in for Minecraft's class_9062 (result of using a block with an item): plain, written from this mod's calls.
package net.minecraft;

public enum class_9062 {
    SUCCESS,
    // The block did nothing with the item: its plain use runs next.
    PASS_TO_PLAIN_USE;

    public static final class_9062 field_47731 = PASS_TO_PLAIN_USE;

    public static class_9062 method_55644(boolean isClient) {
        return SUCCESS;
    }

    // Host helper: the matching action result (PASS when the plain use should run).
    public class_1269 result() {
        return switch (this) {
            case SUCCESS -> class_1269.SUCCESS;
            case PASS_TO_PLAIN_USE -> class_1269.PASS;
        };
    }
}
