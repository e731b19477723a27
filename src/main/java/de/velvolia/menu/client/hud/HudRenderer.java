/*
 * Draws the client's HUD overlays each frame and keeps the little state they need between frames
 * in static fields without synchronisation. Input hooks feed that state through the static
 * register, push, set and mark methods: click times, mouse buttons, popup text, pickup toasts,
 * last hit distance and activity. render then reads it together with live client and world data to
 * draw the info panel, popup, zoom hint, keystrokes, world-anchored labels, toasts and the AFK
 * overlay. tickAfk is a separate per-tick step that sets afkActive and swaps the frame rate limit,
 * and renderAfkOverlay reads that flag. World labels share project for turning world positions
 * into screen pixels.
 */
package de.velvolia.menu.client.hud;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.feature.ZoomFeature;
import de.velvolia.menu.client.gui.ChecklistScreen;
import de.velvolia.menu.client.minimap.MinimapRenderer;
import de.velvolia.menu.client.minimap.Waypoint;
import de.velvolia.menu.client.minimap.WaypointManager;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1541;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1944;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3830;
import net.minecraft.class_640;
import net.minecraft.class_6880;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class HudRenderer {
    /**
     * Left edge shared by the checklist panel and the pickup toasts whenever the minimap is shown.
     */
    private static final int MINIMAP_PANEL_X = 2;
    /**
     * Assumed bottom edge of the minimap panel; the checklist starts 4 px below it and the toasts
     * 24 px below it.
     */
    private static final int MINIMAP_PANEL_BOTTOM = 164;
    private static final int CHECKLIST_PANEL_WIDTH = 160;
    /**
     * Ring buffer of the last 20 left-click times in epoch milliseconds, so a CPS reading never
     * exceeds 20.
     */
    private static final long[] leftClicks = new long[20];

    private static final long[] rightClicks = new long[20];
    /**
     * Next write index for leftClicks, taken modulo 20 on each write so the oldest entry is
     * overwritten.
     */
    private static int leftHead = 0;

    private static int rightHead = 0;

    /**
     * Pressed flags for the keystrokes panel. The keys are copied from the key bindings at the
     * start of each render, and the mouse flags are set from outside through setMouseButtonState.
     */
    private static boolean kW, kA, kS, kD, kSpace, mouseLeftDown, mouseRightDown;

    /**
     * Starts at class load, so the idle timeout counts from the first time this class is used.
     */
    private static long lastActivity = System.currentTimeMillis();
    /**
     * Time the window was first seen unfocused, or -1 while it is focused or the AFK feature is
     * off.
     */
    private static long lastUnfocusedAt = -1L;
    private static boolean afkActive = false;
    /**
     * Frame rate limit saved when AFK mode starts and written back when it ends; null means
     * nothing is saved.
     */
    private static Integer preAfkFpsLimit = null;
    /**
     * NaN until the first focused tick, so that tick always counts as movement and seeds the
     * stored pose.
     */
    private static double lastPlayerX = Double.NaN;
    private static double lastPlayerY = Double.NaN;
    private static double lastPlayerZ = Double.NaN;
    private static float lastYaw = Float.NaN;
    private static float lastPitch = Float.NaN;

    private static String popupText = "";
    private static long popupStarted = 0L;
    /**
     * The popup shows from popupStarted until popupUntil; pushPopup sets both, and renderPopup
     * passes them to the theme's fly-in animation.
     */
    private static long popupUntil = 0L;

    /**
     * At most five toasts, oldest first; both pushPickup overloads and renderPickupToasts prune
     * the expired ones.
     */
    private static final List<PickupToast> pickupToasts = new ArrayList<>();

    /**
     * The hit distance label is shown only while the current time is before this value.
     */
    private static long lastHitDistanceUntil = 0L;

    private HudRenderer() {
    }

    public static void registerLeftClick() {
        // Records the click time for countRecent; a new click overwrites the slot 20 clicks back.
        leftClicks[leftHead++ % 20] = System.currentTimeMillis();
    }

    public static void registerRightClick() {
        rightClicks[rightHead++ % 20] = System.currentTimeMillis();
    }

    /**
     * Only the left and right GLFW buttons are tracked; any other button number is ignored.
     */
    public static void setMouseButtonState(int button, boolean pressed) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) mouseLeftDown = pressed;
        else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) mouseRightDown = pressed;
    }

    /**
     * Replaces any popup still showing and restarts its 2.2 second window.
     */
    public static void pushPopup(String text) {
        popupText = text;
        popupStarted = System.currentTimeMillis();
        popupUntil = popupStarted + 2200L;
    }

    /**
     * Stores the distance in ClientConfig, where renderLastHitDistance reads it, and keeps it
     * visible for 2.5 seconds.
     */
    public static void recordHitDistance(double distance) {
        ClientConfig.lastHitDistance = (float) distance;
        lastHitDistanceUntil = System.currentTimeMillis() + 2500L;
    }

    /**
     * Adds a toast without a running total (totalCount -1), so its label omits the parenthesised
     * total. The shown stack copy holds at most 99 items, while the signed count is kept for the
     * +/- sign.
     */
    public static void pushPickup(class_1799 stack, int count) {
        if (!ClientConfig.showPickupToasts || stack.method_7960() || count == 0) return;
        long now = System.currentTimeMillis();
        pickupToasts.removeIf(toast -> toast.until < now);
        // Drops the oldest toast when the list is full, keeping at most five.
        if (pickupToasts.size() >= 5) pickupToasts.remove(0);
        pickupToasts.add(new PickupToast(stack.method_46651(Math.min(99, Math.abs(count))), count, -1, now, now + 5000L));
    }

    /**
     * Same as the overload above but with a running total for the label; a negative total is
     * clamped to 0, so the total is still shown.
     */
    public static void pushPickup(class_1799 stack, int count, int totalCount) {
        if (!ClientConfig.showPickupToasts || stack.method_7960() || count == 0) return;
        long now = System.currentTimeMillis();
        pickupToasts.removeIf(toast -> toast.until < now);
        if (pickupToasts.size() >= 5) pickupToasts.remove(0);
        pickupToasts.add(new PickupToast(stack.method_46651(Math.min(99, Math.abs(count))), count, Math.max(0, totalCount), now, now + 5000L));
    }

    public static void markActivity() {
        lastActivity = System.currentTimeMillis();
    }

    // Caps the frame rate at 30 while idle or unfocused and restores the previous limit afterwards.
    public static void tickAfk(class_310 mc) {
        if (mc == null || mc.field_1690 == null) return;
        long now = System.currentTimeMillis();
        if (!ClientConfig.afkOverlay) {
            if (afkActive && preAfkFpsLimit != null) mc.field_1690.method_42524().method_41748(preAfkFpsLimit);
            afkActive = false;
            preAfkFpsLimit = null;
            lastUnfocusedAt = -1L;
            return;
        }
        boolean focused = mc.method_1569();
        // The timeout has a floor of 5 seconds, e.g. a configured 2 still gives 5000 ms.
        long afkDelay = Math.max(5L, ClientConfig.afkTimeoutSeconds) * 1000L;
        // Movement is measured only while focused and a player exists. Any change above 0.001 in
        // position or above 0.05 in either angle, or any of the seven checked key bindings held,
        // resets the idle timer.
        if (focused && mc.field_1724 != null) {
            boolean moved = Double.isNaN(lastPlayerX)
                || Math.abs(mc.field_1724.method_23317() - lastPlayerX) > 0.001
                || Math.abs(mc.field_1724.method_23318() - lastPlayerY) > 0.001
                || Math.abs(mc.field_1724.method_23321() - lastPlayerZ) > 0.001
                || Math.abs(mc.field_1724.method_36454() - lastYaw) > 0.05F
                || Math.abs(mc.field_1724.method_36455() - lastPitch) > 0.05F;
            if (moved
                || mc.field_1690.field_1894.method_1434()
                || mc.field_1690.field_1881.method_1434()
                || mc.field_1690.field_1913.method_1434()
                || mc.field_1690.field_1849.method_1434()
                || mc.field_1690.field_1903.method_1434()
                || mc.field_1690.field_1886.method_1434()
                || mc.field_1690.field_1904.method_1434()) {
                markActivity();
            }
            // The pose is stored every focused tick, so each comparison is against the previous
            // tick and not against the pose when idling began.
            lastPlayerX = mc.field_1724.method_23317();
            lastPlayerY = mc.field_1724.method_23318();
            lastPlayerZ = mc.field_1724.method_23321();
            lastYaw = mc.field_1724.method_36454();
            lastPitch = mc.field_1724.method_36455();
        }
        if (!focused) {
            // Keeps the first unfocus time; later unfocused ticks must not push it forward.
            if (lastUnfocusedAt < 0L) lastUnfocusedAt = now;
        } else {
            lastUnfocusedAt = -1L;
        }
        boolean unfocusedTooLong = lastUnfocusedAt >= 0L && now - lastUnfocusedAt >= afkDelay;
        // Idle time counts only while focused; while unfocused, the unfocus timer alone decides.
        boolean idleTooLong = focused && now - lastActivity >= afkDelay;
        boolean shouldAfk = unfocusedTooLong || idleTooLong;
        // The limit is saved and set to 30 only on the entry edge. Restoring on the exit edge
        // needs a saved value, so a missing value never overwrites the user's setting.
        if (shouldAfk && !afkActive) {
            preAfkFpsLimit = mc.field_1690.method_42524().method_41753();
            mc.field_1690.method_42524().method_41748(30);
        } else if (!shouldAfk && afkActive && preAfkFpsLimit != null) {
            mc.field_1690.method_42524().method_41748(preAfkFpsLimit);
            preAfkFpsLimit = null;
        }
        afkActive = shouldAfk;
    }

    /**
     * Counts stored timestamps newer than one second ago. Unused slots hold 0 and never count, so
     * the result runs from 0 to 20.
     */
    private static int countRecent(long[] values) {
        long cutoff = System.currentTimeMillis() - 1000L;

        int count = 0;
        for (long value : values) if (value > cutoff) ++count;

        return count;
    }

    public static void render(class_332 ctx, class_9779 ticker) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Nothing is drawn while the field_1842 option is set, or when the
        // method_53526().method_53536() check returns true.
        if (mc.field_1690.field_1842) return;
        if (mc.method_53526().method_53536()) return;

        int screenW = ctx.method_51421();
        int screenH = ctx.method_51443();
        // Key states are sampled here once per frame so that renderKeystrokes, called later, sees
        // this frame's input.
        kW = mc.field_1690.field_1894.method_1434();
        kA = mc.field_1690.field_1913.method_1434();
        kS = mc.field_1690.field_1881.method_1434();
        kD = mc.field_1690.field_1849.method_1434();
        kSpace = mc.field_1690.field_1903.method_1434();

        if (ClientConfig.showMinimap) MinimapRenderer.render(ctx);

        if (ClientConfig.showChecklist) renderChecklistPanel(ctx, mc);

        // The info panel returns the y just below itself, which places the popup and, 20 px lower,
        // the zoom hint in the same top-right column.
        int panelBottom = renderInfoPanel(ctx, mc, screenW, 8);
        renderPopup(ctx, mc, screenW, panelBottom);
        renderZoomHint(ctx, mc, screenW, panelBottom + 20);
        ArmorHudRenderer.render(ctx, screenW, screenH);
        PotionEffectsRenderer.render(ctx, screenW, screenH);
        BlockNameRenderer.render(ctx, screenW);

        if (ClientConfig.showKeystrokes) renderKeystrokes(ctx, mc, screenW);
        if (ClientConfig.showLightLevel) renderLightLevelOverlay(ctx, mc, screenW, screenH);
        if (ClientConfig.showCropIndicator) renderCropMarkers(ctx, mc, screenW, screenH);
        if (ClientConfig.showTntTimer) renderTntTimers(ctx, mc, screenW, screenH);
        if (ClientConfig.waypointsIn3D) renderWaypointLabels(ctx, mc, screenW, screenH);
        if (ClientConfig.heldEnchantHud) renderHeldEnchantments(ctx, mc, screenW, screenH);
        if (ClientConfig.foodSaturationHud) renderFoodSaturation(ctx, mc, screenW, screenH);
        renderLastHitDistance(ctx, mc, screenW, screenH);
        renderPickupToasts(ctx, mc);
        renderAfkOverlay(ctx, mc, screenW, screenH);
    }

    /**
     * Builds one text line per enabled metric, sizes a box to the widest line and right-aligns it
     * 8 px from the screen edge. The return value is the y 4 px below the box, or startY itself
     * when nothing is drawn.
     */
    private static int renderInfoPanel(class_332 ctx, class_310 mc, int screenW, int startY) {
        if (!ClientConfig.showFpsCps && !ClientConfig.showCoords && !ClientConfig.showPing
            && !ClientConfig.showEntityCount && !ClientConfig.showTotemCounter) return startY;

        int fps = mc.method_47599();
        int lcps = countRecent(leftClicks);
        int rcps = countRecent(rightClicks);
        int ping = getPing(mc);
        // -1 marks the entity count as off, and the line below is skipped for it.
        int entities = ClientConfig.showEntityCount && mc.field_1687 != null ? mc.field_1687.method_18120() : -1;
        int totems = countTotems(mc);

        List<String> lines = new ArrayList<>();
        if (ClientConfig.showFpsCps) {
            lines.add("FPS  " + fps);
            lines.add("CPS  " + lcps + " | " + rcps);
        }

        if (ClientConfig.showCoords && mc.field_1724 != null) {
            lines.add("XYZ  " + mc.field_1724.method_31477() + " / " + mc.field_1724.method_31478() + " / " + mc.field_1724.method_31479());
        }

        // getPing returns -1 when no value is available, which is shown as a dash instead of a
        // number.
        if (ClientConfig.showPing) lines.add("Ping  " + (ping >= 0 ? ping + " ms" : "—"));

        if (entities >= 0) lines.add("Ents  " + entities);

        if (ClientConfig.showTotemCounter) lines.add("Totems  " + totems);

        // Reached when the only enabled metric is coordinates and there is no player.
        if (lines.isEmpty()) return startY;

        // Rows are the font height plus 3 px; e.g. with a 9 px font and five lines, rows are 12
        // px, the box is 5*12+6 = 66 px tall and the method returns startY+70.
        int lineHeight = mc.field_1772.field_2000 + 3;
        int maxWidth = 0;
        for (String line : lines) maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(line));

        int panelWidth = maxWidth + 16;
        int panelX = screenW - panelWidth - 8;
        int panelHeight = lines.size() * lineHeight + 6;
        ctx.method_25294(panelX, startY, panelX + panelWidth, startY + panelHeight, -1442840576);
        ctx.method_25294(panelX, startY, panelX + panelWidth, startY + 1, VelvoLiaTheme.BORDER_STRONG);

        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int color = VelvoLiaTheme.TEXT_PRIMARY;
            // Colours are picked by the line's prefix; FPS uses thresholds of 120 and 60, ping 80
            // and 150, and totems only zero versus non-zero.
            if (line.startsWith("FPS")) color = fps >= 120 ? -8461708 : fps >= 60 ? -1846933 : -2069413;
            else if (line.startsWith("Ping")) color = ping < 80 ? -8461708 : ping < 150 ? -1846933 : -2069413;
            else if (line.startsWith("Totems")) color = totems > 0 ? -6366063 : VelvoLiaTheme.NEGATIVE;
            ctx.method_51439(mc.field_1772, class_2561.method_43470(line), panelX + 8, startY + 4 + i * lineHeight, color, true);
        }

        return startY + panelHeight + 4;
    }

    private static void renderPopup(class_332 ctx, class_310 mc, int screenW, int startY) {
        // The toast never rises above y = 18 even if the info panel ends higher.
        VelvoLiaTheme.drawFlyInToast(ctx, mc.field_1772, popupText, popupStarted, popupUntil, screenW, Math.max(18, startY + 2));
    }

    /**
     * Draws an 18 px tall right-aligned box at the given y, only while zoom is active.
     */
    private static void renderZoomHint(class_332 ctx, class_310 mc, int screenW, int y) {
        if (!ZoomFeature.isActive()) return;
        String label = "Zoom " + ZoomFeature.zoomPercent() + "%";
        int w = mc.field_1772.method_1727(label) + 16;
        int x = screenW - w - 8;
        ctx.method_25294(x, y, x + w, y + 18, -1207301106);
        ctx.method_25294(x, y, x + w, y + 1, VelvoLiaTheme.BORDER_STRONG);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(label), x + 8, y + 5, -1123190, true);
    }

    private static void renderHeldEnchantments(class_332 ctx, class_310 mc, int screenW, int screenH) {
        // Centres the label over the selected hotbar slot. The hotbar is taken to be 182 px wide
        // and centred, with 20 px slots; e.g. screenW 480 and slot 3 give 149 + 60 + 10 = 219.
        int selected = mc.field_1724.method_31548().method_67532();
        class_1799 stack = mc.field_1724.method_31548().method_5438(selected);
        String label = buildEnchantmentText(stack);
        if (label.isBlank()) return;

        int hotbarX = screenW / 2 - 91;
        int slotX = hotbarX + selected * 20 + 10;
        int y = screenH - 73;
        int maxWidth = 58;
        // The text is trimmed to 58 px, then clamped so it stays at least 4 px inside both screen
        // edges.
        String text = VelvoLiaTheme.trimToWidth(mc.field_1772, label, maxWidth);
        int width = mc.field_1772.method_1727(text);
        int x = class_3532.method_15340(slotX - width / 2, 4, screenW - width - 4);
        ctx.method_25294(x - 3, y - 2, x + width + 3, y + 9, -1341782004);
        ctx.method_25294(x - 3, y - 2, x + width + 3, y - 1, -3562172);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(text), x, y, -1123190, true);
    }

    /**
     * Returns an empty string for an empty or unenchanted stack, which the caller uses to skip
     * drawing. Otherwise it lists at most three entries, each as the first six characters of the
     * display name from method_8179 followed by the level.
     */
    private static String buildEnchantmentText(class_1799 stack) {
        if (stack.method_7960() || !stack.method_7942()) return "";

        List<String> labels = new ArrayList<>();
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : stack.method_58657().method_57539()) {
            String rawName = class_1887.method_8179(entry.getKey(), entry.getIntValue()).getString();
            String shortName = rawName.length() <= 6 ? rawName : rawName.substring(0, 6);
            labels.add(shortName + " " + entry.getIntValue());
            if (labels.size() >= 3) break;
        }

        return String.join(" ", labels);
    }

    /** Food and saturation values as text, right of the crosshair above the hotbar. */
    private static void renderFoodSaturation(class_332 ctx, class_310 mc, int screenW, int screenH) {
        class_1702 hunger = mc.field_1724.method_7344();
        // Locale.ROOT keeps the decimal separator the same under every system locale, with one
        // decimal place.
        String text = "Food  " + hunger.method_7586() + "  Sat  " + String.format(Locale.ROOT, "%.1f", hunger.method_7589());
        ctx.method_51439(mc.field_1772, class_2561.method_43470(text), screenW / 2 + 10, screenH - 50, VelvoLiaTheme.TEXT_PRIMARY, true);
    }

    /**
     * Draws the keystrokes panel just left of the info panel. Its width matches the estimated info
     * panel width, and the key size is derived from that width.
     */
    private static void renderKeystrokes(class_332 ctx, class_310 mc, int screenW) {
        int gap = 2;
        // WASD takes two rows and space and mouse one each; with all three off there is nothing to
        // draw.
        int rows = (ClientConfig.keystrokesWasd ? 2 : 0)
            + (ClientConfig.keystrokesSpace ? 1 : 0)
            + (ClientConfig.keystrokesMouse ? 1 : 0);
        if (rows <= 0) return;

        int infoWidth = estimateInfoPanelWidth(mc);
        // Falls back to a 70 px panel when the info panel is hidden, and never goes below 62 px.
        int panelWidth = Math.max(62, infoWidth > 0 ? infoWidth : 70);
        // Leaves a 6 px gap to the info panel on the right, which sits 8 px from the screen edge,
        // and never starts left of x = 8.
        int baseX = Math.max(8, screenW - 8 - infoWidth - 6 - panelWidth);
        int baseY = 8;
        int innerX = baseX + 5;
        int innerWidth = panelWidth - 10;
        // Three keys plus two gaps must fit the inner width, clamped to 14..20 px. E.g. a 70 px
        // panel gives an inner 60, so (60-4)/3 = 18, a space bar 58 wide and mouse keys 28 wide
        // each.
        int size = Math.max(14, Math.min(20, (innerWidth - gap * 2) / 3));
        int spaceWidth = size * 3 + gap * 2;
        int mouseWidth = spaceWidth / 2 - gap / 2;
        // e.g. four rows of 18 px keys give 4*20-2 = 78 px of content, plus 22 px of header and
        // padding.
        int contentH = rows * (size + gap) - gap;
        int panelH = contentH + 22;

        ctx.method_25294(baseX, baseY, baseX + panelWidth, baseY + panelH, -1341782004);
        ctx.method_25294(baseX, baseY, baseX + panelWidth, baseY + 1, VelvoLiaTheme.BORDER_STRONG);
        ctx.method_25294(baseX, baseY + 15, baseX + panelWidth, baseY + 16, VelvoLiaTheme.BORDER_DIM);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("KEYS")), baseX + 7, baseY + 5, VelvoLiaTheme.TEXT_MUTED, false);

        int y = baseY + 19;
        if (ClientConfig.keystrokesWasd) {
            drawKey(ctx, mc, innerX + size + gap, y, size, "W", kW);
            y += size + gap;
            drawKey(ctx, mc, innerX, y, size, "A", kA);
            drawKey(ctx, mc, innerX + size + gap, y, size, "S", kS);
            drawKey(ctx, mc, innerX + (size + gap) * 2, y, size, "D", kD);
            y += size + gap;
        }
        if (ClientConfig.keystrokesSpace) {
            drawKey(ctx, mc, innerX, y, spaceWidth, "SPACE", kSpace);
            y += size + gap;
        }
        if (ClientConfig.keystrokesMouse) {
            drawKey(ctx, mc, innerX, y, mouseWidth, "LMB", mouseLeftDown);
            drawKey(ctx, mc, innerX + mouseWidth + gap, y, mouseWidth, "RMB", mouseRightDown);
        }
    }

    /**
     * Predicts the info panel width without drawing it, so the keystrokes panel can sit beside it.
     * Fixed sample strings for CPS and ping keep the width steady as those numbers change, while
     * FPS, coordinates, entities and totems use live values.
     */
    private static int estimateInfoPanelWidth(class_310 mc) {
        if (!ClientConfig.showFpsCps && !ClientConfig.showCoords && !ClientConfig.showPing
            && !ClientConfig.showEntityCount && !ClientConfig.showTotemCounter) return 0;

        int maxWidth = 0;
        if (ClientConfig.showFpsCps) {
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("FPS  " + mc.method_47599()));
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("CPS  00 | 00"));
        }
        if (ClientConfig.showCoords && mc.field_1724 != null) {
            String coords = "XYZ  " + mc.field_1724.method_31477() + " / " + mc.field_1724.method_31478() + " / " + mc.field_1724.method_31479();
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(coords));
        }
        if (ClientConfig.showPing) maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Ping  999 ms"));
        if (ClientConfig.showEntityCount) maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Ents  " + (mc.field_1687 != null ? mc.field_1687.method_18120() : 999)));
        if (ClientConfig.showTotemCounter) maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Totems  " + countTotems(mc)));
        return maxWidth + 16;
    }

    /**
     * Keys are always 18 px tall whatever their width; the label is centred both ways in the box.
     */
    private static void drawKey(class_332 ctx, class_310 mc, int x, int y, int width, String label, boolean pressed) {
        int height = 18;
        ctx.method_25294(x, y, x + width, y + height, pressed ? -13880518 : -2012147439);
        ctx.method_25294(x, y, x + width, y + 1, pressed ? VelvoLiaTheme.BORDER_STRONG : -12303292);
        int textWidth = mc.field_1772.method_1727(label);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(label), x + (width - textWidth) / 2, y + (height - mc.field_1772.field_2000) / 2, pressed ? VelvoLiaTheme.TEXT_PRIMARY : -5592406, false);
    }

    /**
     * Scans the 11×11 block columns around the player and labels each column's chosen floor with
     * the block light level at the block above it.
     */
    private static void renderLightLevelOverlay(class_332 ctx, class_310 mc, int screenW, int screenH) {
        class_2338 origin = mc.field_1724.method_24515();
        int radius = 5;

        for (int dx = -radius; dx <= radius; ++dx) {
            for (int dz = -radius; dz <= radius; ++dz) {
                int worldX = origin.method_10263() + dx;
                int worldZ = origin.method_10260() + dz;
                class_2338 floorPos = findLightLabelPos(mc, worldX, worldZ);
                if (floorPos == null) continue;

                class_2338 lightPos = floorPos.method_10084();
                // Skips labels more than 10 blocks from the point returned by method_33571, so the
                // square scan is cut down to a rough disc.
                if (mc.field_1724.method_33571().method_1022(class_243.method_26410(lightPos, 0.0)) > 10.0) continue;

                int blockLight = mc.field_1687.method_8314(class_1944.field_9282, lightPos);
                // Levels up to 7, 8 to 11 and 12 or above get three different colours.
                int color = blockLight <= 7 ? -2069413 : blockLight <= 11 ? -1846933 : -8461708;
                // Anchored 1.02 above the floor's base, just over its top face, at the column's
                // centre.
                ScreenPoint point = project(mc, screenW, screenH, new class_243(worldX + 0.5, floorPos.method_10264() + 1.02, worldZ + 0.5));
                if (point != null) drawLightLabel(ctx, mc, point.x, point.y, String.valueOf(blockLight), color);
            }
        }
    }

    /**
     * Scans a 21×21 area from 2 below to 3 above the player's block, 2646 positions, and stops
     * everything once 48 markers are drawn. All three loop conditions test the cap, so no more
     * positions are read after that.
     */
    private static void renderCropMarkers(class_332 ctx, class_310 mc, int screenW, int screenH) {
        class_2338 origin = mc.field_1724.method_24515();
        int radius = 10;
        int drawn = 0;

        for (int dx = -radius; dx <= radius && drawn < 48; ++dx) {
            for (int dz = -radius; dz <= radius && drawn < 48; ++dz) {
                for (int dy = -2; dy <= 3 && drawn < 48; ++dy) {
                    class_2338 pos = origin.method_10069(dx, dy, dz);
                    class_2680 state = mc.field_1687.method_8320(pos);
                    boolean ready = false;
                    // A class_2302 block is ready when method_9825 says so; a class_3830 block is
                    // ready when its field_17000 property is at least 3.
                    if (state.method_26204() instanceof class_2302 crop) {
                        ready = crop.method_9825(state);
                    } else if (state.method_26204() instanceof class_3830) {
                        ready = state.method_11654(class_3830.field_17000) >= 3;
                    }

                    if (!ready) continue;
                    // Projected from 1.18 above the block's base, just over the block.
                    ScreenPoint point = project(mc, screenW, screenH, class_243.method_26410(pos, 1.18));
                    if (point == null) continue;

                    drawCenteredLabel(ctx, mc, point.x, point.y - 3, "!", -7408250, -1845097971);
                    ++drawn;
                }
            }
        }
    }

    private static void renderTntTimers(class_332 ctx, class_310 mc, int screenW, int screenH) {
        // Labels every class_1541 entity within 48 blocks of the player's block position with its
        // method_6969 value in seconds.
        for (class_1541 tnt : mc.field_1687.method_8390(class_1541.class, new class_238(mc.field_1724.method_24515()).method_1014(48.0), entity -> true)) {
            // Ticks divided by 20, e.g. 50 gives "2.5s"; at 20 or fewer the label uses the second
            // colour.
            float seconds = tnt.method_6969() / 20.0F;
            int color = tnt.method_6969() <= 20 ? -38301 : -928902;
            ScreenPoint point = project(mc, screenW, screenH, new class_243(tnt.method_23317(), tnt.method_23318() + tnt.method_17682() + 0.35, tnt.method_23321()));
            if (point == null) continue;

            drawCenteredLabel(ctx, mc, point.x, point.y - 4, String.format("%.1fs", seconds), color, -1845097971);
        }
    }

    /**
     * Labels every waypoint with its name and rounded distance. A waypoint that does not project
     * onto the screen is placed on an ellipse near the screen border instead, so no waypoint is
     * left out unless streamer mode hides it.
     */
    private static void renderWaypointLabels(class_332 ctx, class_310 mc, int screenW, int screenH) {
        for (Waypoint waypoint : WaypointManager.getAll()) {
            // The label point is the block centre, 1.45 blocks above the stored y.
            class_243 worldPos = new class_243(waypoint.x + 0.5, waypoint.y + 1.45, waypoint.z + 0.5);
            double distanceExact = mc.field_1724.method_33571().method_1022(worldPos);
            // In streamer mode, waypoints farther than streamerWaypointRange are hidden
            // completely, even on the edge.
            if (ClientConfig.streamerMode && distanceExact > ClientConfig.streamerWaypointRange) continue;
            ScreenPoint point = project(mc, screenW, screenH, worldPos);
            if (point == null) {
                point = waypointEdgePoint(mc, screenW, screenH, worldPos);
            }

            int distance = (int) Math.round(distanceExact);
            String label = waypoint.name + " [" + distance + "m]";
            drawCenteredLabel(ctx, mc, point.x, point.y, label, waypoint.color, 0x88000000);
        }
    }

    private static void renderLastHitDistance(class_332 ctx, class_310 mc, int screenW, int screenH) {
        // Shows only within its 2.5 second window and only for a positive distance.
        if (lastHitDistanceUntil <= System.currentTimeMillis() || !(ClientConfig.lastHitDistance > 0.0F)) return;

        String reach = String.format(Locale.ROOT, "%.1f", ClientConfig.lastHitDistance);
        int width = mc.field_1772.method_1727(reach);
        int centerX = screenW / 2;
        int x = centerX - width / 2;
        // Centred horizontally, 11 px below the screen centre.
        int y = screenH / 2 + 11;
        ctx.method_51439(mc.field_1772, class_2561.method_43470(reach), x, y, -1649509, true);
    }

    private static void renderPickupToasts(class_332 ctx, class_310 mc) {
        // Turning toasts off also drops any that are queued, so they do not reappear when the
        // option is turned back on.
        if (!ClientConfig.showPickupToasts) {
            pickupToasts.clear();
            return;
        }

        long now = System.currentTimeMillis();
        pickupToasts.removeIf(toast -> toast.until < now);
        // The toast column starts 8 px below the checklist panel when it is shown. Otherwise it
        // starts 24 px below the minimap or at 24, but never above y = 64.
        int y = ClientConfig.showChecklist
            ? checklistPanelBottomY(ChecklistScreen.snapshot().items()) + 8
            : Math.max(64, ClientConfig.showMinimap ? MINIMAP_PANEL_BOTTOM + 24 : 24);
        int width = CHECKLIST_PANEL_WIDTH;
        int x = ClientConfig.showMinimap || ClientConfig.showChecklist ? MINIMAP_PANEL_X : 10;

        for (int i = 0; i < pickupToasts.size(); i++) {
            PickupToast toast = pickupToasts.get(i);
            // Slides in over the first 220 ms and out over the last 260 ms. E.g. 110 ms after
            // start gives 0.5, so slideX = x - 170 + 85 = x - 85; at 1.0 the toast sits at x.
            double progress = Math.min(1.0, (now - toast.started) / 220.0);
            double leaving = Math.min(1.0, (toast.until - now) / 260.0);
            double visible = now > toast.until - 260L ? leaving : progress;
            int slideX = (int) Math.round(x - width - 10 + visible * (width + 10));
            // Rows are 22 px apart, each 18 px tall.
            int rowY = y + i * 22;
            ctx.method_25294(slideX, rowY, slideX + width, rowY + 18, -1006303220);
            ctx.method_25294(slideX, rowY, slideX + width, rowY + 1, -4814269);
            ctx.method_51427(toast.stack, slideX + 6, rowY + 1);
            // The text area starts after the 16 px item icon and has width - 34 = 126 px.
            drawScaledToFit(ctx, mc, toast.label(), slideX + 26, rowY + 5, width - 34, -1055549);
        }
    }

    /**
     * Draws text at normal size when it fits. Otherwise it shrinks it by maxWidth/textWidth but
     * not below 0.58, so very long text can still run past maxWidth; e.g. 180 px of text in 126 px
     * scales to 0.7.
     */
    private static void drawScaledToFit(class_332 ctx, class_310 mc, String label, int x, int y, int maxWidth, int color) {
        int textWidth = mc.field_1772.method_1727(label);
        if (textWidth <= maxWidth) {
            ctx.method_51439(mc.field_1772, class_2561.method_43470(label), x, y, color, false);
            return;
        }

        float scale = Math.max(0.58F, (float) maxWidth / textWidth);
        // The push and pop must stay paired so the scale does not leak into later drawing.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(x, y);
        ctx.method_51448().scale(scale, scale);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(label), 0, 0, color, false);
        ctx.method_51448().popMatrix();
    }

    /**
     * Shown only while tickAfk has set afkActive and the feature is still on.
     */
    private static void renderAfkOverlay(class_332 ctx, class_310 mc, int screenW, int screenH) {
        if (!ClientConfig.afkOverlay || !afkActive) return;

        ctx.method_25294(0, 0, screenW, screenH, -1845493760);
        // Six nested rectangles, each 8 px further in, stack their faint fill so the centre is
        // darker than the edges.
        for (int i = 0; i < 6; ++i) {
            int inset = i * 8;
            ctx.method_25294(inset, inset, screenW - inset, screenH - inset, 0x08000000);
        }

        String title = "DU BIST AFK";
        String subtitle = "Um deine Reccourcen zu schonen wird dein Spiel auf 30 FPS reduziert";
        int titleW = mc.field_1772.method_1727(title);
        int subtitleW = mc.field_1772.method_1727(subtitle);
        int centerY = screenH / 2 - 12;
        ctx.method_51439(mc.field_1772, class_2561.method_43470(title), screenW / 2 - titleW / 2, centerY, -1055549, true);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(subtitle), screenW / 2 - subtitleW / 2, centerY + 16, -4208683, true);
    }

    /**
     * Draws text centred on centerX with a background box that runs 2 px above the text to 9 px
     * below its top, and a 1 px top border.
     */
    private static void drawCenteredLabel(class_332 ctx, class_310 mc, int centerX, int centerY, String label, int textColor, int bgColor) {
        int width = mc.field_1772.method_1727(label);
        ctx.method_25294(centerX - width / 2 - 3, centerY - 2, centerX + width / 2 + 3, centerY + 9, bgColor);
        ctx.method_25294(centerX - width / 2 - 3, centerY - 2, centerX + width / 2 + 3, centerY - 1, VelvoLiaTheme.BORDER_SOFT);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(label), centerX - width / 2, centerY, textColor, true);
    }

    private static void drawLightLabel(class_332 ctx, class_310 mc, int centerX, int centerY, String label, int textColor) {
        int width = mc.field_1772.method_1727(label);
        ctx.method_25294(centerX - width / 2 - 2, centerY - 1, centerX + width / 2 + 2, centerY + 8, 1879575310);
        ctx.method_25294(centerX - width / 2 - 2, centerY - 1, centerX + width / 2 + 2, centerY, -1608242639);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(label), centerX - width / 2, centerY, textColor, false);
    }

    /**
     * Picks the floor block for a light label in one column. It searches downward from the lower
     * of the method_8624 height minus one and the player's y plus 4, to the higher of the world
     * bottom and the player's y minus 6.
     */
    private static class_2338 findLightLabelPos(class_310 mc, int worldX, int worldZ) {
        int startY = Math.min(mc.field_1687.method_8624(class_2902.class_2903.field_13203, worldX, worldZ) - 1, mc.field_1724.method_31478() + 4);
        int minY = Math.max(mc.field_1687.method_31607(), mc.field_1724.method_31478() - 6);

        for (int y = startY; y >= minY; --y) {
            class_2338 floor = new class_2338(worldX, y, worldZ);
            class_2338 above = floor.method_10084();
            class_2680 floorState = mc.field_1687.method_8320(floor);
            class_2680 aboveState = mc.field_1687.method_8320(above);
            // The first block whose shape fails the method_1110 test, with a block above it that
            // passes the test, is taken as the floor.
            if (floorState.method_26220(mc.field_1687, floor).method_1110()) continue;
            if (!aboveState.method_26220(mc.field_1687, above).method_1110()) continue;

            return floor;
        }

        // With no match in the window it falls back to the heightmap surface minus one, or null
        // when that lies below the world bottom.
        int surfaceY = mc.field_1687.method_8624(class_2902.class_2903.field_13203, worldX, worldZ) - 1;
        if (surfaceY < mc.field_1687.method_31607()) return null;

        return new class_2338(worldX, surfaceY, worldZ);
    }

    // Returns null when the point is behind the camera or well outside the screen.
    private static ScreenPoint project(class_310 mc, int screenW, int screenH, class_243 worldPos) {
        class_243 projected = mc.field_1773.method_70778(worldPos);
        if (projected == null || Double.isNaN(projected.field_1352) || Double.isNaN(projected.field_1351) || Double.isNaN(projected.field_1350)) return null;
        // Only depths strictly between 0 and 1 are kept; anything else is treated as not visible.
        if (projected.field_1350 <= 0.0 || projected.field_1350 >= 1.0) return null;

        // Maps the projected range of -1..1 to pixels with y flipped, e.g. x = 0 gives screenW/2
        // and y = 1 gives the top row.
        int x = (int) Math.round((projected.field_1352 * 0.5 + 0.5) * screenW);
        int y = (int) Math.round((0.5 - projected.field_1351 * 0.5) * screenH);
        // Points up to 40 px off screen are still kept, so labels near an edge do not pop in and
        // out.
        if (x < -40 || y < -40 || x > screenW + 40 || y > screenH + 40) return null;

        return new ScreenPoint(x, y);
    }

    /**
     * Puts an off-screen waypoint on an ellipse around the screen centre, according to its
     * direction relative to the player's yaw. E.g. when targetYaw equals the yaw, relative is 0,
     * so x is the centre and y is centerY minus (screenH/2 - 40). With relative 180 degrees the
     * point lands at the bottom, clamped to screenH - 40.
     */
    private static ScreenPoint waypointEdgePoint(class_310 mc, int screenW, int screenH, class_243 worldPos) {
        double dx = worldPos.field_1352 - mc.field_1724.method_23317();
        double dz = worldPos.field_1350 - mc.field_1724.method_23321();
        double targetYaw = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
        // The difference is normalised by method_15338 before the conversion to radians.
        double relative = Math.toRadians(class_3532.method_15338(targetYaw - mc.field_1724.method_36454()));

        int marginX = 54;
        int marginTop = 24;
        int marginBottom = 40;
        int centerX = screenW / 2;
        int centerY = screenH / 2;
        int x = centerX + (int) Math.round(Math.sin(relative) * (screenW / 2.0 - marginX));
        int y = centerY - (int) Math.round(Math.cos(relative) * (screenH / 2.0 - marginBottom));
        // Keeps the point 54 px from the sides, 24 px from the top and 40 px from the bottom.
        x = class_3532.method_15340(x, marginX, screenW - marginX);
        y = class_3532.method_15340(y, marginTop, screenH - marginBottom);

        return new ScreenPoint(x, y);
    }

    private static int countTotems(class_310 mc) {
        if (mc.field_1724 == null) return 0;

        int total = 0;
        // The 36 main slots; the equipment slots after them end with the offhand, counted below.
        for (int i = 0; i < 36; ++i) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8288)) total += stack.method_7947();
        }

        // The offhand is counted in addition to the main slots.
        if (mc.field_1724.method_6079().method_31574(class_1802.field_8288)) total += mc.field_1724.method_6079().method_7947();
        return total;
    }

    /**
     * Returns -1 when there is no player, no connection or no entry for the player's UUID.
     */
    private static int getPing(class_310 mc) {
        if (mc.field_1724 == null || mc.method_1562() == null) return -1;

        class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
        return entry != null ? entry.method_2959() : -1;
    }

    /**
     * Draws up to five checklist rows under the minimap, or at the top left when it is off, with a
     * count line for any extra entries. The height formula must match checklistPanelBottomY, which
     * the pickup toasts use to sit below this panel.
     */
    private static void renderChecklistPanel(class_332 ctx, class_310 mc) {
        ChecklistScreen.ChecklistSnapshot snapshot = ChecklistScreen.snapshot();
        List<ChecklistScreen.EntrySnapshot> items = snapshot.items();
        int x = ClientConfig.showMinimap ? MINIMAP_PANEL_X : 10;
        int y = ClientConfig.showMinimap ? MINIMAP_PANEL_BOTTOM + 4 : 12;
        int width = CHECKLIST_PANEL_WIDTH;
        int visibleRows = Math.min(items.size(), 5);
        // 36 px of header and padding, 16 px per row with at least one row for the empty message,
        // and 12 px for the overflow line. E.g. 7 items give 36+80+12 = 128; no items give 52.
        int height = 36 + Math.max(1, visibleRows) * 16 + (items.size() > visibleRows ? 12 : 0);

        ctx.method_25294(x, y, x + width, y + height, -1005974514);
        ctx.method_25294(x, y, x + width, y + 1, VelvoLiaTheme.BORDER_STRONG);
        ctx.method_25294(x, y + 22, x + width, y + 23, VelvoLiaTheme.BORDER_DIM);

        // A blank or null name falls back to a fixed title, trimmed to leave 92 px for the done
        // count.
        String title = snapshot.name() != null && !snapshot.name().isBlank() ? snapshot.name().toUpperCase() : "CHECKLISTE";
        ctx.method_51439(mc.field_1772, class_2561.method_43470(VelvoLiaTheme.trimToWidth(mc.field_1772, title, width - 92)), x + 12, y + 8, VelvoLiaTheme.TEXT_MUTED, false);

        String summary = items.isEmpty() ? "Keine Checks" : snapshot.doneCount() + " / " + items.size();
        ctx.method_51439(mc.field_1772, class_2561.method_43470(summary), x + width - 12 - mc.field_1772.method_1727(summary), y + 8, VelvoLiaTheme.TEXT_SUBTLE, false);

        if (items.isEmpty()) {
            VelvoLiaTheme.drawWrappedText(ctx, mc.field_1772, class_2561.method_43470(HBLang.tr("Im ESC-Menü Punkte hinzufügen")), x + 12, y + 31, width - 24, VelvoLiaTheme.TEXT_SUBTLE);
            return;
        }

        int rowY = y + 28;
        for (int i = 0; i < visibleRows; i++) {
            ChecklistScreen.EntrySnapshot item = items.get(i);
            int markerColor = item.done() ? VelvoLiaTheme.POSITIVE : VelvoLiaTheme.BORDER_STRONG;
            ctx.method_25294(x + 12, rowY + 3, x + 18, rowY + 9, markerColor);
            // Blank or null item text is replaced by a placeholder; real text is trimmed of
            // surrounding whitespace before it is cut to width.
            String label = item.text() != null && !item.text().isBlank() ? item.text().trim() : "Ohne Punkt";
            String text = VelvoLiaTheme.trimToWidth(mc.field_1772, label, width - 42);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(text), x + 24, rowY + 1, item.done() ? VelvoLiaTheme.TEXT_SUBTLE : VelvoLiaTheme.TEXT_PRIMARY, false);
            rowY += 16;
        }

        if (items.size() > visibleRows) {
            String more = "+" + (items.size() - visibleRows) + " weitere";
            ctx.method_51439(mc.field_1772, class_2561.method_43470(more), x + 12, y + height - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        }
    }

    /**
     * Repeats renderChecklistPanel's y and height formula without drawing, so the toasts can be
     * placed under the panel.
     */
    private static int checklistPanelBottomY(List<ChecklistScreen.EntrySnapshot> items) {
        int visibleRows = Math.min(items.size(), 5);
        int height = 36 + Math.max(1, visibleRows) * 16 + (items.size() > visibleRows ? 12 : 0);
        int y = ClientConfig.showMinimap ? MINIMAP_PANEL_BOTTOM + 4 : 12;
        return y + height;
    }

    @Environment(EnvType.CLIENT)
    private record ScreenPoint(int x, int y) {
    }

    @Environment(EnvType.CLIENT)
    private record PickupToast(class_1799 stack, int delta, int totalCount, long started, long until) {
        /**
         * Formats as sign, amount capped at 99, and name, with the running total in parentheses
         * when totalCount is 0 or more.
         */
        private String label() {
            String name = stack.method_7964().getString();
            String sign = delta < 0 ? "-" : "+";
            int amount = Math.min(99, Math.abs(delta));
            if (totalCount >= 0) return sign + amount + " " + name + " (" + formatTotal(stack, totalCount) + ")";
            return sign + amount + " " + name;
        }

        /**
         * Splits the total into full stacks of the item's max count and a remainder. E.g. 150 with
         * 64 per stack gives "2 Stacks + 22", 64 gives "1 Stack" and 10 gives "10". The max is
         * floored at 1 so the division cannot fail.
         */
        private String formatTotal(class_1799 stack, int total) {
            int max = Math.max(1, stack.method_7914());
            int stacks = total / max;
            int rest = total % max;
            if (stacks > 0 && rest > 0) return stacks + " " + stackWord(stacks) + " + " + rest;
            if (stacks > 0) return stacks + " " + stackWord(stacks);
            return String.valueOf(rest);
        }

        private String stackWord(int stacks) {
            return stacks == 1 ? "Stack" : "Stacks";
        }
    }
}
