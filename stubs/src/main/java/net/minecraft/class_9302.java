// Stand-in for Minecraft's class_9302 (written book content): plain, written from this mod's calls.
package net.minecraft;

import java.util.List;

public final class class_9302 {
    private final class_9262<String> title;
    private final String author;
    private final List<class_9262<class_2561>> pages;

    /**
     * Generation and resolved are dropped in this stub, unlike Minecraft, whose record keeps and
     * returns both.
     */
    public class_9302(class_9262<String> title, String author, int generation, List<class_9262<class_2561>> pages, boolean resolved) {
        this.title = title;
        this.author = author;
        this.pages = List.copyOf(pages);
    }

    public class_9262<String> title() { return title; }
    public String author() { return author; }
    public List<class_9262<class_2561>> pages() { return pages; }
}
