/*
 * Static helpers that draw a filled-map preview beside a hovered item, or a compact one-line
 * header for the same item. drawTooltipPreview places a panel next to the anchor, moving it left
 * or clamping it vertically so it stays 6 px inside the screen. It then writes the trimmed item
 * name, reads the map state and paints a 32 by 32 grid of sampled colours. drawShiftHint and
 * drawLockedHeader use the same placement rules for a smaller title-and-hint bar. Both entry
 * points return without drawing unless canPreview accepts the stack.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_22;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3620;

@Environment(EnvType.CLIENT)
public final class MapPreviewScreen {
    private static final int MAP_SIZE = 128;
    private static final int SAMPLE_STEP = 4;
    private static final int SCALE = 4;

    private MapPreviewScreen() {
    }

    /**
     * True only for a non-empty stack that method_31574 matches against class_1802.field_8204.
     */
    public static boolean canPreview(class_1799 stack) {
        return !stack.method_7960() && stack.method_31574(class_1802.field_8204);
    }

    public static void drawTooltipPreview(class_332 ctx, int anchorX, int anchorY, class_1799 stack, int screenWidth, int screenHeight) {
        if (!canPreview(stack)) {
            return;
        }

        class_310 mc = class_310.method_1551();
        int pad = 10;
        int mapPixels = MAP_SIZE;
        // The panel is 148 by 166: the 128 px map, 10 px padding on each side, and 18 extra px at
        // the top for the title and the rule under it.
        int panelW = mapPixels + pad * 2;
        int panelH = mapPixels + pad * 2 + 18;
        int x = anchorX + 26;
        int y = anchorY - 6;
        // If the panel would reach past 6 px before the right edge, it flips to the left of the
        // anchor. For example, with anchorX 400 and screenWidth 500: 426 + 148 = 574 > 494, so x =
        // 400 - 148 - 10 = 242.
        if (x + panelW > screenWidth - 6) {
            x = anchorX - panelW - 10;
        }
        // It is first pulled up to end 6 px above the bottom, then pushed down to at least 6. On a
        // screen too short for the panel, the top edge wins.
        if (y + panelH > screenHeight - 6) {
            y = screenHeight - panelH - 6;
        }
        if (y < 6) {
            y = 6;
        }

        VelvoLiaTheme.drawPanel(ctx, x, y, panelW, panelH);
        String title = VelvoLiaTheme.trimToWidth(mc.field_1772, stack.method_7964().getString(), panelW - 24);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(title), x + (panelW - mc.field_1772.method_1727(title)) / 2, y + 8, VelvoLiaTheme.TEXT_PRIMARY, false);
        ctx.method_25294(x + 16, y + 22, x + panelW - 16, y + 23, VelvoLiaTheme.BORDER_DIM);

        // With no world loaded, method_8001 is never called and state stays null, which leads to
        // the placeholder text below.
        class_22 state = mc.field_1687 == null ? null : class_1806.method_8001(stack, mc.field_1687);
        int mapX = x + pad;
        int mapY = y + pad + 18;
        // The map area is filled first, so both the placeholder text and the sampled blocks sit on
        // the same backing.
        ctx.method_25294(mapX, mapY, mapX + mapPixels, mapY + mapPixels, -15460065);

        if (state == null) {
            String empty = HBLang.tr("Karte noch nicht geladen");
            ctx.method_51439(mc.field_1772, class_2561.method_43470(empty), mapX + (mapPixels - mc.field_1772.method_1727(empty)) / 2, mapY + mapPixels / 2 - 4, VelvoLiaTheme.TEXT_SUBTLE, false);
            return;
        }

        // Sample every SAMPLE_STEP-th map pixel and draw it as a SCALE x SCALE block.
        for (int py = 0; py < MAP_SIZE; py += SAMPLE_STEP) {
            for (int px = 0; px < MAP_SIZE; px += SAMPLE_STEP) {
                // Colour bytes are stored row by row, 128 per row. The & 255 turns the signed byte
                // into an index from 0 to 255. At 128 / 4 = 32 samples per axis, each drawn as a 4
                // px block, the grid covers exactly the 128 px area.
                int colorIndex = state.field_122[px + py * MAP_SIZE] & 255;
                // Index 0 gets a fixed dark fill. Any other index gets the colour from
                // class_3620.method_38480 with the alpha byte forced to fully opaque.
                int color = colorIndex == 0
                        ? -15657444
                        : 0xFF000000 | class_3620.method_38480(colorIndex);
                // For example, px = 8 is sample column 2, so drawX = mapX + 2 * 4 = mapX + 8.
                int drawX = mapX + (px / SAMPLE_STEP) * SCALE;
                int drawY = mapY + (py / SAMPLE_STEP) * SCALE;
                ctx.method_25294(drawX, drawY, drawX + SCALE, drawY + SCALE, color);
            }
        }
    }

    public static void drawShiftHint(class_332 ctx, int anchorX, int anchorY, class_1799 stack, int screenWidth, int screenHeight) {
        if (!canPreview(stack)) {
            return;
        }
        // The full item name is passed on; drawLockedHeader trims it to the width it computes.
        String title = stack.method_7964().getString();
        String hint = HBLang.tr("Shift f\u00fcr mehr");
        drawLockedHeader(ctx, anchorX, anchorY, title, hint, screenWidth, screenHeight);
    }

    static void drawLockedHeader(class_332 ctx, int anchorX, int anchorY, String title, String hint, int screenWidth, int screenHeight) {
        class_310 mc = class_310.method_1551();
        String label = title + "  |  " + hint;
        // Width is the label's text width plus 24, kept between 140 and 220. For example, a 100 px
        // label gives 124, which is raised to 140.
        int w = Math.min(220, Math.max(140, mc.field_1772.method_1727(label) + 24));
        int h = 30;
        int x = anchorX + 24;
        int y = anchorY - 4;

        if (x + w > screenWidth - 6) {
            x = anchorX - w - 8;
        }
        if (y + h > screenHeight - 6) {
            y = screenHeight - h - 6;
        }
        if (y < 6) {
            y = 6;
        }

        VelvoLiaTheme.drawPanel(ctx, x, y, w, h);
        ctx.method_25294(x + 12, y + 21, x + w - 12, y + 22, VelvoLiaTheme.BORDER_DIM);
        // The title gets w - 94 px and the hint at most 70 px. The hint is then right-aligned 12
        // px from the panel edge, on the same baseline as the title.
        title = VelvoLiaTheme.trimToWidth(mc.field_1772, title, w - 94);
        hint = VelvoLiaTheme.trimToWidth(mc.field_1772, hint, 70);
        int titleX = x + 12;
        int titleY = y + 9;
        ctx.method_51439(mc.field_1772, class_2561.method_43470(title), titleX, titleY, VelvoLiaTheme.TEXT_PRIMARY, false);
        int hintX = x + w - 12 - mc.field_1772.method_1727(hint);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(hint), hintX, titleY, VelvoLiaTheme.TEXT_SUBTLE, false);
    }
}
