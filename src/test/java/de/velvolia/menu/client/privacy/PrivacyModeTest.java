package de.velvolia.menu.client.privacy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.VelvoLiaMenuMod;
import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.VelvoLiaMenuClient;
import de.velvolia.menu.client.gui.ConfirmStreamerModeScreen;
import de.velvolia.menu.client.gui.RulesScreen;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3966;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_745;
import net.minecraft.class_9779;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrivacyModeTest {
    private static final class_310 client = class_310.method_1551();

    @BeforeAll
    static void startModInWorld() {
        new VelvoLiaMenuMod().onInitialize();
        new VelvoLiaMenuClient().onInitializeClient();
        client.method_1481(new class_638(), new class_634(),
                new class_642("VelvoLia", "play-server.example", class_642.class_8678.field_45611));
    }

    @BeforeEach
    void streamerOff() {
        ClientConfig.disableStreamerMode();
        ClientConfig.streamerShowCoords = false;
        ClientConfig.streamerShowMinimap = false;
        client.field_1765 = null;
        client.method_1507(null);
    }

    private static List<String> hud() {
        class_332 ctx = new class_332(client);
        HudRenderCallback.EVENT.invoker(ctx, new class_9779() { });
        return ctx.drawnTexts().stream().map(class_332.DrawnText::text).toList();
    }

    private static List<String> screenTexts() {
        class_332 ctx = new class_332(client);
        client.field_1755.method_25394(ctx, -1, -1, 0f);
        return ctx.drawnTexts().stream().map(class_332.DrawnText::text).toList();
    }

    private static boolean any(List<String> texts, String part) {
        return texts.stream().anyMatch(t -> t.contains(part));
    }

    private static void clickButton(String label) {
        for (class_364 child : client.field_1755.method_25396()) {
            if (child instanceof class_339 w && w.method_25369().getString().equals(label)) {
                client.field_1755.method_25402(new class_11909(w.method_46426() + 2, w.method_46427() + 2, new class_11910(0, 0)), false);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    void enableHidesHudAndDisableRestoresIt() {
        ClientConfig.showCoords = true;
        ClientConfig.showMinimap = true;
        assertTrue(any(hud(), "XYZ"));

        client.method_1507(new ConfirmStreamerModeScreen(null));
        clickButton("Enable");
        assertTrue(ClientConfig.streamerMode);
        assertFalse(ClientConfig.showCoords);
        assertFalse(ClientConfig.showMinimap);
        assertFalse(any(hud(), "XYZ"));

        // Enabling again must not back up the hidden state over the player's own.
        ClientConfig.enableStreamerMode();
        client.method_1507(new ConfirmStreamerModeScreen(null));
        clickButton("Disable");
        assertFalse(ClientConfig.streamerMode);
        assertTrue(ClientConfig.showCoords);
        assertTrue(ClientConfig.showMinimap);
        assertTrue(any(hud(), "XYZ"));

        // Disabling when already off leaves the player's changes alone.
        ClientConfig.showCoords = false;
        ClientConfig.disableStreamerMode();
        assertFalse(ClientConfig.showCoords);
    }

    @Test
    void presetToggleAppliesAtOnceWhileLive() {
        ClientConfig.enableStreamerMode();
        client.method_1507(new ConfirmStreamerModeScreen(null));
        clickButton("Coordinates: OFF");
        assertTrue(ClientConfig.streamerShowCoords);
        assertTrue(ClientConfig.showCoords);
        assertTrue(any(hud(), "XYZ"));
    }

    @Test
    void targetedPlayerNameIsMasked() {
        ClientConfig.showBlockName = true;
        class_745 other = new class_745(client.field_1687, new GameProfile(UUID.randomUUID(), "Notch"));
        other.method_5814(client.field_1724.method_23317() + 2, client.field_1724.method_23318(), client.field_1724.method_23321());
        client.field_1765 = new class_3966(other);
        assertTrue(hud().contains("Notch"));

        ClientConfig.enableStreamerMode();
        List<String> texts = hud();
        assertTrue(texts.contains("Spieler"), texts.toString());
        assertFalse(any(texts, "Notch"));
    }

    @Test
    void rulesHideTheServerAddress() {
        client.method_1507(new RulesScreen());
        assertTrue(any(screenTexts(), "play.craftserver.example"));

        ClientConfig.enableStreamerMode();
        List<String> texts = screenTexts();
        assertFalse(any(texts, "craftserver.example"));
        assertTrue(any(texts, "Verborgen"));
    }
}
