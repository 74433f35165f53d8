// Stand-in for Fabric Loader (host stand-in, not part of the mod). The game folder is the working
// folder, or the one the system property minecraft.gameDir names.
package net.fabricmc.loader.api;

import java.nio.file.Path;

/**
 * Real FabricLoader is an interface.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("minecraft.gameDir", ".")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }
}
