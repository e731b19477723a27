/*
 * When ClientConfig.showPotions is on, method_1765 of class_329 is cancelled at its start, so none
 * of its body runs; with the option off, the method runs unchanged. The flag is read on every
 * call, so toggling it takes effect on the next call.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin {

    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true)
    private void velvolia$cancelVanillaPotionIcons(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {
        if (ClientConfig.showPotions) {
            ci.cancel();
        }
    }
}
