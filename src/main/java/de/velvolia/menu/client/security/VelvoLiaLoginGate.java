/*
 * Keeps a six-digit join code, a timed lockout after failed tries and the prompt settings in
 * static state, and persists them to a properties file in the Fabric config directory. load fills
 * that state from the file, and each setter that changes the code, the enable flag, the prompt
 * mode or the lock minutes writes the whole set back through save. verify compares digit-only
 * input with the stored code, counts misses and starts a lock after three of them.
 * shouldPromptForJoin combines the enable flag, whether a code exists, the prompt mode and the
 * session flag. The miss count, lock time and session flag are never written to the file, so they
 * start fresh on each run.
 */
package de.velvolia.menu.client.security;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class VelvoLiaLoginGate {
    @Environment(EnvType.CLIENT)
    public enum PromptMode { ALWAYS, ONCE_PER_SESSION }

    private static String code = "";
    private static int failedAttempts;
    private static long lockedUntil;
    private static PromptMode promptMode = PromptMode.ALWAYS;
    private static int lockMinutes = 5;
    /**
     * Set true by setCode or a correct verify and false by resetCode; it only matters in
     * ONCE_PER_SESSION mode.
     */
    private static boolean sessionUnlocked;

    private VelvoLiaLoginGate() {}

    public static boolean hasCode() {
        // Only exactly six digits count as a code. setCode neither pads nor trims, so a four-digit
        // value reads as no code and shouldPromptForJoin keeps returning true.
        return code.length() == 6;
    }

    public static void setCode(String newCode) {
        // Non-digits are stripped first, so "12-34 56" is stored as "123456".
        code = digitsOnly(newCode);
        failedAttempts = 0;
        lockedUntil = 0L;
        // Choosing a code counts as an unlock, so ONCE_PER_SESSION mode does not prompt again in
        // this run.
        sessionUnlocked = true;
        save();
    }

    public static void resetCode() {
        code = "";
        failedAttempts = 0;
        lockedUntil = 0L;
        sessionUnlocked = false;
        save();
    }

    public static boolean verify(String input) {
        String clean = digitsOnly(input);
        // The lock is checked before comparing, so while locked even the right code returns false
        // and misses are not counted.
        if (isLocked()) {
            return false;
        }

        if (clean.equals(code)) {
            failedAttempts = 0;
            sessionUnlocked = true;
            return true;
        }

        failedAttempts++;
        // Example: the third miss in a row with lockMinutes 5 sets lockedUntil to now + 300000 ms
        // and clears the count, so three new tries are allowed after the lock ends.
        if (failedAttempts >= 3) {
            lockedUntil = System.currentTimeMillis() + (long) lockMinutes * 60_000L;
            failedAttempts = 0;
        }
        return false;
    }

    public static boolean shouldPromptForJoin() {
        if (!ClientConfig.havenLoginEnabled) {
            return false;
        }
        if (!hasCode()) {
            return true;
        }
        // With a code set, ALWAYS prompts on every join, while ONCE_PER_SESSION prompts only until
        // a correct verify or setCode in this run.
        return promptMode == PromptMode.ALWAYS || !sessionUnlocked;
    }

    public static void setEnabled(boolean enabled) {
        ClientConfig.havenLoginEnabled = enabled;
        save();
    }

    public static PromptMode promptMode() {
        return promptMode;
    }

    public static void togglePromptMode() {
        promptMode = promptMode == PromptMode.ALWAYS ? PromptMode.ONCE_PER_SESSION : PromptMode.ALWAYS;
        save();
    }

    public static int lockMinutes() {
        return lockMinutes;
    }

    public static void cycleLockMinutes() {
        // Cycles 1 → 3 → 5 → 10 → 1; any other value, such as 7 read from the file, jumps to 1.
        lockMinutes = switch (lockMinutes) {
            case 1 -> 3;
            case 3 -> 5;
            case 5 -> 10;
            default -> 1;
        };
        save();
    }

    public static String promptLabel() {
        return promptMode == PromptMode.ALWAYS ? HBLang.tr("Always") : HBLang.tr("Once per session");
    }

    public static String timeoutLabel() {
        return lockMinutes + " " + HBLang.tr(lockMinutes == 1 ? "Minute" : "Minutes");
    }

    public static boolean isLocked() {
        return System.currentTimeMillis() < lockedUntil;
    }

    public static String lockText() {
        long remaining = Math.max(0L, lockedUntil - System.currentTimeMillis());
        // Rounds up to whole seconds: 61001 ms left gives 62 s, shown as "1m 02s"; no lock left
        // gives "0m 00s".
        long seconds = (remaining + 999L) / 1000L;
        return seconds / 60L + "m " + String.format("%02ds", seconds % 60L);
    }

    public static int failedAttempts() {
        return failedAttempts;
    }

    private static String digitsOnly(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceAll("\\D", "");
    }

    /** Reads the settings from the config file; the client calls it once at start, before any screen reads them. */
    public static void load() {
        Path path = configPath();
        if (!Files.isRegularFile(path)) {
            return;
        }
        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(path)) {
            properties.load(input);
            code = digitsOnly(properties.getProperty("code", ""));
            // A missing "enabled" key means enabled. Only "session" (in any case) selects
            // ONCE_PER_SESSION; any other text gives ALWAYS.
            ClientConfig.havenLoginEnabled = Boolean.parseBoolean(properties.getProperty("enabled", "true"));
            promptMode = "session".equalsIgnoreCase(properties.getProperty("prompt_mode", "always"))
                    ? PromptMode.ONCE_PER_SESSION
                    : PromptMode.ALWAYS;
            try {
                // The value is clamped to at least 1, and a non-number falls back to 5.
                lockMinutes = Math.max(1, Integer.parseInt(properties.getProperty("lock_minutes", "5")));
            } catch (NumberFormatException ignored) {
                lockMinutes = 5;
            }
        } catch (IOException ignored) {
            // On a read error the settings go back to their defaults.
            code = "";
            ClientConfig.havenLoginEnabled = true;
            promptMode = PromptMode.ALWAYS;
            lockMinutes = 5;
        }
    }

    /**
     * Write errors are swallowed, so the in-memory change stays in effect even if the file was not
     * updated.
     */
    private static void save() {
        Path path = configPath();
        Properties properties = new Properties();
        properties.setProperty("code", code);
        properties.setProperty("enabled", Boolean.toString(ClientConfig.havenLoginEnabled));
        properties.setProperty("prompt_mode", promptMode == PromptMode.ALWAYS ? "always" : "session");
        properties.setProperty("lock_minutes", Integer.toString(lockMinutes));
        try {
            Files.createDirectories(path.getParent());
            try (OutputStream output = Files.newOutputStream(path)) {
                properties.store(output, "VelvoLia login guard");
            }
        } catch (IOException ignored) {
        }
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("havenbuildmenu-login.properties");
    }
}
