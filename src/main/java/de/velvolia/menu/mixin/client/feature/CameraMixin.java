package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.feature.FreeCam;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the camera position and rotation during {@link FreeCam}. The
 * injection runs at the end of the vanilla camera update and re-applies the
 * free-flying position and orientation on top of it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow
    protected abstract void method_19327(double x, double y, double z);

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    /**
     * Runs at TAIL, after the vanilla update has already set position and rotation, so these calls
     * override them for the frame. Position is interpolated with tickDelta for smooth motion,
     * while yaw and pitch are applied as stored.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void velvolia$freecamOverride(class_1937 area, class_1297 focusedEntity,
            boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        if (!FreeCam.isActive()) {
            return;
        }
        method_19327(FreeCam.getLerpX(tickDelta),
                FreeCam.getLerpY(tickDelta),
                FreeCam.getLerpZ(tickDelta));
        method_19325(FreeCam.getCamYaw(), FreeCam.getCamPitch());
    }
}
