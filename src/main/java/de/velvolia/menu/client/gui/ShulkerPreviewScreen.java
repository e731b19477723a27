/*
 * Draws the 27 stacks of a container as a 9-by-3 slot grid, either as a full screen opened from a
 * block entity or an item stack, or as a floating panel beside a tooltip. Both public constructors
 * first fill a new 27-entry list and then hand it to the private constructor. The static tooltip
 * helpers are gated by canPreview. The screen and the tooltip path share renderPreviewPanel and
 * the size constants below.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2627;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class ShulkerPreviewScreen extends class_437 {
    /**
     * The panel width is PAD*2 + COLS*SLOT, which is 10*2 + 9*18 = 182 px.
     */
    private static final int SLOT = 18;
    private static final int COLS = 9;
    private static final int ROWS = 3;
    private static final int PAD = 10;

    private final class_2371<class_1799> inventory;
    private final String title;

    public ShulkerPreviewScreen(class_2627 shulker) {
        // When the block entity has no custom name, the title falls back to the fixed text
        // "Shulker Box".
        this(readBlockInventory(shulker), shulker.method_5797() != null ? shulker.method_5797().getString() : "Shulker Box");
    }

    public ShulkerPreviewScreen(class_1799 stack) {
        this(readItemInventory(stack), stack.method_7964().getString());
    }

    private ShulkerPreviewScreen(class_2371<class_1799> inventory, String title) {
        super(class_2561.method_43470("Shulker-Vorschau"));
        this.inventory = inventory;
        this.title = title;
    }

    public static boolean canPreview(class_1799 stack) {
        if (!stack.method_7960() && stack.method_7909() instanceof class_1747 blockItem) {
            class_2248 block = blockItem.method_7711();
            return block instanceof class_2480;
        }
        return false;
    }

    /**
     * The panel starts 26 px right of the anchor and flips to the left when it would pass
     * screenWidth-6. For example, with anchor 300 and width 320, 326+182 = 508 > 314, so x becomes
     * 300-182-10 = 108. The bottom clamp runs before the top clamp, so on a very short screen the
     * panel is pinned at y=6.
     */
    public static void drawTooltipPreview(class_332 ctx, int anchorX, int anchorY, class_1799 stack, int screenWidth, int screenHeight) {
        if (!canPreview(stack)) return;
        int panelW = PAD * 2 + COLS * SLOT;
        int panelH = PAD * 2 + ROWS * SLOT + 18;
        int x = anchorX + 26;
        int y = anchorY - 6;
        if (x + panelW > screenWidth - 6) {
            x = anchorX - panelW - 10;
        }
        if (y + panelH > screenHeight - 6) {
            y = screenHeight - panelH - 6;
        }
        if (y < 6) {
            y = 6;
        }
        renderPreviewPanel(ctx, x, y, readItemInventory(stack), stack.method_7964().getString(), false);
    }

    public static void drawShiftHint(class_332 ctx, int anchorX, int anchorY, class_1799 stack, int screenWidth, int screenHeight) {
        if (!canPreview(stack)) return;
        // Only the locked header plus a "Shift for more" line is drawn, through MapPreviewScreen's
        // shared helper.
        MapPreviewScreen.drawLockedHeader(ctx, anchorX, anchorY, stack.method_7964().getString(), HBLang.tr("Shift für mehr"), screenWidth, screenHeight);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawBackdrop(ctx, this.field_22789, this.field_22790);
        int panelW = PAD * 2 + COLS * SLOT;
        // The extra 32 px, instead of the tooltip's 18, must match renderPreviewPanel's showHint
        // height or the centering would be off. Here panelH is 20+54+32 = 106.
        int panelH = PAD * 2 + ROWS * SLOT + 32;
        int x = (this.field_22789 - panelW) / 2;
        int y = (this.field_22790 - panelH) / 2;
        renderPreviewPanel(ctx, x, y, this.inventory, this.title, true);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private static void renderPreviewPanel(class_332 ctx, int x, int y, class_2371<class_1799> inventory, String title, boolean showHint) {
        class_310 mc = class_310.method_1551();
        int panelW = PAD * 2 + COLS * SLOT;
        // With the hint, 14 more px are reserved, and the hint text is drawn at panelH-14.
        int panelH = PAD * 2 + ROWS * SLOT + (showHint ? 32 : 18);
        VelvoLiaTheme.drawPanel(ctx, x, y, panelW, panelH);

        String header = VelvoLiaTheme.trimToWidth(mc.field_1772, title, panelW - 24);
        int titleW = mc.field_1772.method_1727(header);
        ctx.method_51433(mc.field_1772, header, x + (panelW - titleW) / 2, y + 8, VelvoLiaTheme.TEXT_PRIMARY, false);
        ctx.method_25294(x + 16, y + PAD + 12, x + panelW - 16, y + PAD + 13, VelvoLiaTheme.BORDER_DIM);

        int itemsX = x + PAD;
        // The grid starts one slot height below the top padding, which leaves a row for the title
        // and the one-pixel divider.
        int itemsY = y + PAD + SLOT;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                int index = row * COLS + col;
                int slotX = itemsX + col * SLOT;
                int slotY = itemsY + row * SLOT;
                VelvoLiaTheme.drawSlot(ctx, slotX, slotY);
                // Both readers create exactly ROWS*COLS entries, so index 0..26 always stays in
                // range.
                class_1799 stack = inventory.get(index);
                if (!stack.method_7960()) {
                    ctx.method_51427(stack, slotX, slotY);
                    ctx.method_51431(mc.field_1772, stack, slotX, slotY);
                }
            }
        }

        if (showHint) {
            String hint = HBLang.tr("[Esc] schließen");
            ctx.method_51433(mc.field_1772, hint, x + (panelW - mc.field_1772.method_1727(hint)) / 2, y + panelH - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        }
    }

    private static class_2371<class_1799> readBlockInventory(class_2627 shulker) {
        class_2371<class_1799> inventory = class_2371.method_10213(ROWS * COLS, class_1799.field_8037);
        // At most 27 slots are copied. A larger container is cut off, and a smaller one leaves the
        // rest at the empty stack from method_10213.
        for (int i = 0; i < Math.min(inventory.size(), shulker.method_5439()); i++) {
            inventory.set(i, shulker.method_5438(i).method_7972());
        }
        return inventory;
    }

    private static class_2371<class_1799> readItemInventory(class_1799 stack) {
        class_2371<class_1799> inventory = class_2371.method_10213(ROWS * COLS, class_1799.field_8037);
        // When the stack lacks this component, the default passed as the second argument is used,
        // and method_57492 then writes its stacks into the 27-entry list.
        class_9288 container = stack.method_58695(class_9334.field_49622, class_9288.field_49334);
        container.method_57492(inventory);
        return inventory;
    }
}
