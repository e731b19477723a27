/*
 * Shades the advancements screen around its fixed 252×140 window and tints the window itself.
 * After each full frame render, four strips cover the areas above, below, left and right of the
 * centered window, so the window stays unshaded, and a full-screen vertical gradient is then laid
 * over everything. After the window is drawn, it gets a translucent fill, a darker header band,
 * and one-pixel borders. Both hooks must use the same 252×140 size, or the shade and the window
 * outline will not line up.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_457;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_457.class)
public abstract class AdvancementsScreenMixin extends class_437 {
	protected AdvancementsScreenMixin(class_2561 title) {
		super(title);
	}

	@Inject(method = "method_25394", at = @At("TAIL"))
	private void velvolia$shadeBackdrop(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		// Integer division centres the window, for example a width of 427 gives x = 87 and right =
		// 339.
		int x = (this.field_22789 - 252) / 2;
		int y = (this.field_22790 - 140) / 2;
		int right = x + 252;
		int bottom = y + 140;
		// The top and bottom strips span the full width; the side strips cover only the window's
		// rows, so no corner is painted twice with the translucent colour.
		context.method_25294(0, 0, this.field_22789, y, 0x6A0A0C0F);
		context.method_25294(0, bottom, this.field_22789, this.field_22790, 0x6A0A0C0F);
		context.method_25294(0, y, x, bottom, 0x6A0A0C0F);
		context.method_25294(right, y, this.field_22789, bottom, 0x6A0A0C0F);
		// Unlike the strips, the gradient also covers the window area.
		context.method_25296(0, 0, this.field_22789, this.field_22790, 0x12000000, 0x22000000);
	}

	@Inject(method = "method_2334", at = @At("TAIL"))
	private void velvolia$tintWindow(class_332 context, int x, int y, int mouseX, int mouseY, CallbackInfo ci) {
		int right = x + 252;
		int bottom = y + 140;
		context.method_25294(x, y, right, bottom, 0x28080B0E);
		// The header band is the top 18 pixels of the window, drawn over the general tint.
		context.method_25294(x, y, right, y + 18, 0x3213181D);
		// The top edge is drawn after the header band so the strong border stays visible on top of
		// it.
		context.method_25294(x, y, right, y + 1, VelvoLiaTheme.BORDER_STRONG);
		context.method_25294(x, bottom - 1, right, bottom, VelvoLiaTheme.BORDER_DIM);
		context.method_25294(x, y, x + 1, bottom, VelvoLiaTheme.BORDER_DIM);
		context.method_25294(right - 1, y, right, bottom, VelvoLiaTheme.BORDER_DIM);
	}
}
