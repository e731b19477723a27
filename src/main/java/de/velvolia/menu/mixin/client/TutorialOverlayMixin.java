/*
 * Lets TutorialManager draw over class_437 instances and intercept their key input: after
 * method_25394 finishes, renderOverlay receives the same class_332 argument and mouse coordinates,
 * and before method_25404 runs, handleKeyPress decides whether the original key handling is
 * skipped.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.tutorial.TutorialManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public abstract class TutorialOverlayMixin {

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void velvolia$renderTutorialOverlay(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        TutorialManager.renderOverlay((class_437) (Object) this, ctx, mouseX, mouseY);
    }

    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void velvolia$blockTutorialEscape(class_11908 input, CallbackInfoReturnable<Boolean> cir) {
        // A true result cancels method_25404 with true as its return value; false lets the
        // original method run.
        if (TutorialManager.handleKeyPress((class_437) (Object) this, input)) {
            cir.setReturnValue(true);
        }
    }
}
