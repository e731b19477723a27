/*
 * While FreeCam is active, cancels method_66282 and method_6007 of class_746 at their head after
 * setting field_54155 of field_3913 to class_10185.field_54098, so that value stays in place the
 * whole time. When FreeCam is inactive, both methods run unchanged.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.feature.FreeCam;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10185;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class ClientPlayerEntityMixin {

    @Shadow
    public class_744 field_3913;

    @Inject(method = "method_66282", at = @At("HEAD"), cancellable = true)
    private void velvolia$clearPlayerInputWhileFreecam(CallbackInfo ci) {
        class_744 input = this.field_3913;
        // A null field_3913 returns without cancelling, so method_66282 runs normally. method_6007
        // below still cancels in that case and only skips the assignment.
        if (!FreeCam.isActive() || input == null) {
            return;
        }

        input.field_54155 = class_10185.field_54098;
        ci.cancel();
    }

    @Inject(method = "method_6007", at = @At("HEAD"), cancellable = true)
    private void velvolia$freezePlayerMovementWhileFreecam(CallbackInfo ci) {
        if (!FreeCam.isActive()) {
            return;
        }

        class_744 input = this.field_3913;
        if (input != null) {
            input.field_54155 = class_10185.field_54098;
        }
        ci.cancel();
    }
}
