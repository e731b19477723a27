/*
 * Holds one deferred server join behind a timed intro. beginIntro stores the join arguments,
 * records the start time and opens VelvoLiaJoinIntroScreen. introProgress then climbs from 0 to 1
 * over twelve seconds. Once readyToConnect reports true, connectPendingNow clears the state and
 * replays the stored arguments through class_412.method_36877 with bypassIntro set. All state is
 * static and shared, so a second beginIntro replaces the first request. isVelvoLiaTarget decides
 * by host name which joins get the intro.
 */
package de.velvolia.menu.client.connection;

import de.velvolia.menu.client.gui.VelvoLiaJoinIntroScreen;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_9112;

@Environment(EnvType.CLIENT)
public final class VelvoLiaConnectionState {
    /**
     * currentTip cycles through these, moving to the next entry every 2.6 seconds.
     */
    private static final String[] TIPS = {
        "Tipp: Mit /plot kommst du zu deinem Plot-Menü.",
        "Tipp: Waypoints kannst du im ESC-Menü verwalten.",
        "Tipp: Der Chat-Rechner rechnet Formeln direkt aus.",
        "Tipp: Screenshots findest du sauber in der HB Galerie.",
        "Tipp: Der Server-Join wird vorbereitet."
    };

    private static final long INTRO_DURATION_MS = 12_000;

    private static boolean active;
    private static long started;
    /**
     * True only while connectPendingNow is inside its connect call, so code reached from that call
     * can see through isBypassingIntro that the intro is already over.
     */
    private static boolean bypassIntro;
    /**
     * Arguments captured by beginIntro, or null when no join is waiting.
     */
    private static PendingConnection pendingConnection;

    @Environment(EnvType.CLIENT)
    private record PendingConnection(
        class_437 parent,
        class_310 client,
        class_639 address,
        class_642 info,
        boolean quickPlay,
        class_9112 cookieStorage
    ) {
    }

    private VelvoLiaConnectionState() {
    }

    public static void beginIntro(
        class_437 parent,
        class_310 client,
        class_639 address,
        class_642 info,
        boolean quickPlay,
        class_9112 cookieStorage
    ) {
        active = true;
        started = System.currentTimeMillis();
        pendingConnection = new PendingConnection(parent, client, address, info, quickPlay, cookieStorage);
        // State is set before the screen opens, so introProgress reads from 0 on the screen's
        // first frame.
        client.method_1507(new VelvoLiaJoinIntroScreen(parent));
    }

    public static void stop() {
        active = false;
        started = 0L;
        pendingConnection = null;
    }

    public static boolean active() {
        return active;
    }

    public static boolean readyToConnect() {
        // Needs a stored request as well as finished progress, because introProgress also returns
        // 1 when inactive.
        return active && pendingConnection != null && introProgress() >= 1.0F;
    }

    public static void connectPendingNow() {
        if (pendingConnection == null) {
            stop();
            return;
        }

        // State is cleared before connecting, so readyToConnect is false from here on and the same
        // request cannot be replayed.
        PendingConnection request = pendingConnection;
        active = false;
        started = 0L;
        pendingConnection = null;
        bypassIntro = true;
        try {
            class_412.method_36877(
                request.parent(),
                request.client(),
                request.address(),
                request.info(),
                request.quickPlay(),
                request.cookieStorage()
            );
        } finally {
            // Reset in finally, so an exception from the connect call cannot leave later joins
            // marked as bypassing the intro.
            bypassIntro = false;
        }
    }

    public static boolean isBypassingIntro() {
        return bypassIntro;
    }

    public static boolean isVelvoLiaTarget(class_639 address, class_642 info) {
        // The address host is checked first and the field_3761 string of the entry is the
        // fallback; either may be null.
        if (matchesHost(address == null ? null : address.method_2952())) {
            return true;
        }
        return info != null && matchesHost(info.field_3761);
    }

    private static boolean matchesHost(String rawHost) {
        if (rawHost == null || rawHost.isBlank()) {
            return false;
        }

        // Normalization example: " Sub.Host.:25565" becomes "sub.host.:25565", then "sub.host."
        // once the port is cut, then "sub.host" after the trailing dot is removed.
        String host = rawHost.trim().toLowerCase(Locale.ROOT);
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        if (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        // The leading dot in the suffix test means only the bare host or a real subdomain matches,
        // not a name that merely ends in the same letters.
        return host.equals("blockport.example") || host.endsWith(".blockport.example");
    }

    public static String currentTip() {
        // Elapsed time is counted in 2.6 s steps, modulo the five tips; e.g. 6000 ms is step 2,
        // the third tip. Math.max guards against a negative remainder when the clock is behind
        // started.
        int index = (int) ((System.currentTimeMillis() - started) / 2_600) % TIPS.length;
        return TIPS[Math.max(0, index)];
    }

    public static float introProgress() {
        if (!active) {
            return 1.0F;
        }
        long elapsed = System.currentTimeMillis() - started;
        // Clamped to 0..1; e.g. 3000 ms elapsed gives 0.25, and a clock running backwards gives 0.
        return Math.max(0.0F, Math.min(1.0F, elapsed / (float) INTRO_DURATION_MS));
    }

    public static long elapsedMillis() {
        // Zero whenever no intro runs, and never negative.
        return active ? Math.max(0L, System.currentTimeMillis() - started) : 0L;
    }
}
