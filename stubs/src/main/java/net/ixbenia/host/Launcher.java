// Host example (stands in for the game and its loader): boots Mixin, builds the game's class loader and starts the game in it.
package net.ixbenia.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    private static GameClassLoader loader;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        runInLoader("net.ixbenia.host.Host", "run");
        // Mixin loads every target the start left unloaded, so each mixin is applied (or its error shown) now.
        MixinEnvironment.getCurrentEnvironment().audit();
    }

    // The one game loader of this JVM; the first call boots Mixin.
    public static synchronized ClassLoader loader() {
        if (loader == null) loader = boot();
        return loader;
    }

    // Runs a public static no-argument method of a class loaded inside the game loader, with that loader as context.
    public static Object runInLoader(String className, String staticMethod) throws Exception {
        GameClassLoader game = (GameClassLoader) loader();
        game.own(className);
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(game);
        try {
            Method method = Class.forName(className, true, game).getMethod(staticMethod);
            return method.invoke(null);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception ex) throw ex;
            if (cause instanceof Error err) throw err;
            throw e;
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private static GameClassLoader boot() {
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        Map<String, String> configs = mixinConfigs();
        for (String config : configs.keySet()) Mixins.addConfiguration(config);
        // Name each config's mod in Mixin's messages, and let it use the current injector behaviour.
        for (Config config : Mixins.getConfigs()) {
            String modId = configs.get(config.getName());
            if (modId == null) continue;
            config.getConfig().decorate(FabricUtil.KEY_MOD_ID, modId);
            config.getConfig().decorate(FabricUtil.KEY_COMPATIBILITY, FabricUtil.COMPATIBILITY_LATEST);
        }
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot switch Mixin to its default phase", e);
        }
        // One JVM runs the client and the integrated server.
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        HostMixinService service = (HostMixinService) MixinService.getService();
        GameClassLoader game = new GameClassLoader(Launcher.class.getClassLoader(), service.transformer());
        HostMixinService.attach(game);
        return game;
    }

    // The mixin configs named in every fabric.mod.json on the class path, with the id of the mod naming them.
    private static Map<String, String> mixinConfigs() {
        Map<String, String> configs = new LinkedHashMap<>();
        for (JsonObject mod : readMods(Launcher.class.getClassLoader())) {
            if (!mod.has("mixins")) continue;
            String modId = mod.get("id").getAsString();
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
                configs.put(name, modId);
            }
        }
        return configs;
    }

    // Every fabric.mod.json the loader finds, parsed (the host reads the same files for the entrypoints).
    public static List<JsonObject> readMods(ClassLoader loader) {
        List<JsonObject> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        if (mods.isEmpty()) throw new IllegalStateException("no fabric.mod.json on the class path");
        return mods;
    }
}
