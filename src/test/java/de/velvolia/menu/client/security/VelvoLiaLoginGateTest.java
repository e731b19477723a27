/*
 * Tests VelvoLiaLoginGate's six-digit join code through its keypad screens, its settings screens
 * and the havenbuildmenu-login.properties file. writeFileBeforeStart writes a hand-made file, then
 * calls startMod. It records what the gate and the config screen show in static fields, before the
 * per-test reset can change that state. Each test starts with no code, the PIN switched on and no
 * screen. It presses keypad buttons by their labels and reads the properties file from disk to see
 * what was persisted.
 */
package de.velvolia.menu.client.security;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.gui.ConfigScreen;
import de.velvolia.menu.client.gui.ConfirmActionScreen;
import de.velvolia.menu.client.gui.SecuritySettingsScreen;
import de.velvolia.menu.client.gui.VelvoLiaLoginScreen;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in its own JVM: the file written in {@link #writeFileBeforeStart()} is what the client starts with. */
class VelvoLiaLoginGateTest {
    /**
     * The file lives under Fabric's config directory, and every persistence check reads it back
     * through file().
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("havenbuildmenu-login.properties");

    /**
     * These values are captured once in writeFileBeforeStart and only asserted later by
     * settingsOfTheFileAreReadAtStart.
     */
    private static boolean enabledShownAtStart;
    private static String joinPinCellAtStart;
    private static boolean codeLoaded;
    private static VelvoLiaLoginGate.PromptMode modeLoaded;
    private static int lockLoaded;
    private static boolean promptsAtStart;

    @BeforeAll
    static void writeFileBeforeStart() throws IOException {
        Files.createDirectories(FILE.getParent());
        // The file has a code with dashes, the mode as SESSION and a lock of 0. The start test
        // expects the code kept, mode ONCE_PER_SESSION and a lock raised to 1.
        Files.writeString(FILE, "code=12-34-56\nenabled=false\nprompt_mode=SESSION\nlock_minutes=0\n");
        startMod();

        // What the player sees when opening the settings after the restart.
        client.method_1507(new ConfigScreen(null));
        search("join pin");
        List<class_332.DrawnText> texts = screenFrame();
        // The Join PIN row's state cell is the first other text drawn at the label's y. It is ""
        // if nothing else is drawn on that row.
        int rowY = drawn(texts, "Join PIN").y();
        joinPinCellAtStart = texts.stream().filter(t -> t.y() == rowY && !t.text().equals("Join PIN"))
                .map(class_332.DrawnText::text).findFirst().orElse("");
        enabledShownAtStart = ClientConfig.havenLoginEnabled;
        codeLoaded = VelvoLiaLoginGate.hasCode();
        modeLoaded = VelvoLiaLoginGate.promptMode();
        lockLoaded = VelvoLiaLoginGate.lockMinutes();
        // The gate is switched on only after the loaded value was recorded, so that
        // shouldPromptForJoin judges the loaded code and mode.
        ClientConfig.havenLoginEnabled = true;
        promptsAtStart = VelvoLiaLoginGate.shouldPromptForJoin();
    }

    @BeforeEach
    void noCode() {
        // Each test starts with no code and the gate enabled, and the previous test's screen is
        // replaced with null.
        VelvoLiaLoginGate.resetCode();
        VelvoLiaLoginGate.setEnabled(true);
        client.method_1507(null);
    }

    // --- helpers ---

    static boolean hasButton(String label) {
        // Only class_339 children count, matched on their exact message text.
        return client.field_1755.method_25396().stream()
                .anyMatch(c -> c instanceof class_339 w && w.method_25369().getString().equals(label));
    }

    /** Enters digits on the code screen's keypad. */
    static void enterCode(String digits) {
        // Each character becomes one clickWidget call on the button with that label, so the string
        // may hold only keypad labels.
        digits.chars().forEach(c -> clickWidget(Character.toString(c)));
    }

    static Properties file() throws IOException {
        // The file is reloaded from disk on every call, so it shows the latest write.
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(FILE)) {
            properties.load(in);
        }
        return properties;
    }

    // --- jobs ---

    @Test
    void settingsOfTheFileAreReadAtStart() {
        assertFalse(enabledShownAtStart, "PIN switched off in the file must read false");
        assertEquals("OFF", joinPinCellAtStart);
        assertTrue(codeLoaded, "12-34-56 keeps its digits");
        assertEquals(VelvoLiaLoginGate.PromptMode.ONCE_PER_SESSION, modeLoaded);
        assertEquals(1, lockLoaded, "a lock below one minute is raised to one");
        assertTrue(promptsAtStart, "a once-per-session code still asks before the first unlock");
    }

    @Test
    void setupCodeTypedTwiceIsSaved() throws IOException {
        AtomicInteger unlocked = new AtomicInteger();
        // With true, the screen runs setup: SET CODE, then CONFIRM CODE. unlocked counts the calls
        // of the success callback.
        client.method_1507(new VelvoLiaLoginScreen(null, unlocked::incrementAndGet, true));
        assertTrue(isDrawn("SET CODE"));
        enterCode("482913");
        assertTrue(isDrawn("CONFIRM CODE"));
        enterCode("482913");

        // The callback runs once, after the matching second entry.
        assertEquals(1, unlocked.get());
        assertEquals("482913", file().getProperty("code"));
        assertTrue(VelvoLiaLoginGate.verify("482913"));
    }

    @Test
    void setupWithMismatchStartsOverAndSavesNothing() throws IOException {
        AtomicInteger unlocked = new AtomicInteger();
        client.method_1507(new VelvoLiaLoginScreen(null, unlocked::incrementAndGet, true));
        // The sixth digit of each entry submits it. 111111 moves to confirmation, and 222222 fails
        // the comparison and goes back to SET CODE.
        enterCode("111111");
        enterCode("222222");
        assertTrue(isDrawn("Code does not match"));
        assertTrue(isDrawn("SET CODE"));
        assertEquals(0, unlocked.get());
        assertFalse(VelvoLiaLoginGate.hasCode());
        // The key stays in the file with an empty value, so getProperty returns "" and not null.
        assertEquals("", file().getProperty("code"));
        // The delete key drops the last digit.
        enterCode("12345");
        // Trace: 12345, then delete leaves 1234, and 56 completes 123456 as the first entry. The
        // next 123456 confirms it.
        clickWidget("X");
        enterCode("56");
        enterCode("123456");
        assertEquals("123456", file().getProperty("code"));
    }

    @Test
    void threeMissesLockForTheChosenMinutes() {
        // With a code set, the lock is cycled until it reads 3, one step of the 1, 3, 5, 10 cycle.
        VelvoLiaLoginGate.setCode("123456");
        while (VelvoLiaLoginGate.lockMinutes() != 3) VelvoLiaLoginGate.cycleLockMinutes();
        class_437 parent = new SecuritySettingsScreen(null);
        AtomicInteger unlocked = new AtomicInteger();
        // false opens the check against the existing code. The parent is kept so the return to it
        // can be seen.
        client.method_1507(new VelvoLiaLoginScreen(parent, unlocked::incrementAndGet, false));
        assertTrue(isDrawn("VELVOLIA CODE"));

        enterCode("000000");
        assertTrue(isDrawn("Wrong code"));
        // The counter shows the misses against the limit of three.
        assertTrue(isDrawn("Wrong attempts: 1 / 3"));
        enterCode("123456");
        assertEquals(1, unlocked.get());
        assertEquals(0, VelvoLiaLoginGate.failedAttempts(), "a good code clears the misses");

        enterCode("000000");
        enterCode("000000");
        assertFalse(VelvoLiaLoginGate.isLocked());
        // The third miss in a row reaches the limit: the lock starts and the screen returns to its
        // parent.
        enterCode("000000");
        assertTrue(VelvoLiaLoginGate.isLocked());
        assertSame(parent, client.field_1755, "the locked prompt goes back");
        String left = VelvoLiaLoginGate.lockText();
        // Both texts are accepted because a second may pass between locking and reading. Three
        // minutes prints as "3m 00s".
        assertTrue(left.equals("3m 00s") || left.equals("2m 59s"), left);
        assertFalse(VelvoLiaLoginGate.verify("123456"), "locked refuses even the right code");

        // A prompt opened while locked shows no keypad. Done returns to the parent and the
        // callback count stays 1.
        client.method_1507(new VelvoLiaLoginScreen(parent, unlocked::incrementAndGet, false));
        assertTrue(isDrawn("LOCKED"));
        assertFalse(hasButton("1"), "no keypad while locked");
        clickWidget("Done");
        assertSame(parent, client.field_1755);
        assertEquals(1, unlocked.get());
    }

    @Test
    void promptModeDecidesWhenToAsk() throws IOException {
        VelvoLiaLoginGate.setEnabled(false);
        assertFalse(VelvoLiaLoginGate.shouldPromptForJoin());
        VelvoLiaLoginGate.setEnabled(true);
        // Enabled without a code still prompts, so that a code can be set up.
        assertTrue(VelvoLiaLoginGate.shouldPromptForJoin(), "on without a code asks for setup");

        VelvoLiaLoginGate.setCode("123456");
        client.method_1507(new SecuritySettingsScreen(null));
        // The mode button is labelled with the current mode. If it reads Always, one click moves
        // to once per session, so the test no longer depends on the earlier mode.
        if (VelvoLiaLoginGate.promptMode() == VelvoLiaLoginGate.PromptMode.ALWAYS) clickWidget("Always");
        assertTrue(hasButton("Once per session"));
        // The file now holds the lowercase "session", while the start file was written with
        // "SESSION".
        assertEquals("session", file().getProperty("prompt_mode"));
        assertFalse(VelvoLiaLoginGate.shouldPromptForJoin(), "unlocked this session");

        // Clicking the current-mode label switches to always, saved as "always", and from then on
        // every join prompts.
        clickWidget("Once per session");
        assertEquals("always", file().getProperty("prompt_mode"));
        assertTrue(VelvoLiaLoginGate.shouldPromptForJoin());
    }

    @Test
    void timeoutCyclesOneThreeFiveTen() throws IOException {
        client.method_1507(new SecuritySettingsScreen(null));
        while (VelvoLiaLoginGate.lockMinutes() != 1) clickWidget(VelvoLiaLoginGate.timeoutLabel());
        // From 1 minute, four clicks walk the full cycle and wrap. Each entry pairs the label
        // after a click with the value just written.
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            clickWidget(VelvoLiaLoginGate.timeoutLabel());
            seen.add(VelvoLiaLoginGate.timeoutLabel() + "=" + file().getProperty("lock_minutes"));
        }
        // Only the one-minute label uses the singular "Minute".
        assertEquals(List.of("3 Minutes=3", "5 Minutes=5", "10 Minutes=10", "1 Minute=1"), seen);
    }

    @Test
    void resetDeletesTheCodeAfterConfirm() throws IOException {
        VelvoLiaLoginGate.setCode("123456");
        client.method_1507(new SecuritySettingsScreen(null));
        assertTrue(isDrawn("Code active"));
        // Reset first opens a ConfirmActionScreen, and only Delete there removes the code.
        clickWidget("Reset code");
        assertInstanceOf(ConfirmActionScreen.class, client.field_1755);
        clickWidget("Delete");

        assertFalse(VelvoLiaLoginGate.hasCode());
        // The key remains with an empty value, as it does after a failed setup.
        assertEquals("", file().getProperty("code"));
        assertTrue(isDrawn("No code set"));
        assertFalse(VelvoLiaLoginGate.verify("123456"));
    }

    @Test
    void switchingThePinOffInSettingsAsksForTheCode() throws IOException {
        VelvoLiaLoginGate.setCode("123456");
        client.method_1507(new ConfigScreen(null));
        search("join pin");
        List<class_332.DrawnText> texts = screenFrame();
        // The click lands 4 pixels right of the "State" heading, on the Join PIN row.
        clickAt(drawn(texts, "State").x() + 4, drawn(texts, "Join PIN").y());

        assertInstanceOf(VelvoLiaLoginScreen.class, client.field_1755);
        assertTrue(ClientConfig.havenLoginEnabled, "nothing changes before the code");
        enterCode("123456");
        // Only the right code applies the change: the flag turns off, enabled=false is written and
        // ConfigScreen returns.
        assertFalse(ClientConfig.havenLoginEnabled);
        assertEquals("false", file().getProperty("enabled"));
        assertInstanceOf(ConfigScreen.class, client.field_1755);
    }
}
