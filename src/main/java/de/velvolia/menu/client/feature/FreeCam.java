/*
 * Runs a detached camera. toggle copies the player's eye position and view angles into static
 * camera fields and switches perspective. tick moves that camera from the movement keys each tick,
 * and rotate turns it from mouse deltas. Each tick saves the previous position before moving, so
 * the lerp getters can blend between the last and current position by the partial tick. Movement
 * is tested against the world one axis at a time. Turning it off restores the saved perspective
 * but leaves the camera fields at their last values.
 */
package de.velvolia.menu.client.feature;

import de.velvolia.menu.client.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_5498;

@Environment(EnvType.CLIENT)
public final class FreeCam {

    private static boolean active = false;
    private static double camX, camY, camZ;
    private static double prevCamX, prevCamY, prevCamZ;
    private static float camYaw, camPitch;
    /**
     * Saved when the camera is enabled and put back when it is disabled.
     */
    private static class_5498 previousPerspective = class_5498.field_26664;

    /**
     * Blocks moved per tick per pressed direction; FAST_SPEED applies while field_1867 is held.
     */
    private static final double SPEED      = 0.28;
    private static final double FAST_SPEED = 0.90;

    private FreeCam() {}

    public static boolean isActive() { return active; }

    public static void toggle() {
        class_310 mc = class_310.method_1551();
        // Without a player there is nothing to copy from, so the toggle is skipped and active
        // stays unchanged.
        if (mc.field_1724 == null) return;

        active = !active;
        ClientConfig.freecamEnabled = active;

        if (active) {
            previousPerspective = mc.field_1690.method_31044();
            camX = mc.field_1724.method_23317();
            // The camera starts at eye height: the feet Y plus method_18381 for the current pose.
            camY = mc.field_1724.method_23318() + mc.field_1724.method_18381(mc.field_1724.method_18376());
            camZ = mc.field_1724.method_23321();
            prevCamX = camX; prevCamY = camY; prevCamZ = camZ;
            camYaw   = mc.field_1724.method_36454();
            camPitch = mc.field_1724.method_36455();
            mc.field_1690.method_31043(class_5498.field_26665);
        } else {
            mc.field_1690.method_31043(previousPerspective);
        }
    }

    public static void tick() {
        if (!active) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // The previous position is saved before moving, so interpolation covers exactly this
        // tick's step.
        prevCamX = camX;
        prevCamY = camY;
        prevCamZ = camZ;

        double spd = mc.field_1690.field_1867.method_1434() ? FAST_SPEED : SPEED;
        double fwd = 0, strafe = 0, vert = 0;

        if (mc.field_1690.field_1894.method_1434()) fwd    += spd;
        if (mc.field_1690.field_1881.method_1434()) fwd    -= spd;
        if (mc.field_1690.field_1849.method_1434()) strafe += spd;
        if (mc.field_1690.field_1913.method_1434()) strafe -= spd;
        if (mc.field_1690.field_1903.method_1434()) vert   += spd;
        if (mc.field_1690.field_1832.method_1434()) vert   -= spd;

        double yawR   = Math.toRadians(camYaw);
        double pitchR = Math.toRadians(camPitch);

        // Yaw turns forward and strafe into world X/Z, scaled by cos(pitch), while pitch feeds its
        // sine into Y. E.g. yaw 0 and pitch 0 with forward only gives dz = spd and dx = 0. Pitch
        // -90 gives dx = dz = 0 and dy = +spd.
        double dx = (-Math.sin(yawR) * fwd - Math.cos(yawR) * strafe) * Math.cos(pitchR);
        double dz = ( Math.cos(yawR) * fwd - Math.sin(yawR) * strafe) * Math.cos(pitchR);
        double dy = vert - Math.sin(pitchR) * fwd;

        moveWithCollision(mc.field_1687, dx, dy, dz);
    }

    public static void rotate(double deltaX, double deltaY) {
        if (!active) return;
        // Turns 0.15 degrees per mouse unit. Pitch is clamped to ±90 so the view cannot flip over,
        // while yaw is left unbounded.
        camYaw   += (float) deltaX * 0.15F;
        camPitch += (float) deltaY * 0.15F;
        camPitch  = Math.max(-90F, Math.min(90F, camPitch));
    }

    private static void moveWithCollision(class_1937 world, double dx, double dy, double dz) {
        double hw = 0.3, hh = 0.3;
        // The collision volume is a 0.6-block cube centred on the camera.
        class_238 box = new class_238(camX - hw, camY - hh, camZ - hw, camX + hw, camY + hh, camZ + hw);

        // Each axis moves only if method_8587 returns true for the box stretched along that axis.
        // A blocked axis is dropped whole rather than shortened. X, Y and Z are tried in that
        // order, and the box is shifted after each success.
        if (dx != 0 && world.method_8587(null, box.method_1012(dx, 0, 0))) {
            camX += dx;
            box = box.method_989(dx, 0, 0);
        }
        if (dy != 0 && world.method_8587(null, box.method_1012(0, dy, 0))) {
            camY += dy;
            box = box.method_989(0, dy, 0);
        }
        if (dz != 0 && world.method_8587(null, box.method_1012(0, 0, dz))) {
            camZ += dz;
        }
    }

    public static double getLerpX(float tickDelta) {
        // tickDelta 0 gives the previous position and 1 the current one; e.g. prev 10, now 10.28
        // and delta 0.5 give 10.14.
        return prevCamX + (camX - prevCamX) * tickDelta;
    }
    public static double getLerpY(float tickDelta) {
        return prevCamY + (camY - prevCamY) * tickDelta;
    }
    public static double getLerpZ(float tickDelta) {
        return prevCamZ + (camZ - prevCamZ) * tickDelta;
    }

    public static double getCamX()    { return camX; }
    public static double getCamY()    { return camY; }
    public static double getCamZ()    { return camZ; }
    public static float  getCamYaw()  { return camYaw; }
    public static float  getCamPitch(){ return camPitch; }
}
