// Stand-in for a permissions mod's `lp` command (permission nodes by player name): plain, written from this mod's calls.
package net.ixbenia.stubs.permissions;

import com.mojang.brigadier.CommandDispatcher;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;

public final class PermissionsStandIn {
    private static final Map<String, Set<String>> NODES = new HashMap<>();

    private PermissionsStandIn() {
    }

    // lp user <name> permission set <node> true -> records the node for that name and returns 1; anything else 0.
    public static void registerCommands(CommandDispatcher<class_2168> dispatcher, MinecraftServer server) {
        dispatcher.register("lp", (args, source) -> {
            if (args.length != 6 || !args[0].equals("user") || !args[2].equals("permission")
                    || !args[3].equals("set") || !args[5].equals("true")) {
                return 0;
            }
            NODES.computeIfAbsent(args[1], name -> new LinkedHashSet<>()).add(args[4]);
            return 1;
        });
    }

    public static boolean hasNode(String name, String node) {
        return NODES.getOrDefault(name, Set.of()).contains(node);
    }
}
