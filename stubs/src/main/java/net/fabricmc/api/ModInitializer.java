// Stand-in for Fabric Loader's server-side entrypoint interface (host stand-in, not part of the mod).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
