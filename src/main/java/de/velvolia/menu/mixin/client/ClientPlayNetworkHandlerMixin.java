package de.velvolia.menu.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
	/**
	 * Both command paths, method_45730 and method_45731, go through the same helper,
	 * so they stay in step.
	 */
	@ModifyVariable(method = "method_45730", at = @At("HEAD"), argsOnly = true)
	private String velvolia$appendSecretMarkerToSignedCommand(String command) {
		return velvolia$appendMarker(command);
	}

	@ModifyVariable(method = "method_45731", at = @At("HEAD"), argsOnly = true)
	private String velvolia$appendSecretMarkerToUnsignedCommand(String command) {
		return velvolia$appendMarker(command);
	}

	// Currently passes the command through unchanged.
	@Unique
	private String velvolia$appendMarker(String command) {
		// Returns its input, so both hooks leave commands unchanged.
		return command;
	}
}
