/*
 * Lists the image files in the client's screenshots folder and lets the player preview, favorite,
 * rename and delete them. reloadScreenshots fills the sorted path list and clamps selectedIndex.
 * Clicks and button actions change the selection or the files and then call it again. Rendering
 * loads the selected image on demand into one dynamic texture registered under PREVIEW_ID.
 * Changing the selection or a file unloads that texture, so the next frame loads the right image.
 * Favorites are kept only in memory, in a static set keyed by the full path string.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class ScreenshotGalleryScreen extends class_437 {
    /**
     * One texture id serves every preview; unloadPreview releases the old texture before a new
     * image is registered, so at most one preview texture exists at a time.
     */
    private static final class_2960 PREVIEW_ID = class_2960.method_60655("havenbuildmenu", "dynamic/screenshot_gallery_preview");
    /**
     * Keys are Path.toString() values, so a rename drops the mark, and the set is shared by every
     * gallery screen opened while the client runs.
     */
    private static final Set<String> FAVORITES = new HashSet<>();

    private final class_437 parent;
    private final List<Path> screenshots = new ArrayList<>();
    /**
     * -1 means nothing is selected; reloadScreenshots pulls it back into range whenever the list
     * is non-empty.
     */
    private int selectedIndex = -1;
    /**
     * Pixels the list is scrolled down from the top; the scroll handler keeps it between 0 and the
     * computed maximum.
     */
    private int scrollOffset;
    private class_342 renameField;
    private class_1043 previewTexture;
    /**
     * Path whose image currently backs previewTexture; loadPreviewIfNeeded compares against it so
     * the file is not decoded every frame.
     */
    private Path loadedPreview;
    /**
     * Pixel size of the loaded image; both stay 0 when nothing is loaded, which renderPreview
     * treats as a failed load.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Toast text and its display window in epoch milliseconds, both set by pushToast.
     */
    private String toast = "";
    private long toastStarted;
    private long toastUntil;

    public ScreenshotGalleryScreen(class_437 parent) {
        super(class_2561.method_43470("Screenshot Galerie"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Reloading first means selectedIndex is already clamped when the rename field is
        // prefilled below.
        reloadScreenshots();

        // The field sits 48px above the panel bottom, under the button row placed 82px above it.
        this.renameField = new class_342(this.field_22793, rightPaneX() + 18, panelY() + panelHeight() - 48, rightPaneWidth() - 36, 20, class_2561.method_43470("Dateiname"));
        this.renameField.method_1880(80);
        if (selectedIndex >= 0 && selectedIndex < screenshots.size()) {
            renameField.method_1852(screenshots.get(selectedIndex).getFileName().toString());
        }
        this.method_37063(renameField);

        int buttonY = panelY() + panelHeight() - 82;
        int buttonGap = 6;
        // Four buttons share the pane width minus the two 18px margins and three 6px gaps; with
        // the 460px pane that is (460 - 36 - 18) / 4 = 101px each after integer division.
        int buttonW = (rightPaneWidth() - 36 - buttonGap * 3) / 4;
        int buttonX = rightPaneX() + 18;
        this.method_37063(new SteampunkButtonWidget(buttonX, buttonY, buttonW, 24, class_2561.method_43470("Aktualisieren"), false, button -> {
            reloadScreenshots();
            pushToast(HBLang.tr("Galerie aktualisiert"));
        }));
        this.method_37063(new SteampunkButtonWidget(buttonX + buttonW + buttonGap, buttonY, buttonW, 24, class_2561.method_43470("Favorit"), false, button -> toggleFavorite()));
        this.method_37063(new SteampunkButtonWidget(buttonX + (buttonW + buttonGap) * 2, buttonY, buttonW, 24, class_2561.method_43470("Umbenennen"), true, button -> renameCurrent()));
        this.method_37063(new SteampunkButtonWidget(buttonX + (buttonW + buttonGap) * 3, buttonY, buttonW, 24, class_2561.method_43470("Löschen"), false, button -> confirmDeleteCurrent()));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Painted back to front: background and panels, then the list and preview, then the
        // widgets through super, and the toast last so it overlays everything.
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "SCREENSHOT GALERIE", "Aufnahmen ansehen, favorisieren, umbenennen und löschen");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());
        VelvoLiaTheme.drawPanel(ctx, listPaneX(), panelY() + 38, listPaneWidth(), panelHeight() - 56);
        VelvoLiaTheme.drawPanel(ctx, rightPaneX(), panelY() + 38, rightPaneWidth(), panelHeight() - 56);

        ctx.method_51439(this.field_22793, class_2561.method_43470("Screenshots"), listPaneX() + 18, panelY() + 16, VelvoLiaTheme.TEXT_PRIMARY, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("Preview")), rightPaneX() + 18, panelY() + 16, VelvoLiaTheme.TEXT_PRIMARY, false);
        VelvoLiaTheme.drawWrappedText(ctx, this.field_22793, class_2561.method_43470(HBLang.tr("Favorisieren, umbenennen und sauber verwalten, ohne im Ordner suchen zu müssen.")),
            rightPaneX() + 18, panelY() + 30, rightPaneWidth() - 36, VelvoLiaTheme.TEXT_MUTED);

        renderScreenshotList(ctx, mouseX, mouseY);
        renderPreview(ctx);
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, this.field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
        VelvoLiaTheme.drawFlyInToast(ctx, this.field_22793, toast, toastStarted, toastUntil, this.field_22789, 18);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        // Row geometry has to stay in step with renderScreenshotList: 22px rows on a 24px stride,
        // shifted by the scroll offset, and only hit inside the band its scissor leaves visible.
        int rowY = panelY() + 48 - scrollOffset;
        // Clicks in the clipped margins above or below the band are ignored, even where a
        // scrolled-out row would lie.
        boolean inList = my >= panelY() + 48 && my < panelY() + panelHeight() - 18;
        for (int i = 0; i < screenshots.size(); i++) {
            if (inList && mx >= listPaneX() + 10 && mx <= listPaneX() + listPaneWidth() - 10 && my >= rowY && my < rowY + 22) {
                selectedIndex = i;
                renameField.method_1852(screenshots.get(i).getFileName().toString());
                renameField.method_25365(false);
                // Dropping the texture makes the next render load the newly selected image.
                unloadPreview();
                return true;
            }
            rowY += 24;
        }
        // Clicks that hit no row fall through to the widgets.
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // Content height is 24px per row against a viewport of panelHeight - 86. For example, 20
        // screenshots in a 420px panel give 480 - 334 = 146px of maximum scroll.
        int totalHeight = screenshots.size() * 24;
        int viewHeight = panelHeight() - 86;
        int maxScroll = Math.max(0, totalHeight - viewHeight);
        // Each wheel step moves 18px, and a positive vertical value scrolls toward the top. The
        // result is clamped to 0..maxScroll, so an empty or short list stays at 0.
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - vertical * 18.0));
        // The event is consumed wherever the pointer is.
        return true;
    }

    @Override
    public void method_25419() {
        // Releases the preview texture before switching back to the parent, so it does not stay
        // registered under PREVIEW_ID.
        unloadPreview();
        class_310.method_1551().method_1507(parent);
    }

    private void renderScreenshotList(class_332 ctx, int mouseX, int mouseY) {
        int top = panelY() + 48;
        int bottom = panelY() + panelHeight() - 18;
        int rowY = top - scrollOffset;
        // Clips drawing to the list band; both exits below, including the empty-list return, end
        // the clip.
        ctx.method_44379(listPaneX() + 8, top, listPaneX() + listPaneWidth() - 8, bottom);
        if (screenshots.isEmpty()) {
            ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("Keine Screenshots gefunden.")), listPaneX() + 18, top + 12, VelvoLiaTheme.TEXT_MUTED, false);
            ctx.method_44380();
            return;
        }
        for (int i = 0; i < screenshots.size(); i++) {
            Path screenshot = screenshots.get(i);
            // Only rows at least partly inside the band are drawn, but rowY advances for every
            // entry, so positions match the click handler's arithmetic.
            if (rowY + 22 >= top && rowY <= bottom) {
                boolean selected = i == selectedIndex;
                boolean hovered = mouseX >= listPaneX() + 10 && mouseX <= listPaneX() + listPaneWidth() - 10 && mouseY >= rowY && mouseY < rowY + 22;
                int rowColor = selected ? 720565752 : hovered ? VelvoLiaTheme.HOVER : 301989888;
                ctx.method_25294(listPaneX() + 10, rowY, listPaneX() + listPaneWidth() - 10, rowY + 22, rowColor);
                ctx.method_25294(listPaneX() + 10, rowY, listPaneX() + listPaneWidth() - 10, rowY + 1, selected ? VelvoLiaTheme.BORDER_STRONG : VelvoLiaTheme.BORDER_DIM);
                // Favorites get a star in the marker column, all other files a dash.
                String star = FAVORITES.contains(screenshot.toString()) ? "*" : "-";
                // Trims the name to leave room for the marker column and the side margins.
                String label = VelvoLiaTheme.trimToWidth(this.field_22793, screenshot.getFileName().toString(), listPaneWidth() - 42);
                ctx.method_51439(this.field_22793, class_2561.method_43470(star), listPaneX() + 16, rowY + 7, selected ? VelvoLiaTheme.TEXT_PRIMARY : VelvoLiaTheme.TEXT_SUBTLE, false);
                ctx.method_51439(this.field_22793, class_2561.method_43470(label), listPaneX() + 30, rowY + 7, VelvoLiaTheme.TEXT_PRIMARY, false);
            }
            rowY += 24;
        }
        ctx.method_44380();
    }

    private void renderPreview(class_332 ctx) {
        int previewX = rightPaneX() + 18;
        int previewY = panelY() + 68;
        int previewAreaW = rightPaneWidth() - 36;
        // The inset area takes the panel height minus 166px, which leaves space for the headings,
        // the button row and the rename field below it.
        int previewAreaH = panelHeight() - 166;
        VelvoLiaTheme.drawInsetField(ctx, previewX, previewY, previewAreaW, previewAreaH);
        if (selectedIndex < 0 || selectedIndex >= screenshots.size()) {
            ctx.method_27534(this.field_22793, class_2561.method_43470(HBLang.tr("Keine Aufnahme ausgewählt")), previewX + previewAreaW / 2, previewY + previewAreaH / 2 - 4, VelvoLiaTheme.TEXT_MUTED);
            return;
        }
        // Called every frame, but it decodes the file only when the selection changed or the
        // texture was dropped.
        loadPreviewIfNeeded(screenshots.get(selectedIndex));
        // A failed decode leaves width and height at 0, so this branch shows the error text; since
        // loadedPreview is then null, the load is tried again on the next frame.
        if (previewTexture == null || previewWidth <= 0 || previewHeight <= 0) {
            ctx.method_27534(this.field_22793, class_2561.method_43470(HBLang.tr("Vorschau konnte nicht geladen werden")), previewX + previewAreaW / 2, previewY + previewAreaH / 2 - 4, VelvoLiaTheme.TEXT_MUTED);
            return;
        }
        String fileName = VelvoLiaTheme.trimToWidth(this.field_22793, screenshots.get(selectedIndex).getFileName().toString(), previewAreaW - 12);
        ctx.method_51439(this.field_22793, class_2561.method_43470(fileName), previewX + 6, previewY + 6, VelvoLiaTheme.TEXT_MUTED, false);
        int imageAreaY = previewY + 24;
        int imageAreaH = previewAreaH - 30;
        // Fit the image into the area while keeping its aspect ratio
        float scale = Math.min((previewAreaW - 10f) / previewWidth, (imageAreaH - 10f) / previewHeight);
        // With a 420px panel the area is 424x224, so a 1920x1080 image gets min(414/1920,
        // 214/1080) ≈ 0.198 and is drawn at about 380x214. The 0.1 floor keeps the scale from
        // going lower even if the image then overflows the area.
        scale = Math.max(0.1f, scale);
        float drawW = previewWidth * scale;
        float drawH = previewHeight * scale;
        float drawX = previewX + (previewAreaW - drawW) * 0.5f;
        float drawY = imageAreaY + (imageAreaH - drawH) * 0.5f;
        Matrix3x2fStack matrices = ctx.method_51448();
        // The texture is drawn at its native size inside a translated and scaled matrix; the
        // push/pop pair limits that transform to the image.
        matrices.pushMatrix();
        matrices.translate(drawX, drawY);
        matrices.scale(scale, scale);
        ctx.method_25290(class_10799.field_56883, PREVIEW_ID, 0, 0, 0.0f, 0.0f, previewWidth, previewHeight, previewWidth, previewHeight);
        matrices.popMatrix();
    }

    private void reloadScreenshots() {
        screenshots.clear();
        Path dir = screenshotsDir();
        // An IOException can only come from creating or listing the folder, before any entry is
        // added, so the list stays empty and the selection is reset below.
        try {
            // Creates the folder when absent, so listing it does not fail on a fresh game
            // directory.
            Files.createDirectories(dir);
            try (Stream<Path> paths = Files.list(dir)) {
                // Favorites first, then newest first
                paths.filter(Files::isRegularFile)
                    .filter(path -> {
                        // The extension check is case-insensitive, so .PNG or .JPEG files are
                        // listed too.
                        String name = path.getFileName().toString().toLowerCase();
                        return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg");
                    })
                    .sorted((left, right) -> {
                        boolean leftFavorite = FAVORITES.contains(left.toString());
                        boolean rightFavorite = FAVORITES.contains(right.toString());
                        if (leftFavorite != rightFavorite) {
                            return leftFavorite ? -1 : 1;
                        }
                        // The arguments are swapped to sort newest first; files whose time cannot
                        // be read count as 0 and sink to the end of their group.
                        return Long.compare(lastModified(right), lastModified(left));
                    })
                    .forEach(screenshots::add);
            }
        } catch (IOException ignored) {
        }
        if (screenshots.isEmpty()) {
            selectedIndex = -1;
            unloadPreview();
        } else {
            // Keeps the previous index where possible: -1 becomes 0, and an index past the end
            // becomes the last entry. This works by position, not by path, so callers that must
            // keep the same file call selectByPath afterwards.
            selectedIndex = Math.max(0, Math.min(selectedIndex, screenshots.size() - 1));
        }
    }

    private void toggleFavorite() {
        Path current = currentScreenshot();
        if (current == null) {
            return;
        }
        String key = current.toString();
        // Set.add returns false when the key is already present, which turns this branch into the
        // removal case.
        if (!FAVORITES.add(key)) {
            FAVORITES.remove(key);
            // Reloading re-sorts with the new favorite state, so the file may move; selectByPath
            // then follows it to its new index.
            reloadScreenshots();
            selectByPath(current);
            pushToast("Favorit entfernt");
            return;
        }
        reloadScreenshots();
        selectByPath(current);
        pushToast("Als Favorit markiert");
    }

    private void renameCurrent() {
        Path current = currentScreenshot();
        if (current == null) {
            return;
        }
        String input = renameField.method_1882().trim();
        if (input.isEmpty()) {
            pushToast("Name fehlt");
            return;
        }
        String currentName = current.getFileName().toString();
        // The old extension, dot included, is kept. Renaming shot.png to "sunset" yields
        // sunset.png, while "sunset.PNG" already counts as ending in it. A name without a dot gets
        // .png.
        String extension = currentName.contains(".") ? currentName.substring(currentName.lastIndexOf('.')) : ".png";
        if (!input.toLowerCase().endsWith(extension.toLowerCase())) {
            input += extension;
        }
        // resolveSibling places the target in the same folder as the current file.
        Path target = current.resolveSibling(input);
        try {
            // An existing file at the target name is kept: the move fails and reports it.
            Files.move(current, target);
            // The favorite mark is dropped, not carried over, because keys are full paths.
            FAVORITES.remove(current.toString());
            reloadScreenshots();
            selectByPath(target);
            renameField.method_1852(target.getFileName().toString());
            // The path behind the texture changed, so the old texture is released and the new name
            // is loaded on the next frame.
            unloadPreview();
            pushToast(HBLang.tr("Screenshot umbenannt"));
        } catch (IOException exception) {
            pushToast(HBLang.tr("Umbenennen fehlgeschlagen"));
        }
    }

    private void confirmDeleteCurrent() {
        Path current = currentScreenshot();
        if (current == null) {
            return;
        }
        // The delete happens only in the confirm callback. That callback acts on whatever is
        // selected at that moment and then reopens this same screen instance, keeping its state.
        field_22787.method_1507(new ConfirmActionScreen(
            this,
            "SCREENSHOT LÖSCHEN",
            "Willst du dieses Bild wirklich löschen?",
            current.getFileName().toString(),
            class_2561.method_43470(HBLang.tr("Ja, löschen")),
            () -> {
                deleteCurrent();
                field_22787.method_1507(this);
            }));
    }

    private void deleteCurrent() {
        Path current = currentScreenshot();
        if (current == null) {
            return;
        }
        try {
            // deleteIfExists does not fail when the file is already gone, so the list is still
            // refreshed.
            Files.deleteIfExists(current);
            FAVORITES.remove(current.toString());
            reloadScreenshots();
            // After the reload, the clamped index points at the entry that followed the deleted
            // one, or at the new last entry; the field is cleared when no screenshots remain.
            if (renameField != null) {
                renameField.method_1852(selectedIndex >= 0 && selectedIndex < screenshots.size() ? screenshots.get(selectedIndex).getFileName().toString() : "");
            }
            unloadPreview();
            pushToast(HBLang.tr("Screenshot gelöscht"));
        } catch (IOException exception) {
            pushToast(HBLang.tr("Löschen fehlgeschlagen"));
        }
    }

    private void loadPreviewIfNeeded(Path path) {
        // Skips decoding when this path is already loaded and its texture still exists.
        if (path.equals(loadedPreview) && previewTexture != null) {
            return;
        }
        // Frees the previous texture before decoding, so only one image is held under PREVIEW_ID.
        unloadPreview();
        try (InputStream input = Files.newInputStream(path)) {
            class_1011 image = class_1011.method_4309(input);
            // Width and height are read from the decoded image before it is handed to the texture;
            // renderPreview needs them for layout.
            previewWidth = image.method_4307();
            previewHeight = image.method_4323();
            previewTexture = new class_1043(() -> "velvolia_screenshot_gallery", image);
            // Registering under the fixed PREVIEW_ID lets renderPreview draw the image by id.
            class_310.method_1551().method_1531().method_4616(PREVIEW_ID, previewTexture);
            loadedPreview = path;
        } catch (IOException exception) {
            // A read or decode error leaves the same empty state that unloadPreview produces.
            previewTexture = null;
            loadedPreview = null;
            previewWidth = 0;
            previewHeight = 0;
        }
    }

    /**
     * Works when nothing is loaded too; the fields are then only reset.
     */
    private void unloadPreview() {
        if (previewTexture != null) {
            previewTexture.close();
            // Closes the texture and removes its PREVIEW_ID registration, so the next load can
            // register under the same id.
            class_310.method_1551().method_1531().method_4615(PREVIEW_ID);
        }
        previewTexture = null;
        loadedPreview = null;
        previewWidth = 0;
        previewHeight = 0;
    }

    /**
     * Leaves selectedIndex unchanged when the path is no longer listed.
     */
    private void selectByPath(Path target) {
        for (int i = 0; i < screenshots.size(); i++) {
            if (screenshots.get(i).equals(target)) {
                selectedIndex = i;
                return;
            }
        }
    }

    private Path currentScreenshot() {
        // Null for any out-of-range index; toggleFavorite, renameCurrent, confirmDeleteCurrent and
        // deleteCurrent all return early on it.
        return selectedIndex >= 0 && selectedIndex < screenshots.size() ? screenshots.get(selectedIndex) : null;
    }

    private void pushToast(String text) {
        // A new toast replaces any toast still showing and lasts 2200 ms.
        this.toast = text;
        this.toastStarted = System.currentTimeMillis();
        this.toastUntil = this.toastStarted + 2200L;
    }

    private long lastModified(Path path) {
        try {
            return Files.getLastModifiedTime(path).toMillis();
        } catch (IOException exception) {
            // Unreadable times become 0, so such files sort as oldest.
            return 0L;
        }
    }

    private Path screenshotsDir() {
        return class_310.method_1551().field_1697.toPath().resolve("screenshots");
    }

    /**
     * Returns x, y, width and height of the outer panel as a new array on each call.
     */
    public int[] getPanelBounds() {
        return new int[]{panelX(), panelY(), panelWidth(), panelHeight()};
    }

    private int panelWidth() { return 724; }
    /**
     * The panel is at most 420px tall and shrinks with the window, leaving 140px of height for
     * header and footer; panelY keeps it at least 108px from the top.
     */
    private int panelHeight() { return Math.min(this.field_22790 - 140, 420); }
    private int panelX() { return (this.field_22789 - panelWidth()) / 2; }
    private int panelY() { return Math.max(108, (this.field_22790 - panelHeight()) / 2 + 10); }
    private int listPaneX() { return panelX() + 16; }
    private int listPaneWidth() { return 216; }
    private int rightPaneX() { return listPaneX() + listPaneWidth() + 16; }
    /**
     * 724 - 216 - 48 = 460px: the list pane, the right pane and three 16px margins fill the panel
     * width.
     */
    private int rightPaneWidth() { return panelWidth() - listPaneWidth() - 48; }
}
