// Stand-in for Minecraft's class_1269 (action result): plain, written from this mod's calls.
package net.minecraft;

public enum class_1269 {
    SUCCESS,
    CONSUME,
    FAIL,
    PASS;

    public static final class_1269 field_5812 = SUCCESS;
    public static final class_1269 field_5811 = PASS;
    public static final class_1269 field_5814 = FAIL;

    // Success on the client, consume on the server.
    public static class_1269 method_29236(boolean isClient) {
        return isClient ? SUCCESS : CONSUME;
    }
}
