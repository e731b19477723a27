/*
 * Drives AppearanceManager against a local HTTPS server started by WebStandIn and the client's
 * real config folder. Skins are applied by player name, by URL and from saved presets, and each
 * result is checked through the uploaded texture's pixels, the status message and the JSON profile
 * file. start deletes any saved profile before startMod and registers one red skin under "Alex".
 * Every test then begins from the default skin with an empty preset library. Loads that fetch are
 * asynchronous, so each is followed by awaitLoaded, which waits until the status leaves the
 * loading text.
 */
package de.velvolia.menu.client.profile;

import static de.velvolia.menu.client.TestClient.*;
import static de.velvolia.menu.client.profile.AppearanceManager.getStatusMessage;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.gui.SkinWardrobeScreen;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.server.WebStandIn;

/** Skins from the HTTPS stand-in (api.mojang.com & co. on 127.0.0.1:443) and the preset library. */
class AppearanceManagerTest {
    /**
     * Both colours have full alpha 0xFF. A generated skin keeps this colour at (40, 40), which is
     * how the tests tell which skin is installed.
     */
    private static final int RED = 0xFFCC2200, BLUE = 0xFF2244CC;
    /**
     * velvolia_profile.json and the velvolia_skin_library folder are both resolved below this
     * folder.
     */
    private static final Path CONFIG = client.field_1697.toPath().resolve("config");
    private static WebStandIn web;

    @BeforeAll
    static void start() throws Exception {
        // Removed before startMod so that no skin choice from an earlier run is restored when the
        // client starts.
        Files.deleteIfExists(CONFIG.resolve("velvolia_profile.json"));
        // The stand-in's key is the trust store the surefire argLine names (tests run in target/run).
        web = WebStandIn.start(443, null, Path.of(System.getProperty("javax.net.ssl.trustStore")));
        // The first test asks for " alex " and still receives this red image.
        web.putSkin("Alex", skin(RED));
        startMod();
        client.method_1574();
    }

    @AfterAll
    static void stop() {
        // web stays null if start failed before WebStandIn.start returned.
        if (web != null) web.close();
    }

    @BeforeEach
    void defaultSkinAndEmptyLibrary() {
        // Clearing the skin and deleting every listed preset gives each test the same start,
        // whatever order JUnit picks.
        AppearanceManager.resetToDefault();
        AppearanceManager.listSavedSkinNames().forEach(AppearanceManager::deleteSavedSkinPreset);
    }

    @Test
    void skinsLoadByNameAndByUrl() throws Exception {
        // The spaces are trimmed but the typed case is kept: the status and the saved name both
        // read "alex".
        AppearanceManager.applyPlayerName(" alex ");
        awaitLoaded();
        assertEquals("Skin von alex aktiv", getStatusMessage());
        assertEquals("alex", AppearanceManager.getSavedPlayerName());
        // The texture id is kept so that, after the URL load, the test can check this texture was
        // released.
        class_2960 byName = AppearanceManager.getCustomSkin().body().comp_3627();
        class_1011 uploaded = ((class_1043) client.method_1531().getTexture(byName)).method_4525();
        assertEquals(RED, uploaded.method_61940(40, 40));
        // The source pixel is 0x80123456, half transparent. The upload must read 0xFF123456: alpha
        // is raised to full and the RGB value stays.
        assertEquals(0xFF123456, uploaded.method_61940(1, 1), "base regions are made opaque, colour kept");
        // The source pixel at (40, 2) is 0. Shifting right by 24 leaves only the alpha byte, which
        // must still be zero.
        assertEquals(0, uploaded.method_61940(40, 2) >>> 24, "the hat overlay keeps its transparency");

        byte[] blue = skin(BLUE);
        // The URL path is the lowercase hex SHA-256 of the blue PNG bytes, 64 characters.
        // Requesting it yields the blue image, even though that image is stored under "Steve".
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(blue));
        web.putSkin("Steve", blue);
        AppearanceManager.applySkinUrl("textures.minecraft.net/texture/" + hash);
        awaitLoaded();
        assertEquals("Skin per URL aktiv", getStatusMessage());
        assertEquals("https://textures.minecraft.net/texture/" + hash, AppearanceManager.getSavedUrl());
        assertEquals(BLUE, AppearanceManager.copyCurrentSkinImage().method_61940(40, 40));
        assertNull(client.method_1531().getTexture(byName), "the previous skin texture is released");
        String saved = Files.readString(CONFIG.resolve("velvolia_profile.json"));
        // Passing saved as the message prints the whole file whenever the mode or the hash is
        // missing.
        assertTrue(saved.contains("\"mode\":\"url\"") && saved.contains(hash), saved);
    }

    @Test
    void presetsAreSavedListedAppliedAndDeleted() throws Exception {
        AppearanceManager.applyPlayerName("Alex");
        awaitLoaded();
        // The name is sanitised: "Mein Skin!" becomes "Mein_Skin". The space turns into an
        // underscore and the "!" is dropped.
        AppearanceManager.saveCurrentSkinPreset("Mein Skin!");
        assertEquals(List.of("Mein_Skin"), AppearanceManager.listSavedSkinNames());
        // Each preset is stored as a PNG named after its sanitised name.
        assertTrue(Files.exists(CONFIG.resolve("velvolia_skin_library/Mein_Skin.png")));

        // Resetting clears only the active skin, and the stored preset is applied from disk right
        // after.
        AppearanceManager.resetToDefault();
        assertNull(AppearanceManager.getCustomSkin());
        assertFalse(AppearanceManager.hasCustomSkin());
        assertEquals("Standard-Skin aktiv", getStatusMessage());

        AppearanceManager.applySavedSkinPreset("Mein_Skin");
        awaitLoaded();
        assertEquals("Preset aktiv: Mein_Skin", getStatusMessage());
        // Red at (40, 40) proves the preset file holds the Alex skin that was active when it was
        // saved.
        assertEquals(RED, AppearanceManager.copyCurrentSkinImage().method_61940(40, 40));

        AppearanceManager.deleteSavedSkinPreset("Mein_Skin");
        assertEquals(List.of(), AppearanceManager.listSavedSkinNames());
    }

    @Test
    void failedOrInvalidRequestsKeepTheCurrentSkin() throws Exception {
        AppearanceManager.applyPlayerName("Alex");
        awaitLoaded();
        // Only identity is compared later, so the static type Object is enough.
        Object installed = AppearanceManager.getCustomSkin();
        // One name the server lacks and one hash it never received. Both fail over the network and
        // end with the same failure status.
        for (Runnable failing : List.<Runnable>of(() -> AppearanceManager.applyPlayerName("NoSuchPlayer"),
                () -> AppearanceManager.applySkinUrl("https://textures.minecraft.net/texture/unknown"))) {
            failing.run();
            awaitLoaded();
            assertEquals("Skin konnte nicht geladen werden", getStatusMessage());
        }
        // The same object must still be installed, so a failed load replaces nothing.
        assertSame(installed, AppearanceManager.getCustomSkin());
        assertEquals("Alex", AppearanceManager.getSavedPlayerName(), "a failed load keeps the saved choice");

        // Blank input is rejected at once. The status is read without awaitLoaded and already
        // holds the error.
        AppearanceManager.applySkinUrl("   ");
        assertEquals("Bitte eine g\u00fcltige Skin-URL eingeben", getStatusMessage());
        AppearanceManager.applySavedSkinPreset("fehlt");
        assertEquals("Preset nicht gefunden", getStatusMessage());
        // With the default skin active there is nothing to save, so the preset "leer" is refused.
        AppearanceManager.resetToDefault();
        AppearanceManager.saveCurrentSkinPreset("leer");
        assertEquals("Erst einen Skin laden oder malen", getStatusMessage());
    }

    @Test
    void skinStudioBackButtonLeavesAndKeepsThePresetsListedAboveIt() throws Exception {
        AppearanceManager.applyPlayerName("Alex");
        awaitLoaded();
        // Three presets from the same red skin fill the list shown above the back button.
        for (String name : List.of("a", "b", "c")) AppearanceManager.saveCurrentSkinPreset(name);
        client.method_1507(new SkinWardrobeScreen(null));
        class_437 wardrobe = client.field_1755;
        clickWidget("Skin Studio");
        class_339 back = widget("Zur\u00fcck");
        // The point is derived from the back widget's own position and size, so the check follows
        // the layout. The click must go to the button: the wardrobe screen comes back and no
        // preset is deleted.
        clickAt(back.method_46426() + back.method_25368() - 30, back.method_46427() + 2); // where a preset's X would be
        assertSame(wardrobe, client.field_1755);
        assertEquals(List.of("a", "b", "c"), AppearanceManager.listSavedSkinNames());
    }

    /** Loads finish on the client thread, so the client ticks until the status settles. */
    private static void awaitLoaded() throws InterruptedException {
        // The cap is ten seconds. At 10 ms per pass, that is roughly 1000 passes before the
        // assertion fails.
        long deadline = System.currentTimeMillis() + 10_000;
        // Any other status, success or failure, ends the wait.
        while (getStatusMessage().equals("Skin wird geladen...")) {
            assertTrue(System.currentTimeMillis() < deadline, "skin load timed out");
            // Without this call the status never changes and the loop runs until the deadline
            // assertion fails.
            client.method_1574();
            Thread.sleep(10);
        }
    }

    /** A 64x64 skin in one colour, with a translucent head pixel and a transparent hat-overlay pixel. */
    private static byte[] skin(int color) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, color);
        // These two pixels are the ones the opacity and overlay assertions read back.
        image.setRGB(1, 1, 0x80123456);
        image.setRGB(40, 2, 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is encoded as PNG, and these exact bytes are what the URL test hashes.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
