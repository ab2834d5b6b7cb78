// Host example (stands in for the game and its loader): starts the mod as the game does and offers the actions a player takes.
package net.ixbenia.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.cobblemon.mod.common.Cobblemon;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.ixbenia.host.client.ModelBaking;
import net.ixbenia.stubs.permissions.PermissionsStandIn;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4730;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9062;
import net.minecraft.server.MinecraftServer;

public final class Host {
    public static final List<String> NAMESPACES = List.of("ixbenia_display_cases", "ixbenia_foods");
    private static final int START_TICKS = 3;
    private static Host instance;

    private final MinecraftServer server = new MinecraftServer();
    private final List<String> bakedChanges = new ArrayList<>();
    private final Map<String, class_1087> bakedModels = new LinkedHashMap<>();

    private Host() {
    }

    // The one running game of this JVM.
    public static synchronized Host start() {
        if (instance == null) {
            Host host = new Host();
            host.boot();
            instance = host;
        }
        return instance;
    }

    // The program's start: the game starts, says what it registered, and ends.
    public static void run() {
        start().printReport();
    }

    private void boot() {
        List<JsonObject> mods = Launcher.readMods(contextLoader());
        for (String name : entrypoints(mods, "main")) ((ModInitializer) create(name)).onInitialize();
        for (String name : entrypoints(mods, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
        bakeModels();
        Cobblemon.registerCommands(server.method_3734().method_9235(), server);
        PermissionsStandIn.registerCommands(server.method_3734().method_9235(), server);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        tickServer(START_TICKS);
        tickClient(START_TICKS);
    }

    private static ClassLoader contextLoader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : Host.class.getClassLoader();
    }

    private static List<String> entrypoints(List<JsonObject> mods, String kind) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(kind)) continue;
            for (JsonElement entry : all.getAsJsonArray(kind)) {
                names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return names;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className, true, Host.class.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }

    // Bakes a plain cube for every block model of both namespaces (one per block, one per state) and every item,
    // through the registered after-bake modifiers, as the game's model loader does.
    private void bakeModels() {
        class_1087 cube = ModelBaking.unitCube(ModelBaking.TEXTURES.apply(new class_4730(
                class_2960.method_60655("minecraft", "textures/atlas/blocks.png"), class_2960.method_60655("minecraft", "block/stone"))));
        List<ModelBaking.Entry> entries = new ArrayList<>();
        for (class_2960 id : ids(class_7923.field_41175)) {
            class_2248 block = class_7923.field_41175.method_10223(id);
            entries.add(ModelBaking.Entry.state(class_2960.method_60655(id.method_12836(), "block/" + id.method_12832()), cube));
            for (class_2680 state : block.stateManager().states()) {
                entries.add(ModelBaking.Entry.topLevel(new class_1091(id, state.variant()), cube));
            }
        }
        for (class_2960 id : ids(class_7923.field_41178)) {
            entries.add(ModelBaking.Entry.topLevel(new class_1091(id, "inventory"), cube));
        }
        List<class_1087> baked = ModelBaking.bake(entries);
        Map<String, Integer> changed = new LinkedHashMap<>();
        for (int i = 0; i < baked.size(); i++) {
            ModelBaking.Entry entry = entries.get(i);
            bakedModels.put(entry.resourceId() != null ? entry.resourceId().toString() : entry.topLevelId().toString(), baked.get(i));
            if (baked.get(i) == cube) continue;
            String id = entry.resourceId() != null ? entry.resourceId().toString() : entry.topLevelId().comp_2875() + "#" + (
                    entry.topLevelId().comp_2876().equals("inventory") ? "inventory" : "<state>");
            changed.merge(id, 1, Integer::sum);
        }
        changed.forEach((id, count) -> bakedChanges.add(id + (count > 1 ? " (" + count + " models)" : "")));
    }

    // The baked model for "ns:block/<name>" (a block-state resource id) or "ns:<name>#<variant>" (top-level; items: #inventory).
    public class_1087 bakedModel(String id) {
        return bakedModels.get(id);
    }

    private static List<class_2960> ids(class_2378<?> registry) {
        List<class_2960> ids = new ArrayList<>();
        for (class_2960 id : registry.ids()) if (NAMESPACES.contains(id.method_12836())) ids.add(id);
        return ids;
    }

    // What the mod registered, per registry, and what each creative tab shows.
    public void printReport() {
        Map<String, class_2378<?>> registries = new LinkedHashMap<>();
        registries.put("blocks", class_7923.field_41175);
        registries.put("items", class_7923.field_41178);
        registries.put("block entity types", class_7923.field_41181);
        registries.put("status effects", class_7923.field_41174);
        registries.put("item groups", class_7923.field_44687);
        System.out.println("=== Registered ===");
        registries.forEach((label, registry) -> {
            for (String namespace : NAMESPACES) {
                List<class_2960> ids = new ArrayList<>();
                for (class_2960 id : registry.ids()) if (id.method_12836().equals(namespace)) ids.add(id);
                System.out.println(label + " under " + namespace + " (" + ids.size() + "):");
                for (class_2960 id : ids) System.out.println("  " + id);
            }
        });
        System.out.println("=== Creative tabs ===");
        List<class_1761> tabs = new ArrayList<>();
        for (class_2960 id : ids(class_7923.field_44687)) tabs.add(class_7923.field_44687.method_10223(id));
        tabs.add(class_1761.byKey(class_7706.field_40197));
        for (class_1761 tab : tabs) {
            List<class_1799> entries = tab.entries();
            System.out.println(tab.key().id() + " \"" + tab.name().getString() + "\" (" + entries.size() + " entries):");
            for (class_1799 stack : entries) {
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                System.out.println("  " + id + (stack.method_7947() != 1 ? " x" + stack.method_7947() : ""));
            }
        }
        System.out.println("=== Models ===");
        System.out.println(bakedModels.size() + " baked, " + bakedChanges.size() + " ids changed by after-bake modifiers:");
        for (String id : bakedChanges) System.out.println("  " + id);
    }

    // --- the world as it runs ---

    public MinecraftServer server() {
        return server;
    }

    public class_3218 world() {
        return server.overworld();
    }

    public class_310 client() {
        return class_310.method_1551();
    }

    // A server player in the overworld, online (in the player manager) and in the world's entities.
    public class_3222 newPlayer(String name) {
        class_3222 player = new class_3222(world(), name);
        server.method_3760().addPlayer(player);
        world().method_8649(player);
        return player;
    }

    // Server ticks: the world (block entities), living entities' effects, then the end-of-tick listeners.
    public void tickServer(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            for (class_1297 entity : List.copyOf(world().entities())) {
                if (entity instanceof class_1309 living) living.tickEffects();
            }
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        }
    }

    // Client ticks: the end-of-tick listeners get the client.
    public void tickClient(int ticks) {
        for (int i = 0; i < ticks; i++) client().tick();
    }

    public int runCommand(String command) throws Exception {
        return server.method_3734().method_9235().execute(command, server.method_3739());
    }

    // --- player actions, dispatched as the game does ---

    // Use the held item: the Fabric callback first; when it passes, the item's own use. A new stack goes into the hand.
    public class_1271<class_1799> useItem(class_1657 player, class_1268 hand) {
        class_1937 world = player.method_37908();
        class_1799 held = player.method_5998(hand);
        class_1271<class_1799> result = UseItemCallback.EVENT.invoker().interact(player, world, hand);
        if (result.method_5467() == class_1269.PASS && !held.method_7960()) {
            result = held.method_7909().method_7836(world, player, hand);
        }
        putInHand(player, hand, held, result.value());
        return result;
    }

    // Hold use until the item is used up (eating): the item's finish, its result goes into the hand.
    public class_1799 finishUsing(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        if (held.method_7960() || held.method_7909().method_7881(held, player) <= 0) return held;
        class_1799 left = held.method_7909().method_7861(held, player.method_37908(), player);
        putInHand(player, hand, held, left);
        return player.method_5998(hand);
    }

    private static void putInHand(class_1657 player, class_1268 hand, class_1799 held, class_1799 result) {
        if (result != null && result != held) player.setStackInHand(hand, result);
        else if (held.method_7960() && held != class_1799.field_8037) player.setStackInHand(hand, class_1799.field_8037);
    }

    // Use the held item on a block: the block's with-item use, then (when it passes) its plain use, then the item's use on the block.
    public class_1269 useOnBlock(class_1657 player, class_1268 hand, class_2338 pos) {
        class_1937 world = player.method_37908();
        class_1799 stack = player.method_5998(hand);
        class_2680 state = world.method_8320(pos);
        class_3965 hit = new class_3965(pos);
        class_9062 withItem = state.useWithItem(stack, world, pos, player, hand, hit);
        if (withItem != class_9062.field_47731) return withItem.result();
        class_1269 plain = state.useWithoutItem(world, pos, player, hit);
        if (plain != class_1269.PASS) return plain;
        if (stack.method_7960()) return class_1269.PASS;
        return stack.method_7909().method_7884(new class_1838(world, player, hand, stack, hit));
    }

    // Use the held item on an entity: the Fabric callback first; when it passes, the item's use on the entity.
    public class_1269 useOnEntity(class_1657 player, class_1268 hand, class_1297 entity) {
        class_1937 world = player.method_37908();
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, world, hand, entity, null);
        if (result != class_1269.PASS) return result;
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || !(entity instanceof class_1309 living)) return class_1269.PASS;
        return stack.method_7909().method_7847(stack, player, living, hand);
    }

    // Attack an entity: the Fabric callback first; when it passes, a fist's hit (1 damage) on a living entity.
    public class_1269 attack(class_1657 player, class_1297 entity) {
        class_1269 result = AttackEntityCallback.EVENT.invoker()
                .interact(player, player.method_37908(), class_1268.field_5808, entity, null);
        if (result != class_1269.PASS) return result;
        if (entity instanceof class_1309 living && living.damage(new class_1282("player"), 1.0F)) return class_1269.SUCCESS;
        return class_1269.PASS;
    }

    // Place the held block item into an empty (air) spot: the block's placement state, then its placed hook.
    public boolean place(class_1657 player, class_1268 hand, class_2338 pos) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || !(stack.method_7909() instanceof class_1747 blockItem)) return false;
        class_1937 world = player.method_37908();
        if (!world.method_8320(pos).method_27852(class_2246.field_10124)) return false;
        class_2680 state = blockItem.block().method_9605(new class_1750(world, player, hand, stack, pos));
        if (state == null || !state.canPlaceAt(world, pos)) return false;
        world.setBlockState(pos, state);
        state.method_26204().method_9567(world, pos, world.method_8320(pos), player, stack);
        if (!player.method_31549().field_7477) stack.method_7934(1);
        return true;
    }

    // Break a block: the before-break listeners may cancel it (false); else the world breaks it.
    public boolean breakBlock(class_1657 player, class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) return false;
        return world.method_22352(pos, !player.method_31549().field_7477);
    }

    // Respawn as the game does: a new player entity with the old one's name and UUID takes its place, then AFTER_RESPAWN fires.
    public class_3222 respawn(class_3222 old, boolean alive) {
        class_3222 player = new class_3222(world(), old.method_7334().getName(), old.method_5667());
        old.method_31472();
        server.method_3760().removePlayer(old);
        server.method_3760().addPlayer(player);
        world().method_8649(player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }

    // Give a player a stack in a hand (a host shortcut for tests).
    public static class_1799 give(class_1657 player, class_1268 hand, class_1792 item, int count) {
        class_1799 stack = new class_1799(item, count);
        player.setStackInHand(hand, stack);
        return stack;
    }
}
