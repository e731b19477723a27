/*
 * Lets the tutorial swallow mouse clicks. At the head of method_25402, when the instance is also a
 * class_437 and TutorialManager.handleMouseClick returns true, the result is set to true and the
 * original body is skipped; otherwise the body runs unchanged.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.tutorial.TutorialManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_4069;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4069.class)
public interface TutorialClickBlockMixin {
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void velvolia$blockTutorialClicks(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (this instanceof class_437 screen && TutorialManager.handleMouseClick(screen, click)) cir.setReturnValue(true);
    }
}
