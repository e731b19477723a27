/*
 * Holds a paint editor for the front of a player skin on a 16x32 cell grid, and turns it into a
 * 64x64 skin image that AppearanceManager applies, saves as a named preset or loads back. Setup
 * copies the front faces of the current skin into pixels. Mouse presses go to the palette, then
 * the canvas, then the saved-preset list, and drags keep painting until release. buildSkinImage
 * writes the cells back to the same atlas spots that loadCanvasFromCurrentSkin read. All geometry
 * is recomputed from the screen size on each call, so drawing and hit testing agree only while
 * they use the same helper offsets.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.profile.AppearanceManager;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_8765;
import org.lwjgl.glfw.GLFW;

/**
 * Screen state centres on pixels, the chosen color or eraser, canvasDirty and presetScroll; preset
 * storage, the preview image and status text live in AppearanceManager.
 */
@Environment(EnvType.CLIENT)
public class SkinStudioScreen extends class_437 {
    /**
     * The grid is 16 by 32 cells of 9 px each, so the canvas is 144 by 288 px on screen.
     */
    private static final int GRID_WIDTH = 16;
    private static final int GRID_HEIGHT = 32;
    private static final int CELL_SIZE = 9;
    /**
     * Sixteen ARGB colors, drawn as two rows of eight; every entry is negative and so nonzero,
     * which keeps a painted cell from ever matching the empty marker 0.
     */
    private static final int[] PALETTE = new int[]{
        -860473, -2707062, -6525364, -10665935,
        -920329, -4866360, -10590350, -15591910,
        -1944235, -878024, -927926, -9320849,
        -12074280, -10977552, -5805323, -1025352
    };

    private final class_437 parent;
    /**
     * Indexed [row][col] with ARGB values, where 0 means empty: drawn with a fixed background,
     * skipped by writeSection, and set by the eraser, clearCanvas and near-transparent source
     * pixels.
     */
    private final int[][] pixels = new int[GRID_HEIGHT][GRID_WIDTH];

    private class_8765 previewWidget;
    private class_342 playerNameField;
    private class_342 presetNameField;

    /**
     * The palette highlight appears only when eraseMode is false, even though selectedColor keeps
     * its value while erasing.
     */
    private int selectedColor = PALETTE[0];
    private boolean eraseMode;
    /**
     * Set by a press on the canvas and cleared on any release, so drags paint only when they began
     * on the canvas.
     */
    private boolean painting;
    /**
     * True when the canvas may differ from the skin last loaded into it or applied from it;
     * saveCurrentPreset uses it to decide whether to apply the canvas first.
     */
    private boolean canvasDirty;
    /**
     * Index of the first visible saved preset, kept between 0 and list size minus visible rows.
     */
    private int presetScroll;
    private String localStatus = "Eigenen Skin malen oder einen gespeicherten Skin laden";

    /**
     * The parent is kept only to be shown again when this screen closes.
     */
    public SkinStudioScreen(class_437 parent) {
        super(class_2561.method_43470("Skin Studio"));
        this.parent = parent;
    }

    /**
     * Initializes AppearanceManager before reading the current skin, then places the preview, two
     * text fields and five buttons at fixed offsets from panelY().
     */
    @Override
    protected void method_25426() {
        class_310 client = class_310.method_1551();
        AppearanceManager.initialize(client);
        loadCanvasFromCurrentSkin();

        int previewX = previewX();
        int previewY = panelY() + 46;
        int fieldX = controlX();
        int fieldWidth = controlWidth();

        // The preview is 86 by 118 px and draws whatever AppearanceManager.previewSupplier()
        // supplies, so applying or loading a skin changes it without any further call here.
        previewWidget = method_37063(new class_8765(86, 118, client.method_31974(), AppearanceManager.previewSupplier()));
        previewWidget.method_46421(previewX);
        previewWidget.method_46419(previewY);

        playerNameField = method_37063(new class_342(field_22793, fieldX, panelY() + 58, fieldWidth, 20, class_2561.method_43470("Minecraft Name")));
        // Both fields accept at most 32 characters.
        playerNameField.method_1852(AppearanceManager.getSavedPlayerName());
        playerNameField.method_1880(32);
        playerNameField.method_47404(class_2561.method_43470(HBLang.tr("Spielername")));

        presetNameField = method_37063(new class_342(field_22793, fieldX, panelY() + 126, fieldWidth, 20, class_2561.method_43470("Preset Name")));
        presetNameField.method_1880(32);
        presetNameField.method_47404(class_2561.method_43470("Preset-Name"));

        method_37063(new SteampunkButtonWidget(fieldX, panelY() + 84, fieldWidth, 24, class_2561.method_43470("Skin per Name laden"), false, button -> loadSkinFromName()));
        method_37063(new SteampunkButtonWidget(fieldX, panelY() + 152, fieldWidth, 24, class_2561.method_43470("Skin speichern"), false, button -> saveCurrentPreset()));
        method_37063(new SteampunkButtonWidget(fieldX, panelY() + 184, fieldWidth, 24, class_2561.method_43470("Gemalten Skin anwenden"), true, button -> applyPaintedSkin()));
        method_37063(new SteampunkButtonWidget(fieldX, panelY() + 216, fieldWidth, 24, class_2561.method_43470("Editor leeren"), false, button -> clearCanvas()));
        // The Back button sits 38 px above the panel bottom, the same margin visiblePresetRows()
        // reserves below the preset list.
        method_37063(new SteampunkButtonWidget(fieldX, panelY() + panelHeight() - 38, fieldWidth, 24, class_2561.method_43470("Zurück"), false, button -> method_25419()));
    }

    /**
     * Paints the background and panels, then the labels, canvas, palette and preset list, then
     * both status lines; the inherited render runs last, so what it draws lands over these layers.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "SKIN STUDIO", "Eigenen Skin pixeln, zwischenspeichern oder gespeicherte Skins wieder laden");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());

        VelvoLiaTheme.drawPanel(ctx, editorPanelX(), panelY() + 18, editorPanelWidth(), panelHeight() - 36);
        VelvoLiaTheme.drawPanel(ctx, rightPanelX(), panelY() + 18, rightPanelWidth(), panelHeight() - 36);

        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("Editor")), editorPanelX() + 18, panelY() + 30, VelvoLiaTheme.TEXT_MUTED, false);
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("Preview")), previewX(), panelY() + 30, VelvoLiaTheme.TEXT_MUTED, false);
        ctx.method_51439(field_22793, class_2561.method_43470("Minecraft Name"), controlX(), panelY() + 44, VelvoLiaTheme.TEXT_MUTED, false);
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("Save preset")), controlX(), panelY() + 112, VelvoLiaTheme.TEXT_MUTED, false);
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("Saved Skins")), controlX(), savedListY() - 14, VelvoLiaTheme.TEXT_MUTED, false);

        drawCanvas(ctx, mouseX, mouseY);
        drawPalette(ctx, mouseX, mouseY);
        drawSavedPresets(ctx, mouseX, mouseY);

        VelvoLiaTheme.drawWrappedText(ctx, field_22793, class_2561.method_43470(HBLang.tr(localStatus)), controlX(), panelY() + 248, controlWidth(), VelvoLiaTheme.TEXT_PRIMARY);
        // The upper line shows this screen's own status and the lower one shows
        // AppearanceManager's latest message, both passed through HBLang.tr.
        VelvoLiaTheme.drawWrappedText(ctx, field_22793, class_2561.method_43470(HBLang.tr(AppearanceManager.getStatusMessage())), controlX(), panelY() + 278, controlWidth(), VelvoLiaTheme.TEXT_SUBTLE);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * The first handler that reports a hit consumes the press; the palette is tested before the
     * canvas, so it wins wherever the two overlap on a short panel.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        if (handlePaletteClick(mx, my)) return true;
        if (handleCanvasClick(mx, my)) return true;
        if (handleSavedPresetClick(mx, my)) return true;
        return super.method_25402(click, doubled);
    }

    /**
     * Each drag event paints the cell under the pointer while painting is set; applyPaint drops
     * points that fall outside the grid.
     */
    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        if (painting) {
            applyPaint((int) click.comp_4798(), (int) click.comp_4799());
            return true;
        }
        return super.method_25403(click, dx, dy);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        painting = false;
        return super.method_25406(click);
    }

    /**
     * Only consumes the wheel over the list area when there are more presets than visible rows;
     * wheel up, a positive value, moves toward earlier entries. Example: 5 presets with 3 rows
     * give maxScroll 2, so presetScroll stays in 0..2.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        int maxScroll = Math.max(0, AppearanceManager.listSavedSkinNames().size() - visiblePresetRows());
        if (maxScroll > 0 && mouseX >= controlX() && mouseX <= controlX() + controlWidth() && mouseY >= savedListY() && mouseY <= savedListY() + savedListHeight()) {
            presetScroll = Math.max(0, Math.min(maxScroll, presetScroll - (int) Math.signum(vertical)));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontal, vertical);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // A focused text field gets the key first; Escape and Enter reach the checks below only if
        // the field did not consume them.
        if (playerNameField != null && playerNameField.method_25370() && playerNameField.method_25404(input)) return true;
        if (presetNameField != null && presetNameField.method_25370() && presetNameField.method_25404(input)) return true;
        if (input.method_74228() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        // Enter acts on whichever field has focus: the name field loads a skin by name, and the
        // preset field saves a preset.
        if (input.method_74228() == GLFW.GLFW_KEY_ENTER || input.method_74228() == GLFW.GLFW_KEY_KP_ENTER) {
            if (playerNameField != null && playerNameField.method_25370()) {
                loadSkinFromName();
                return true;
            }
            if (presetNameField != null && presetNameField.method_25370()) {
                saveCurrentPreset();
                return true;
            }
        }
        return super.method_25404(input);
    }

    /**
     * Typed characters go only to a focused field.
     */
    @Override
    public boolean method_25400(class_11905 input) {
        if (playerNameField != null && playerNameField.method_25370() && playerNameField.method_25400(input)) return true;
        if (presetNameField != null && presetNameField.method_25370() && presetNameField.method_25400(input)) return true;
        return super.method_25400(input);
    }

    /**
     * Returns to the screen that opened this one by passing parent to the client.
     */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    /**
     * Cell bodies cover CELL_SIZE - 1 = 8 px, and 1 px lines along each cell's top and left edges
     * form the grid. The six outlines frame the parts as canvas cell rectangles: 8x8 at columns
     * 4-11 on top, 8x12 below it, 4x12 on each side, and two 4x12 blocks at rows 20-31.
     */
    private void drawCanvas(class_332 ctx, int mouseX, int mouseY) {
        int x0 = canvasX();
        int y0 = canvasY();
        for (int row = 0; row < GRID_HEIGHT; row++) {
            for (int col = 0; col < GRID_WIDTH; col++) {
                int x = x0 + col * CELL_SIZE;
                int y = y0 + row * CELL_SIZE;
                int color = pixels[row][col] == 0 ? -15657960 : pixels[row][col];
                ctx.method_25294(x, y, x + CELL_SIZE - 1, y + CELL_SIZE - 1, color);
                ctx.method_25294(x, y, x + CELL_SIZE - 1, y + 1, -14670291);
                ctx.method_25294(x, y, x + 1, y + CELL_SIZE - 1, -14670291);
            }
        }
        drawPartOutline(ctx, 4, 0, 8, 8);
        drawPartOutline(ctx, 4, 8, 8, 12);
        drawPartOutline(ctx, 0, 8, 4, 12);
        drawPartOutline(ctx, 12, 8, 4, 12);
        drawPartOutline(ctx, 4, 20, 4, 12);
        drawPartOutline(ctx, 8, 20, 4, 12);

        if (isInsideCanvas(mouseX, mouseY)) {
            int col = (mouseX - x0) / CELL_SIZE;
            int row = (mouseY - y0) / CELL_SIZE;
            // Repeats the canvas bounds as a grid-index guard before highlighting the hovered
            // cell.
            if (row >= 0 && row < GRID_HEIGHT && col >= 0 && col < GRID_WIDTH) {
                int hoverX = x0 + col * CELL_SIZE;
                int hoverY = y0 + row * CELL_SIZE;
                ctx.method_25294(hoverX, hoverY, hoverX + CELL_SIZE - 1, hoverY + CELL_SIZE - 1, 687865855);
            }
        }
    }

    /**
     * Its geometry must stay identical to handlePaletteClick: boxes of 16 px spaced 22 px apart,
     * eight per row, so color 9 sits at column 1, row 1.
     */
    private void drawPalette(class_332 ctx, int mouseX, int mouseY) {
        int startX = editorPanelX() + 22;
        int startY = panelY() + panelHeight() - 62;
        int box = 16;
        int gap = 6;
        for (int i = 0; i < PALETTE.length; i++) {
            int row = i / 8;
            int col = i % 8;
            int x = startX + col * (box + gap);
            int y = startY + row * (box + gap);
            boolean selected = !eraseMode && selectedColor == PALETTE[i];
            ctx.method_25294(x, y, x + box, y + box, PALETTE[i]);
            ctx.method_25294(x, y, x + box, y + 1, selected ? -1 : -14012104);
            ctx.method_25294(x, y, x + 1, y + box, selected ? -1 : -14012104);
            if (mouseX >= x && mouseX <= x + box && mouseY >= y && mouseY <= y + box) {
                ctx.method_25294(x, y, x + box, y + box, 536870911);
            }
        }

        // The eraser box starts 8 px after the eighth column, at startX + 184, and is 48 px wide
        // and 38 px tall, spanning both palette rows.
        int eraseX = startX + 8 * (box + gap) + 8;
        int eraseY = startY;
        VelvoLiaTheme.drawInsetField(ctx, eraseX, eraseY, 48, box * 2 + gap);
        ctx.method_27534(field_22793, class_2561.method_43470(HBLang.tr("Erase")), eraseX + 24, eraseY + 8, eraseMode ? VelvoLiaTheme.TEXT_PRIMARY : VelvoLiaTheme.TEXT_MUTED);
    }

    /**
     * Shares its row layout with handleSavedPresetClick: rows 24 px apart and 20 px tall, a Load
     * box 112 px from the right edge and a delete box 50 px from it. Only rows presetScroll up to
     * presetScroll + visibleRows - 1 are drawn.
     */
    private void drawSavedPresets(class_332 ctx, int mouseX, int mouseY) {
        List<String> presets = AppearanceManager.listSavedSkinNames();
        int listX = controlX();
        int listY = savedListY();
        int rowHeight = 24;
        int visibleRows = visiblePresetRows();
        if (presets.isEmpty()) {
            VelvoLiaTheme.drawInsetField(ctx, listX, listY, controlWidth(), 28);
            ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("No saved skins yet")), listX + 10, listY + 10, VelvoLiaTheme.TEXT_SUBTLE, false);
            return;
        }

        int end = Math.min(presets.size(), presetScroll + visibleRows);
        int rowY = listY;
        for (int i = presetScroll; i < end; i++) {
            String preset = presets.get(i);
            int loadX = listX + controlWidth() - 112;
            int deleteX = listX + controlWidth() - 50;
            boolean hovered = mouseX >= listX && mouseX <= listX + controlWidth() && mouseY >= rowY && mouseY <= rowY + 20;
            VelvoLiaTheme.drawInsetField(ctx, listX, rowY, controlWidth(), 20);
            if (hovered) {
                ctx.method_25294(listX + 1, rowY + 1, listX + controlWidth() - 1, rowY + 19, VelvoLiaTheme.HOVER);
            }
            // The label is cut to controlWidth() - 128 so it ends before the Load box.
            String label = VelvoLiaTheme.trimToWidth(field_22793, preset, controlWidth() - 128);
            ctx.method_51439(field_22793, class_2561.method_43470(label), listX + 10, rowY + 6, VelvoLiaTheme.TEXT_PRIMARY, false);
            VelvoLiaTheme.drawInsetField(ctx, loadX, rowY + 2, 54, 16);
            ctx.method_27534(field_22793, class_2561.method_43470(HBLang.tr("Load")), loadX + 27, rowY + 6, VelvoLiaTheme.TEXT_MUTED);
            VelvoLiaTheme.drawInsetField(ctx, deleteX, rowY + 2, 36, 16);
            ctx.method_27534(field_22793, class_2561.method_43470("X"), deleteX + 18, rowY + 6, -3829102);
            rowY += rowHeight;
        }
    }

    /**
     * Sets painting so that drags which follow keep painting, and paints the pressed cell at once.
     */
    private boolean handleCanvasClick(int mouseX, int mouseY) {
        if (!isInsideCanvas(mouseX, mouseY)) return false;
        painting = true;
        applyPaint(mouseX, mouseY);
        return true;
    }

    /**
     * Bounds are inclusive on both ends, so each box's hit area is 17 px, still below the 22 px
     * spacing, which keeps boxes from overlapping.
     */
    private boolean handlePaletteClick(int mouseX, int mouseY) {
        int startX = editorPanelX() + 22;
        int startY = panelY() + panelHeight() - 62;
        int box = 16;
        int gap = 6;
        for (int i = 0; i < PALETTE.length; i++) {
            int row = i / 8;
            int col = i % 8;
            int x = startX + col * (box + gap);
            int y = startY + row * (box + gap);
            if (mouseX >= x && mouseX <= x + box && mouseY >= y && mouseY <= y + box) {
                eraseMode = false;
                selectedColor = PALETTE[i];
                localStatus = "Farbe ausgewählt";
                return true;
            }
        }
        int eraseX = startX + 8 * (box + gap) + 8;
        int eraseY = startY;
        if (mouseX >= eraseX && mouseX <= eraseX + 48 && mouseY >= eraseY && mouseY <= eraseY + box * 2 + gap) {
            eraseMode = true;
            localStatus = "Radierer aktiv";
            return true;
        }
        return false;
    }

    /**
     * Each row tests delete, then Load, then the rest of the row, and those ranges do not overlap:
     * Load ends at -58 and delete starts at -50 from the right edge. Whatever is left in the row
     * only copies the name into the preset field.
     */
    private boolean handleSavedPresetClick(int mouseX, int mouseY) {
        List<String> presets = AppearanceManager.listSavedSkinNames();
        if (presets.isEmpty()) return false;
        int listX = controlX();
        int listY = savedListY();
        int rowHeight = 24;
        int end = Math.min(presets.size(), presetScroll + visiblePresetRows());
        int rowY = listY;
        for (int i = presetScroll; i < end; i++) {
            String preset = presets.get(i);
            int loadX = listX + controlWidth() - 112;
            int deleteX = listX + controlWidth() - 50;
            if (mouseY >= rowY && mouseY <= rowY + 20) {
                if (mouseX >= deleteX && mouseX <= deleteX + 36) {
                    AppearanceManager.deleteSavedSkinPreset(preset);
                    localStatus = "Preset gelöscht: " + preset;
                    // Clamps the scroll after a delete so the list cannot point past its new end.
                    // Example: 6 presets in 3 rows scrolled to 3, then one is deleted, gives
                    // max(0, 5 - 3) = 2.
                    presetScroll = Math.min(presetScroll, Math.max(0, AppearanceManager.listSavedSkinNames().size() - visiblePresetRows()));
                    return true;
                }
                if (mouseX >= loadX && mouseX <= loadX + 54) {
                    AppearanceManager.applySavedSkinPreset(preset);
                    // Copies the loaded name into the preset field, so Save afterwards starts from
                    // that name.
                    presetNameField.method_1852(preset);
                    localStatus = "Preset geladen: " + preset;
                    return true;
                }
                if (mouseX >= listX && mouseX <= listX + controlWidth()) {
                    presetNameField.method_1852(preset);
                    localStatus = "Preset ausgewählt: " + preset;
                    return true;
                }
            }
            rowY += rowHeight;
        }
        return false;
    }

    /**
     * Truncating division maps a pointer to a cell; for example, 20 px right of canvasX() is
     * column 2. Indices outside the grid are dropped, and erasing stores the empty marker 0.
     */
    private void applyPaint(int mouseX, int mouseY) {
        int col = (mouseX - canvasX()) / CELL_SIZE;
        int row = (mouseY - canvasY()) / CELL_SIZE;
        if (row < 0 || row >= GRID_HEIGHT || col < 0 || col >= GRID_WIDTH) return;
        pixels[row][col] = eraseMode ? 0 : selectedColor;
        canvasDirty = true;
    }

    private void loadSkinFromName() {
        AppearanceManager.applyPlayerName(playerNameField.method_1882());
        localStatus = "Skin wird per Namen geladen";
    }

    /**
     * Applies the canvas first only when it has changed, so an unedited canvas saves whatever skin
     * is already active, such as one loaded by name. The status is then copied from
     * AppearanceManager so this screen shows the save result.
     */
    private void saveCurrentPreset() {
        if (canvasDirty) {
            AppearanceManager.applyGeneratedSkin(buildSkinImage(), "Eigenes Skin-Design aktiv");
        }
        AppearanceManager.saveCurrentSkinPreset(presetNameField.method_1882());
        localStatus = AppearanceManager.getStatusMessage();
    }

    /**
     * Clears canvasDirty because the applied skin now matches the canvas.
     */
    private void applyPaintedSkin() {
        AppearanceManager.applyGeneratedSkin(buildSkinImage(), "Eigenes Skin-Design aktiv");
        canvasDirty = false;
        localStatus = "Gemalter Skin aktiv";
    }

    /**
     * Sets canvasDirty because an empty canvas now differs from the active skin.
     */
    private void clearCanvas() {
        for (int[] row : pixels) {
            Arrays.fill(row, 0);
        }
        canvasDirty = true;
        localStatus = "Editor geleert";
    }

    /**
     * Leaves pixels unchanged when no current skin image is available. Each call reads an atlas
     * front face into the canvas rectangle that drawPartOutline frames, and the image is closed
     * once copying is done.
     */
    private void loadCanvasFromCurrentSkin() {
        class_1011 image = AppearanceManager.copyCurrentSkinImage();
        if (image == null) return;

        // Front faces of the modern Minecraft skin atlas.
        copyFrontSection(image, 8, 8, 8, 8, 4, 0);
        copyFrontSection(image, 20, 20, 8, 12, 4, 8);
        copyFrontSection(image, 44, 20, 4, 12, 0, 8);
        copyFrontSection(image, 36, 52, 4, 12, 12, 8);
        copyFrontSection(image, 4, 20, 4, 12, 4, 20);
        copyFrontSection(image, 20, 52, 4, 12, 8, 20);
        canvasDirty = false;
        image.close();
    }

    /**
     * Source pixels with alpha below 8 become 0, so nearly transparent areas count as empty cells.
     */
    private void copyFrontSection(class_1011 image, int srcX, int srcY, int width, int height, int destX, int destY) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = image.method_61940(srcX + x, srcY + y);
                int alpha = (color >>> 24) & 0xFF;
                if (alpha < 8) color = 0;
                pixels[destY + y][destX + x] = color;
            }
        }
    }

    /**
     * Builds a new 64x64 image and fills six atlas regions with fixed base colors, so that cells
     * left empty show those colors. It then writes each canvas part to the atlas spot it was read
     * from, giving a round trip with loadCanvasFromCurrentSkin.
     */
    private class_1011 buildSkinImage() {
        class_1011 image = new class_1011(class_1011.class_1012.field_4997, 64, 64, false);
        fillRect(image, 0, 0, 32, 16, -14999258);
        fillRect(image, 0, 16, 16, 16, -15328480);
        fillRect(image, 16, 16, 24, 16, -15065051);
        fillRect(image, 40, 16, 16, 16, -15328480);
        fillRect(image, 16, 48, 16, 16, -15328480);
        fillRect(image, 32, 48, 16, 16, -15328480);

        writeSection(image, 4, 0, 8, 8, 8, 8);
        writeSection(image, 4, 8, 8, 12, 20, 20);
        writeSection(image, 0, 8, 4, 12, 44, 20);
        writeSection(image, 12, 8, 4, 12, 36, 52);
        writeSection(image, 4, 20, 4, 12, 4, 20);
        writeSection(image, 8, 20, 4, 12, 20, 52);
        return image;
    }

    /**
     * Only nonzero cells are written, so empty cells keep the base fill, and colors are converted
     * to the image's channel order on the way.
     */
    private void writeSection(class_1011 image, int srcX, int srcY, int width, int height, int destX, int destY) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[srcY + y][srcX + x];
                if (color != 0) {
                    image.method_4305(destX + x, destY + y, argbToAbgr(color));
                }
            }
        }
    }

    /**
     * Converts the color once and writes it to every pixel of the rectangle.
     */
    private void fillRect(class_1011 image, int x, int y, int width, int height, int color) {
        int abgr = argbToAbgr(color);
        for (int yy = y; yy < y + height; yy++) {
            for (int xx = x; xx < x + width; xx++) {
                image.method_4305(xx, yy, abgr);
            }
        }
    }

    /**
     * Lower bounds are inclusive and upper bounds exclusive, matching the 144 by 288 px grid
     * exactly.
     */
    private boolean isInsideCanvas(int mouseX, int mouseY) {
        return mouseX >= canvasX()
            && mouseX < canvasX() + GRID_WIDTH * CELL_SIZE
            && mouseY >= canvasY()
            && mouseY < canvasY() + GRID_HEIGHT * CELL_SIZE;
    }

    /**
     * Converts cell units to pixels and draws 1 px borders along all four edges.
     */
    private void drawPartOutline(class_332 ctx, int cellX, int cellY, int cellWidth, int cellHeight) {
        int x = canvasX() + cellX * CELL_SIZE;
        int y = canvasY() + cellY * CELL_SIZE;
        int width = cellWidth * CELL_SIZE;
        int height = cellHeight * CELL_SIZE;
        ctx.method_25294(x, y, x + width, y + 1, VelvoLiaTheme.BORDER_STRONG);
        ctx.method_25294(x, y + height - 1, x + width, y + height, VelvoLiaTheme.BORDER_STRONG);
        ctx.method_25294(x, y, x + 1, y + height, VelvoLiaTheme.BORDER_STRONG);
        ctx.method_25294(x + width - 1, y, x + width, y + height, VelvoLiaTheme.BORDER_STRONG);
    }

    /**
     * Swaps the red and blue bytes and keeps alpha and green. Example: 0xFF112233 becomes
     * 0xFF332211.
     */
    private static int argbToAbgr(int color) {
        int a = (color >>> 24) & 255;
        int r = (color >>> 16) & 255;
        int g = (color >>> 8) & 255;
        int b = color & 255;
        return (a << 24) | (b << 16) | (g << 8) | r;
    }

    /**
     * Layout starts from the screen size. Example: a width of 854 gives panelWidth 680 and panelX
     * 87, then editorPanelX 105, rightPanelX 341, rightPanelWidth 408, previewX 359, controlX 467
     * and controlWidth 264.
     */
    private int panelWidth() {
        return Math.min(680, field_22789 - 64);
    }

    private int panelHeight() {
        return Math.min(430, field_22790 - 132);
    }

    private int panelX() {
        return (field_22789 - panelWidth()) / 2;
    }

    /**
     * Never less than 104. Example: a height of 480 gives panelHeight min(430, 348) = 348 and
     * panelY max(104, 76) = 104.
     */
    private int panelY() {
        return Math.max(104, (field_22790 - panelHeight()) / 2 + 10);
    }

    private int editorPanelX() {
        return panelX() + 18;
    }

    private int editorPanelWidth() {
        return 220;
    }

    private int rightPanelX() {
        return editorPanelX() + editorPanelWidth() + 16;
    }

    private int rightPanelWidth() {
        return panelX() + panelWidth() - rightPanelX() - 18;
    }

    private int canvasX() {
        return editorPanelX() + 22;
    }

    private int canvasY() {
        return panelY() + 48;
    }

    private int previewX() {
        return rightPanelX() + 18;
    }

    /**
     * Controls start 108 px right of the preview, leaving room for its 86 px width.
     */
    private int controlX() {
        return previewX() + 108;
    }

    private int controlWidth() {
        return rightPanelX() + rightPanelWidth() - controlX() - 18;
    }

    /**
     * The list starts at a fixed offset, so its row count depends only on panelHeight(); the 348
     * px panel above fits a single row.
     */
    private int savedListY() {
        return panelY() + 310;
    }

    private int savedListHeight() {
        return visiblePresetRows() * 24;
    }

    private int visiblePresetRows() {
        // As many 24 px rows as end above the Back button (38 px above the panel bottom), at
        // least one; a full 430 px panel has room for 3.
        return Math.max(1, (panelHeight() - 38 - 306) / 24);
    }
}
