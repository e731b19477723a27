/*
 * Cancels methods of class_638 at their head according to ClientConfig's effect flags. The flags
 * are read on every call, so toggling them takes effect immediately. Four spawning overloads route
 * their first argument through shouldBlockParticle, while the remaining hooks test the flags
 * directly and ignore their arguments.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public abstract class ClientWorldMixin {

    @Inject(method = "method_8517", at = @At("HEAD"), cancellable = true)
    private void velvolia$disableBreakOverlay(int breakerId, class_2338 pos, int stage, CallbackInfo ci) {
        // Only noBlockBreakAnim controls this hook; noParticles has no effect on it.
        if (ClientConfig.noBlockBreakAnim) {
            ci.cancel();
        }
    }

    @Inject(method = "method_31595", at = @At("HEAD"), cancellable = true)
    private void velvolia$disableBreakParticles(class_2338 pos, class_2680 state, CallbackInfo ci) {
        // Either flag cancels this call, and the method below follows the same rule.
        if (ClientConfig.noBlockBreakAnim || ClientConfig.noParticles) {
            ci.cancel();
        }
    }

    @Inject(method = "method_74254", at = @At("HEAD"), cancellable = true)
    private void velvolia$disableHitParticles(class_2338 pos, class_2350 side, CallbackInfo ci) {
        if (ClientConfig.noBlockBreakAnim || ClientConfig.noParticles) {
            ci.cancel();
        }
    }

    @Inject(method = "method_8406(Lnet/minecraft/class_2394;DDDDDD)V", at = @At("HEAD"), cancellable = true)
    private void velvolia$filterParticles(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfo ci) {
        // The four overloads differ only in their force/important booleans. Like the coordinates
        // and velocities, these play no part in the decision, so a forced spawn is filtered the
        // same way.
        if (shouldBlockParticle(parameters)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_8466(Lnet/minecraft/class_2394;ZZDDDDDD)V", at = @At("HEAD"), cancellable = true)
    private void velvolia$filterForcedParticles(class_2394 parameters, boolean force, boolean important, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfo ci) {
        if (shouldBlockParticle(parameters)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_8494(Lnet/minecraft/class_2394;DDDDDD)V", at = @At("HEAD"), cancellable = true)
    private void velvolia$filterImportantParticles(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfo ci) {
        if (shouldBlockParticle(parameters)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_17452(Lnet/minecraft/class_2394;ZDDDDDD)V", at = @At("HEAD"), cancellable = true)
    private void velvolia$filterForcedImportantParticles(class_2394 parameters, boolean force, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfo ci) {
        if (shouldBlockParticle(parameters)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_8547", at = @At("HEAD"), cancellable = true)
    private void velvolia$filterFireworks(double x, double y, double z, double velocityX, double velocityY, double velocityZ, List<?> fireworkExplosions, CallbackInfo ci) {
        // The explosion list is never inspected; either flag drops the whole call.
        if (ClientConfig.noParticles || ClientConfig.noExplosionEffect) {
            ci.cancel();
        }
    }

    /**
     * noParticles blocks every type first. The type from method_10295 is then compared by identity
     * with three groups of class_2398 constants (four, six and fourteen), and each group applies
     * only when its own flag is on. Example: with noParticles and noExplosionEffect off and
     * noFireAnim on, field_11240 is blocked and field_11236 passes.
     */
    @Unique
    private static boolean shouldBlockParticle(class_2394 parameters) {
        if (ClientConfig.noParticles) {
            return true;
        }

        // method_10295 is called on each spawn not already blocked by noParticles, so parameters
        // must be non-null from here on.
        class_2396<?> type = parameters.method_10295();
        if (ClientConfig.noExplosionEffect
                && (type == class_2398.field_11236
                || type == class_2398.field_11221
                || type == class_2398.field_11203
                || type == class_2398.field_11204)) {
            return true;
        }

        if (ClientConfig.noFireAnim
                && (type == class_2398.field_11240
                || type == class_2398.field_27783
                || type == class_2398.field_22246
                || type == class_2398.field_11251
                || type == class_2398.field_46911
                || type == class_2398.field_11237)) {
            return true;
        }

        // The last group's result is returned directly, so any type outside the three groups
        // yields false.
        return ClientConfig.noFlowingLiquid
                && (type == class_2398.field_11232
                || type == class_2398.field_18306
                || type == class_2398.field_11202
                || type == class_2398.field_11247
                || type == class_2398.field_11241
                || type == class_2398.field_11243
                || type == class_2398.field_11238
                || type == class_2398.field_11223
                || type == class_2398.field_18304
                || type == class_2398.field_18305
                || type == class_2398.field_28078
                || type == class_2398.field_28079
                || type == class_2398.field_28076
                || type == class_2398.field_28077);
    }
}
