// Stand-in for Minecraft's text translation lookup (en_us lang files on the classpath): plain, written from this mod's calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Looks a key up in assets/<ns>/lang/en_us.json, trying each dot-separated part of the key as <ns>.
final class Translations {
    private static final Map<String, Map<String, String>> BY_NAMESPACE = new ConcurrentHashMap<>();

    private Translations() {
    }

    static String format(String key, Object[] args) {
        String pattern = lookup(key);
        if (pattern == null) {
            return key;
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i++;
            } else if (d == 's') {
                out.append(arg(args, next++));
                i++;
            } else if (Character.isDigit(d) && pattern.startsWith("$s", i + 2)) {
                // Only one digit is read, so %1$s takes argument 0 but %10$s is not taken as an
                // index; Minecraft's format pattern accepts several digits.
                out.append(arg(args, d - '1'));
                i += 3;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String arg(Object[] args, int index) {
        if (index < 0 || index >= args.length) {
            // An index past the arguments gives an empty string here, where Minecraft treats it as
            // a format error.
            return "";
        }
        Object value = args[index];
        return value instanceof class_2561 text ? text.getString() : String.valueOf(value);
    }

    static String lookup(String key) {
        // Only the lang files named by a part of the key, then minecraft, are read: item.mymod.gem
        // reads item, mymod and gem first; Minecraft merges every namespace's file into one map.
        for (String part : key.split("\\.")) {
            String value = load(part).get(key);
            if (value != null) {
                return value;
            }
        }
        return load("minecraft").get(key);
    }

    private static Map<String, String> load(String namespace) {
        return BY_NAMESPACE.computeIfAbsent(namespace, ns -> {
            Map<String, String> map = new HashMap<>();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = Translations.class.getClassLoader();
            }
            try (InputStream in = loader.getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        map.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (Exception e) {
                System.err.println("Could not read lang file for " + ns + ": " + e);
            }
            return map;
        });
    }
}
