// Stand-in for Minecraft's class_3872 (book screen): plain, written from this mod's calls.
package net.minecraft;

import java.util.List;

public class class_3872 extends class_437 {
    private final class_3931 contents;

    public class_3872(class_3931 contents) {
        this.contents = contents;
    }

    // Host: what the screen shows.
    public class_3931 contents() {
        return contents;
    }

    public static class class_3931 {
        private final List<class_2561> pages;

        public class_3931(List<class_2561> pages) {
            this.pages = List.copyOf(pages);
        }

        // Pages of the stack's written book content; null when the stack has none.
        public static class_3931 method_17562(class_1799 stack) {
            class_9302 book = stack == null ? null : stack.get(class_9334.field_49606);
            if (book == null) return null;
            return new class_3931(book.pages().stream().map(class_9262::raw).toList());
        }

        // Host: the pages as text.
        public List<class_2561> pages() {
            return pages;
        }
    }
}
