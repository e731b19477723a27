/*
 * Intercepts method_1468 of class_309 only while ClientConfig.streamerMode is on and field_1678 is
 * set, routing the call through ConfirmDebugScreen instead of the original handling. Each path
 * that sets a return value of true also skips the original body, since the inject is cancellable
 * at HEAD.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.gui.ConfirmDebugScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public abstract class KeyboardMixin {
    @Shadow @Final private net.minecraft.class_310 field_1678;

    @Inject(method = "method_1468", at = @At("HEAD"), cancellable = true)
    private void velvolia$confirmDebugOverlay(class_11908 input, CallbackInfoReturnable<Boolean> cir) {
        if (!ClientConfig.streamerMode || this.field_1678 == null) {
            return;
        }

        // An open ConfirmDebugScreen swallows the call, while any other open screen lets the
        // original run.
        net.minecraft.class_437 current = this.field_1678.field_1755;
        if (current instanceof ConfirmDebugScreen) {
            cir.setReturnValue(true);
            return;
        }
        if (current != null) {
            return;
        }

        // If field_61504.method_72776() holds, method_72774() is called directly with no
        // confirmation; otherwise a new ConfirmDebugScreen(null) is opened.
        if (this.field_1678.field_61504.method_72776()) {
            this.field_1678.field_61504.method_72774();
            cir.setReturnValue(true);
            return;
        }

        this.field_1678.method_1507(new ConfirmDebugScreen(null));
        cir.setReturnValue(true);
    }
}
