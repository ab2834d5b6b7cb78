// Stand-in for Minecraft's class_2498 (block sound group, passed to class_2251.method_9626): plain, written from this mod's calls.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11547 = new class_2498("field_11547");
    public static final class_2498 field_11544 = new class_2498("field_11544");
    public static final class_2498 field_11537 = new class_2498("field_11537");

    private final String name;

    private class_2498(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
