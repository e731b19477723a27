package de.velvolia.menu.client.feature;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.KeyBindings;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_5498;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Freecam, fullbright and zoom through their keys and the client tick. */
class FeaturesTest {
    @BeforeAll
    static void start() {
        startMod();
        joinServer();
        client.field_1724.method_5814(10.5, 64, 10.5);
    }

    @BeforeEach
    @AfterEach
    void releaseKeys() {
        client.field_1690.field_1894.method_23481(false);
        KeyBindings.zoom.method_23481(false);
    }

    @Test
    void freecamKeyFliesTheCameraAwayFromThePlayerAndBack() {
        KeyBindings.freecam.press();
        client.method_1574();
        assertTrue(FreeCam.isActive());
        assertTrue(ClientConfig.freecamEnabled);
        assertEquals(class_5498.field_26665, client.field_1690.method_31044());
        double startZ = FreeCam.getCamZ();
        assertEquals(64.0 + client.field_1724.method_18381(client.field_1724.method_18376()), FreeCam.getCamY(), 1e-6);

        client.field_1690.field_1894.method_23481(true);
        client.method_1574();
        assertEquals(startZ + 0.28, FreeCam.getCamZ(), 1e-6); // yaw 0 faces +Z
        assertEquals(10.5, client.field_1724.method_23321());

        double camZ = FreeCam.getCamZ();
        client.field_1687.method_8501(new class_2338((int) Math.floor(FreeCam.getCamX()), (int) Math.floor(FreeCam.getCamY()),
                (int) Math.floor(camZ + 0.58)), class_2246.field_10566.method_9564());
        client.method_1574();
        assertEquals(camZ, FreeCam.getCamZ(), 1e-6, "a block in front stops the camera");

        KeyBindings.freecam.press();
        client.method_1574();
        assertFalse(FreeCam.isActive());
        assertEquals(class_5498.field_26664, client.field_1690.method_31044());
    }

    @Test
    void fullbrightKeyForcesGammaAndRestoresTheUsersValue() {
        client.field_1690.method_42473().method_41748(0.3);
        KeyBindings.fullbright.press();
        client.method_1574();
        assertTrue(ClientConfig.fullbrightOn);
        assertEquals(1.0, client.field_1690.method_42473().method_41753());

        client.field_1690.method_42473().method_41748(0.2);
        client.method_1574();
        assertEquals(1.0, client.field_1690.method_42473().method_41753());

        KeyBindings.fullbright.press();
        client.method_1574();
        assertFalse(ClientConfig.fullbrightOn);
        assertEquals(0.3, client.field_1690.method_42473().method_41753());
    }

    @Test
    void zoomWorksOnlyWhileHeldAndScrollStaysInItsRange() {
        assertFalse(ZoomFeature.onMouseScroll(1));
        assertFalse(hudFrame().stream().anyMatch(t -> t.startsWith("Zoom ")));

        KeyBindings.zoom.method_23481(true);
        assertTrue(hudFrame().contains("Zoom 400%"));
        assertTrue(ZoomFeature.onMouseScroll(1));
        assertTrue(hudFrame().contains("Zoom 488%"));
        ZoomFeature.onMouseScroll(50);
        assertEquals(1250, ZoomFeature.zoomPercent());
        ZoomFeature.onMouseScroll(-50);
        assertEquals(133, ZoomFeature.zoomPercent());

        double fov = 1.0;
        for (int i = 0; i < 60; i++) fov = ZoomFeature.getFovMultiplier(0f);
        assertEquals(0.75, fov, 1e-9);
        KeyBindings.zoom.method_23481(false);
        assertTrue(ZoomFeature.getFovMultiplier(0f) < 1.0);
        for (int i = 0; i < 60; i++) fov = ZoomFeature.getFovMultiplier(0f);
        assertEquals(1.0, fov);
    }
}
