// Stand-in for Minecraft's class_9334 (data component types): plain, written from this mod's calls.
package net.minecraft;

public final class class_9334 {
    private static final ComponentType.Codec<class_2561> TEXT = new ComponentType.Codec<>() {
        // Only the plain string is kept, so any styling is lost; Minecraft's text codec keeps it.
        public void write(class_2487 out, String key, class_2561 value) { out.method_10582(key, value.getString()); }
        public class_2561 read(class_2487 in, String key) { return class_2561.method_43470(in.method_10558(key)); }
    };
    private static final ComponentType.Codec<Boolean> FLAG = new ComponentType.Codec<>() {
        public void write(class_2487 out, String key, Boolean value) { out.putBoolean(key, value); }
        public Boolean read(class_2487 in, String key) { return in.getBoolean(key); }
    };
    private static final ComponentType.Codec<class_9279> DATA = new ComponentType.Codec<>() {
        public void write(class_2487 out, String key, class_9279 value) { out.method_10566(key, value.copyNbt()); }
        public class_9279 read(class_2487 in, String key) { return class_9279.method_57456(in.method_10562(key)); }
    };

    public static final ComponentType<class_2561> field_49631 = new ComponentType<>(id("custom_name"), TEXT);
    public static final ComponentType<class_2561> field_50239 = new ComponentType<>(id("item_name"), TEXT);
    public static final ComponentType<Boolean> field_49641 = new ComponentType<>(id("flag"), FLAG);
    public static final ComponentType<class_9279> field_49628 = new ComponentType<>(id("custom_data"), DATA);
    /**
     * This stub gives written book content a null codec, unlike Minecraft, which gives it a codec.
     */
    public static final ComponentType<class_9302> field_49606 = new ComponentType<>(id("written_book_content"), null);

    private class_9334() {}

    private static class_2960 id(String path) { return class_2960.method_60655("minecraft", path); }
}
