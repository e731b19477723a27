package de.velvolia.menu.client.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.VelvoLiaMenuMod;
import de.velvolia.menu.client.VelvoLiaMenuClient;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.server.WebStandIn;

/** Skins by URL and by name from the HTTPS stand-in (api.mojang.com & co. on 127.0.0.1:443), and the preset library. */
class AppearanceManagerTest {
    private static final int RED = 0xFFCC2200;
    private static final int BLUE = 0xFF2244CC;

    private static WebStandIn web;
    private static final class_310 client = class_310.method_1551();

    @BeforeAll
    static void start() throws Exception {
        Path run = client.field_1697.toPath();
        Files.deleteIfExists(run.resolve("config/velvolia_profile.json"));
        deleteTree(run.resolve("config/velvolia_skin_library"));
        web = WebStandIn.start(443, null);
        new VelvoLiaMenuMod().onInitialize();
        new VelvoLiaMenuClient().onInitializeClient();
        client.method_1574(); // the entrypoint's tick initialises the manager
    }

    @AfterAll
    static void stop() {
        if (web != null) web.close();
    }

    @BeforeEach
    void defaultSkinAndEmptyLibrary() throws Exception {
        AppearanceManager.resetToDefault();
        deleteTree(client.field_1697.toPath().resolve("config/velvolia_skin_library"));
    }

    @Test
    void skinsLoadByNameAndByUrl() throws Exception {
        web.putSkin("Alex", skin(RED));
        AppearanceManager.applyPlayerName(" alex ");
        awaitLoaded();
        assertEquals("Skin von alex aktiv", AppearanceManager.getStatusMessage());
        assertEquals("alex", AppearanceManager.getSavedPlayerName());
        class_2960 nameTexture = AppearanceManager.getCustomSkin().body().comp_3627();
        class_1011 uploaded = ((class_1043) client.method_1531().getTexture(nameTexture)).method_4525();
        assertEquals(RED, uploaded.method_61940(40, 40));
        // Base regions are forced opaque (RGB kept); the hat overlay keeps its transparency.
        assertEquals(0xFF123456, uploaded.method_61940(1, 1));
        assertEquals(0, uploaded.method_61940(40, 2) >>> 24);

        byte[] blue = skin(BLUE);
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(blue));
        web.putSkin("Steve", blue);
        AppearanceManager.applySkinUrl("textures.minecraft.net/texture/" + hash); // no scheme: https is added
        awaitLoaded();
        assertEquals("Skin per URL aktiv", AppearanceManager.getStatusMessage());
        assertEquals("https://textures.minecraft.net/texture/" + hash, AppearanceManager.getSavedUrl());
        assertEquals(BLUE, AppearanceManager.copyCurrentSkinImage().method_61940(40, 40));
        assertNull(client.method_1531().getTexture(nameTexture), "the previous skin texture is released");
        String saved = Files.readString(client.field_1697.toPath().resolve("config/velvolia_profile.json"));
        assertTrue(saved.contains("\"mode\":\"url\"") && saved.contains(hash), saved);
    }

    @Test
    void presetsAreSavedListedAppliedAndDeleted() throws Exception {
        web.putSkin("Alex", skin(RED));
        AppearanceManager.applyPlayerName("Alex");
        awaitLoaded();

        AppearanceManager.saveCurrentSkinPreset("Mein Skin!");
        assertEquals("Skin gespeichert: Mein_Skin", AppearanceManager.getStatusMessage());
        assertEquals(List.of("Mein_Skin"), AppearanceManager.listSavedSkinNames());
        assertTrue(Files.exists(client.field_1697.toPath().resolve("config/velvolia_skin_library/Mein_Skin.png")));

        AppearanceManager.resetToDefault();
        assertNull(AppearanceManager.getCustomSkin());
        assertFalse(AppearanceManager.hasCustomSkin());
        assertEquals("Standard-Skin aktiv", AppearanceManager.getStatusMessage());

        AppearanceManager.applySavedSkinPreset("Mein_Skin");
        awaitLoaded();
        assertEquals("Preset aktiv: Mein_Skin", AppearanceManager.getStatusMessage());
        assertEquals(RED, AppearanceManager.copyCurrentSkinImage().method_61940(40, 40));

        AppearanceManager.deleteSavedSkinPreset("Mein_Skin");
        assertEquals(List.of(), AppearanceManager.listSavedSkinNames());
    }

    @Test
    void failedOrInvalidRequestsKeepTheCurrentSkin() throws Exception {
        web.putSkin("Alex", skin(RED));
        AppearanceManager.applyPlayerName("Alex");
        awaitLoaded();
        Object installed = AppearanceManager.getCustomSkin();

        AppearanceManager.applyPlayerName("NoSuchPlayer");
        awaitLoaded();
        assertEquals("Skin konnte nicht geladen werden", AppearanceManager.getStatusMessage());
        AppearanceManager.applySkinUrl("https://textures.minecraft.net/texture/unknown");
        awaitLoaded();
        assertEquals("Skin konnte nicht geladen werden", AppearanceManager.getStatusMessage());
        assertSame(installed, AppearanceManager.getCustomSkin());
        assertEquals("Alex", AppearanceManager.getSavedPlayerName(), "a failed load keeps the saved choice");

        AppearanceManager.applySkinUrl("   ");
        assertEquals("Bitte eine g\u00fcltige Skin-URL eingeben", AppearanceManager.getStatusMessage());
        AppearanceManager.saveCurrentSkinPreset("!!!");
        assertEquals("Bitte einen g\u00fcltigen Preset-Namen eingeben", AppearanceManager.getStatusMessage());
        AppearanceManager.applySavedSkinPreset("missing");
        assertEquals("Preset nicht gefunden", AppearanceManager.getStatusMessage());

        AppearanceManager.resetToDefault();
        AppearanceManager.saveCurrentSkinPreset("leer");
        assertEquals("Erst einen Skin laden oder malen", AppearanceManager.getStatusMessage());
        assertEquals(List.of(), AppearanceManager.listSavedSkinNames());
    }

    /** Loads finish on the client thread, so the client keeps ticking until the status settles. */
    private static void awaitLoaded() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (AppearanceManager.getStatusMessage().equals("Skin wird geladen...")) {
            assertTrue(System.currentTimeMillis() < deadline, "skin load timed out");
            client.method_1574();
            Thread.sleep(10);
        }
        assertNotNull(AppearanceManager.getStatusMessage());
    }

    /** A 64x64 skin in one colour, with a translucent head pixel and a transparent hat-overlay pixel. */
    private static byte[] skin(int color) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, color);
        image.setRGB(1, 1, 0x80123456);
        image.setRGB(40, 2, 0x00000000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void deleteTree(Path dir) throws Exception {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
