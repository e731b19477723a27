/*
 * Three injections on class_312 pass mouse input to the HUD, zoom and FreeCam code. Button events
 * in method_1601 mark activity, update the held-button state and count left and right presses.
 * Wheel events in method_1598 mark activity and are cancelled when ZoomFeature takes the scroll.
 * While FreeCam is active, method_1606 is taken over: the pending cursor deltas become a rotation
 * that is applied to field_1779.method_1577() and to FreeCam.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.feature.FreeCam;
import de.velvolia.menu.client.feature.ZoomFeature;
import de.velvolia.menu.client.hud.HudRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_3540;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public abstract class MouseMixin {
    @Shadow private class_310 field_1779;
    @Shadow private double field_1789;
    @Shadow private double field_1787;
    @Shadow private class_3540 field_1793;
    @Shadow private class_3540 field_1782;

    @Inject(
            method = "method_1601",
            at = @At("TAIL")
    )
    private void velvolia$trackCps(long window, class_11910 input, int action, CallbackInfo ci) {
        HudRenderer.markActivity();
        // The state is set for every action, including releases, so a released button clears; any
        // action other than GLFW_RELEASE counts as held, repeats included.
        HudRenderer.setMouseButtonState(input.comp_4801(), action != GLFW.GLFW_RELEASE);
        if (action != GLFW.GLFW_PRESS) {
            return;
        }

        if (input.comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            HudRenderer.registerLeftClick();
        } else if (input.comp_4801() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            HudRenderer.registerRightClick();
        }
    }

    @Inject(
            method = "method_1598",
            at = @At("HEAD"),
            cancellable = true
    )
    private void velvolia$zoomWithMouseWheel(long window, double horizontal, double vertical, CallbackInfo ci) {
        // A scroll with no movement marks no activity but is still offered to ZoomFeature.
        if (vertical != 0.0 || horizontal != 0.0) {
            HudRenderer.markActivity();
        }
        if (ZoomFeature.onMouseScroll(vertical)) {
            ci.cancel();
        }
    }

    @Inject(
            method = "method_1606",
            at = @At("HEAD"),
            cancellable = true
    )
    private void velvolia$redirectFreecamLook(double deltaTime, CallbackInfo ci) {
        // Without FreeCam active, or with field_1724 null, the vanilla look update runs unchanged.
        if (!FreeCam.isActive() || field_1779.field_1724 == null) return;

        // Same sensitivity curve as vanilla mouse look
        double sensitivity = field_1779.field_1690.method_42495().method_41753();
        // Sensitivity 0.5 gives a factor of 0.5 and a rotation of 0.5³ × 8 = 1.0, so a pending
        // delta of 10 stays 10.
        double factor = sensitivity * 0.6000000238418579 + 0.20000000298023224;
        double rotation = factor * factor * factor * 8.0;

        field_1793.method_15428();
        field_1782.method_15428();

        // The pending cursor deltas are scaled here, then zeroed as vanilla look does, so they
        // do not add up across frames.
        double dx = field_1789 * rotation;
        double dy = field_1787 * rotation;
        field_1789 = 0.0;
        field_1787 = 0.0;

        if (field_1779.field_1690.method_72706().method_41753()) dx = -dx;
        if (field_1779.field_1690.method_42438().method_41753()) dy = -dy;

        field_1779.method_1577().method_4908(dx, dy);
        FreeCam.rotate(dx, dy);
        // Cancelling skips the rest of method_1606, so the vanilla look code does not run for this
        // frame.
        ci.cancel();
    }

}
