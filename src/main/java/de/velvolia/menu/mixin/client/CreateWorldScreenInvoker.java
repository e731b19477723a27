/*
 * Exposes the create-world screen's method_2736 as velvolia$createLevel, so other client code can
 * call it on a cast screen instance.
 */
package de.velvolia.menu.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_525.class)
public interface CreateWorldScreenInvoker {
	@Invoker("method_2736")
	void velvolia$createLevel();
}
