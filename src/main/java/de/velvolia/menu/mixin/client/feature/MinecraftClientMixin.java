/*
 * Before method_1536 runs on class_310, this takes the eye position of field_1724 and, when
 * field_1765 is a class_3966, the point halfway up the hit entity, and hands the distance between
 * them to HudRenderer.recordHitDistance. The callback is never cancelled, so the original method
 * always continues.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.hud.HudRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    @Inject(method = "method_1536", at = @At("HEAD"))
    private void velvolia$recordHitDistance(CallbackInfoReturnable<Boolean> cir) {
        // The click itself is counted in MouseMixin, which also sees clicks that hit nothing.
        class_310 mc = (class_310) (Object) this;
        // Either field may be null, and then nothing is recorded.
        if (mc.field_1724 == null || mc.field_1765 == null) return;
        class_243 eyePos = mc.field_1724.method_33571();
        class_239 hit = mc.field_1765;
        if (hit instanceof class_3966 entityHit) {
            class_1297 e = entityHit.method_17782();
            // Measure to the vertical middle of the hit entity
            class_243 center = e.method_73189().method_1031(0, e.method_17682() * 0.5, 0);
            // If method_17682 gives 1.8, the target point sits 0.9 above method_73189, and the
            // result of method_1022 against the eye position is what gets recorded.
            HudRenderer.recordHitDistance(eyePos.method_1022(center));
        }
    }
}
