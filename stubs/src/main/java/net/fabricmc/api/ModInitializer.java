// Stand-in for Fabric Loader's ModInitializer (net.fabricmc.api.ModInitializer), written from the mod's calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
