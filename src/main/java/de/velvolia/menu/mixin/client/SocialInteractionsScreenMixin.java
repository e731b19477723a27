/*
 * Swaps the social interactions screen's background for the mod's themed backdrop, drawn over the
 * full screen width and height.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5522;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_5522.class)
public abstract class SocialInteractionsScreenMixin extends class_437 {
    protected SocialInteractionsScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void velvolia$renderCleanBackdrop(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        VelvoLiaTheme.drawBackdrop(context, field_22789, field_22790);
        // Cancelling at HEAD stops the vanilla background code from running at all, so only the
        // themed backdrop is drawn.
        ci.cancel();
    }
}
