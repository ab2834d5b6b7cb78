// Stand-in for Mojang Brigadier's CommandDispatcher (runs text commands): plain, written from this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntBiFunction;

public class CommandDispatcher<S> {
    private final Map<String, ToIntBiFunction<String[], S>> commands = new LinkedHashMap<>();

    // Host: the command gets the words after its name and the source, and returns its result.
    public void register(String name, ToIntBiFunction<String[], S> run) {
        commands.put(name, run);
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        String[] words = command.trim().split("\\s+");
        if (words[0].isEmpty()) {
            throw new CommandSyntaxException("Empty command");
        }
        ToIntBiFunction<String[], S> run = commands.get(words[0]);
        if (run == null) {
            throw new CommandSyntaxException("Unknown command: " + words[0]);
        }
        return run.applyAsInt(Arrays.copyOfRange(words, 1, words.length), source);
    }
}
