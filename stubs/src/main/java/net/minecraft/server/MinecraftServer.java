// Stand-in for Minecraft's MinecraftServer (the server: one world, players, commands): plain, written from this mod's calls.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    private final class_3218 overworld;
    private final PlayerManager players = new PlayerManager();
    private final CommandManager commands = new CommandManager();
    private int ticks;

    /**
     * This stub makes only one world, unlike Minecraft, which also loads the Nether and the End.
     */
    public MinecraftServer() {
        this.overworld = new class_3218(this);
    }

    public PlayerManager method_3760() { return players; }

    public class_2168 method_3739() { return new class_2168(this); }

    public CommandManager method_3734() { return commands; }

    // Host helpers.
    public class_3218 overworld() { return overworld; }

    public void tick() {
        overworld.tick();
        ticks++;
    }

    public int ticks() { return ticks; }

    public static final class PlayerManager {
        private final List<class_3222> players = new ArrayList<>();

        /**
         * This stub returns a copy, unlike Minecraft, which returns its own live list.
         */
        public List<class_3222> method_14571() { return List.copyOf(players); }

        public void addPlayer(class_3222 player) {
            if (!players.contains(player)) {
                players.add(player);
            }
        }

        public void removePlayer(class_3222 player) { players.remove(player); }
    }

    public static final class CommandManager {
        private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

        public CommandDispatcher<class_2168> method_9235() { return dispatcher; }
    }
}
