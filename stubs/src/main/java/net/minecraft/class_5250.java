// Stand-in for Minecraft's class_5250 (text that can be appended to and styled): plain, written from this mod's calls.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 extends class_2561 {
    class_5250(String literal, String key, Object[] args) {
        super(literal, key, args);
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.with(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            style = style.with(formatting);
        }
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2561.Style> edit) {
        style = edit.apply(style);
        return this;
    }
}
