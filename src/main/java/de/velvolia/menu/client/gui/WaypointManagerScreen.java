/*
 * Shows the waypoints held by WaypointManager in a scrollable panel, with a name field and buttons
 * below it to rename, recolor, delete one or delete all. The index `selected` points into
 * WaypointManager's list; every action works on that index and then rebuilds the widgets through
 * method_25426, which clamps it back into range. Rendering, click hit testing and scrolling all
 * derive their rows from the same geometry helpers and ROW_H, so a change to one must be mirrored
 * in the others. Each action sets a toast text with start and end times, which the theme draws on
 * top of everything else.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.minimap.Waypoint;
import de.velvolia.menu.client.minimap.WaypointManager;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/** Lists the waypoints and lets the player rename, recolor and delete them. */
@Environment(EnvType.CLIENT)
public class WaypointManagerScreen extends class_437 {
    /**
     * Colors cycled by "Farbe wählen". Each is bright and saturated enough that WaypointManager
     * stores it unchanged, so the current color can be found in this list again.
     */
    private static final int[] PALETTE = {0xE05252, 0xE0A040, 0xE0D050, 0x5CC85C, 0x4FB8E0, 0x5C7CE0, 0xB45CE0, 0xE05CB4};
    /**
     * Row height in pixels, shared by rendering, the click-to-index division and the scroll limit.
     */
    private static final int ROW_H = 20;

    private final class_437 parent;
    private class_342 nameField;
    /**
     * Index into WaypointManager's list; it can point past the end after a deletion until
     * method_25426 clamps it again.
     */
    private int selected;
    /**
     * Pixels the list is scrolled down, kept between 0 and the limit computed in method_25401.
     */
    private int scrollOffset;
    private String toast = "";
    private long toastStarted;
    private long toastUntil;

    public WaypointManagerScreen(class_437 parent) {
        super(class_2561.method_43470("Waypoint-Menü"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Cleared first because the actions below rebuild the widgets through this method.
        method_37067();
        // E.g. with three waypoints and the last one (2) deleted, the size becomes 2 and selected
        // becomes 1; with no waypoints it becomes max(0, -1) = 0, which hasSelection then rejects.
        selected = Math.max(0, Math.min(selected, WaypointManager.size() - 1));
        int px = panelX();
        int panelW = panelWidth();
        // The name row sits 64 px above the panel bottom, below the divider at height - 74 and the
        // list bottom at height - 80.
        int rowY = panelY() + panelHeight() - 64;
        int buttonW = 104;

        // The field fills the inner width minus the rename button and a 10 px gap, e.g. panelW 500
        // gives 500 - 36 - 10 - 104 = 350.
        nameField = method_37063(new class_342(this.field_22793, px + 18, rowY, panelW - 36 - 10 - buttonW, 20, class_2561.method_43470("Name")));
        nameField.method_1880(32);
        nameField.method_47404(class_2561.method_43470(HBLang.tr("Neuer Name")));
        // Prefills the field with the selected waypoint's name so renaming starts from it.
        if (hasSelection()) nameField.method_1852(WaypointManager.get(selected).name);
        method_37063(new SteampunkButtonWidget(px + panelW - 18 - buttonW, rowY, buttonW, 20, class_2561.method_43470("Umbenennen"), true, button -> renameSelected()));

        // Three buttons share the inner width with two 8 px gaps.
        int thirdW = (panelW - 36 - 16) / 3;
        int buttonY = rowY + 30;
        method_37063(new SteampunkButtonWidget(px + 18, buttonY, thirdW, 22, class_2561.method_43470("Farbe wählen"), false, button -> recolorSelected()));
        method_37063(new SteampunkButtonWidget(px + 18 + thirdW + 8, buttonY, thirdW, 22, class_2561.method_43470("Löschen"), false, button -> {
            if (!hasSelection()) return;
            // selected is left as is; the rebuild below clamps it if the last row was deleted.
            WaypointManager.removeAt(selected);
            pushToast("Waypoint gelöscht");
            method_25426();
        }));
        method_37063(new SteampunkButtonWidget(px + 18 + (thirdW + 8) * 2, buttonY, thirdW, 22, class_2561.method_43470("Alle löschen"), false, button -> {
            if (WaypointManager.size() == 0) return;
            WaypointManager.clear();
            // With the list empty, any scroll position would be out of range.
            scrollOffset = 0;
            pushToast("Waypoint gelöscht");
            method_25426();
        }));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "WAYPOINT-MENÜ", "Waypoints benennen, einfärben und sauber verwalten");
        int px = panelX();
        int py = panelY();
        int panelW = panelWidth();
        VelvoLiaTheme.drawPanel(ctx, px, py, panelW, panelHeight());

        String count = String.valueOf(WaypointManager.size());
        ctx.method_51439(field_22793, class_2561.method_43470("Waypoints"), px + 18, py + 18, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(field_22793, class_2561.method_43470(count), px + panelW - 18 - field_22793.method_1727(count), py + 18, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_25294(px + 18, py + 31, px + panelW - 18, py + 32, VelvoLiaTheme.BORDER_DIM);

        if (WaypointManager.size() == 0) {
            ctx.method_27534(field_22793, class_2561.method_43470(HBLang.tr("Noch keine Waypoints gesetzt.")), field_22789 / 2, py + 60, VelvoLiaTheme.TEXT_PRIMARY);
            ctx.method_27534(field_22793, class_2561.method_43470(HBLang.tr("Setze einen mit [N] und bearbeite ihn hier.")), field_22789 / 2, py + 74, VelvoLiaTheme.TEXT_SUBTLE);
        }

        // Rows scrolled past the list area are clipped; rows wholly outside are skipped.
        ctx.method_44379(px, listTop(), px + panelW, listBottom());
        for (int i = 0; i < WaypointManager.size(); i++) {
            Waypoint wp = WaypointManager.get(i);
            // E.g. the row at i = 3 with scrollOffset 10 starts 3 * 20 - 10 = 50 px below listTop.
            int rowY = listTop() + i * ROW_H - scrollOffset;
            if (rowY + ROW_H < listTop() || rowY > listBottom()) continue;
            boolean hovered = mouseX >= px + 18 && mouseX < px + panelW - 18 && mouseY >= rowY && mouseY < rowY + ROW_H;
            // The selection highlight takes precedence over the hover highlight.
            if (i == selected) ctx.method_25294(px + 12, rowY, px + panelW - 18, rowY + ROW_H - 1, 0x2AF2F5F8);
            else if (hovered) ctx.method_25294(px + 12, rowY, px + panelW - 18, rowY + ROW_H - 1, VelvoLiaTheme.HOVER);
            // A 10 by 10 px swatch in the waypoint's color at the left of the row.
            ctx.method_25294(px + 18, rowY + 5, px + 28, rowY + 15, wp.color);
            String coords = wp.x + " / " + wp.y + " / " + wp.z;
            // Coordinates are right-aligned 24 px from the panel edge; the name is trimmed to end
            // 10 px before them.
            int coordsX = px + panelW - 24 - field_22793.method_1727(coords);
            ctx.method_51439(field_22793, class_2561.method_43470(VelvoLiaTheme.trimToWidth(field_22793, wp.name, coordsX - px - 46)), px + 36, rowY + 6, VelvoLiaTheme.TEXT_PRIMARY, false);
            ctx.method_51439(field_22793, class_2561.method_43470(coords), coordsX, rowY + 6, VelvoLiaTheme.TEXT_SUBTLE, false);
        }
        // Ends the clip started before the row loop, so later drawing is no longer limited to the
        // list area.
        ctx.method_44380();

        ctx.method_25294(px + 18, py + panelHeight() - 74, px + panelW - 18, py + panelHeight() - 73, VelvoLiaTheme.BORDER_DIM);
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        // Widgets are drawn after the panel so they appear on top of it; the toast comes after
        // them so it covers everything.
        super.method_25394(ctx, mouseX, mouseY, delta);
        VelvoLiaTheme.drawFlyInToast(ctx, field_22793, toast, toastStarted, toastUntil, field_22789, 18);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        // Same row geometry as in render; a click selects the row and loads its name.
        if (mx >= panelX() + 18 && mx < panelX() + panelWidth() - 18 && my >= listTop() && my < listBottom()) {
            // E.g. a click 45 px below listTop with scrollOffset 10 gives (45 + 10) / 20 = row 2.
            int index = (my - listTop() + scrollOffset) / ROW_H;
            // A click in the empty area below the last row selects nothing and falls through to
            // the default handling.
            if (index < WaypointManager.size()) {
                selected = index;
                nameField.method_1852(WaypointManager.get(index).name);
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // E.g. 12 waypoints span 240 px; with a 200 px list area the limit is 40, and with fewer
        // rows than fit it is 0.
        int max = Math.max(0, WaypointManager.size() * ROW_H - (listBottom() - listTop()));
        // Each unit of wheel movement scrolls 16 px; a positive value moves toward the top.
        scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset - vertical * 16));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Enter renames while the name field has focus; other keys fall through, e.g. Esc to close.
        if (nameField != null && nameField.method_25370()) {
            if (input.method_74228() == GLFW.GLFW_KEY_ENTER || input.method_74228() == GLFW.GLFW_KEY_KP_ENTER) {
                renameSelected();
                return true;
            }
            // Other keys such as Backspace and the arrows are handled by the focused field first.
            if (nameField.method_25404(input)) return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Typed characters reach the name field only while it has focus.
        if (nameField != null && nameField.method_25370() && nameField.method_25400(input)) return true;
        return super.method_25400(input);
    }

    @Override
    public void method_25419() {
        // Closing returns to the screen this one was opened from.
        class_310.method_1551().method_1507(parent);
    }

    private void renameSelected() {
        if (!hasSelection()) return;
        WaypointManager.rename(selected, nameField.method_1882());
        // Reloads the field from the stored waypoint so it shows the name as WaypointManager kept
        // it.
        nameField.method_1852(WaypointManager.get(selected).name);
        pushToast("Waypoint gespeichert");
    }

    /**
     * Moves to the next palette color no other waypoint uses; an unknown current color starts at
     * the first entry. With every color taken, WaypointManager hands out a generated one instead.
     */
    private void recolorSelected() {
        if (!hasSelection()) return;
        // Alpha is masked off because PALETTE holds plain RGB values.
        int current = WaypointManager.get(selected).color & 0x00FFFFFF;
        int next = 0;
        // E.g. the current color 0x5CC85C sits at index 3, so the search starts at index 4.
        for (int i = 0; i < PALETTE.length; i++) if (PALETTE[i] == current) next = (i + 1) % PALETTE.length;
        // At most PALETTE.length candidates are checked, the starting one included, so the loop
        // always ends even when every color is taken.
        for (int step = 1; step < PALETTE.length && colorTaken(PALETTE[next]); step++) next = (next + 1) % PALETTE.length;
        // Adds full opacity because waypoint colors are ARGB.
        WaypointManager.setColor(selected, 0xFF000000 | PALETTE[next]);
        pushToast("Waypoint gespeichert");
    }

    private boolean colorTaken(int rgb) {
        for (int i = 0; i < WaypointManager.size(); i++) {
            // The selected waypoint's own color does not count as taken.
            if (i != selected && (WaypointManager.get(i).color & 0x00FFFFFF) == rgb) return true;
        }
        return false;
    }

    private boolean hasSelection() {
        return selected >= 0 && selected < WaypointManager.size();
    }

    private void pushToast(String text) {
        this.toast = text;
        this.toastStarted = System.currentTimeMillis();
        // The toast stays visible for 2.2 seconds.
        this.toastUntil = this.toastStarted + 2200L;
    }

    /**
     * The list area runs from 40 px below the panel top to 80 px above its bottom, leaving room
     * for the controls.
     */
    private int listTop() { return panelY() + 40; }
    private int listBottom() { return panelY() + panelHeight() - 80; }
    /**
     * At most 500 px wide, with at least 24 px of screen on each side.
     */
    private int panelWidth() { return Math.min(500, field_22789 - 48); }
    /**
     * At most 360 px high, leaving at least 150 px of screen height for the header and margins.
     */
    private int panelHeight() { return Math.min(360, field_22790 - 150); }
    /**
     * Centers the panel horizontally.
     */
    private int panelX() { return (field_22789 - panelWidth()) / 2; }
    /** Never above y = 110, which keeps the panel below the subscreen header. */
    private int panelY() { return Math.max(110, (field_22790 - panelHeight()) / 2 + 16); }
}
