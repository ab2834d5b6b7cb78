// Stand-in for Minecraft's class_1271 (typed action result): plain, written from this mod's calls.
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(class_1269.SUCCESS, value); }

    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.PASS, value); }

    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.FAIL, value); }

    /**
     * Always SUCCESS, whatever the flag; in Minecraft a false flag gives CONSUME.
     */
    public static <T> class_1271<T> method_29237(T value, boolean isClient) {
        return new class_1271<>(class_1269.method_29236(isClient), value);
    }

    public class_1269 method_5467() { return result; }

    // Host helper: the carried value.
    public T value() { return value; }

    @Override
    public String toString() { return result + "(" + value + ")"; }
}
