/*
 * Drives several tool screens through `TestClient` helpers that type, press keys, click widgets
 * and read the texts a frame draws. The screenshots folder under `client.field_1697` is emptied
 * before each test, so the gallery tests see only the files `shot` creates, with their ages set
 * through modification times. The name generator checks compare each drawn name against
 * per-category word sets, or a pattern for cities. The rules and map tests depend on fixed GUI
 * sizes and pixel positions.
 */
package de.velvolia.menu.client.gui;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The command reference, the name generator, the screenshot gallery and the rules page, driven through their
 * widgets; the map preview as the inventory tooltip draws it.
 */
class ToolScreensTest {
    /**
     * Shared by setup and the gallery tests. `shot` writes here and the gallery screen is expected
     * to list this same folder.
     */
    private static final Path SHOTS = client.field_1697.toPath().resolve("screenshots");

    @BeforeAll
    static void start() {
        ClientConfig.uiLanguageOverride = "de";
        startMod();
    }

    @BeforeEach
    void emptyScreenshotsFolder() throws Exception {
        Files.createDirectories(SHOTS);
        // The stream is closed by try-with-resources. Deleting is flat, so the folder must hold no
        // subfolders.
        try (Stream<Path> files = Files.list(SHOTS)) {
            for (Path file : files.toList()) Files.delete(file);
        }
    }

    @Test
    void commandSearchFiltersAsYouType() {
        client.method_1507(new CommandBrowserScreen(null));
        // "tpa" leaves exactly one command, so the count reads "1 Befehle". One Backspace leaves
        // "tp", which also matches /rtp but not /plot.
        type("tpa");
        List<String> shown = screenTexts();
        assertTrue(shown.contains("/tpa") && !shown.contains("/rtp") && shown.contains("1 Befehle"), shown.toString());

        key(GLFW.GLFW_KEY_BACKSPACE);
        shown = screenTexts();
        assertTrue(shown.contains("/tpa") && shown.contains("/rtp") && !shown.contains("/plot"), shown.toString());
    }

    @Test
    void rulesScrollUntilTheLastLineIsInsideTheClip() {
        client.field_1690.method_42474().method_41748(4); // 480x270: the panel is 90 high, its clip ends at y 242
        try {
            client.method_1507(new RulesScreen());
            // A scroll of -100 goes far past the end, so the list must clamp there with the last
            // line still fully above y 242.
            client.field_1755.method_25401(240, 200, 0, -100);
            List<class_332.DrawnText> lines = screenFrame();
            class_332.DrawnText last = lines.stream().filter(t -> t.text().startsWith("\u00a78Server: ")).findFirst().orElseThrow();
            // The line's top plus the font height (`field_2000`) is its bottom edge, which must
            // not pass the clip.
            assertTrue(last.y() + client.field_1772.field_2000 <= 242, last.toString());
        } finally {
            // Restores the GUI size to 2 in `finally`, so a failed assertion does not leave later
            // tests at size 4.
            client.field_1690.method_42474().method_41748(2);
        }
    }

    @Test
    void mapPreviewDrawsTheWorldsStateForTheMapsId() {
        joinServer();
        class_1799 map = new class_1799(class_1802.field_8204);
        map.method_57379(class_9334.field_49646, 7);
        class_332 empty = new class_332(client);
        // No state is stored yet for id 7, so the preview draws a text instead of the map.
        MapPreviewScreen.drawTooltipPreview(empty, 100, 100, map, 960, 540);
        assertTrue(empty.drawnTexts().stream().anyMatch(t -> t.text().equals("Karte noch nicht geladen")));

        class_22 state = new class_22();
        // Every colour byte is 40, so any pixel inside the map must be colour 40 made opaque.
        Arrays.fill(state.field_122, (byte) 40);
        client.field_1687.putMapState(7, state);
        class_332 loaded = new class_332(client);
        MapPreviewScreen.drawTooltipPreview(loaded, 100, 100, map, 960, 540);
        // Point (200, 186) lies inside the spans the comment gives, well away from the edges.
        assertEquals(0xFF000000 | class_3620.method_38480(40), loaded.colorAt(200, 186)); // the map spans 136..264, 122..250
    }

    @Test
    void describeCommandMatchesTheCommandWordNotAPrefix() {
        // Leading space, upper case and arguments are ignored, and only the command word is looked
        // up.
        assertEquals("CityBuild: \u00dcberweist Geld an andere Spieler.", CommandBrowserScreen.describeCommand(" /PAY Steve 100"));
        assertEquals("CityBuild: \u00dcberweist Geld an andere Spieler.", CommandBrowserScreen.describeCommand("/pay <Spieler> <Betrag>"));
        assertEquals("Allgemein: Sendet Teleportanfrage an Spieler.", CommandBrowserScreen.describeCommand("/tpa"));
        // "/payday" begins with "pay" but is a different word, so it must miss.
        assertEquals("Nicht in der Befehlsreferenz gefunden", CommandBrowserScreen.describeCommand("/payday"));
        assertEquals("CityBuild: Kombiniert zwei Haustiere.", CommandBrowserScreen.describeCommand("/pet merge 1 2"));
        // Whitespace alone gives the empty-entry text, not the lookup-miss text.
        assertEquals("Kein Befehl eingetragen", CommandBrowserScreen.describeCommand("   "));
    }

    /**
     * Word sets per category. A name passes if either of its two words is in its set, so the other
     * word can come from anywhere.
     */
    private static final Map<String, Set<String>> PARTS = Map.of("Shops", words("Markt Depot Kiste Kontor Bude Schmiede Lager Ecke Basar Truhe Outlet Platz Punkt"
        + " Werk Station Schuppen Kammer Regal Zentrum Pier Haus Store Handel Vorrat Mole Angebot Box Schatz Kiosk Tausch"),
        "Clans", words("Orden Gilde Crew Bund Legion Trupp Wache Allianz Brigade Korps Rudel Kreis Front"
        + " Fl\u00fcgel Vanguard Klinge Kern Schwur Meute Liga Banner Riege Schar Welle Zirkel Sturm Wacht Verein Bande Kohorte"),
        "Projekte", words("Hub Forge Werk Base Works Labor Core Kanal Dock Studio Fabrik Node System Portal"
        + " Raster Lab Engine Grid Bau Route Loop Hangar Fundament Spur Frame Stack Deck Modul Atlas Netz"));
    /** Cities are one joined word, sometimes with " Nord" after it. */
    private static final Pattern CITY = Pattern.compile("[A-Z][a-z]{3,}( Nord)?");

    @Test
    void eachCategoryGeneratesSevenNamesOfItsKind() {
        client.method_1507(new NameGeneratorScreen(null));
        // With no category clicked the list holds city names. "Städte" has no key in PARTS either,
        // so `get` returns null and those names are also checked against CITY.
        assertCategory(names(), null);
        for (String category : List.of("Shops", "Clans", "Projekte", "St\u00e4dte")) {
            clickWidget(category);
            List<String> names = names();
            assertCategory(names, PARTS.get(category));
            clickWidget("Namen generieren");
            // List equality compares order and content, so a redraw that repeats all seven names
            // in the same order fails.
            assertNotEquals(names, names(), "generating again draws new names");
            assertCategory(names(), PARTS.get(category));
        }
    }

    private static void assertCategory(List<String> names, Set<String> parts) {
        assertEquals(7, names.size(), names.toString());
        for (String name : names) {
            if (parts == null) {
                assertTrue(CITY.matcher(name).matches(), name);
            } else {
                String[] words = name.split(" ");
                // Shop, clan and project names must have exactly two words, at least one of them
                // from the set.
                assertTrue(words.length == 2 && (parts.contains(words[0]) || parts.contains(words[1])), name);
            }
        }
    }

    /** The seven rows follow the "Kategorie" label in a frame. */
    private static List<String> names() {
        List<String> texts = screenTexts();
        int label = texts.indexOf("Kategorie");
        // Takes the seven texts drawn right after the label. If the label is missing, `indexOf`
        // gives -1 and the slice starts at the first text.
        return texts.subList(label + 1, label + 8);
    }

    @Test
    void galleryListsFavouritesFirstRenamesAndDeletesAfterConfirm() throws Exception {
        // alt.png (60 s old) is older than neu.png (30 s old), and the text file is no image, so
        // the list reads neu, alt.
        shot("alt.png", 60_000);
        shot("neu.png", 30_000);
        Files.writeString(SHOTS.resolve("notizen.txt"), "kein Bild");

        client.method_1507(new ScreenshotGalleryScreen(null));
        assertEquals(List.of("- neu.png", "- alt.png"), galleryRows(), "newest first, images only");

        clickRow("alt.png");
        clickWidget("Favorit");
        // The favourite moves to the top and its marker becomes "*".
        assertEquals(List.of("* alt.png", "- neu.png"), galleryRows());

        // Selecting a row puts the file's full name into the field.
        assertEquals("alt.png", textField().method_1882());
        retype("neu");
        // Renaming to the name of another shot must leave both files in place.
        clickWidget("Umbenennen");
        assertTrue(Files.exists(SHOTS.resolve("alt.png")) && Files.exists(SHOTS.resolve("neu.png")), "another shot's name overwrites nothing");
        retype("urlaub");
        clickWidget("Umbenennen");
        assertTrue(Files.exists(SHOTS.resolve("urlaub.png")) && !Files.exists(SHOTS.resolve("alt.png")));
        // After the rename the favourite mark is gone, so urlaub.png, being older, falls back
        // below neu.png.
        assertEquals(List.of("- neu.png", "- urlaub.png"), galleryRows(), "the extension is kept, the favourite mark is not");

        class_437 gallery = client.field_1755;
        clickWidget("L\u00f6schen");
        assertInstanceOf(ConfirmActionScreen.class, client.field_1755);
        clickWidget("Abbrechen");
        assertSame(gallery, client.field_1755);
        assertTrue(Files.exists(SHOTS.resolve("urlaub.png")), "cancel keeps the file");

        clickWidget("L\u00f6schen");
        // Only confirming deletes the file, and both cancel and confirm return to the same gallery
        // instance.
        clickWidget("Ja, l\u00f6schen");
        assertSame(gallery, client.field_1755);
        assertFalse(Files.exists(SHOTS.resolve("urlaub.png")));
        assertEquals(List.of("- neu.png"), galleryRows());
    }

    @Test
    void galleryClicksSelectOnlyVisibleRows() throws Exception {
        // Twenty shots named s10 to s29, aged 1 to 20 s, so s10 is the newest and the list is long
        // enough to scroll.
        for (int i = 0; i < 20; i++) shot("s" + (10 + i) + ".png", 1000L * (i + 1));
        client.method_1507(new ScreenshotGalleryScreen(null));
        client.field_1755.method_25401(240, 300, 0, -100); // to the end of the list
        String selected = textField().method_1882();
        // A row scrolled up behind the list's header is not hit.
        class_332.DrawnText header = drawn(screenFrame(), "Screenshots");
        // The header overlaps a row scrolled up beneath it. A click there must not change the
        // selection, which the field's text shows.
        clickAt(header.x() + 2, header.y() + 4);
        assertEquals(selected, textField().method_1882());
    }

    /** The list's rows as "star name", and clicks on a row's label, from a frame. */
    private static List<String> galleryRows() {
        List<class_332.DrawnText> texts = screenFrame();
        List<String> rows = new ArrayList<>();
        // Pairs each text with the one drawn right after it. A ".png" name following "*" or "-"
        // counts as a row.
        for (int i = 0; i + 1 < texts.size(); i++) {
            String star = texts.get(i).text(), name = texts.get(i + 1).text();
            if ((star.equals("*") || star.equals("-")) && name.endsWith(".png")) rows.add(star + " " + name);
        }
        return rows;
    }

    private static void clickRow(String fileName) {
        class_332.DrawnText label = drawn(screenFrame(), fileName);
        // Offsets of 2 and 4 px put the click inside the label's drawn box rather than on its
        // corner.
        clickAt(label.x() + 2, label.y() + 4);
    }

    private static void shot(String name, long ageMillis) throws Exception {
        Path file = SHOTS.resolve(name);
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
        // Sets the modification time to now minus `ageMillis`, which the newest-first order
        // depends on.
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() - ageMillis));
    }

    private static Set<String> words(String list) {
        // Splits on single spaces into an unmodifiable set.
        return Set.copyOf(Arrays.asList(list.split(" ")));
    }
}
