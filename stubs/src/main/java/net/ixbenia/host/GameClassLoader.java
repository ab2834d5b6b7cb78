// Host example (stands in for the game and its loader): the one class loader that owns the game, its mods and the host, through Mixin.
package net.ixbenia.host;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    private static final List<String> OWNED = List.of("net.minecraft.", "com.cobblemon.", "net.fabricmc.fabric.",
            "com.ixbenia.", "com.sylafen.", "com.mojang.", "com.jpan.", "com.jorgaomc.", "net.ixbenia.");
    // The launch side stays with the parent: it must never be loaded twice.
    private static final Set<String> LAUNCH_SIDE = Set.of(Launcher.class.getName(), GameClassLoader.class.getName(),
            HostMixinService.class.getName(), HostGlobalProperties.class.getName());

    private final IMixinTransformer transformer;
    private final List<String> extraOwned = new CopyOnWriteArrayList<>();

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("ixbenia-game", parent);
        this.transformer = transformer;
    }

    // Another class (a test scenario, say) that must live in this loader, with its nested classes.
    void own(String className) {
        if (!owns(className)) extraOwned.add(className);
    }

    boolean owns(String name) {
        if (name.startsWith("org.spongepowered.")) return false;
        String outer = name.contains("$") ? name.substring(0, name.indexOf('$')) : name;
        if (LAUNCH_SIDE.contains(outer)) return false;
        for (String prefix : OWNED) if (name.startsWith(prefix)) return true;
        for (String owned : extraOwned) if (name.equals(owned) || name.startsWith(owned + "$")) return true;
        return false;
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Unlike the parent-first delegation of ClassLoader.loadClass, an owned name never asks
        // the parent: it is defined here from the bytes the Mixin transformer returns, even when
        // the parent could load the class itself.
        if (!owns(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = defineOwned(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private Class<?> defineOwned(String name) throws ClassNotFoundException {
        byte[] original;
        try {
            original = HostMixinService.readClassBytes(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        // Null bytes let Mixin generate a synthetic class it knows of; otherwise the class does not exist.
        byte[] bytes = transformer.transformClassBytes(name, name, original);
        if (bytes == null) throw new ClassNotFoundException(name);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            String pkg = name.substring(0, dot);
            if (getDefinedPackage(pkg) == null) {
                try {
                    definePackage(pkg, null, null, null, null, null, null, null);
                } catch (IllegalArgumentException raced) {
                    // defined meanwhile by another thread
                }
            }
        }
        return defineClass(name, bytes, 0, bytes.length, domainOf(name));
    }

    private ProtectionDomain domainOf(String name) {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        String text = url.toString();
        String root;
        if (text.startsWith("jar:")) root = text.substring(4, text.indexOf("!/"));
        else root = text.substring(0, text.length() - (name.replace('.', '/') + ".class").length());
        try {
            return new ProtectionDomain(new CodeSource(URI.create(root).toURL(), (Certificate[]) null), null, this, null);
        } catch (MalformedURLException | IllegalArgumentException e) {
            return null;
        }
    }
}
