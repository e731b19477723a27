/*
 * Substitutes AppearanceManager's custom skin as the result of method_52814, but only for the
 * class_742 instance that the client's field_1724 refers to; other instances, and that one when
 * getCustomSkin returns null, fall through to the original method.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.profile.AppearanceManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin {

    @Inject(method = "method_52814", at = @At("HEAD"), cancellable = true)
    private void velvolia$overrideOwnSkin(CallbackInfoReturnable<class_8685> cir) {
        class_310 client = class_310.method_1551();
        // This is an identity check through Object, since this is the target instance at runtime.
        if (client.field_1724 != (Object) this) {
            return;
        }
        class_8685 custom = AppearanceManager.getCustomSkin();
        if (custom != null) {
            cir.setReturnValue(custom);
        }
    }
}
