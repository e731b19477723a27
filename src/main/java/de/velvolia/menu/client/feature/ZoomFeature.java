/*
 * Zooms while a key is held. getFovMultiplier eases a multiplier toward zoomFactor while the key
 * is down and back to 1.0 once it is released. Scrolling during the zoom adjusts zoomFactor
 * between 0.08 and 0.75.
 */
package de.velvolia.menu.client.feature;

import de.velvolia.menu.client.KeyBindings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ZoomFeature {
    private static final double DEFAULT_ZOOM_FACTOR = 0.25D;
    private static final double MIN_ZOOM_FACTOR = 0.08D;
    private static final double MAX_ZOOM_FACTOR = 0.75D;

    private static double zoomFactor = DEFAULT_ZOOM_FACTOR;
    private static double currentFactor = 1.0D;

    private ZoomFeature() {
    }

    public static boolean isActive() {
        return KeyBindings.isZoomHeld();
    }

    public static double getFovMultiplier(float tickDelta) {
        double target = isActive() ? zoomFactor : 1.0D;
        // Closes 20% of the remaining gap per call, so the easing speed follows the call rate, not
        // tickDelta; e.g. going from 1.0 toward 0.25, the first call gives 0.85. Once within 0.001
        // it snaps to the target.
        currentFactor += (target - currentFactor) * 0.20D;
        if (Math.abs(currentFactor - target) < 0.001D) {
            currentFactor = target;
        }
        return currentFactor;
    }

    public static boolean onMouseScroll(double vertical) {
        if (!isActive()) {
            return false;
        }

        // Scrolling up lowers the factor, which zooms further in; each scroll unit moves it by
        // 0.045.
        zoomFactor -= vertical * 0.045D;
        zoomFactor = Math.max(MIN_ZOOM_FACTOR, Math.min(MAX_ZOOM_FACTOR, zoomFactor));
        return true;
    }

    public static int zoomPercent() {
        // Magnification as a percent; e.g. a factor of 0.25 gives 400.
        return (int) Math.round((1.0D / zoomFactor) * 100.0D);
    }
}
