/*
 * Keeps a 160×160 image of the terrain around the player, one pixel per block column, registered
 * as a dynamic texture. It draws a 144×144 window of that image with waypoints, a player marker
 * and compass letters. tick rebuilds the image on every fifth call through update, which colours
 * each column from its top block's map colour, biome tint, height and slope, and handles snow
 * separately. render calls ensureReady and runs the first update itself. Between refreshes it uses
 * mapCenterX/Z, the block the image was built around, to slide the window so the player stays
 * centred.
 */
package de.velvolia.menu.client.minimap;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_1163;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3620;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class MinimapRenderer {

    /**
     * The 16 extra pixels over RENDER_SIZE are the margin that smoothSourceCoord slides within
     * between refreshes.
     */
    private static final int SIZE = 160;
    public static final int RENDER_SIZE = 144;
    private static final int BORDER = 2;
    private static final class_2960 TEX_ID = class_2960.method_60655("havenbuildmenu", "dynamic/minimap");

    private static class_1011 image;
    private static class_1043 texture;
    /**
     * Guards ensureReady so the image and texture are created and registered only once.
     */
    private static boolean ready = false;
    private static int tickTimer = 0;
    private static int mapCenterX;
    private static int mapCenterZ;
    /**
     * Set after the first upload; render uses it to build the map at once instead of waiting for
     * tick.
     */
    private static boolean mapUploaded = false;

    private MinimapRenderer() {}

    private static void ensureReady() {
        if (ready) return;
        image = new class_1011(class_1011.class_1012.field_4997, SIZE, SIZE, false);
        texture = new class_1043(() -> "velvolia_minimap", image);
        // Registered under TEX_ID so render can draw the texture by that id.
        class_310.method_1551().method_1531().method_4616(TEX_ID, texture);
        ready = true;
    }

    public static void tick() {
        if (!ClientConfig.showMinimap) return;
        ensureReady();
        // The counter reaches 5 on the fifth call after a reset, so the map is rebuilt on every
        // fifth tick.
        if (++tickTimer < 5) return;
        tickTimer = 0;
        update();
    }

    private static void update() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        class_638 world = mc.field_1687;
        int px = mc.field_1724.method_31477();
        int pz = mc.field_1724.method_31479();
        int half = SIZE / 2;
        mapCenterX = px;
        mapCenterZ = pz;

        for (int tx = 0; tx < SIZE; tx++) {
            for (int tz = 0; tz < SIZE; tz++) {
                // Pixel tx shows world column px - 80 + tx, so the player's own column lands on
                // pixel 80.
                int wx = px - half + tx;
                int wz = pz - half + tz;
                image.method_4305(tx, tz, sample(world, wx, wz));
            }
        }
        // The texture is uploaded only after every pixel has been written, so a half-built image
        // is never shown.
        texture.method_4524();
        mapUploaded = true;
    }

    private static int sample(class_638 world, int wx, int wz) {
        int cx = wx >> 4;
        int cz = wz >> 4;
        // Columns in chunks that are not loaded get a fixed near-black colour.
        if (!world.method_8393(cx, cz)) return abgr(12, 12, 14);

        class_2818 chunk = world.method_8497(cx, cz);
        // Masking with 15 gives the block's position inside its chunk, also for negative
        // coordinates.
        int lx = wx & 15;
        int lz = wz & 15;
        int sy = chunk.method_12005(class_2902.class_2903.field_13202, lx, lz);
        // The heightmap sample is the top block's y; raising it to at least the minimum height
        // keeps an empty column inside the world.
        if (sy < world.method_31607()) sy = world.method_31607();

        class_2338 pos = new class_2338(wx, sy, wz);
        if (pos.method_10264() < world.method_31607()) pos = new class_2338(wx, world.method_31607(), wz);
        class_2680 state = chunk.method_8320(pos);

        // Snow found at or just above the surface replaces all other colouring for that column.
        class_2338 snowPos = findSnowCover(world, chunk, wx, wz, lx, lz, pos);
        if (snowPos != null) return shadeSnow(world, chunk, lx, lz, snowPos.method_10264());

        class_3620 mapColor = state.method_26205(world, pos);
        // One map colour is mapped to a fixed dark grey instead of its own colour.
        if (mapColor == class_3620.field_16008) return abgr(20, 20, 20);

        boolean grassLike = isGrassLike(state);
        boolean foliage = state.method_26204() instanceof class_2397
                || state.method_27852(class_2246.field_10479)
                || state.method_27852(class_2246.field_10214)
                || state.method_27852(class_2246.field_10112)
                || state.method_27852(class_2246.field_10313);

        // Grass-like blocks use the grass tint and foliage uses the foliage tint at that position;
        // all other blocks use their map colour.
        int rgb = grassLike
                ? class_1163.method_4962(world, pos)
                : foliage
                ? class_1163.method_4966(world, pos)
                : mapColor.field_16011;
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;

        // keep vegetation clearly green regardless of biome tint
        if (grassLike) {
            // Example: a tint of (145, 189, 89) becomes (82, 189, 89).
            r = Math.min(r, 82);
            g = Math.max(g, 165);
            b = Math.min(Math.max(b, 42), 105);
        } else if (foliage) {
            r = Math.min(r, 70);
            g = Math.max(g, 120);
            b = Math.min(Math.max(b, 34), 92);
        }

        // brighter with height, then lit or shaded by the slope towards north and west
        int relY = Math.max(0, sy - world.method_31607());
        // Example: 64 blocks above the minimum height gives 0.47 + 0.61, which is capped to 1.0;
        // at the minimum height the shade is 0.47.
        float shade = Math.min(1.0f, Math.max(0.38f, 0.47f + relY / 105.0f));

        // At a chunk edge the index is held at 0, so the same column is compared with itself and
        // that side adds no relief.
        int northY = chunk.method_12005(class_2902.class_2903.field_13202, lx, Math.max(0, lz - 1));
        int westY = chunk.method_12005(class_2902.class_2903.field_13202, Math.max(0, lx - 1), lz);
        // Example: sy 70, north 68, west 71 gives (2 - 1) / 2 = 0, so the flat factor 0.94
        // applies.
        int relief = ((sy - northY) + (sy - westY)) / 2;
        shade *= (relief < 0) ? 0.80f : (relief > 0) ? 1.08f : 0.94f;
        // The height factor times 1.08 can go above 1, so each channel is capped at 255.
        r = Math.min(255, (int)(r * shade));
        g = Math.min(255, (int)(g * shade));
        b = Math.min(255, (int)(b * shade));
        return abgr(r, g, b);
    }

    private static boolean isGrassLike(class_2680 state) {
        return state.method_27852(class_2246.field_10219)
                || state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_28685)
                || state.method_27852(class_2246.field_10520)
                || state.method_27852(class_2246.field_10402)
                || state.method_27852(class_2246.field_10362);
    }

    private static class_2338 findSnowCover(class_638 world, class_2818 chunk, int wx, int wz, int lx, int lz, class_2338 surfacePos) {
        // The block one above the surface is checked first, then the surface block itself.
        for (int dy = 1; dy >= 0; dy--) {
            class_2338 checkPos = surfacePos.method_10086(dy);
            // The position must be below the world's top and in the same chunk as the sampled
            // column.
            if (checkPos.method_10264() < world.method_31607() + world.method_31605() && checkPos.method_10263() >> 4 == chunk.method_12004().field_9181 && checkPos.method_10260() >> 4 == chunk.method_12004().field_9180) {
                class_2680 checkState = chunk.method_8320(checkPos);
                if (checkState.method_27852(class_2246.field_10477) || checkState.method_27852(class_2246.field_10491) || checkState.method_27852(class_2246.field_27879)) {
                    return new class_2338(wx, checkPos.method_10264(), wz);
                }
            }
        }
        return null;
    }

    private static int shadeSnow(class_638 world, class_2818 chunk, int lx, int lz, int sy) {
        int relY = Math.max(0, sy - world.method_31607());
        // Snow uses a higher floor and a gentler height gradient than other terrain, and weaker
        // slope factors below, so it stays bright.
        float shade = Math.min(1.0f, Math.max(0.52f, 0.66f + relY / 170.0f));

        int northY = chunk.method_12005(class_2902.class_2903.field_13202, lx, Math.max(0, lz - 1));
        int westY = chunk.method_12005(class_2902.class_2903.field_13202, Math.max(0, lx - 1), lz);
        int relief = ((sy - northY) + (sy - westY)) / 2;
        shade *= (relief < 0) ? 0.90f : (relief > 0) ? 1.04f : 0.98f;
        int r = Math.min(255, (int)(238 * shade));
        int g = Math.min(255, (int)(244 * shade));
        int b = Math.min(255, (int)(248 * shade));
        return abgr(r, g, b);
    }

    // opaque pixel in the image's ABGR layout
    private static int abgr(int r, int g, int b) {
        // Example: abgr(12, 12, 14) gives 0xFF0E0C0C, with red in the lowest byte.
        return 0xFF000000 | (b << 16) | (g << 8) | r;
    }

    public static void render(class_332 ctx) {
        if (!ClientConfig.showMinimap) return;
        ensureReady();

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        // The first render after start does not wait five ticks for a map.
        if (!mapUploaded) update();

        int x = 10, y = 10, s = RENDER_SIZE;
        ctx.method_25294(x - 8, y - 8, x + s + 8, y + s + 8, 0x5A000000);
        ctx.method_25294(x - BORDER - 1, y - BORDER - 1, x + s + BORDER + 1, y + s + BORDER + 1, 0xFF06080A);
        ctx.method_25294(x - 1, y - 1, x + s + 1, y + s + 1, VelvoLiaTheme.BORDER_STRONG);
        // A faint 3-pixel highlight band drawn inside the top edge of the frame.
        ctx.method_25294(x + 4, y + 4, x + s - 4, y + 7, 0x18F3F6FA);

        float sourceX = smoothSourceCoord(mc.field_1724.method_23317(), mapCenterX);
        float sourceZ = smoothSourceCoord(mc.field_1724.method_23321(), mapCenterZ);
        // Draws a 144×144 region of the 160×160 texture, starting at the smoothed offset, at one
        // screen pixel per block.
        ctx.method_25302(class_10799.field_56883, TEX_ID, x, y, sourceX, sourceZ, s, s, s, s, SIZE, SIZE);

        int half = s / 2;
        int cx = x + half;
        int cy = y + half;
        double px = mc.field_1724.method_23317();
        double pz = mc.field_1724.method_23321();
        for (Waypoint wp : WaypointManager.getAll()) {
            // The waypoint's offset in blocks from the player, which is also its offset in map
            // pixels.
            double rx = (wp.x + 0.5) - px;
            double rz = (wp.z + 0.5) - pz;
            // In streamer mode, waypoints farther away than the configured range are hidden.
            if (ClientConfig.streamerMode && Math.hypot(rx, rz) > ClientConfig.streamerWaypointRange) continue;
            // Waypoints that fall outside the 72-block half window are not drawn.
            if (Math.abs(rx) >= half || Math.abs(rz) >= half) continue;

            int wx = x + half + (int) Math.round(rx);
            int wz = y + half + (int) Math.round(rz);
            ctx.method_25294(wx - 2, wz - 2, wx + 3, wz + 3, wp.color);
            String name = VelvoLiaTheme.trimToWidth(mc.field_1772, wp.name, 46);
            ctx.method_51433(mc.field_1772, name, wx + 4, wz - 4, 0xFFFFFFFF, true);
        }

        drawPlayerDot(ctx, cx, cy);

        int fontHeight = mc.field_1772.field_2000;
        // N sits at the top and W at the left, matching the image, where z increases downwards and
        // x to the right.
        ctx.method_51439(mc.field_1772, class_2561.method_43470("N"), cx - 2, y + 3, 0xFFD86A6A, true);
        ctx.method_51439(mc.field_1772, class_2561.method_43470("S"), cx - 2, y + s - fontHeight - 3, 0xFFD86A6A, true);
        ctx.method_51439(mc.field_1772, class_2561.method_43470("W"), x + 3, cy - fontHeight / 2, 0xFFD86A6A, true);
        ctx.method_51439(mc.field_1772, class_2561.method_43470("E"), x + s - mc.field_1772.method_1727("E") - 3, cy - fontHeight / 2, 0xFFD86A6A, true);
    }

    private static void drawPlayerDot(class_332 ctx, int cx, int cy) {
        ctx.method_25294(cx - 5, cy - 5, cx + 6, cy + 6, 0xAA050608);
        ctx.method_25294(cx - 3, cy - 3, cx + 4, cy + 4, 0xFFF5F8FB);
        ctx.method_25294(cx - 2, cy - 2, cx + 3, cy + 3, 0xFF4E88AA);
    }

    // texture offset that keeps the player centred between map refreshes, clamped to the spare border
    private static float smoothSourceCoord(double playerCoord, int centerBlock) {
        // Example: with the image built around block 100 and the player at x 103.5, textureCoord
        // is 83.5 and source is 11.5; at 100.5 the source is the centred 8.5.
        double textureCoord = playerCoord - (centerBlock - 80.0);
        double source = textureCoord - 72.0;
        // The clamp to 0..16 keeps the 144-wide window inside the 160-wide texture if the player
        // moves more than 8 blocks before the next refresh.
        return (float) Math.max(0.0, Math.min(16.0, source));
    }

    private static void drawFilledTriangle(class_332 ctx, int x0, int y0, int x1, int y1, int x2, int y2, int color) {
        int minY = Math.min(y0, Math.min(y1, y2));
        int maxY = Math.max(y0, Math.max(y1, y2));
        for (int scanY = minY; scanY <= maxY; scanY++) {
            int xMin = Integer.MAX_VALUE;
            int xMax = Integer.MIN_VALUE;
            xMin = Math.min(xMin, edgeX(x0, y0, x1, y1, scanY));
            xMax = Math.max(xMax, edgeX(x0, y0, x1, y1, scanY));
            xMin = Math.min(xMin, edgeX(x1, y1, x2, y2, scanY));
            xMax = Math.max(xMax, edgeX(x1, y1, x2, y2, scanY));
            xMin = Math.min(xMin, edgeX(x2, y2, x0, y0, scanY));
            xMax = Math.max(xMax, edgeX(x2, y2, x0, y0, scanY));
            if (xMax >= xMin) ctx.method_25294(xMin, scanY, xMax + 1, scanY + 1, color);
        }
    }

    private static int edgeX(int ax, int ay, int bx, int by, int scanY) {
        if (ay == by) return ax;
        if (scanY < Math.min(ay, by) || scanY > Math.max(ay, by)) return scanY < ay ? ax : bx;
        return ax + (bx - ax) * (scanY - ay) / (by - ay);
    }

    private static int sign(int value) {
        return Integer.compare(value, 0);
    }

    private static int lerp(int start, int end, double t) {
        return start + (int) Math.round((end - start) * t);
    }

}
