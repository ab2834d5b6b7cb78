// Stand-in for Minecraft's class_1269 (action result): plain, written from this mod's calls.
package net.minecraft;

public enum class_1269 {
    SUCCESS,
    FAIL,
    PASS;

    public static final class_1269 field_5812 = SUCCESS;
    public static final class_1269 field_5811 = PASS;
    public static final class_1269 field_5814 = FAIL;

    // A success on either side (the code shows no other outcome for the side flag).
    public static class_1269 method_29236(boolean isClient) {
        return SUCCESS;
    }
}
