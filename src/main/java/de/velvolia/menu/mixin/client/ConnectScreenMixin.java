/*
 * Holds back joins to servers that VelvoLiaConnectionState recognises as its target so an intro
 * runs first. The hook runs before the vanilla connect method and cancels it, then replays the
 * captured arguments through beginIntro, either at once or from the login screen when the login
 * gate asks for a prompt. Joins made while bypassing, joins to other servers, and instant join go
 * through untouched.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.connection.VelvoLiaConnectionState;
import de.velvolia.menu.client.gui.VelvoLiaLoginScreen;
import de.velvolia.menu.client.security.VelvoLiaLoginGate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_9112;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_412.class)
public abstract class ConnectScreenMixin {
	@Inject(method = "method_36877(Lnet/minecraft/class_437;Lnet/minecraft/class_310;Lnet/minecraft/class_639;Lnet/minecraft/class_642;ZLnet/minecraft/class_9112;)V", at = @At("HEAD"), cancellable = true)
	private static void velvolia$delayJoinForIntro(
			class_437 screen,
			class_310 client,
			class_639 address,
			class_642 info,
			boolean quickPlay,
			class_9112 cookieStorage,
			CallbackInfo ci) {
		// A join made while the bypass flag is set passes straight to vanilla and is not
		// intercepted again.
		if (client == null || VelvoLiaConnectionState.isBypassingIntro()) {
			return;
		}
		if (!VelvoLiaConnectionState.isVelvoLiaTarget(address, info)) {
			return;
		}
		if (ClientConfig.instantJoin) {
			return;
		}
		// Cancelling comes first, so vanilla never starts its own connection on either of the two
		// paths below.
		ci.cancel();
		Runnable beginJoin = () -> VelvoLiaConnectionState.beginIntro(screen, client, address, info, quickPlay, cookieStorage);
		if (VelvoLiaLoginGate.shouldPromptForJoin()) {
			// The login screen receives the previous screen and the deferred join, which it can
			// run later.
			client.method_1507(new VelvoLiaLoginScreen(screen, beginJoin, false));
			return;
		}
		beginJoin.run();
	}
}
