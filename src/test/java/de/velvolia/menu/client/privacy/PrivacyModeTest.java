/*
 * Covers streamer mode. The world is joined once for all tests, and each test starts with the mode
 * off, both presets off, no target and no screen. Streamer mode is switched through `ClientConfig`
 * or through `ConfirmStreamerModeScreen`'s buttons. The effects are read from HUD and screen
 * frames: coordinates and the minimap are hidden and restored, a targeted player's name is
 * replaced by "Spieler", and the server address on the rules page by "Verborgen".
 */
package de.velvolia.menu.client.privacy;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.gui.ConfirmStreamerModeScreen;
import de.velvolia.menu.client.gui.RulesScreen;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_3966;
import net.minecraft.class_745;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrivacyModeTest {
    @BeforeAll
    static void startModInWorld() {
        // Joined only once, so the world and the player persist across all tests in this class.
        startMod();
        joinServer();
    }

    @BeforeEach
    void streamerOff() {
        ClientConfig.disableStreamerMode();
        ClientConfig.streamerShowCoords = false;
        ClientConfig.streamerShowMinimap = false;
        // Clears the target so a player aimed at in one test is not named in another.
        client.field_1765 = null;
        client.method_1507(null);
    }

    private static boolean any(List<String> texts, String part) {
        return texts.stream().anyMatch(t -> t.contains(part));
    }

    @Test
    void enableHidesHudAndDisableRestoresIt() {
        ClientConfig.showCoords = true;
        ClientConfig.showMinimap = true;
        assertTrue(any(hudFrame(), "XYZ"));

        client.method_1507(new ConfirmStreamerModeScreen(null));
        clickWidget("Enable");
        assertTrue(ClientConfig.streamerMode);
        assertFalse(ClientConfig.showCoords);
        assertFalse(ClientConfig.showMinimap);
        assertFalse(any(hudFrame(), "XYZ"));

        // Enabling again must not back up the hidden state over the player's own.
        ClientConfig.enableStreamerMode();
        client.method_1507(new ConfirmStreamerModeScreen(null));
        clickWidget("Disable");
        assertFalse(ClientConfig.streamerMode);
        // These values are the ones backed up by the first enable, which shows the second enable
        // did not overwrite them.
        assertTrue(ClientConfig.showCoords);
        assertTrue(ClientConfig.showMinimap);
        assertTrue(any(hudFrame(), "XYZ"));

        // Disabling when already off leaves the player's changes alone.
        ClientConfig.showCoords = false;
        ClientConfig.disableStreamerMode();
        assertFalse(ClientConfig.showCoords);
    }

    @Test
    void presetToggleAppliesAtOnceWhileLive() {
        ClientConfig.enableStreamerMode();
        client.method_1507(new ConfirmStreamerModeScreen(null));
        // The button's label shows the preset's current state. Clicking it turns the preset on,
        // and while live the coordinates appear at once.
        clickWidget("Coordinates: OFF");
        assertTrue(ClientConfig.streamerShowCoords);
        assertTrue(ClientConfig.showCoords);
        assertTrue(any(hudFrame(), "XYZ"));
    }

    @Test
    void targetedPlayerNameIsMasked() {
        ClientConfig.showBlockName = true;
        class_745 other = new class_745(client.field_1687, new GameProfile(UUID.randomUUID(), "Notch"));
        // The other player stands 2 blocks off on x and is set as the hit target, so the HUD names
        // it when block names are on.
        other.method_5814(client.field_1724.method_23317() + 2, client.field_1724.method_23318(), client.field_1724.method_23321());
        client.field_1765 = new class_3966(other);
        assertTrue(hudFrame().contains("Notch"));

        ClientConfig.enableStreamerMode();
        List<String> texts = hudFrame();
        // Only the name is masked: "Spieler" takes its place and no drawn text contains "Notch".
        assertTrue(texts.contains("Spieler"), texts.toString());
        assertFalse(any(texts, "Notch"));
    }

    @Test
    void rulesHideTheServerAddress() {
        client.method_1507(new RulesScreen());
        assertTrue(any(screenTexts(), "play.craftserver.example"));

        ClientConfig.enableStreamerMode();
        List<String> texts = screenTexts();
        // Checks a part of the host, so no partial address may remain, and "Verborgen" is shown
        // instead.
        assertFalse(any(texts, "craftserver.example"));
        assertTrue(any(texts, "Verborgen"));
    }
}
