package de.velvolia.menu.client.update;

import de.velvolia.menu.VelvoLiaMenuMod;
import de.velvolia.menu.client.hud.HudRenderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Asks Modrinth once per start whether a newer version of this mod exists and tells the player
 * in game. Any failure (offline, unknown project, odd answer) is silent.
 */
@Environment(EnvType.CLIENT)
public final class ModrinthUpdateChecker {
    /**
     * The mod id serves as the project in the path; an unknown project gives an HTTP error, which
     * check ignores.
     */
    private static final String VERSIONS_URL =
        "https://api.modrinth.com/v2/project/" + VelvoLiaMenuMod.MOD_ID + "/version";
    private static final int TIMEOUT_MS = 5000;
    /** The leading numeric dotted part, e.g. 1.2.0 of "v1.2.0+1.21". */
    private static final Pattern DOTTED = Pattern.compile("\\d+(\\.\\d+)*");

    /** Set by the check thread when a newer version exists, taken once by {@link #tick}. */
    private static final AtomicReference<String> newerVersion = new AtomicReference<>();

    private ModrinthUpdateChecker() {}

    /** Starts the check on a daemon thread. */
    public static void start() {
        Thread thread = new Thread(ModrinthUpdateChecker::check, "VelvoLia-UpdateCheck");
        // Daemon thread so a slow answer never keeps the game process alive on exit.
        thread.setDaemon(true);
        thread.start();
    }

    /** Shows the update popup once, on the client thread. */
    public static void tick(class_310 client) {
        // getAndSet clears the value, so the popup appears once even though tick runs every frame.
        String version = newerVersion.getAndSet(null);
        if (version != null) HudRenderer.pushPopup("Update verfügbar: " + version);
    }

    private static void check() {
        try {
            // Read before the request because both the User-Agent and the comparison need it;
            // failing to find it ends the check.
            String own = ownVersion();
            HttpURLConnection connection = (HttpURLConnection) URI.create(VERSIONS_URL).toURL().openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Modrinth asks every client to identify itself.
            connection.setRequestProperty("User-Agent", "VelvoLia-Client/" + own + " (" + VelvoLiaMenuMod.MOD_ID + ")");
            // getInputStream throws on an HTTP error status, and an empty version list makes
            // get(0) throw; both end in the silent catch.
            try (InputStream in = connection.getInputStream()) {
                // Modrinth lists the versions newest first.
                String latest = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonArray().get(0).getAsJsonObject().get("version_number").getAsString();
                // Only a strictly newer version shows the popup; equal or older ones do not.
                if (compare(latest, own) > 0) newerVersion.set(latest);
            } finally {
                // Runs on success and on failure alike.
                connection.disconnect();
            }
        } catch (Exception ignored) {
            // offline or unexpected answer: no popup
        }
    }

    /**
     * The "version" of this mod's fabric.mod.json. Every mod ships a file of that name, so the one
     * with this mod's id is picked.
     */
    private static String ownVersion() throws IOException {
        // Every jar on the class path has its own fabric.mod.json, so all copies are returned.
        Enumeration<URL> files = ModrinthUpdateChecker.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            try (InputStream in = files.nextElement().openStream()) {
                JsonObject mod = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Files without an id are skipped rather than failing the search.
                if (mod.has("id") && VelvoLiaMenuMod.MOD_ID.equals(mod.get("id").getAsString())) {
                    return mod.get("version").getAsString();
                }
            }
        }
        throw new IOException("fabric.mod.json of " + VelvoLiaMenuMod.MOD_ID + " not found");
    }

    /** Compares numerically part by part; a missing part counts as 0, so 1.2 equals 1.2.0. */
    private static int compare(String a, String b) {
        // Numeric, not textual: "1.10" against "1.9" compares 10 with 9, so 1.10 is newer.
        int[] x = numbers(a), y = numbers(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static int[] numbers(String version) {
        Matcher matcher = DOTTED.matcher(version);
        // "v1.2.0+1.21" gives [1, 2, 0]. No digits give an empty array, which compares like 0. A
        // part beyond the int range throws NumberFormatException, which check swallows.
        return matcher.find() ? Arrays.stream(matcher.group().split("\\.")).mapToInt(Integer::parseInt).toArray() : new int[0];
    }
}
