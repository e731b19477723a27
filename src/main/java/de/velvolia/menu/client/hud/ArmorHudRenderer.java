/*
 * Draws two optional HUD groups beside the hotbar: a row of equipped armor to its left, and
 * main-hand and offhand slots to its right. Each group has its own ClientConfig flag. render works
 * out the hotbar's left edge and top from the screen size and passes them as anchors to both row
 * painters. Both painters draw drawItemFrame first, then the item and its overlay. The player is
 * read fresh on each call, and no state is kept between frames.
 */
package de.velvolia.menu.client.hud;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Compact horizontal armor row to the left of the hotbar, plus main-hand and
 * offhand slots to its right. Slot backgrounds are a simple dark box for
 * legibility.
 */
@Environment(EnvType.CLIENT)
public final class ArmorHudRenderer {

    private static final int SLOT = 18;
    private static final int GAP = 4;
    private static final int HOTBAR_W = 182;

    private ArmorHudRenderer() {}

    public static void render(class_332 ctx, int screenW, int screenH) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.method_53526().method_53536()) return;

        // For example, screenW 854 gives hotbarLeft 427 - 91 = 336, which centres the 182 px
        // hotbar, and screenH 480 gives hotbarY 458.
        int hotbarLeft = screenW / 2 - 91;
        int hotbarY = screenH - 22;

        if (ClientConfig.showArmorHud) {
            renderArmorRow(ctx, mc, hotbarLeft, hotbarY);
        }
        if (ClientConfig.showItemCount) {
            // anchor item-slot panel on the right side of the hotbar, same Y band
            int anchorX = hotbarLeft + HOTBAR_W + 12;
            renderHeldItemSlots(ctx, mc, anchorX, hotbarY);
        }
    }

    private static void renderArmorRow(class_332 ctx, class_310 mc, int hotbarLeft, int hotbarY) {
        class_1304[] slots = { class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166 };
        // Four slots need 4*18 + 3*4 = 84 px. startX sits another 36 px further left, e.g. 336 -
        // 84 - 36 = 216, so the row ends 36 px before the hotbar.
        int totalW = slots.length * SLOT + (slots.length - 1) * GAP;
        int startX = hotbarLeft - totalW - 36;
        int slotY = hotbarY + 1;

        boolean anyEquipped = false;
        for (class_1304 slot : slots) {
            if (!mc.field_1724.method_6118(slot).method_7960()) { anyEquipped = true; break; }
        }
        if (!anyEquipped) return;

        for (int i = 0; i < slots.length; i++) {
            class_1304 slot = slots[slots.length - 1 - i]; // reverse so helmet is rightmost
            class_1799 stack = mc.field_1724.method_6118(slot);
            if (stack.method_7960()) continue;
            // x depends on i, not on how many pieces were drawn, so an empty slot leaves a gap and
            // every piece keeps a fixed spot. i = 0 draws slots[3] at startX, and i = 3 draws
            // slots[0] at startX + 66.
            int x = startX + i * (SLOT + GAP);
            int y = slotY;
            drawItemFrame(ctx, x, y);
            ctx.method_51427(stack, x + 1, y + 1);
            ctx.method_51431(mc.field_1772, stack, x + 1, y + 1);
        }
    }

    private static void renderHeldItemSlots(class_332 ctx, class_310 mc, int x, int hotbarY) {
        class_1799 mainStack = mc.field_1724.method_6047();
        class_1799 offStack = mc.field_1724.method_6079();
        // Frames appear only when at least one hand holds something; after that both frames are
        // drawn, and the empty one gets no item.
        if (mainStack.method_7960() && offStack.method_7960()) return;

        int slotY = hotbarY + 2;
        // main hand at x, offhand at x + SLOT + GAP + 6
        renderHeldSlot(ctx, mc, x, slotY, mainStack, "M");
        renderHeldSlot(ctx, mc, x + SLOT + GAP + 6, slotY, offStack, "O");
    }

    private static void renderHeldSlot(class_332 ctx, class_310 mc, int x, int y, class_1799 stack, String tag) {
        drawItemFrame(ctx, x, y);
        if (!stack.method_7960()) {
            ctx.method_51427(stack, x + 1, y + 1);
            ctx.method_51431(mc.field_1772, stack, x + 1, y + 1);
        }
        // tiny corner tag for which hand
        ctx.method_25294(x + 1, y + 1, x + 7, y + 7, 0xB0080B0F);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(tag), x + 2, y + 1, VelvoLiaTheme.TEXT_MUTED, false);
    }

    /** Dark item frame (no rarity colour — purely structural). */
    private static void drawItemFrame(class_332 ctx, int x, int y) {
        // Each fill paints over the one before it. The 14 px core from x + 2 to x + 16 starts
        // below the top row at y + 1 and stops above the bottom row at y + 16, so both rows stay
        // visible; swapping the order would hide them.
        ctx.method_25294(x, y, x + SLOT, y + SLOT, 0xFF090C10);
        ctx.method_25294(x + 1, y + 1, x + SLOT - 1, y + SLOT - 1, 0xFF171D23);
        ctx.method_25294(x + 1, y + 1, x + SLOT - 1, y + 2, 0xFF343C45);       // top highlight
        ctx.method_25294(x + 1, y + SLOT - 2, x + SLOT - 1, y + SLOT - 1, 0xFF242A31); // bottom shadow
        ctx.method_25294(x + 2, y + 2, x + SLOT - 2, y + SLOT - 2, 0xFF101419);
    }
}
