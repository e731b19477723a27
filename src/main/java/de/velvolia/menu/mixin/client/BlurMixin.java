/*
 * When the blurGui setting is on, lays a vignette over each screen's background after vanilla has
 * drawn it. A flat tinted fill covers the whole screen, then two gradients run from dark at the
 * top edge to clear at mid-height and from clear at mid-height to dark at the bottom.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_437.class)
public abstract class BlurMixin {
	/**
	 * Subtle vignette: a tinted overlay with darker top and bottom edges.
	 */
	@Inject(method = "method_25420", at = @At("TAIL"))
	private void velvolia$vignette(net.minecraft.class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		if (!ClientConfig.blurGui) {
			return;
		}
		int w = ctx.method_51421();
		int h = ctx.method_51443();
		ctx.method_25294(0, 0, w, h, 0x58101519);
		// Both halves split at h / 2, so for an odd height such as 241 they meet at row 120 with
		// no gap.
		ctx.method_25296(0, 0, w, h / 2, 0x18000000, 0x00000000);
		ctx.method_25296(0, h / 2, w, h, 0x00000000, 0x1E000000);
	}
}
