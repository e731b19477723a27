// Stand-in for the game's Biome (net/minecraft/world/biome/Biome); not the real game.
package net.minecraft;

public class class_1959 {
    private final float temperature;

    public class_1959(float temperature) {
        this.temperature = temperature;
    }

    /** getTemperature. */
    public float method_8712() { return temperature; }

    /** getPrecipitation: snow where cold, rain elsewhere. */
    public class_1963 method_48162(class_2338 pos, int seaLevel) {
        // Never gives NONE and ignores position, unlike the game, where dry biomes have none and
        // height cools a biome.
        return temperature < 0.15f ? class_1963.field_9383 : class_1963.field_9382;
    }

    /** Precipitation. */
    public enum class_1963 {
        /** NONE. */
        field_9384,
        /** RAIN. */
        field_9382,
        /** SNOW. */
        field_9383
    }
}
