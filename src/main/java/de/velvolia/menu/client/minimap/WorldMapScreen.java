package de.velvolia.menu.client.minimap;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3620;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Volles In-Game-Kartenfenster auf Basis der geladenen Chunks.
 * <ul>
 *   <li>Drag mit der Maus verschiebt die Sicht</li>
 *   <li>M oder Esc schliesst das Fenster</li>
 *   <li>Waypoints werden als farbige Punkte mit Namen eingezeichnet</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class WorldMapScreen extends class_437 {
    /**
     * Screen pixels per block; the drawing code below also hardcodes 2 and /2, so change both
     * together.
     */
    private static final int TILE = 2;
    private double scrollX;
    private double scrollZ;
    private boolean dragging;
    private double dragAnchorX, dragAnchorZ, dragMX, dragMZ;
    /** True until M is seen up: the press that opened the map does not close it again. */
    private boolean waitForKeyRelease = true;

    public WorldMapScreen() {
        super(class_2561.method_43470("World Map"));
    }

    @Override
    protected void method_25426() {
        // Sicht startet auf der eigenen Position
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            scrollX = mc.field_1724.method_23317();
            scrollZ = mc.field_1724.method_23321();
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) { this.method_25419(); return; }
        // M schliesst die Karte (Toggle), once the M that opened it was let go
        boolean mDown = class_3675.method_15987(mc.method_22683(), GLFW.GLFW_KEY_M);
        if (mDown && !waitForKeyRelease) {
            this.method_25419();
            return;
        }
        waitForKeyRelease &= mDown;

        VelvoLiaTheme.drawBackdrop(ctx, this.field_22789, this.field_22790);
        // The map area is at most 512x512 pixels and keeps a 20/30 pixel margin on smaller
        // screens.
        int pW = Math.min(this.field_22789 - 40, 512), pH = Math.min(this.field_22790 - 60, 512);
        int pX = (this.field_22789 - pW) / 2, pY = (this.field_22790 - pH) / 2;
        VelvoLiaTheme.drawPanel(ctx, pX - 14, pY - 28, pW + 28, pH + 52);
        ctx.method_25294(pX - 1, pY - 1, pX + pW + 1, pY + pH + 1, VelvoLiaTheme.BORDER_STRONG);
        ctx.method_25294(pX, pY, pX + pW, pY + pH, 0xFF111316);

        // The view is centered on scroll: half the panel width in pixels is a quarter of it in
        // blocks at 2 pixels per block, e.g. pW 512 starts 128 blocks left of scrollX.
        int bX0 = (int)(scrollX - pW / 4.0), bZ0 = (int)(scrollZ - pH / 4.0);
        ctx.method_44379(pX, pY, pX + pW, pY + pH);
        // The <= draws one extra column and row so an odd panel size still fills its edge; the
        // scissor set just above clips the overflow.
        for (int bx = 0; bx <= pW / 2; bx++)
            for (int bz = 0; bz <= pH / 2; bz++) {
                int c = getColor(mc, bX0 + bx, bZ0 + bz);
                // A color of 0 means the chunk is not loaded, and those cells stay as the dark
                // panel background.
                if (c != 0) ctx.method_25294(pX + bx * 2, pY + bz * 2, pX + bx * 2 + 2, pY + bz * 2 + 2, c);
            }
        // Spieler, at his position relative to the panel center, which shows scrollX/scrollZ
        int centerX = pX + pW / 2, centerZ = pY + pH / 2;
        int plX = centerX + (int)((mc.field_1724.method_23317() - scrollX) * 2), plZ = centerZ + (int)((mc.field_1724.method_23321() - scrollZ) * 2);
        ctx.method_25294(plX - 2, plZ - 2, plX + 3, plZ + 3, 0xFFFFFFFF);
        ctx.method_25294(plX - 1, plZ - 1, plX + 2, plZ + 2, 0xFF4488FF);
        // Waypoints
        for (Waypoint wp : WaypointManager.getAll()) {
            // Waypoints are placed relative to the panel center, which shows scrollX/scrollZ, like
            // the player marker.
            int sx = centerX + (int)((wp.x - scrollX) * 2), sz = centerZ + (int)((wp.z - scrollZ) * 2);
            // The dot is culled only by its center, so labels near the edge are clipped by the
            // scissor.
            if (sx < pX || sx > pX + pW || sz < pY || sz > pY + pH) continue;
            ctx.method_25294(sx - 2, sz - 2, sx + 3, sz + 3, wp.color);
            ctx.method_51433(mc.field_1772, wp.name, sx + 5, sz - 4, 0xFFFFFFFF, true);
        }
        // The scissor must be closed before the title and footer, which lie outside the map area.
        ctx.method_44380();
        // Titel + Koordinaten unter dem Cursor
        ctx.method_27534(mc.field_1772, class_2561.method_43470(HBLang.tr("VELVOLIA WORLD MAP")), this.field_22789 / 2, pY - 18, VelvoLiaTheme.TEXT_PRIMARY);
        // Negative offsets are clamped so a cursor left of or above the panel shows the first
        // column or row.
        int hbX = bX0 + Math.max(0, mouseX - pX) / 2, hbZ = bZ0 + Math.max(0, mouseY - pY) / 2;
        ctx.method_51433(mc.field_1772, "X: " + hbX + "  Z: " + hbZ, pX + 4, pY + pH + 5, VelvoLiaTheme.TEXT_MUTED, false);
        String hint = HBLang.tr("[Drag] bewegen   [M / Esc] schließen");
        ctx.method_51433(mc.field_1772, hint, pX + pW - mc.field_1772.method_1727(hint) - 4, pY + pH + 5, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        dragging = true; dragMX = click.comp_4798(); dragMZ = click.comp_4799();
        dragAnchorX = scrollX; dragAnchorZ = scrollZ;
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        if (dragging) {
            // The view is anchored at the press position, not accumulated from dx/dy, so rounding
            // does not drift; dividing by 2 turns pixels into blocks and the minus sign makes the
            // map follow the cursor.
            scrollX = dragAnchorX - (click.comp_4798() - dragMX) / 2.0;
            scrollZ = dragAnchorZ - (click.comp_4799() - dragMZ) / 2.0;
        }
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) { dragging = false; return true; }

    /** Farbe eines Weltblocks live aus den geladenen Chunks. */
    private static int getColor(class_310 mc, int wx, int wz) {
        if (mc.field_1687 == null) return 0;
        // Block to chunk coordinates by arithmetic shift, which stays correct for negative values,
        // e.g. -1 maps to chunk -1.
        int cx = wx >> 4, cz = wz >> 4;
        if (!mc.field_1687.method_8393(cx, cz)) return 0;
        class_2818 chunk = mc.field_1687.method_8497(cx, cz);
        int sy = chunk.method_12005(class_2902.class_2903.field_13202, wx & 15, wz & 15);
        // A heightmap below the world bottom means there is no block in the column.
        if (sy < mc.field_1687.method_31607()) return 0xFF0A0C0E; // leere Saeule
        // The heightmap gives the top block's y, the surface block.
        class_2338 pos = new class_2338(wx, sy, wz);
        class_3620 mapColor = chunk.method_8320(pos).method_26205(mc.field_1687, pos);
        return mapColor == class_3620.field_16008 ? 0xFF121518 : 0xFF000000 | mapColor.field_16011;
    }

    /**
     * Returning false keeps the game running while the map is open.
     */
    @Override public boolean method_25421() { return false; }
}
