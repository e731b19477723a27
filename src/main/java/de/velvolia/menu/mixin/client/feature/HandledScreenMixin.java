/*
 * Adds two hooks to class_465. After method_25394, it outlines each slot of field_2797 whose stack
 * isBetterArmor judges better than the stack mc.field_1724 holds in the same equipment slot. At
 * the start of method_2380, it may replace the original drawing for the stack in field_2787 with a
 * short hint or with a ShulkerPreviewScreen or MapPreviewScreen preview, cancelling the original
 * when it does. isBetterArmor relies on armorScore, which sums weighted modifier amounts,
 * durability and enchantment levels read through protectionLevel. Both hooks add field_2776 and
 * field_2800 to a slot's field_7873 and field_7872 to get the position they draw at.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.gui.MapPreviewScreen;
import de.velvolia.menu.client.gui.ShulkerPreviewScreen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenMixin {

    @Shadow protected int field_2776;
    @Shadow protected int field_2800;
    @Shadow protected class_1735 field_2787;
    @Shadow @Final protected class_1703 field_2797;

    /**
     * Runs at TAIL, after the original body has finished, and draws on the same ctx.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void velvolia$drawBetterArmorOutlines(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!ClientConfig.betterArmorHint) return;

        // Every slot in field_7761 is rescored on each call; nothing is cached between calls.
        for (class_1735 slot : this.field_2797.field_7761) {
            if (!isBetterArmor(slot.method_7677())) continue;
            int sx = this.field_2776 + slot.field_7873;
            int sy = this.field_2800 + slot.field_7872;
            drawGoldOutline(ctx, sx, sy);
        }
    }

    /**
     * Decision order: with no slot, the original runs untouched. A previewable shulker stack
     * without shift always gets the short hint, whatever previewRequiresShift says. With
     * previewRequiresShift on and no shift, only maps get the hint. Otherwise the full shulker
     * preview is tried first, then the map preview. Every branch that draws calls ci.cancel(), so
     * the original body does not run as well.
     */
    @Inject(method = "method_2380", at = @At("HEAD"), cancellable = true)
    private void velvolia$drawItemExtras(class_332 ctx, int mouseX, int mouseY, CallbackInfo ci) {
        if (this.field_2787 == null) {
            return;
        }
        net.minecraft.class_1799 stack = this.field_2787.method_7677();
        boolean shiftDown = isShiftDown();
        if (ClientConfig.shulkerPreview && ShulkerPreviewScreen.canPreview(stack) && !shiftDown) {
            // The hint is a two-line list: a copy of the stack's name via method_27661, and the
            // translated "Shift für Vorschau" text with class_124.field_1080 formatting.
            ctx.method_64038(class_310.method_1551().field_1772,
                    List.of(stack.method_7964().method_27661(),
                            class_2561.method_43470(HBLang.tr("Shift für Vorschau")).method_27692(class_124.field_1080)),
                    java.util.Optional.empty(),
                    mouseX, mouseY);
            ci.cancel();
            return;
        }

        if (ClientConfig.previewRequiresShift && !shiftDown) {
            if (ClientConfig.mapPreview && MapPreviewScreen.canPreview(stack)) {
                ctx.method_64038(class_310.method_1551().field_1772,
                        List.of(stack.method_7964().method_27661(),
                                class_2561.method_43470(HBLang.tr("Shift für Vorschau")).method_27692(class_124.field_1080)),
                        java.util.Optional.empty(),
                        mouseX, mouseY);
                ci.cancel();
            }
            // Returning without ci.cancel() here lets the original method_2380 run for every stack
            // that is not a previewable map.
            return;
        }

        if (ClientConfig.shulkerPreview && ShulkerPreviewScreen.canPreview(stack)) {
            ShulkerPreviewScreen.drawTooltipPreview(
                    ctx,
                    this.field_2776 + this.field_2787.field_7873,
                    this.field_2800 + this.field_2787.field_7872,
                    stack,
                    ctx.method_51421(),
                    ctx.method_51443()
            );
            ci.cancel();
            return;
        }

        if (ClientConfig.mapPreview && MapPreviewScreen.canPreview(stack)) {
            MapPreviewScreen.drawTooltipPreview(
                    ctx,
                    this.field_2776 + this.field_2787.field_7873,
                    this.field_2800 + this.field_2787.field_7872,
                    stack,
                    ctx.method_51421(),
                    ctx.method_51443()
            );
            ci.cancel();
        }
    }

    /**
     * Returns false when mc.field_1724 is null, the candidate is empty, it has no field_54196
     * component, or that component's slot fails method_46643(). Otherwise, the candidate's
     * armorScore for that slot must beat the equipped stack's score.
     */
    private static boolean isBetterArmor(net.minecraft.class_1799 candidate) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || candidate.method_7960()) {
            return false;
        }

        net.minecraft.class_10192 equippable = candidate.method_58694(net.minecraft.class_9334.field_54196);
        if (equippable == null || !equippable.comp_3174().method_46643()) {
            return false;
        }

        net.minecraft.class_1304 slot = equippable.comp_3174();
        net.minecraft.class_1799 equipped = mc.field_1724.method_6118(slot);
        double candidateScore = armorScore(candidate, slot);
        double equippedScore = armorScore(equipped, slot);
        // The 0.05 margin keeps near-ties unmarked: 8.04 against 8.0 gives no outline, while 8.1
        // against 8.0 does.
        return candidateScore > equippedScore + 0.05;
    }

    /**
     * Four bars, each 2 units thick, frame the 16 by 16 area that starts at (sx, sy). The top and
     * bottom bars span sx-2 to sx+18, and the left and right bars cover the rows between them. The
     * last call covers sx-1 to sx+17 with the same color value, but with a leading byte of 0x33
     * instead of 0xFF.
     */
    private static void drawGoldOutline(class_332 ctx, int sx, int sy) {
        ctx.method_25294(sx - 2, sy - 2, sx + 18, sy, 0xFFFFD45A);
        ctx.method_25294(sx - 2, sy + 16, sx + 18, sy + 18, 0xFFFFD45A);
        ctx.method_25294(sx - 2, sy, sx, sy + 16, 0xFFFFD45A);
        ctx.method_25294(sx + 16, sy, sx + 18, sy + 16, 0xFFFFD45A);
        ctx.method_25294(sx - 1, sy - 1, sx + 17, sy + 17, 0x33FFD45A);
    }

    /**
     * Returns false when method_22683() is null. Otherwise it asks GLFW directly for the key state
     * on that window handle, so the result does not depend on key events reaching this screen.
     */
    private static boolean isShiftDown() {
        class_310 mc = class_310.method_1551();
        if (mc.method_22683() == null) return false;
        long handle = mc.method_22683().method_4490();
        // Either shift key counts.
        return GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
    }

    /**
     * An empty stack scores 0.0, so an empty equipped slot loses to any candidate scoring above
     * 0.05. A one-element array holds the sum because the lambda cannot reassign a local variable.
     * Example: field_23724 amount 8, field_23725 amount 3 and field_23718 amount 0.1 give 8 + 0.75
     * + 0.2 = 8.95. Half durability adds 0.05, and field_9111 at level 4 adds 1.4, for 10.4 in
     * total.
     */
    private static double armorScore(net.minecraft.class_1799 stack, net.minecraft.class_1304 slot) {
        if (stack.method_7960()) return 0.0;
        net.minecraft.class_9285 modifiers = stack.method_58695(net.minecraft.class_9334.field_49636, net.minecraft.class_9285.field_49326);
        double[] score = {0.0};
        modifiers.method_57482(slot, (attribute, modifier) -> {
            if (attribute.equals(net.minecraft.class_5134.field_23724)) {
                score[0] += modifier.comp_2449();
            } else if (attribute.equals(net.minecraft.class_5134.field_23725)) {
                score[0] += modifier.comp_2449() * 0.25;
            } else if (attribute.equals(net.minecraft.class_5134.field_23718)) {
                score[0] += modifier.comp_2449() * 2.0;
            }
        });
        // Applies only when method_7963() holds and method_7936() is positive, which also rules
        // out dividing by zero. For example, 264 damage out of 528 leaves 0.5, which adds 0.5 *
        // 0.1 = 0.05.
        if (stack.method_7963() && stack.method_7936() > 0) {
            double durability = (stack.method_7936() - stack.method_7919()) / (double) stack.method_7936();
            score[0] += durability * 0.1;
        }
        score[0] += protectionLevel(stack, net.minecraft.class_1893.field_9111) * 0.35;
        score[0] += protectionLevel(stack, net.minecraft.class_1893.field_9095) * 0.22;
        score[0] += protectionLevel(stack, net.minecraft.class_1893.field_9107) * 0.22;
        score[0] += protectionLevel(stack, net.minecraft.class_1893.field_9096) * 0.22;
        score[0] += protectionLevel(stack, net.minecraft.class_1893.field_9129) * 0.12;
        return score[0];
    }

    /**
     * Returns the int value of the first entry in method_58657().method_57539() whose key matches
     * through method_40225, or 0 when none does.
     */
    private static int protectionLevel(net.minecraft.class_1799 stack, net.minecraft.class_5321<net.minecraft.class_1887> key) {
        for (it.unimi.dsi.fastutil.objects.Object2IntMap.Entry<net.minecraft.class_6880<net.minecraft.class_1887>> entry :
                stack.method_58657().method_57539()) {
            if (entry.getKey().method_40225(key)) {
                return entry.getIntValue();
            }
        }
        return 0;
    }
}
