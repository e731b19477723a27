/*
 * Tests HBLang's language choice and translation against the mod as started in the test client:
 * how the language code comes from the override or the game option, how tr maps German and English
 * source texts and messages with a name prefix, how text looks up keys, and how the settings
 * screen's words follow the cycled override. ClientConfig and the client are static and shared, so
 * each test begins from an English game language and an empty override.
 */
package de.velvolia.menu.client;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.client.gui.ConfigScreen;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HBLangTest {
    /**
     * Started once per class, since the test client is a single instance for the whole JVM.
     */
    @BeforeAll
    static void start() {
        startMod();
    }

    @BeforeEach
    void englishGame() {
        ClientConfig.uiLanguageOverride = "";
        client.field_1690.field_1883 = "en_us";
    }

    /**
     * A new ConfigScreen is opened for each call so its texts are built in the current language.
     */
    private static List<String> settingsScreenTexts() {
        client.method_1507(new ConfigScreen(null));
        return screenTexts();
    }

    @Test
    void settingsScreenFollowsGameLanguageThenTheCycledOverride() {
        // With the override empty, the German game language alone makes the screen German.
        client.field_1690.field_1883 = "de_de";
        List<String> texts = settingsScreenTexts();
        assertTrue(texts.containsAll(List.of("Einstellung", "Status", "Suchen...")), texts.toString());

        // The title screen's language button: de -> en -> fr -> es -> de.
        String[][] expected = {{"en", "Setting"}, {"fr", "Réglage"}, {"es", "Ajuste"}, {"de", "Einstellung"}};
        for (String[] step : expected) {
            HBLang.cycleOverride();
            assertEquals(step[0], ClientConfig.uiLanguageOverride);
            assertTrue(settingsScreenTexts().contains(step[1]), step[0]);
        }
    }

    @Test
    void trTranslatesPerLanguage() {
        // Each row checks that the English and the German source text give the same translation.
        String[][] cases = {
                // code, English source, German source
                {"de", "Suchen...", "Suchen..."},
                {"en", "Search...", "Search..."},
                {"fr", "Rechercher...", "Rechercher..."},
                {"es", "Buscar...", "Buscar..."},
        };
        for (String[] c : cases) {
            ClientConfig.uiLanguageOverride = c[0];
            assertEquals(c[1], HBLang.tr("Search..."), c[0]);
            assertEquals(c[2], HBLang.tr("Suchen..."), c[0] + " from German");
            // A text missing from the tables comes back unchanged in every language.
            assertEquals("Unknown text 42", HBLang.tr("Unknown text 42"), c[0]);
        }
        // null becomes an empty string, and whitespace-only text is returned as given.
        assertEquals("", HBLang.tr(null));
        assertEquals("  ", HBLang.tr("  "));
    }

    @Test
    void trTranslatesPrefixedMessagesKeepingTheName() {
        ClientConfig.uiLanguageOverride = "fr";
        // Only the fixed part is translated; the name after it is carried over unchanged.
        assertEquals("Skin de Alex actif", HBLang.tr("Skin von Alex aktiv"));
        ClientConfig.uiLanguageOverride = "en";
        assertEquals("Skin from Alex active", HBLang.tr("Skin von Alex aktiv"));
        ClientConfig.uiLanguageOverride = "es";
        assertEquals("Preset cargado: PvP Setup", HBLang.tr("Preset geladen: PvP Setup"));
        ClientConfig.uiLanguageOverride = "de";
        assertEquals("Preset geladen: PvP Setup", HBLang.tr("Preset geladen: PvP Setup"));
    }

    @Test
    void currentCodeComesFromOverrideElseGameOption() {
        client.field_1690.field_1883 = "de_de";
        // The override is trimmed and lowercased, so " FR " counts as fr.
        ClientConfig.uiLanguageOverride = " FR ";
        assertEquals("fr", HBLang.currentCode());
        ClientConfig.uiLanguageOverride = null;
        assertEquals("de", HBLang.currentCode());
        // Only the part of the game option before the underscore counts, so es_mx gives es.
        client.field_1690.field_1883 = "es_mx";
        assertEquals("es", HBLang.currentCode());
        // A game language or override without a table falls back to English.
        client.field_1690.field_1883 = "ja_jp";
        assertEquals("en", HBLang.currentCode());
        ClientConfig.uiLanguageOverride = "xx";
        assertEquals("en", HBLang.currentCode());
    }

    @Test
    void textLooksUpTheLanguageTableElseShowsTheKey() {
        ClientConfig.uiLanguageOverride = "fr";
        assertEquals("Copier l'IP", HBLang.text("copy_ip"));
        // A key with no entry is shown as the key itself.
        assertEquals("no_such_key", HBLang.text("no_such_key"));
    }
}
