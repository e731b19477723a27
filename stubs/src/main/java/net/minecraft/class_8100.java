// Stand-in for the game's WorldCreator (net/minecraft/client/gui/screen/world/WorldCreator); not the real game.
package net.minecraft;

import java.util.List;

/**
 * Setters here only store the value; the game's also notify listeners.
 */
public class class_8100 {
    private final class_1928 gameRules = new class_1928();
    /**
     * Only the default and flat presets; the game's normal list also holds others, such as
     * amplified and large biomes, and its extended list is not empty.
     */
    private final List<class_8101> normalWorldTypes = List.of(
            new class_8101(new class_6880.class_6883<>(new class_7145(), class_5317.field_25050)),
            new class_8101(new class_6880.class_6883<>(new class_7145(), class_5317.field_25054)));
    private String worldName = "New World";
    private class_8101 worldType = normalWorldTypes.get(0);
    private class_4539 gameMode = class_4539.field_20624;
    private class_1267 difficulty = class_1267.field_5801;
    private boolean cheatsEnabled;
    private boolean generateStructures = true;
    private boolean bonusChestEnabled;

    /** setWorldName. */
    public void method_48710(String name) { this.worldName = name; }

    /** getWorldName. */
    public String method_48728() { return worldName; }

    /** setGameMode. */
    public void method_48704(class_4539 mode) { this.gameMode = mode; }

    /** setDifficulty. */
    public void method_48696(class_1267 difficulty) { this.difficulty = difficulty; }

    /** setCheatsEnabled. */
    public void method_48713(boolean enabled) { this.cheatsEnabled = enabled; }

    /** setGenerateStructures. */
    public void method_48717(boolean enabled) { this.generateStructures = enabled; }

    /** setBonusChestEnabled. */
    public void method_48720(boolean enabled) { this.bonusChestEnabled = enabled; }

    /** setWorldType. */
    public void method_48705(class_8101 type) { this.worldType = type; }

    /** getNormalWorldTypes. */
    public List<class_8101> method_48732() { return normalWorldTypes; }

    /** getExtendedWorldTypes. */
    public List<class_8101> method_48733() { return List.of(); }

    /** getGameRules. */
    public class_1928 method_48734() { return gameRules; }

    /** Mode. */
    public enum class_4539 {
        /** SURVIVAL. */
        field_20624,
        /** CREATIVE. */
        field_20625
    }

    /** WorldType. */
    public record class_8101(class_6880<class_7145> comp_1238) { }
}
