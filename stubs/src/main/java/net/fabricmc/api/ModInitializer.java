// Stand-in for Fabric's ModInitializer; not the real Fabric API.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
