// Stand-in for Minecraft's class_3917 (menu type): plain, written from this mod's calls.
package net.minecraft;

public final class class_3917 {
    public static final class_3917 field_18664 = new class_3917(1, 9);

    private final int rows;
    private final int columns;

    private class_3917(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int rows() { return rows; }
    public int columns() { return columns; }
}
