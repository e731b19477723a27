// Stand-in for Fabric's ClientModInitializer; not the real Fabric API.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
