/*
 * Shows a small panel centred at the top of the screen describing what the crosshair targets. For
 * a block it shows the name, a rarity guessed from the registry path, and the tool that mines it
 * with that tool's icon. For a living entity within a distance of 6 it shows the name, a hostile,
 * passive or neutral tag, and the type id. render chooses the branch from the hit type, and each
 * branch sizes the panel to its widest line and centres every line on its own width. The tool
 * lookup maps a block state to a representative tool stack through block tags, and that one stack
 * supplies both the icon and the label.
 */
package de.velvolia.menu.client.hud;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.privacy.PrivacyMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1296;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3481;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class BlockNameRenderer {

    private BlockNameRenderer() {}

    public static void render(class_332 ctx, int screenW) {
        if (!ClientConfig.showBlockName) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.method_53526().method_53536()) return;

        class_239 hit = mc.field_1765;
        if (hit == null) return;

        // Only block and entity hits produce a panel; any other hit type draws nothing.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            renderBlockInfo(ctx, mc, (class_3965) hit, screenW);
        } else if (hit.method_17783() == class_239.class_240.field_1331) {
            renderEntityInfo(ctx, mc, (class_3966) hit, screenW);
        }
    }

    private static void renderBlockInfo(class_332 ctx, class_310 mc, class_3965 blockHit, int screenW) {
        class_2338 pos = blockHit.method_17777();
        class_2680 state = mc.field_1687.method_8320(pos);
        class_2248 block = state.method_26204();

        String name = block.method_9518().getString();
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        String path = blockId.method_12832();

        // Rarity comes only from the id path, never from the display name.
        Rarity rarity = classifyRarity(path);
        class_1799 toolStack = bestToolStack(state);
        String tool = bestToolLabel(toolStack);

        // compose panel: row1 = name, row2 = rarity, row3 = tool with inline icon
        String line1 = name;
        String line2 = rarity.label;
        String line3 = "Tool  " + tool;

        int tw1 = mc.field_1772.method_1727(line1);
        int tw2 = mc.field_1772.method_1727(line2);
        int tw3 = mc.field_1772.method_1727(line3) + 18; // +18 reserves space for the inline icon
        // For example, widths 60, 40 and 70 + 18 = 88 give maxW 88. On an 854 px screen that makes
        // bx = 383 - 6 = 377 and panelW 100, which leaves 6 px of padding on each side of the
        // widest line.
        int maxW = Math.max(Math.max(tw1, tw2), tw3);
        int bx = (screenW - maxW) / 2 - 6;
        int by = 6;
        int panelW = maxW + 12;

        // The 38 px height holds the name at by + 4, the rarity at by + 14 and the 16 px icon at
        // by + 21. A 2 px strip in the rarity colour is then painted over the top edge.
        ctx.method_25294(bx, by, bx + panelW, by + 38, 0x99000000);
        ctx.method_25294(bx, by, bx + panelW, by + 2, rarity.color);

        ctx.method_51439(mc.field_1772, class_2561.method_43470(name), (screenW - tw1) / 2, by + 4, 0xFFFFFFFF, true);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(line2), (screenW - tw2) / 2, by + 14, rarity.color, false);

        // tool row: icon first, text right after
        int line3X = (screenW - tw3) / 2;
        // line3X centres the combined icon-and-text width. The text starts 18 px to the right, and
        // its y of by + 25 sits it midway along the icon.
        drawToolIcon(ctx, toolStack, line3X, by + 21);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(line3), line3X + 18, by + 25, 0xFFE6D49B, false);
    }

    private static void renderEntityInfo(class_332 ctx, class_310 mc, class_3966 entityHit, int screenW) {
        // Non-living targets get no panel, and neither does a target whose distance between the
        // two positions is over 6.
        if (!(entityHit.method_17782() instanceof class_1309 entity)) return;
        double dist = mc.field_1724.method_33571().method_1022(entity.method_73189());
        if (dist > 6.0) return;

        // Streamer mode masks player names in this HUD too.
        String name = entity instanceof class_1657
            && ClientConfig.streamerMode
                ? PrivacyMode.maskPlayerName(entity.method_5476().getString())
                : entity.method_5476().getString();

        String typeTag;
        int typeColor;
        // class_1588 is tested before class_1296, so an entity that is both counts as Hostile; one
        // that is neither counts as Neutral.
        if (entity instanceof class_1588) {
            typeTag = "Hostile";
            typeColor = 0xFFE06C5B;
        } else if (entity instanceof class_1296) {
            typeTag = "Passive";
            typeColor = 0xFF7EE274;
        } else {
            typeTag = "Neutral";
            typeColor = 0xFFE3D16B;
        }

        // mob id line — grey, shows the type even if a custom name overrides
        class_2960 entityId = class_7923.field_41177.method_10221(entity.method_5864());
        // For example, an id path of cave_spider is shown as "cave spider".
        String idStr = entityId.method_12832().replace("_", " ");
        String line1 = name;
        // The section-sign code switches the rest of the line to grey, so only typeTag keeps
        // typeColor.
        String line2 = typeTag + "  \u00a77" + idStr;

        int tw1 = mc.field_1772.method_1727(line1);
        int tw2 = mc.field_1772.method_1727(line2);
        int maxW = Math.max(tw1, tw2);
        int panelW = maxW + 12;
        // Two rows, at by + 4 and by + 14, fit in 24 px; the panel is centred with the same
        // formula as the block panel.
        int panelH = 24;
        int bx = (screenW - maxW) / 2 - 6;
        int by = 6;

        ctx.method_25294(bx, by, bx + panelW, by + panelH, 0x99000000);
        ctx.method_25294(bx, by, bx + panelW, by + 2, typeColor);

        ctx.method_51439(mc.field_1772, class_2561.method_43470(line1), (screenW - tw1) / 2, by + 4, 0xFFFFFFFF, true);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(line2), (screenW - tw2) / 2, by + 14, typeColor, false);
    }

    /**
     * Each tier pairs the label shown as the block panel's second row with an ARGB colour used for
     * that text and for the top strip.
     */
    @Environment(EnvType.CLIENT)
    private enum Rarity {
        NORMAL("Normal", 0xFFAAAAAA),
        UNCOMMON("Uncommon", 0xFF55FF55),
        RARE("Rare", 0xFF5588FF),
        EPIC("Epic", 0xFFAA00FF),
        LEGENDARY("Legendary", 0xFFFFAA00);

        final String label;
        final int color;

        Rarity(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    /**
     * Tiers are checked from Legendary downward and the first match wins, so exact names claim a
     * tier before the broader substring rules. For example, crying_obsidian is Epic, and
     * deepslate_diamond_ore is Rare through "diamond". Rare matches deepslate only as an exact
     * name, so deepslate_redstone_ore reaches the Uncommon "redstone" rule.
     */
    private static Rarity classifyRarity(String path) {
        if (path.equals("dragon_egg") ||
            path.equals("netherite_block") ||
            path.equals("beacon") ||
            path.equals("command_block") ||
            path.equals("structure_block")) {
            return Rarity.LEGENDARY;
        }
        if (path.equals("ancient_debris") ||
            path.equals("crying_obsidian") ||
            path.equals("respawn_anchor") ||
            path.equals("gilded_blackstone")) {
            return Rarity.EPIC;
        }
        if (path.contains("diamond") ||
            path.contains("emerald") ||
            path.contains("amethyst") ||
            path.equals("obsidian") ||
            path.equals("deepslate") ||
            path.equals("sculk_sensor") ||
            path.equals("sculk_catalyst") ||
            path.equals("reinforced_deepslate")) {
            return Rarity.RARE;
        }
        if (path.contains("iron_ore") ||
            path.contains("gold_ore") ||
            path.contains("copper_ore") ||
            path.contains("lapis") ||
            path.contains("redstone") ||
            path.contains("log") ||
            path.contains("planks") ||
            path.contains("chest") ||
            path.contains("furnace") ||
            path.contains("crafting")) {
            return Rarity.UNCOMMON;
        }
        return Rarity.NORMAL;
    }

    /** Returns a human-readable label for the best tool to mine the given block state. */
    public static String bestTool(class_2680 state) {
        // Built on the same bestToolStack as the panel, so the label always names the tool whose
        // icon is drawn.
        return bestToolLabel(bestToolStack(state));
    }

    /** Human-readable label for the given tool stack ("Hand" when empty). */
    private static String bestToolLabel(class_1799 stack) {
        // Shears are checked before swords, and tierName is called only after a family check
        // matches. For example, the stack tool(PICKAXE, 3) passes isPickaxe, and tierName turns it
        // into "Diamond Pickaxe". Any item outside these lists shows its own display name.
        if (stack.method_7960()) return "Hand";
        if (isPickaxe(stack)) return tierName(stack) + " Pickaxe";
        if (isShovel(stack))  return tierName(stack) + " Shovel";
        if (isAxe(stack))     return tierName(stack) + " Axe";
        if (isHoe(stack))     return tierName(stack) + " Hoe";
        if (stack.method_31574(class_1802.field_8868)) return "Shears";
        if (isSword(stack))   return tierName(stack) + " Sword";
        return stack.method_7964().getString();
    }

    /**
     * Picks a representative vanilla tool stack for the block so its texture
     * can be rendered inline; empty when no tool is needed.
     */
    public static class_1799 bestToolStack(class_2680 state) {
        // shears-only blocks: wool, carpet, cobweb, leaves — match the path
        String path = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
        // This substring test runs before any tag check, so any id containing one of these words
        // gets shears even if the block also has a tool tag.
        if (path.contains("wool") || path.contains("carpet") || path.contains("cobweb") || path.contains("leaves")) {
            return new class_1799(class_1802.field_8868);
        }
        // Empty is returned for air, or for a block that has none of the six tags and for which
        // method_29291 is false. A tagged block gets its tool whatever method_29291 says. An
        // untagged block with method_29291 true passes this check and still ends up empty at the
        // final return.
        if (state.method_26215() || (!state.method_29291()
            && !state.method_26164(class_3481.field_33715)
            && !state.method_26164(class_3481.field_33713)
            && !state.method_26164(class_3481.field_33716)
            && !state.method_26164(class_3481.field_33714)
            && !state.method_26164(class_3481.field_44469)
            && !state.method_26164(class_3481.field_55617))) {
            return class_1799.field_8037;
        }
        // When a block has several of these tags, the first one in this order wins: PICKAXE, then
        // AXE, SHOVEL, HOE, and SWORD last.
        if (state.method_26164(class_3481.field_33715)) return new class_1799(tieredTool(state, ToolKind.PICKAXE));
        if (state.method_26164(class_3481.field_33713)) return new class_1799(tieredTool(state, ToolKind.AXE));
        if (state.method_26164(class_3481.field_33716)) return new class_1799(tieredTool(state, ToolKind.SHOVEL));
        if (state.method_26164(class_3481.field_33714)) return new class_1799(tieredTool(state, ToolKind.HOE));
        if (state.method_26164(class_3481.field_44469) || state.method_26164(class_3481.field_55617)) {
            return new class_1799(tieredTool(state, ToolKind.SWORD));
        }
        return class_1799.field_8037;
    }

    private static class_1792 tieredTool(class_2680 state, ToolKind kind) {
        // pick the tier matching the needs_*_tool tag, default to wood
        if (state.method_26164(class_3481.field_33717)) return tool(kind, 3);
        if (state.method_26164(class_3481.field_33718)) return tool(kind, 2);
        if (state.method_26164(class_3481.field_33719)) return tool(kind, 1);
        return tool(kind, 0);
    }
    private static class_1792 tool(ToolKind kind, int tier) {
        // Any tier other than 1, 2 or 3 falls through to the tier-0 item. For example, tool(AXE,
        // 2) returns field_8475, which isAxe accepts and tierName labels Iron.
        return switch (kind) {
            case PICKAXE -> tier == 3 ? class_1802.field_8377 : tier == 2 ? class_1802.field_8403 :
                            tier == 1 ? class_1802.field_8387 : class_1802.field_8647;
            case AXE    -> tier == 3 ? class_1802.field_8556 : tier == 2 ? class_1802.field_8475 :
                            tier == 1 ? class_1802.field_8062 : class_1802.field_8406;
            case SHOVEL -> tier == 3 ? class_1802.field_8250 : tier == 2 ? class_1802.field_8699 :
                            tier == 1 ? class_1802.field_8776 : class_1802.field_8876;
            case HOE    -> tier == 3 ? class_1802.field_8527 : tier == 2 ? class_1802.field_8609 :
                            tier == 1 ? class_1802.field_8431 : class_1802.field_8167;
            case SWORD  -> tier == 3 ? class_1802.field_8802 : tier == 2 ? class_1802.field_8371 :
                            tier == 1 ? class_1802.field_8528 : class_1802.field_8091;
        };
    }
    private static void drawToolIcon(class_332 ctx, class_1799 stack, int x, int y) {
        // With no tool needed, four rectangles stand in for the 16 px icon, so the tool row keeps
        // its icon slot.
        if (stack.method_7960()) {
            // hand: flesh-toned fist substitute
            ctx.method_25294(x + 4, y + 1, x + 12, y + 14, 0xFFE0AF72);
            ctx.method_25294(x + 2, y + 5, x + 6, y + 15, 0xFFD69B5F);
            ctx.method_25294(x + 11, y + 3, x + 14, y + 12, 0xFFE8BD82);
            ctx.method_25294(x + 4, y + 14, x + 13, y + 16, 0xFF7B5A3A); // wrist
            return;
        }
        // The item is drawn at x, y with no inset, which leaves 2 px of the 18 px reserved before
        // the text.
        ctx.method_51427(stack, x, y);
    }

    private static String tierName(class_1799 stack) {
        // The tier is decided by item identity alone. Each list holds the same-tier item of every
        // ToolKind that tool returns, and anything else, wooden tools included, becomes "Wood".
        if (stack.method_31574(class_1802.field_8377) || stack.method_31574(class_1802.field_8556) ||
            stack.method_31574(class_1802.field_8250) || stack.method_31574(class_1802.field_8527) ||
            stack.method_31574(class_1802.field_8802))     return "Diamond";
        if (stack.method_31574(class_1802.field_8403) || stack.method_31574(class_1802.field_8475) ||
            stack.method_31574(class_1802.field_8699) || stack.method_31574(class_1802.field_8609) ||
            stack.method_31574(class_1802.field_8371))         return "Iron";
        if (stack.method_31574(class_1802.field_8387) || stack.method_31574(class_1802.field_8062) ||
            stack.method_31574(class_1802.field_8776) || stack.method_31574(class_1802.field_8431) ||
            stack.method_31574(class_1802.field_8528))       return "Stone";
        return "Wood";
    }

    /** Discriminator for which item class to pick inside {@link #tieredTool}. */
    @Environment(EnvType.CLIENT)
    private enum ToolKind { PICKAXE, AXE, SHOVEL, HOE, SWORD }

    private static boolean isPickaxe(class_1799 stack) {
        // Each family check accepts exactly the four items tool can return for that kind, so any
        // other item fails all of them and bestToolLabel shows its display name instead.
        return stack.method_31574(class_1802.field_8647) || stack.method_31574(class_1802.field_8387) ||
               stack.method_31574(class_1802.field_8403) || stack.method_31574(class_1802.field_8377);
    }

    private static boolean isAxe(class_1799 stack) {
        return stack.method_31574(class_1802.field_8406) || stack.method_31574(class_1802.field_8062) ||
               stack.method_31574(class_1802.field_8475) || stack.method_31574(class_1802.field_8556);
    }

    private static boolean isShovel(class_1799 stack) {
        return stack.method_31574(class_1802.field_8876) || stack.method_31574(class_1802.field_8776) ||
               stack.method_31574(class_1802.field_8699) || stack.method_31574(class_1802.field_8250);
    }

    private static boolean isHoe(class_1799 stack) {
        return stack.method_31574(class_1802.field_8167) || stack.method_31574(class_1802.field_8431) ||
               stack.method_31574(class_1802.field_8609) || stack.method_31574(class_1802.field_8527);
    }

    private static boolean isSword(class_1799 stack) {
        return stack.method_31574(class_1802.field_8091) || stack.method_31574(class_1802.field_8528) ||
               stack.method_31574(class_1802.field_8371) || stack.method_31574(class_1802.field_8802);
    }

}
