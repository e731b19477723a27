/*
 * While a tutorial is active, adds a Tutorial button beside the survival inventory each time the
 * screen initialises. Clicking it opens the config screen with the inventory as its parent.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.gui.ConfigScreen;
import de.velvolia.menu.client.tutorial.TutorialManager;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_437 {
	protected InventoryScreenMixin(class_2561 title) {
		super(title);
	}

	@Inject(method = "method_25426", at = @At("TAIL"))
	private void velvolia$addTutorialButton(CallbackInfo ci) {
		if (!TutorialManager.isActive()) {
			return;
		}
		// The inventory panel is 176×166 and centred, so its corner comes from halving the
		// leftover space.
		int inventoryLeft = (this.field_22789 - 176) / 2;
		int inventoryTop = (this.field_22790 - 166) / 2;
		// The button normally sits 6 pixels right of the panel but never closer than 6 pixels to
		// the right edge. With a width of 427, the panel starts at x = 125, so x = min(349, 307) =
		// 307. With a width of 300, the panel starts at x = 62, so x = min(222, 244) = 222.
		int buttonX = Math.min(this.field_22789 - 78, inventoryLeft + 176 + 6);
		int buttonY = inventoryTop + 6;
		this.method_37063(new SteampunkButtonWidget(
				buttonX,
				buttonY,
				72,
				20,
				class_2561.method_43470("Tutorial"),
				false,
				button -> this.field_22787.method_1507(new ConfigScreen(this))
		));
	}
}
