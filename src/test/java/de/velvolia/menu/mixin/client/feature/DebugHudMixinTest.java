/*
 * Checks that the debug HUD mixin's two private static handlers, called in turn through reflection
 * after the mod starts and joins a server with English forced, add temperature and precipitation
 * lines to the left column.
 */
package de.velvolia.menu.mixin.client.feature;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The F3 left column as the mixin's handler builds it: the biome lines, then the clean-up. */
class DebugHudMixinTest {
    @Test
    void cleanF3KeepsTheBiomeLinesInEnglish() throws Exception {
        startMod();
        joinServer();
        ClientConfig.uiLanguageOverride = "en";
        Method inject = DebugHudMixin.class.getDeclaredMethod("injectBiomeInfo", List.class);
        Method clean = DebugHudMixin.class.getDeclaredMethod("cleanLeft", List.class);
        inject.setAccessible(true);
        clean.setAccessible(true);
        // injectBiomeInfo gets a coordinates line and a plains biome line, and cleanLeft gets its
        // output; both are static, so the receiver is null.
        List<?> shown = (List<?>) clean.invoke(null, inject.invoke(null, List.of("XYZ: 0.5 / 64 / 0.5", "Biome: minecraft:plains")));
        // Each expected line begins with the game's green formatting code.
        assertTrue(shown.stream().anyMatch(line -> line.toString().startsWith("\u00a7aTemperature: ")), shown.toString());
        assertTrue(shown.stream().anyMatch(line -> line.toString().startsWith("\u00a7aPrecipitation: ")), shown.toString());
    }
}
