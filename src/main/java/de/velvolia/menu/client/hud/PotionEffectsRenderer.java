/*
 * Draws two HUD panels from the local player's state: a right-side list of active status effects
 * and a panel that sums up effect-carrying items in the inventory. render checks the config flags,
 * that a player and world exist and that the debug overlay is off. It then draws the
 * active-effects panel first, so that panel's bounding Rect can steer where the inventory panel
 * goes when the screen is too narrow to put it beside the minimap. Inventory stacks are grouped
 * into PotionStackSummary rows, and remainingTicks, formatDuration and toRoman supply the sorting
 * keys and text for both panels.
 */
package de.velvolia.menu.client.hud;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class PotionEffectsRenderer {

    /**
     * Height of one active-effect entry; entries are spaced 2 more pixels apart, so each one takes
     * 22 pixels of the panel.
     */
    private static final int ENTRY_H = 20;
    private static final int PANEL_W = 112;
    /**
     * These mirror the minimap's footprint so the inventory panel can sit just right of it by
     * default: 2 + 152 + 8 puts it at x 162.
     */
    private static final int MINIMAP_PANEL_W = 152;
    private static final int MINIMAP_PANEL_H = 160;
    private static final int MINIMAP_X = 2;
    private static final int MINIMAP_Y = 2;
    private static final int MINIMAP_GAP = 8;
    /**
     * Effects beyond this many are not drawn and are counted in a "+N Effekte" line instead.
     */
    private static final int MAX_ACTIVE_EFFECTS = 5;

    private PotionEffectsRenderer() {}

    /**
     * Screen bounds of the drawn active-effects panel, given as the same corner coordinates passed
     * to the fill calls; when no effects are drawn, null is passed on instead.
     */
    @Environment(EnvType.CLIENT)
    private record Rect(int x1, int y1, int x2, int y2) {}

    public static void render(class_332 ctx, int screenW, int screenH) {
        if (!ClientConfig.showPotions) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        // stay out of the way of the debug overlay
        if (mc.method_53526().method_53536()) return;

        // The effects are copied into a new list because renderActiveEffects sorts its argument in
        // place.
        List<class_1293> effects = new ArrayList<>(mc.field_1724.method_6026());
        // With no active effects nothing is drawn, and the null Rect tells the inventory panel
        // there is nothing to avoid.
        Rect activeRect = effects.isEmpty() ? null : renderActiveEffects(ctx, mc, screenW, screenH, effects);
        renderInventoryPotions(ctx, mc, screenW, screenH, activeRect);
    }

    private static Rect renderActiveEffects(class_332 ctx, class_310 mc, int screenW, int screenH, List<class_1293> effects) {
        // Beneficial effects come first, then longer remaining time first; infinite effects count
        // as Integer.MAX_VALUE, so they lead their group, and negating that value cannot overflow.
        effects.sort(Comparator
                .comparing((class_1293 e) -> e.method_5579().comp_349().method_5573() ? 0 : 1)
                .thenComparingInt(e -> -remainingTicks(e)));

        int visibleEffects = Math.min(effects.size(), MAX_ACTIVE_EFFECTS);
        int hiddenEffects = effects.size() - visibleEffects;
        // Example: 7 effects give 5 visible and 2 hidden, so 5*20 + 4*2 + 14 = 122 pixels.
        int totalH = visibleEffects * ENTRY_H + Math.max(0, visibleEffects - 1) * 2 + (hiddenEffects > 0 ? 14 : 0);
        int x = screenW - PANEL_W - 4;
        // The panel ends 56 pixels above the bottom edge but never starts above y 28; on a
        // 480-pixel-high screen with totalH 122, startY is 302.
        int startY = Math.max(28, screenH - totalH - 56);

        ctx.method_25294(x - 2, startY - 2, screenW - 2, startY + totalH + 2, 0x99000000);
        // A 1-pixel accent strip just left of the background; the returned Rect starts at x - 3 so
        // that it includes this strip.
        ctx.method_25294(x - 3, startY - 2, x - 2, startY + totalH + 2, VelvoLiaTheme.BORDER_STRONG);

        for (int i = 0; i < visibleEffects; i++) {
            class_1293 eff = effects.get(i);
            int entryY = startY + i * (ENTRY_H + 2);
            boolean beneficial = eff.method_5579().comp_349().method_5573();

            int indicatorColor = beneficial ? 0xFF55FF55 : 0xFFFF5555;
            ctx.method_25294(x, entryY + 4, x + 3, entryY + ENTRY_H - 4, indicatorColor);

            String name = eff.method_5579().comp_349().method_5560().getString();
            // Names longer than 13 characters are cut to 12 characters plus an ellipsis, so the
            // result is still 13 characters long.
            if (name.length() > 13) name = name.substring(0, 12) + "…";

            int amplifier = eff.method_5578();
            // Amplifier 0 is level one and gets no suffix; amplifier 2 becomes "III".
            if (amplifier > 0) {
                name = name + " " + toRoman(amplifier + 1);
            }

            ctx.method_51439(mc.field_1772, class_2561.method_43470(name).method_27692(class_124.field_1068), x + 6, entryY + 2, 0xFFFFFFFF, false);

            String time = formatDuration(remainingTicks(eff));
            // 600 ticks is 30 seconds at the 20 ticks per second used by formatDuration, so
            // effects with less time left show their time in red.
            int timeColor = remainingTicks(eff) < 600 ? 0xFFFF5555 : 0xFFAAAAAA;
            ctx.method_51439(mc.field_1772, class_2561.method_43470(time), x + 6, entryY + 11, timeColor, false);
        }

        if (hiddenEffects > 0) {
            String more = "+" + hiddenEffects + " Effekte";
            // The divider sits 1 pixel above where the next entry would start, and the "+N" text
            // goes 4 pixels below it, inside the 14 pixels reserved in totalH.
            int moreY = startY + visibleEffects * (ENTRY_H + 2) - 1;
            ctx.method_25294(x, moreY, screenW - 4, moreY + 1, VelvoLiaTheme.BORDER_DIM);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(more), x + 6, moreY + 4, VelvoLiaTheme.TEXT_SUBTLE, false);
        }

        return new Rect(x - 3, startY - 2, screenW - 2, startY + totalH + 2);
    }

    private static void renderInventoryPotions(class_332 ctx, class_310 mc, int screenW, int screenH, Rect activeRect) {
        if (!ClientConfig.showPotionInventory) return;

        Map<String, PotionStackSummary> potions = collectInventoryPotions(mc);
        if (potions.isEmpty()) return;

        List<PotionStackSummary> rows = new ArrayList<>(potions.values());
        rows.sort(Comparator
                .comparing((PotionStackSummary p) -> p.beneficial ? 0 : 1)
                .thenComparing(p -> p.label));

        // At most 7 rows are listed; with 9 rows the height is 22 + 7*18 + 12 = 160, which exactly
        // meets the cap below.
        int visibleRows = Math.min(rows.size(), 7);
        int rowH = 18;
        int panelH = 22 + visibleRows * rowH + (rows.size() > visibleRows ? 12 : 0);
        panelH = Math.min(panelH, MINIMAP_PANEL_H);
        int panelW = MINIMAP_PANEL_W;

        // next to the minimap by default
        int x = MINIMAP_X + MINIMAP_PANEL_W + MINIMAP_GAP;
        int y = MINIMAP_Y;

        // When the screen is narrower than 318 pixels, the panel moves to the right edge at y 28.
        if (x + panelW > screenW - 4) {
            x = Math.max(4, screenW - panelW - 4);
            y = 28;
            // If that spot overlaps the active-effects panel horizontally, the inventory panel
            // moves to 6 pixels above it.
            if (activeRect != null && x < activeRect.x2 && x + panelW > activeRect.x1) {
                y = activeRect.y1 - panelH - 6;
            }
        }

        // Moving above the effects panel can give a y above the screen top; this pulls it back
        // down to 2, even if that causes overlap.
        y = Math.max(MINIMAP_Y, y);

        ctx.method_25294(x, y, x + panelW, y + panelH, 0xB006080C);
        ctx.method_25294(x, y, x + panelW, y + 1, VelvoLiaTheme.BORDER_STRONG);
        ctx.method_25294(x, y + 17, x + panelW, y + 18, VelvoLiaTheme.BORDER_DIM);

        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("POTIONS")), x + 8, y + 6, VelvoLiaTheme.TEXT_MUTED, false);
        // The header total adds up the counts of all rows, including rows hidden by the 7-row
        // limit.
        int total = rows.stream().mapToInt(p -> p.count).sum();
        String count = String.valueOf(total);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(count), x + panelW - 8 - mc.field_1772.method_1727(count), y + 6, VelvoLiaTheme.TEXT_SUBTLE, false);

        int rowY = y + 22;
        for (int i = 0; i < visibleRows; i++) {
            PotionStackSummary potion = rows.get(i);
            int color = potion.beneficial ? 0xFF55FF55 : 0xFFFF7777;
            ctx.method_25294(x + 8, rowY + 4, x + 11, rowY + 14, color);

            // 54 pixels are kept back for the indicator bar, the margins and the right-aligned
            // "xN" amount.
            String label = VelvoLiaTheme.trimToWidth(mc.field_1772, potion.label, panelW - 54);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(label), x + 15, rowY + 1, 0xFFFFFFFF, false);

            String amount = "x" + potion.count;
            ctx.method_51439(mc.field_1772, class_2561.method_43470(amount), x + panelW - 8 - mc.field_1772.method_1727(amount), rowY + 1, 0xFFEEDC8A, false);

            // A summary with duration 0 gets no time line.
            String time = potion.durationTicks > 0 ? formatDuration(potion.durationTicks) : "";
            if (!time.isEmpty()) {
                ctx.method_51439(mc.field_1772, class_2561.method_43470(time), x + 15, rowY + 10, 0xFFAAAAAA, false);
            }
            rowY += rowH;
        }

        if (rows.size() > visibleRows) {
            String more = "+" + (rows.size() - visibleRows);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(more), x + 8, y + panelH - 11, VelvoLiaTheme.TEXT_SUBTLE, false);
        }
    }

    private static Map<String, PotionStackSummary> collectInventoryPotions(class_310 mc) {
        Map<String, PotionStackSummary> result = new LinkedHashMap<>();
        // Every slot the inventory reports is scanned, one stack at a time.
        for (int i = 0; i < mc.field_1724.method_31548().method_5439(); i++) {
            addPotionStack(result, mc.field_1724.method_31548().method_5438(i));
        }
        return result;
    }

    private static void addPotionStack(Map<String, PotionStackSummary> result, class_1799 stack) {
        if (stack.method_7960()) return;
        // Only stacks of these three item kinds are considered; anything else is ignored.
        if (!stack.method_31574(class_1802.field_8574) && !stack.method_31574(class_1802.field_8436) && !stack.method_31574(class_1802.field_8150)) return;

        class_1844 contents = stack.method_58694(class_9334.field_49651);
        // Stacks without effect contents, or whose contents fail this check, add no row.
        if (contents == null || !contents.method_57405()) return;

        class_1293 firstEffect = null;
        int duration = 0;
        boolean beneficial = true;
        // The row's duration is the longest of the stack's effects, and the row counts as
        // beneficial only if every effect is.
        for (class_1293 effect : contents.method_57397()) {
            if (firstEffect == null) firstEffect = effect;
            duration = Math.max(duration, remainingTicks(effect));
            beneficial &= effect.method_5579().comp_349().method_5573();
        }
        if (firstEffect == null) return;

        String label = firstEffect.method_5579().comp_349().method_5560().getString();
        // The label comes from the first effect alone, with its level added the same way as in the
        // active panel.
        if (firstEffect.method_5578() > 0) label += " " + toRoman(firstEffect.method_5578() + 1);

        // stacks of the same item, effect and duration are merged into one row
        String key = stack.method_7909().toString() + "|" + label + "|" + duration;
        // Example: two stacks with the same key, holding 3 and 2 items, give one row with count 5.
        PotionStackSummary existing = result.get(key);
        if (existing == null) {
            result.put(key, new PotionStackSummary(label, stack.method_7947(), duration, beneficial));
        } else {
            existing.count += stack.method_7947();
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class PotionStackSummary {
        private final String label;
        /**
         * Not final, because addPotionStack adds later matching stacks to this count.
         */
        private int count;
        private final int durationTicks;
        private final boolean beneficial;

        private PotionStackSummary(String label, int count, int durationTicks, boolean beneficial) {
            this.label = label;
            this.count = count;
            this.durationTicks = durationTicks;
            this.beneficial = beneficial;
        }
    }

    /** The effect's remaining ticks; the game keeps an infinite effect as -1, counted here as Integer.MAX_VALUE. */
    private static int remainingTicks(class_1293 effect) {
        return effect.method_5584() == -1 ? Integer.MAX_VALUE : effect.method_5584();
    }

    private static String formatDuration(int ticks) {
        if (ticks == Integer.MAX_VALUE) return "∞";
        // Example: 1234 ticks is 61 seconds, so the text is "1:01".
        int seconds = ticks / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static String toRoman(int n) {
        return switch (n) {
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // Levels above 5, or 1, are shown as plain digits, e.g. "6".
            default -> String.valueOf(n);
        };
    }
}
