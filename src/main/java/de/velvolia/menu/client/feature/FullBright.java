/*
 * Pins a game option value at 1.0 while ClientConfig.fullbrightOn is set and keeps the value it
 * replaced in savedGamma, so switching off restores it. setActive writes the option and then calls
 * method_1640 on the options object. sync only raises the value back to 1.0 when it is on.
 */
package de.velvolia.menu.client.feature;

import de.velvolia.menu.client.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class FullBright {
    /**
     * Written only when switching on; stays 1.0 if it was never switched on.
     */
    private static double savedGamma = 1.0D;

    private FullBright() {
    }

    public static boolean isActive() {
        return ClientConfig.fullbrightOn;
    }

    public static void toggle() {
        setActive(!ClientConfig.fullbrightOn);
    }

    public static void setActive(boolean enabled) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1690 == null) {
            return;
        }

        // Requesting the current state changes nothing, apart from sync raising the value to 1.0
        // when it is on.
        if (ClientConfig.fullbrightOn == enabled) {
            sync();
            return;
        }

        if (enabled) {
            savedGamma = mc.field_1690.method_42473().method_41753();
            mc.field_1690.method_42473().method_41748(1.0D);
        } else {
            mc.field_1690.method_42473().method_41748(savedGamma);
        }

        ClientConfig.fullbrightOn = enabled;
        mc.field_1690.method_1640();
    }

    public static void sync() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1690 == null) {
            return;
        }

        if (ClientConfig.fullbrightOn) {
            // Only a value below 1.0 is raised; a higher value is left alone.
            if (mc.field_1690.method_42473().method_41753() < 1.0D) {
                mc.field_1690.method_42473().method_41748(1.0D);
            }
            return;
        }
    }
}
