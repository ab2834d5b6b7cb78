// Stand-in for Minecraft's class_2561 (text: literal or translatable, with siblings and a style): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_2561 {
    final String literal;
    final String key;
    final Object[] args;
    final List<class_2561> siblings = new ArrayList<>();
    Style style = Style.EMPTY;

    class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args == null ? new Object[0] : args.clone();
    }

    public static class_5250 method_43471(String key) { return new class_5250(null, key, null); }

    public static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }

    public static class_5250 method_43470(String text) { return new class_5250(text, null, null); }

    /**
     * Minecraft's Text.of turns null into empty text; this stub passes null on as the literal.
     */
    public static class_2561 method_30163(String text) { return method_43470(text); }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    // Plain string: this text's own content followed by its siblings'.
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : Translations.format(key, args));
        for (class_2561 sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    // Host helpers.
    public String translationKey() { return key; }

    public Style style() { return style; }

    @Override
    public String toString() { return getString(); }

    // Style of a text: formattings plus italic/bold overrides (null = unset).
    public static final class Style {
        public static final Style EMPTY = new Style(Set.of(), null, null);
        private final Set<class_124> formattings;
        private final Boolean italic;
        private final Boolean bold;

        private Style(Set<class_124> formattings, Boolean italic, Boolean bold) {
            this.formattings = formattings;
            this.italic = italic;
            this.bold = bold;
        }

        public Style method_10978(boolean italic) { return new Style(formattings, italic, bold); }

        public Style method_10982(boolean bold) { return new Style(formattings, italic, bold); }

        /**
         * In Minecraft a colour formatting replaces the style's one colour and bold or italic set
         * those flags; here each is only added to the set, leaving bold and italic unset.
         */
        Style with(class_124 formatting) {
            Set<class_124> set = new LinkedHashSet<>(formattings);
            set.add(formatting);
            return new Style(Set.copyOf(set), italic, bold);
        }

        public Set<class_124> formattings() { return formattings; }

        public Boolean italic() { return italic; }

        public Boolean bold() { return bold; }

        @Override
        public String toString() { return "Style" + formattings + "{italic=" + italic + ", bold=" + bold + "}"; }
    }
}
