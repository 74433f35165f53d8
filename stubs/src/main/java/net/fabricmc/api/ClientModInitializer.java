// Stand-in for Fabric Loader's client-side entrypoint interface (host stand-in, not part of the mod).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
