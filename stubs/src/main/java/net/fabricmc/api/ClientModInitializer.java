// Stand-in for Fabric Loader's ClientModInitializer (client entrypoint): plain, written from this mod's calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
