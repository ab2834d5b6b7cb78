// Stand-in for Minecraft's class_747 (menu factory with a title): plain, written from this mod's calls.
package net.minecraft;

public final class class_747 {
    @FunctionalInterface
    public interface Factory {
        class_1707 create(int syncId, class_1661 inventory, class_1657 player);
    }

    private final Factory factory;
    private final class_2561 title;

    public class_747(Factory factory, class_2561 title) {
        this.factory = factory;
        this.title = title;
    }

    public class_1707 createMenu(int syncId, class_1661 inventory, class_1657 player) {
        return factory.create(syncId, inventory, player);
    }

    public class_2561 title() { return title; }
}
