/*
 * Wraps method_3228 of class_759. At HEAD, it pushes matrices and applies method_46416 and
 * method_22905 when lowShield applies to a field_8255 item or compactTools applies to an item that
 * isCompactTool accepts. At RETURN, it pops the matrices again. The instance flag
 * velvolia$itemOffsetApplied links the two injects, so the pop happens only when the push did and
 * the matrix stack stays balanced.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

    /**
     * True only after the HEAD inject has pushed, until the RETURN inject pops.
     */
    @Unique
    private boolean velvolia$itemOffsetApplied;

    @Inject(method = "method_3228", at = @At("HEAD"))
    private void velvolia$lowerHeldItem(class_742 player, float tickProgress, float pitch, class_1268 hand, float swingProgress, net.minecraft.class_1799 item, float equipProgress, net.minecraft.class_4587 matrices, net.minecraft.class_11659 commandQueue, int light, CallbackInfo ci) {
        // Cleared on every HEAD, so a value left over from an earlier call cannot cause a pop
        // without a push.
        this.velvolia$itemOffsetApplied = false;
        boolean compactShield = ClientConfig.lowShield && item.method_31574(net.minecraft.class_1802.field_8255);
        boolean compactTool = ClientConfig.compactTools && isCompactTool(item);
        // When neither condition holds, nothing is pushed and the flag stays false.
        if (!compactShield && !compactTool) return;

        matrices.method_22903();
        // The shield values win when both conditions are true. The x value's sign depends on the
        // hand: field_5808 gets +0.16 (or +0.11 for tools) and any other hand gets the negative.
        // Both cases pass 0.82 for all three axes to method_22905.
        if (compactShield) {
            matrices.method_46416(hand == class_1268.field_5808 ? 0.16F : -0.16F, -0.42F, -0.24F);
            matrices.method_22905(0.82F, 0.82F, 0.82F);
        } else {
            matrices.method_46416(hand == class_1268.field_5808 ? 0.11F : -0.11F, -0.30F, -0.16F);
            matrices.method_22905(0.82F, 0.82F, 0.82F);
        }
        this.velvolia$itemOffsetApplied = true;
    }

    @Inject(method = "method_3228", at = @At("RETURN"))
    private void velvolia$restoreHeldItem(class_742 player, float tickProgress, float pitch, class_1268 hand, float swingProgress, net.minecraft.class_1799 item, float equipProgress, net.minecraft.class_4587 matrices, net.minecraft.class_11659 commandQueue, int light, CallbackInfo ci) {
        // Paired with the push in lowerHeldItem.
        if (this.velvolia$itemOffsetApplied) {
            matrices.method_22909();
            this.velvolia$itemOffsetApplied = false;
        }
    }

    /**
     * Matches suffixes of the string method_12832 returns for the item's field_41178.method_10221
     * value. "iron_hoe" passes, "bow" does not, and "diamond_pickaxe" passes through "_pickaxe",
     * not through "_axe".
     */
    @Unique
    private static boolean isCompactTool(net.minecraft.class_1799 stack) {
        String path = net.minecraft.class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        return path.endsWith("_sword")
                || path.endsWith("_pickaxe")
                || path.endsWith("_axe")
                || path.endsWith("_shovel")
                || path.endsWith("_hoe");
    }
}
