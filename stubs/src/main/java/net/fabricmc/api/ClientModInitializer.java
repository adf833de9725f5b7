// Stand-in for Fabric Loader's ClientModInitializer (net.fabricmc.api.ClientModInitializer), written from the mod's calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
