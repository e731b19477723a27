/*
 * Replaces the background of vanilla screens with the themed subscreen background, labelled by
 * area. Before vanilla draws, the screen's runtime class name is matched against vanilla package
 * prefixes. A match draws the theme background with the screen's title as the subtitle and cancels
 * the vanilla draw, so the vignette hook at the tail of the same method does not run for those
 * screens. Screens outside these packages, in-game screens, the title screen and the game menu
 * fall through to vanilla.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_437.class)
public abstract class MenuBackgroundMixin {
	/**
	 * Replaces the vanilla background with the VelvoLia background on vanilla
	 * sub-screens, choosing the heading from the screen's package.
	 */
	@Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
	private void velvolia$renderBackground(net.minecraft.class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		net.minecraft.class_437 self = (net.minecraft.class_437)(Object) this;
		String className = self.getClass().getName();
		// A screen without a title gets an empty subtitle rather than failing.
		String subtitle = self.method_25440() == null ? "" : self.method_25440().getString();
		if (className.startsWith("net.minecraft.client.gui.screen.multiplayer.")) {
			VelvoLiaTheme.drawSubscreenBackground(ctx, self, "MULTIPLAYER", subtitle);
			ci.cancel();
		} else if (className.startsWith("net.minecraft.client.gui.screen.world.")) {
			VelvoLiaTheme.drawSubscreenBackground(ctx, self, "SINGLEPLAYER", subtitle);
			ci.cancel();
		} else if (className.startsWith("net.minecraft.client.gui.screen.option.")
				|| className.startsWith("net.minecraft.client.gui.screen.pack.")
				|| className.startsWith("net.minecraft.client.gui.screen.advancement.")
				|| isGenericVanillaMenu(className)) {
			VelvoLiaTheme.drawSubscreenBackground(ctx, self, "MINECRAFT", subtitle);
			ci.cancel();
		}
	}

	/**
	 * Matches other vanilla screens, excluding in-game, title, game menu,
	 * multiplayer and world screens.
	 */
	private static boolean isGenericVanillaMenu(String className) {
		// Only classes in the vanilla screen package qualify. The exclusions keep the title
		// screen, the game menu and in-game screens on their vanilla background, and they also
		// keep multiplayer and world screens out of the generic heading.
		return className.startsWith("net.minecraft.client.gui.screen.")
				&& !className.startsWith("net.minecraft.client.gui.screen.ingame.")
				&& !className.endsWith(".TitleScreen")
				&& !className.endsWith(".GameMenuScreen")
				&& !className.contains(".multiplayer.")
				&& !className.contains(".world.");
	}
}
