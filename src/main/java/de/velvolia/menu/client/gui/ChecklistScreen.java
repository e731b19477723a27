/*
 * Keeps up to five named checklists in static fields, so they outlive each screen instance, and
 * lets the player switch, add and rename lists, and add, tick, scroll and delete entries. The
 * render method and the click handler each compute the same tab and row geometry from panelX,
 * panelY, panelWidth and panelHeight, so a layout change must be made in both places. activeList
 * clamps selectedListIndex before every read. snapshot hands a copied view of the selected list to
 * callers outside the screen. A nested rename screen returns the new name through a callback that
 * writes into LISTS and reopens this screen.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

/** Checklist screen with steampunk styling and clickable task rows. */
@Environment(EnvType.CLIENT)
public class ChecklistScreen extends class_437 {

    /**
     * One task row; done starts false and is flipped only by a click on its checkbox.
     */
    @Environment(EnvType.CLIENT)
    private static final class ChecklistItem {
        String text;
        boolean done;

        ChecklistItem(String text) {
            this.text = text;
        }
    }

    /**
     * A named list whose items are edited in place by addEntry and the click handler; the items
     * reference itself never changes.
     */
    @Environment(EnvType.CLIENT)
    private static final class ChecklistData {
        String name;
        final List<ChecklistItem> items = new ArrayList<>();

        ChecklistData(String name) {
            this.name = name;
        }
    }

    /**
     * Immutable copy of one entry, built by snapshot so callers never hold a live ChecklistItem.
     */
    @Environment(EnvType.CLIENT)
    public record EntrySnapshot(String text, boolean done) {}

    /**
     * Copy of the selected list with its counts precomputed; openCount equals the item count minus
     * doneCount.
     */
    @Environment(EnvType.CLIENT)
    public record ChecklistSnapshot(String name, List<EntrySnapshot> items, int doneCount, int openCount) {}

    /**
     * Caps LISTS: the plus button adds nothing once the size reaches this, so there are at most
     * five lists.
     */
    private static final int MAX_LISTS = 5;
    /**
     * Pixel height of each entry row, used alike for drawing, hit testing and the scroll limit.
     */
    private static final int ROW_H = 20;
    /**
     * Static, so lists and their entries persist across screen instances and are shared with
     * snapshot; nothing in this class writes them to disk.
     */
    private static final List<ChecklistData> LISTS = new ArrayList<>();
    /**
     * Can fall out of range when LISTS changes; activeList and snapshot clamp it before use.
     */
    private static int selectedListIndex = 0;

    private final class_437 parent;

    private class_342 inputField;
    /**
     * Pixels the entry rows are shifted up; reset to 0 whenever another list is selected or a new
     * one is added.
     */
    private int scrollOffset;

    /**
     * Calls ensureDefaultChecklist so activeList always has at least one list to return.
     */
    public ChecklistScreen(class_437 parent) {
        super(class_2561.method_43470("Checkliste"));
        this.parent = parent;
        ensureDefaultChecklist();
    }

    /**
     * Builds the entry field and the add button 36 px above the panel's lower edge; the plus-tab
     * click handler calls this again after adding a list, so it also re-checks the default list.
     */
    @Override
    protected void method_25426() {
        method_37067();
        ensureDefaultChecklist();

        int px = panelX();
        int py = panelY();
        int panelW = panelWidth();
        int buttonW = 104;
        int rowY = py + panelHeight() - 36;

        // Field width leaves an 18 px left margin, a 10 px gap, the button and an 18 px right
        // margin: with panelW 500 that is 500 - 18 - 10 - 104 - 18 = 350 px.
        inputField = method_37063(new class_342(
                this.field_22793,
                px + 18,
                rowY,
                panelW - 18 - 10 - buttonW - 18,
                22,
                class_2561.method_43470("Neuer Eintrag")));
        // Entries are limited to 60 characters.
        inputField.method_1880(60);
        inputField.method_47404(class_2561.method_43470(HBLang.tr("New entry...")));

        method_37063(new SteampunkButtonWidget(
                px + panelW - 18 - buttonW,
                rowY,
                buttonW,
                22,
                class_2561.method_43470("Hinzufügen"),
                true,
                btn -> addEntry()));
    }

    /**
     * Draws the header, tabs, visible entry rows and footer each frame, and ends with the
     * superclass call after all custom drawing.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "CHECKLISTEN", "Mehrere Aufgabenlisten verwalten");

        int panelW = panelWidth();
        int panelH = panelHeight();
        int px = panelX();
        int py = panelY();

        VelvoLiaTheme.drawPanel(ctx, px, py, panelW, panelH);

        drawTabs(ctx, mouseX, mouseY);

        ChecklistData active = activeList();
        // The list area runs from py + 70 down to 48 px above the panel bottom, a height of panelH
        // - 118, the same figure method_25401 uses for its scroll limit.
        int listTop = py + 70;
        int listBottom = py + panelH - 48;
        int ix = px + 18;

        String count = doneCount(active) + " / " + active.items.size();
        String open = openCount(active) + " " + HBLang.tr("open");

        // The name is trimmed to panelW - 140 so it does not run into the right-aligned counts.
        ctx.method_51439(client.field_1772, class_2561.method_43470(VelvoLiaTheme.trimToWidth(client.field_1772, active.name, panelW - 140)), px + 18, py + 46, VelvoLiaTheme.TEXT_PRIMARY, false);
        ctx.method_51439(client.field_1772, class_2561.method_43470(count), px + panelW - 18 - client.field_1772.method_1727(count), py + 46, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(client.field_1772, class_2561.method_43470(open), px + panelW - 18 - client.field_1772.method_1727(open), py + 58, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_25294(px + 18, py + 62, px + panelW - 18, py + 63, VelvoLiaTheme.BORDER_DIM);

        // Paired with method_44380 after the loop, bracketing the row drawing with the list area's
        // rectangle.
        ctx.method_44379(px, listTop, px + panelW, listBottom);
        for (int i = 0; i < active.items.size(); i++) {
            ChecklistItem item = active.items.get(i);
            // Each row sits ROW_H below the previous one, shifted up by scrollOffset: with an
            // offset of 30 the third row (i = 2) starts at listTop + 10.
            int rowY = listTop + i * ROW_H - scrollOffset;
            // Rows lying wholly above or below the list area are skipped; rows only partly inside
            // are still drawn.
            if (rowY + ROW_H < listTop || rowY > listBottom) continue;

            boolean hovered = mouseX >= ix && mouseX < px + panelW - 16 && mouseY >= rowY && mouseY < rowY + ROW_H;
            if (hovered) {
                ctx.method_25294(ix - 6, rowY, px + panelW - 18, rowY + ROW_H - 1, VelvoLiaTheme.HOVER);
            }

            int cx = ix;
            int cy = rowY + 4;
            // The checkbox is a 12 px square with a 1 px top stripe, green when done; the click
            // handler uses the same 12 px width.
            ctx.method_25294(cx, cy, cx + 12, cy + 12, item.done ? 0xFF3E6F46 : 0xFF20262D);
            ctx.method_25294(cx, cy, cx + 12, cy + 1, item.done ? 0xFF8EE28A : VelvoLiaTheme.BORDER_SOFT);
            if (item.done) {
                ctx.method_51439(client.field_1772, class_2561.method_43470("✓"), cx + 2, cy + 1, 0xFFFFFFFF, false);
            }

            String labelText = VelvoLiaTheme.trimToWidth(client.field_1772, item.text, panelW - 70);
            // The §m formatting code draws a done entry struck through.
            if (item.done) labelText = "§m" + labelText;
            ctx.method_51439(client.field_1772, class_2561.method_43470(labelText), cx + 18, rowY + 6, item.done ? VelvoLiaTheme.TEXT_SUBTLE : VelvoLiaTheme.TEXT_PRIMARY, false);

            // The delete glyph sits 28 px from the panel's right edge in a 16 px wide zone, which
            // the click handler matches exactly.
            int delX = px + panelW - 28;
            boolean delHovered = mouseX >= delX && mouseX < delX + 16 && mouseY >= rowY && mouseY < rowY + ROW_H;
            ctx.method_51439(client.field_1772, class_2561.method_43470("×"), delX + 3, rowY + 6, delHovered ? 0xFFFF7777 : VelvoLiaTheme.TEXT_SUBTLE, false);
        }
        ctx.method_44380();

        // The empty-list hint is centred on the screen's horizontal midpoint and the panel's
        // vertical middle.
        if (active.items.isEmpty()) {
            ctx.method_27534(client.field_1772,
                    class_2561.method_43470(HBLang.tr("Keine Einträge. Füge einen hinzu!")),
                    field_22789 / 2,
                    py + panelH / 2,
                    0xFFFFFFFF);
        }

        ctx.method_25294(px + 18, py + panelH - 45, px + panelW - 18, py + panelH - 44, VelvoLiaTheme.BORDER_DIM);
        ctx.method_51439(client.field_1772, class_2561.method_43470(HBLang.tr("[Esc] Back")), 6, field_22790 - 12, VelvoLiaTheme.TEXT_SUBTLE, false);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Lays out one tab per list, plus the add button at px + panelW - 36; the tabs share the width
     * left after the 18 px left margin and the plus area.
     */
    private void drawTabs(class_332 ctx, int mouseX, int mouseY) {
        int px = panelX();
        int py = panelY();
        int panelW = panelWidth();
        int plusX = px + panelW - 36;
        int available = panelW - 62;
        int tabCount = Math.max(1, LISTS.size());
        // Tab width is the available space divided by the tab count, clamped to 68..110 px; with
        // panelW 500, available is 438, so one list gives a 110 px tab.
        int tabW = Math.max(68, Math.min(110, available / tabCount));
        int gap = 6;
        int totalW = tabW * tabCount + gap * Math.max(0, tabCount - 1);
        int startX = px + 18;
        // If the clamped widths plus the 6 px gaps overflow, the width is recomputed from the
        // space left after the gaps, with a 58 px floor: five lists give 87 * 5 + 24 = 459 > 438,
        // so tabW becomes (438 - 24) / 5 = 82.
        if (totalW > available) {
            tabW = Math.max(58, (available - gap * Math.max(0, tabCount - 1)) / tabCount);
        }

        for (int i = 0; i < LISTS.size(); i++) {
            ChecklistData list = LISTS.get(i);
            int x = startX + i * (tabW + gap);
            boolean selected = i == selectedListIndex;
            boolean hovered = mouseX >= x && mouseX < x + tabW && mouseY >= py + 14 && mouseY < py + 38;
            ctx.method_25294(x, py + 14, x + tabW, py + 38, selected ? 0xFF17212C : (hovered ? 0xCC10161C : 0x9C0E1217));
            ctx.method_25294(x, py + 14, x + tabW, py + 15, selected ? VelvoLiaTheme.BORDER_STRONG : VelvoLiaTheme.BORDER_DIM);
            String name = VelvoLiaTheme.trimToWidth(field_22793, list.name, tabW - 10);
            String summary = doneCount(list) + "/" + list.items.size();
            ctx.method_51439(field_22793, class_2561.method_43470(name), x + 6, py + 19, VelvoLiaTheme.TEXT_PRIMARY, false);
            ctx.method_51439(field_22793, class_2561.method_43470(summary), x + tabW - 6 - field_22793.method_1727(summary), py + 19, VelvoLiaTheme.TEXT_SUBTLE, false);
        }

        boolean plusHover = mouseX >= plusX && mouseX < plusX + 18 && mouseY >= py + 17 && mouseY < py + 35;
        ctx.method_25294(plusX, py + 17, plusX + 18, py + 35, plusHover ? 0xCC1A2430 : 0xA0141A21);
        ctx.method_25294(plusX, py + 17, plusX + 18, py + 18, VelvoLiaTheme.BORDER_SOFT);
        // The plus sign is drawn dimmed once MAX_LISTS is reached.
        ctx.method_27534(field_22793, class_2561.method_43470("+"), plusX + 9, py + 22, LISTS.size() >= MAX_LISTS ? VelvoLiaTheme.TEXT_SUBTLE : VelvoLiaTheme.TEXT_PRIMARY);
    }

    /**
     * Tests the tabs first, then the plus button, then the delete and checkbox zones of rows
     * inside the list area, and passes any other click to the superclass.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        int px = panelX();
        int py = panelY();
        int panelW = panelWidth();
        int plusX = px + panelW - 36;
        int available = panelW - 62;
        int tabCount = Math.max(1, LISTS.size());
        int tabW = Math.max(68, Math.min(110, available / tabCount));
        int gap = 6;
        // Must reproduce the sizing in drawTabs exactly, or a click would select a different tab
        // from the one drawn under the cursor.
        if (tabW * tabCount + gap * Math.max(0, tabCount - 1) > available) {
            tabW = Math.max(58, (available - gap * Math.max(0, tabCount - 1)) / tabCount);
        }
        int startX = px + 18;

        for (int i = 0; i < LISTS.size(); i++) {
            int x = startX + i * (tabW + gap);
            if (mx >= x && mx < x + tabW && my >= py + 14 && my < py + 38) {
                selectedListIndex = i;
                scrollOffset = 0;
                // A double click both selects the tab and opens the rename screen for it.
                if (doubled) {
                    // targetIndex is an effectively final copy of i so the callback can capture
                    // it.
                    int targetIndex = i;
                    field_22787.method_1507(new RenameChecklistScreen(this, LISTS.get(i).name, value -> {
                        // Blank input falls back to a numbered default name; otherwise the trimmed
                        // text is stored. The callback then shows this same screen instance again.
                        LISTS.get(targetIndex).name = value.isBlank() ? "Checkliste " + (targetIndex + 1) : value.trim();
                        field_22787.method_1507(this);
                    }));
                }
                return true;
            }
        }

        if (mx >= plusX && mx < plusX + 18 && my >= py + 17 && my < py + 35) {
            // At the list cap the click is not consumed here and falls through to the row checks
            // and then the superclass.
            if (LISTS.size() < MAX_LISTS) {
                LISTS.add(new ChecklistData("Checkliste " + (LISTS.size() + 1)));
                selectedListIndex = LISTS.size() - 1;
                scrollOffset = 0;
                // Rebuilds the widgets after the new list becomes the active one.
                method_25426();
                return true;
            }
        }

        ChecklistData active = activeList();
        int ix = px + 18;
        int listTop = py + 70;
        int listBottom = py + panelHeight() - 48;
        // Rows scrolled outside the visible list area are not clickable
        if (my >= listTop && my < listBottom) {
            for (int i = 0; i < active.items.size(); i++) {
                int rowY = listTop + i * ROW_H - scrollOffset;
                if (my >= rowY && my < rowY + ROW_H) {
                    int delX = px + panelW - 28;
                    if (mx >= delX && mx < delX + 16) {
                        // Returns right after the removal, so the loop never continues over
                        // shifted indices.
                        active.items.remove(i);
                        return true;
                    }
                    // The checkbox hit width is the 12 px the box is drawn.
                    if (mx >= ix && mx < ix + 12) {
                        active.items.get(i).done = !active.items.get(i).done;
                        return true;
                    }
                }
            }
        }

        return super.method_25402(click, doubled);
    }

    /**
     * Clamps scrollOffset between 0 and the overflow of rows beyond the visible area; each wheel
     * unit moves 16 px, and positive vertical values scroll up.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // With panelH 330 the visible height is 212; 15 entries take 300 px, so max is 88. For
        // lists that fit, max is 0.
        int max = Math.max(0, activeList().items.size() * ROW_H - (panelHeight() - 118));
        scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset - vertical * 16));
        return true;
    }

    /**
     * Enter or keypad Enter in the focused field adds the entry; other keys go to the field first,
     * then to the superclass.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        if (inputField != null && inputField.method_25370()) {
            if (input.method_74228() == GLFW.GLFW_KEY_ENTER || input.method_74228() == GLFW.GLFW_KEY_KP_ENTER) {
                addEntry();
                return true;
            }
            if (inputField.method_25404(input)) {
                return true;
            }
        }
        return super.method_25404(input);
    }

    /**
     * Typed characters reach the field only while it is focused.
     */
    @Override
    public boolean method_25400(class_11905 input) {
        if (inputField != null && inputField.method_25370()) {
            if (inputField.method_25400(input)) {
                return true;
            }
        }
        return super.method_25400(input);
    }

    /**
     * Returns to the screen that opened this one; the lists stay in LISTS.
     */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    /**
     * Adds the trimmed field text to the selected list and clears the field; blank or
     * whitespace-only input is ignored and left in the field.
     */
    private void addEntry() {
        if (inputField == null) return;
        String text = inputField.method_1882().trim();
        if (!text.isEmpty()) {
            activeList().items.add(new ChecklistItem(text));
            inputField.method_1852("");
        }
    }

    private ChecklistData activeList() {
        ensureDefaultChecklist();
        // Clamps the index into 0..size - 1 and writes it back, so a stale index never reaches
        // LISTS.get.
        selectedListIndex = Math.max(0, Math.min(selectedListIndex, LISTS.size() - 1));
        return LISTS.get(selectedListIndex);
    }

    /**
     * Keeps LISTS from ever being empty when read, resetting the selection to the single default
     * list.
     */
    private static void ensureDefaultChecklist() {
        if (LISTS.isEmpty()) {
            LISTS.add(new ChecklistData("Checkliste 1"));
            selectedListIndex = 0;
        }
    }

    private static int doneCount(ChecklistData list) {
        int done = 0;
        for (ChecklistItem item : list.items) if (item.done) done++;
        return done;
    }

    /**
     * The item count minus the done count, floored at 0.
     */
    private static int openCount(ChecklistData list) {
        return Math.max(0, list.items.size() - doneCount(list));
    }

    /**
     * The panel is at most 500 px wide with at least a 24 px margin on each side; on an 854 x 480
     * screen, panelWidth is 500 and panelHeight is 330.
     */
    private int panelWidth() {
        return Math.min(500, field_22789 - 48);
    }

    private int panelHeight() {
        return Math.min(360, field_22790 - 150);
    }

    private int panelX() {
        return (field_22789 - panelWidth()) / 2;
    }

    /**
     * Centres the panel vertically and moves it down 16 px, but never places it above y 110: on a
     * 480 px screen, (480 - 330) / 2 + 16 = 91, so 110 is used.
     */
    private int panelY() {
        return Math.max(110, (field_22790 - panelHeight()) / 2 + 16);
    }

    /**
     * Builds a copy of the selected list for callers outside the screen; it clamps the index
     * without storing it back and copies each entry into an EntrySnapshot.
     */
    public static ChecklistSnapshot snapshot() {
        ensureDefaultChecklist();
        ChecklistData list = LISTS.get(Math.max(0, Math.min(selectedListIndex, LISTS.size() - 1)));
        List<EntrySnapshot> snapshots = new ArrayList<>();
        for (ChecklistItem item : list.items) {
            snapshots.add(new EntrySnapshot(item.text, item.done));
        }
        return new ChecklistSnapshot(list.name, snapshots, doneCount(list), openCount(list));
    }

    /**
     * Single-field dialog whose Enter key or save button hands the text to onSave, which decides
     * what to show next; method_25419 returns to parent without calling onSave.
     */
    @Environment(EnvType.CLIENT)
    private static final class RenameChecklistScreen extends class_437 {
        private final class_437 parent;
        private final Consumer<String> onSave;
        private final String initial;
        private class_342 field;

        private RenameChecklistScreen(class_437 parent, String initial, Consumer<String> onSave) {
            super(class_2561.method_43470("Checkliste umbenennen"));
            this.parent = parent;
            this.initial = initial;
            this.onSave = onSave;
        }

        /**
         * Centres a 280 x 120 panel and prefills the field with the current name, limited to 28
         * characters, before passing it to method_48265.
         */
        @Override
        protected void method_25426() {
            int w = 280;
            int h = 120;
            int x = (field_22789 - w) / 2;
            int y = (field_22790 - h) / 2;

            field = method_37063(new class_342(this.field_22793, x + 18, y + 42, w - 36, 20, class_2561.method_43470("Name")));
            field.method_1852(initial);
            field.method_1880(28);

            method_37063(new SteampunkButtonWidget(x + 18, y + 76, w - 36, 24, class_2561.method_43470("Speichern"), true, btn -> saveAndClose()));
            method_48265(field);
        }

        @Override
        public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
            VelvoLiaTheme.drawSubscreenBackground(ctx, this, "CHECKLISTE", "Name ändern");
            int w = 280;
            int h = 120;
            int x = (field_22789 - w) / 2;
            int y = (field_22790 - h) / 2;
            VelvoLiaTheme.drawPanel(ctx, x, y, w, h);
            ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("New name")), x + 18, y + 24, VelvoLiaTheme.TEXT_MUTED, false);
            super.method_25394(ctx, mouseX, mouseY, delta);
        }

        /**
         * Enter saves whether or not the field is focused; other keys go to the field first, then
         * to the superclass.
         */
        @Override
        public boolean method_25404(class_11908 input) {
            if (input.method_74228() == GLFW.GLFW_KEY_ENTER || input.method_74228() == GLFW.GLFW_KEY_KP_ENTER) {
                saveAndClose();
                return true;
            }
            if (field != null && field.method_25404(input)) return true;
            return super.method_25404(input);
        }

        @Override
        public boolean method_25400(class_11905 input) {
            if (field != null && field.method_25400(input)) return true;
            return super.method_25400(input);
        }

        @Override
        public void method_25419() {
            class_310.method_1551().method_1507(parent);
        }

        /**
         * Falls back to the original name if the field was never created.
         */
        private void saveAndClose() {
            onSave.accept(field == null ? initial : field.method_1882());
        }
    }
}
