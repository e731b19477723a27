// Stand-in for the game's LevelStorage (net/minecraft/world/level/storage/LevelStorage); not the real game.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_32 {
    private final Path savesDirectory;

    public class_32(Path savesDirectory) {
        this.savesDirectory = savesDirectory;
    }

    /** levelExists. */
    public boolean method_230(String name) { return Files.isDirectory(savesDirectory.resolve(name)); }

    /** Creates the save folder of a new level. */
    public void create(String name) {
        try {
            Files.createDirectories(savesDirectory.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
