// Stand-in for Fabric's FabricLoader; not the real Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() { }

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The working directory's {@code config} folder. */
    public Path getConfigDir() {
        return Path.of(System.getProperty("user.dir")).resolve("config");
    }
}
