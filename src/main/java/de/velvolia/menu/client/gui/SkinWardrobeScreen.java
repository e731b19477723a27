/*
 * Builds a two-column wardrobe panel: the left column holds a live skin preview plus a preset name
 * field and save button, and the right column holds URL and player-name inputs, action buttons and
 * a horizontally scrolling strip of saved skins. All skin state lives in AppearanceManager; this
 * screen reads names, paths and saved values from it and calls its apply, save, delete and reset
 * methods. The strip's geometry is recomputed from panelX, panelY and panelWidth in the render,
 * click, wheel and drag handlers, so those numbers must change together. Head thumbnails for
 * presets are loaded lazily into two maps and released when the screen closes through
 * method_25419.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.profile.AppearanceManager;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_8765;
import org.lwjgl.glfw.GLFW;

/**
 * Kleiderständer in der VelvoLia-Theme: Skin-URL/Namen mit Live-Vorschau, eigene
 * Skins speichern und aus einer scrollbaren Liste auswählen (2-Spalten-Layout).
 */
@Environment(EnvType.CLIENT)
public class SkinWardrobeScreen extends class_437 {
    /**
     * Screen that method_25419 switches back to.
     */
    private final class_437 parent;
    private class_8765 previewWidget;
    private class_342 urlField;
    private class_342 nameField;
    private class_342 presetNameField;
    private SteampunkButtonWidget saveSkinButton;
    /**
     * Horizontal pixel offset of the preset strip, kept between 0 and maxScroll by clampScroll,
     * the wheel handler and updateScrollFromMouse.
     */
    private int scrollOffset;
    /**
     * Set by a press on the scrollbar and cleared by any mouse release; while set, drags move the
     * thumb.
     */
    private boolean draggingScroll;
    /**
     * Maps each preset name to its registered texture id, or to null when the file was missing or
     * unreadable; a null entry still counts as cached, so the disk is not read again every frame.
     */
    private final java.util.Map<String, class_2960> presetTextureIds = new java.util.HashMap<>();
    /**
     * Holds only successfully loaded textures, which are the ones that must be unregistered and
     * closed.
     */
    private final java.util.Map<String, class_1043> presetTextures = new java.util.HashMap<>();
    /**
     * Tile size and spacing shared by drawing, hit testing and contentWidth; for example, 4
     * presets span 4*78+3*10 = 342 px.
     */
    private static final int PRESET_ITEM_W = 78;
    private static final int PRESET_ITEM_H = 54;
    private static final int PRESET_GAP = 10;

    public SkinWardrobeScreen(class_437 parent) {
        super(class_2561.method_43470("Kleiderstaender"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        class_310 client = class_310.method_1551();
        // Must run before previewSupplier, getSavedUrl and getSavedPlayerName are read below.
        AppearanceManager.initialize(client);

        int panelX = panelX();
        int panelY = panelY();
        // The right column starts 194 px into the panel; with the fixed 560 px panel, fieldWidth
        // is 336 px.
        int textX = panelX + 194;
        int fieldWidth = panelWidth() - 224;

        previewWidget = method_37063(new class_8765(
            132,
            176,
            client.method_31974(),
            AppearanceManager.previewSupplier()
        ));
        // The preview widget is placed after construction, 28 px in and 46 px down, below the
        // Preview label that render draws at +24.
        previewWidget.method_46421(panelX + 28);
        previewWidget.method_46419(panelY + 46);

        presetNameField = method_37063(new class_342(
            field_22793,
            panelX + 28,
            panelY + 236,
            132,
            20,
            class_2561.method_43470("Preset Name")
        ));
        presetNameField.method_1880(32);
        presetNameField.method_47404(class_2561.method_43470("Skin Name..."));

        // The preset field and this button sit inside the inset frame that render draws at
        // panelY+220 only while a custom skin is active; render switches field_22764 on both in
        // step with that frame.
        saveSkinButton = method_37063(new SteampunkButtonWidget(
            panelX + 28,
            panelY + 262,
            132,
            22,
            class_2561.method_43470("Skin speichern"),
            false,
            btn -> {
                // Blank names are ignored, and after a save the field is emptied.
                if (!presetNameField.method_1882().isEmpty()) {
                    AppearanceManager.saveCurrentSkinPreset(presetNameField.method_1882());
                    presetNameField.method_1852("");
                }
            }
        ));

        urlField = method_37063(new class_342(field_22793, textX, panelY + 66, fieldWidth, 20, class_2561.method_43470("Skin URL")));
        urlField.method_1852(AppearanceManager.getSavedUrl());
        urlField.method_1880(220);
        urlField.method_47404(class_2561.method_43470("https://.../skin.png"));

        nameField = method_37063(new class_342(field_22793, textX, panelY + 158, fieldWidth, 20, class_2561.method_43470("Minecraft Name")));
        nameField.method_1852(AppearanceManager.getSavedPlayerName());
        nameField.method_1880(32);
        nameField.method_47404(class_2561.method_43470(HBLang.tr("Spielername")));

        // Two half-width buttons share this row at (336-8)/2 = 164 px each; the second starts 172
        // px right of textX, leaving an 8 px gap.
        method_37063(new SteampunkButtonWidget(textX, panelY + 96, (fieldWidth - 8) / 2, 24, class_2561.method_43470("URL anwenden"), false, button -> AppearanceManager.applySkinUrl(urlField.method_1882())));
        method_37063(new SteampunkButtonWidget(textX + ((fieldWidth - 8) / 2) + 8, panelY + 96, (fieldWidth - 8) / 2, 24, class_2561.method_43470("Zurücksetzen"), false, button -> AppearanceManager.resetToDefault()));
        method_37063(new SteampunkButtonWidget(textX, panelY + 188, fieldWidth, 24, class_2561.method_43470("Namen laden"), true, button -> AppearanceManager.applyPlayerName(nameField.method_1882())));
        // Opens the studio directly with this screen as its parent, bypassing method_25419, so
        // cached preset textures stay loaded meanwhile.
        method_37063(new SteampunkButtonWidget(textX, panelY + panelHeight() - 70, fieldWidth, 24, class_2561.method_43470("Skin Studio"), false, button -> field_22787.method_1507(new SkinStudioScreen(this))));
        // Back goes through method_25419, so the preset textures are released.
        method_37063(new SteampunkButtonWidget(textX, panelY + panelHeight() - 38, fieldWidth, 24, class_2561.method_43470("Zurück"), false, button -> method_25419()));
    }

    /**
     * Draws the background, panel, labels and preset strip first, then calls the inherited render
     * last so the widgets appear on top.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(context, this, "KLEIDERSTAENDER", "Skin per URL oder Namen laden und eigene Skins speichern.");
        VelvoLiaTheme.drawPanel(context, panelX(), panelY(), panelWidth(), panelHeight());

        int textX = panelX() + 194;
        int fieldWidth = panelWidth() - 224;

        context.method_51439(field_22793, class_2561.method_43470(HBLang.tr("Preview")), panelX() + 28, panelY() + 24, VelvoLiaTheme.TEXT_MUTED, false);
        context.method_51439(field_22793, class_2561.method_43470("Skin URL"), textX, panelY() + 50, VelvoLiaTheme.TEXT_MUTED, false);
        context.method_51439(field_22793, class_2561.method_43470("Minecraft Name"), textX, panelY() + 142, VelvoLiaTheme.TEXT_MUTED, false);

        // Re-evaluated every frame, so saving or resetting a skin changes the preset controls
        // without rebuilding the screen.
        boolean hasCustomSkin = AppearanceManager.hasCustomSkin();
        presetNameField.field_22764 = hasCustomSkin;
        saveSkinButton.field_22764 = hasCustomSkin;

        if (hasCustomSkin) {
            VelvoLiaTheme.drawInsetField(context, panelX() + 22, panelY() + 220, 144, 70);
            context.method_27534(
                field_22793, 
                class_2561.method_43470(HBLang.tr("Current Preview")), 
                panelX() + 94, 
                panelY() + 226, 
                VelvoLiaTheme.TEXT_PRIMARY
            );
            context.method_27534(
                field_22793, 
                class_2561.method_43470(HBLang.tr("Custom Name")), 
                panelX() + 94, 
                panelY() + 248, 
                VelvoLiaTheme.TEXT_SUBTLE
            );
        }

        // These list coordinates are repeated in method_25402, method_25401, method_25403 and
        // isInsideScrollbar, and must be changed together.
        int listX = textX;
        int listY = panelY() + 230;
        int listW = fieldWidth;
        int listH = 84;
        context.method_51439(field_22793, class_2561.method_43470(HBLang.tr("Saved Skins")), listX, listY - 12, VelvoLiaTheme.TEXT_MUTED, false);
        VelvoLiaTheme.drawInsetField(context, listX, listY, listW, listH);

        // The list is fetched from AppearanceManager each frame, and its order decides tile
        // positions both here and in the click handler.
        java.util.List<String> presets = AppearanceManager.listSavedSkinNames();
        if (presets.isEmpty()) {
            context.method_27534(field_22793, class_2561.method_43470(HBLang.tr("No saved skins.")), listX + listW / 2, listY + listH / 2 - 4, VelvoLiaTheme.TEXT_SUBTLE);
        } else {
            int itemW = PRESET_ITEM_W;
            int itemH = PRESET_ITEM_H;
            int gap = PRESET_GAP;
            int contentW = contentWidth(presets.size());
            // Clamped here because the preset count can shrink between frames; with 3 presets (254
            // px), nothing overflows the 316 px track and the offset becomes 0.
            scrollOffset = clampScroll(scrollOffset, presets.size(), listW);
            // The rectangle passed is the frame inset by 2 px; it is paired with method_44380
            // after the loop.
            context.method_44379(listX + 2, listY + 2, listX + listW - 2, listY + listH - 2);
            // The first tile has a 10 px left margin, and scrolling shifts every tile left by
            // scrollOffset.
            int currentX = listX + 10 - scrollOffset;
            for (String preset : presets) {
                // Tiles that lie entirely outside the frame horizontally are skipped, but currentX
                // still advances for each one so later tiles keep their positions.
                if (currentX + itemW > listX && currentX < listX + listW) {
                    boolean hovered = mouseX >= currentX && mouseX <= currentX + itemW && mouseY >= listY + 8 && mouseY <= listY + 8 + itemH;
                    context.method_25294(currentX, listY + 8, currentX + itemW, listY + 8 + itemH, hovered ? VelvoLiaTheme.HOVER : 0xFF20262D);
                    context.method_25294(currentX, listY + 8, currentX + itemW, listY + 9, VelvoLiaTheme.BORDER_DIM);
                    
                    // Draw tiny delete button
                    int deleteX = currentX + itemW - 16;
                    // The 12 px square sits 4 px in from the tile's right edge and 3 px below its
                    // top; method_25402 repeats these offsets to detect the click.
                    int deleteY = listY + 11;
                    boolean deleteHovered = mouseX >= deleteX && mouseX <= deleteX + 12 && mouseY >= deleteY && mouseY <= deleteY + 12;
                    context.method_25294(deleteX, deleteY, deleteX + 12, deleteY + 12, deleteHovered ? 0xFF422329 : 0xFF171C21);
                    context.method_27534(field_22793, class_2561.method_43470("X"), deleteX + 6, deleteY + 3, deleteHovered ? 0xFFFF8585 : VelvoLiaTheme.TEXT_SUBTLE);

                    // The 32 px thumbnail is centred, (78-32)/2 = 23 px in from the tile's left
                    // edge.
                    drawSkinPresetPreview(context, preset, currentX + (itemW - 32) / 2, listY + 13);
                    // Names are trimmed to the tile width minus 8 px of padding.
                    String label = VelvoLiaTheme.trimToWidth(this.field_22793, preset, itemW - 8);
                    context.method_27534(field_22793, class_2561.method_43470(label), currentX + itemW / 2, listY + 48, VelvoLiaTheme.TEXT_PRIMARY);
                }
                currentX += itemW + gap;
            }
            context.method_44380();
            // The scrollbar only appears when the content is wider than the 316 px track, which
            // happens from the fourth preset on.
            if (contentW > listW - 20) {
                int trackX = listX + 10;
                int trackW = listW - 20;
                int maxScroll = maxScroll(presets.size(), listW);
                // The thumb width is proportional to the visible share, with a minimum of 26 px;
                // with 4 presets, 316*316/342 = 291 px, leaving 25 px of travel for a maximum
                // scroll of 26.
                int barW = Math.max(26, (trackW * trackW) / contentW);
                // Math.max(1, …) avoids division by zero; an offset of 26 puts the thumb at
                // trackX+25.
                int barX = trackX + (scrollOffset * (trackW - barW)) / Math.max(1, maxScroll);
                context.method_25294(trackX, listY + listH - 11, trackX + trackW, listY + listH - 7, 0x55242A31);
                context.method_25294(barX, listY + listH - 12, barX + barW, listY + listH - 6, VelvoLiaTheme.BORDER_STRONG);
            }
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Hits are tested in order: the scrollbar first, then each tile's delete button, then the tile
     * itself; anything else goes to the inherited handler.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        int listX = panelX() + 194;
        int listY = panelY() + 230;
        int listW = panelWidth() - 224;
        int listH = 84;
        java.util.List<String> presets = AppearanceManager.listSavedSkinNames();
        if (isInsideScrollbar(mx, my, presets.size(), listX, listY, listW, listH)) {
            draggingScroll = true;
            updateScrollFromMouse(mx, presets.size(), listX, listW);
            return true;
        }
        if (mx >= listX && mx <= listX + listW && my >= listY && my <= listY + listH) {
            int itemW = PRESET_ITEM_W;
            int itemH = PRESET_ITEM_H;
            int gap = PRESET_GAP;
            // Uses the same stepping as render; tiles are tested without the visibility check, but
            // the enclosing bounds test confines hits to the frame.
            int currentX = listX + 10 - scrollOffset;
            for (String preset : presets) {
                if (mx >= currentX && mx <= currentX + itemW && my >= listY + 8 && my <= listY + 8 + itemH) {
                    // Check delete click
                    int deleteX = currentX + itemW - 16;
                    int deleteY = listY + 11;
                    if (mx >= deleteX && mx <= deleteX + 12 && my >= deleteY && my <= deleteY + 12) {
                        AppearanceManager.deleteSavedSkinPreset(preset);
                        // Drops the cached thumbnail, so a preset later saved under the same name
                        // is loaded afresh.
                        destroyPresetTexture(preset);
                        // presets was read before the delete, so the clamp uses one fewer item to
                        // pull the offset back as the strip shrinks.
                        scrollOffset = clampScroll(scrollOffset, Math.max(0, presets.size() - 1), listW);
                        return true;
                    }

                    // Applying a preset also fills the Minecraft Name field with the preset's
                    // name.
                    AppearanceManager.applySavedSkinPreset(preset);
                    if (nameField != null) {
                        nameField.method_1852(preset);
                    }
                    return true;
                }
                currentX += itemW + gap;
            }
        }
        return super.method_25402(click, doubled);
    }

    /**
     * Scrolls the strip only while the pointer is over it; horizontal wheel input wins when it is
     * nonzero, and otherwise vertical input is used.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int listX = panelX() + 194;
        int listY = panelY() + 230;
        int listW = panelWidth() - 224;
        int listH = 84;
        if (mouseX >= listX && mouseX <= listX + listW && mouseY >= listY && mouseY <= listY + listH) {
            java.util.List<String> presets = AppearanceManager.listSavedSkinNames();
            int maxScroll = maxScroll(presets.size(), listW);
            double scrollDelta = Math.abs(horizontalAmount) > 0.0 ? horizontalAmount : verticalAmount;
            // Each wheel unit moves 24 px, and a positive delta scrolls left; for example, offset
            // 26 with delta +1 gives 2, and offset 10 with delta -1 gives 34, clamped to 26.
            scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - (scrollDelta * 24.0)));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        // Only the x coordinate matters while dragging; the preset list is re-read to get the
        // current count.
        if (draggingScroll) {
            int listX = panelX() + 194;
            int listW = panelWidth() - 224;
            updateScrollFromMouse((int) click.comp_4798(), AppearanceManager.listSavedSkinNames().size(), listX, listW);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Cleared on every release, even one outside the bar.
        draggingScroll = false;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape closes through method_25419, so the textures are released.
        if (input.method_74228() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        
        // Enter submits whichever field has focus, checked in the order name, URL, preset name; an
        // empty preset field falls through to normal key handling.
        if (input.method_74228() == GLFW.GLFW_KEY_ENTER || input.method_74228() == GLFW.GLFW_KEY_KP_ENTER) {
            if (nameField != null && nameField.method_25370()) {
                AppearanceManager.applyPlayerName(nameField.method_1882());
                return true;
            }
            if (urlField != null && urlField.method_25370()) {
                AppearanceManager.applySkinUrl(urlField.method_1882());
                return true;
            }
            if (presetNameField != null && presetNameField.method_25370() && !presetNameField.method_1882().isEmpty()) {
                AppearanceManager.saveCurrentSkinPreset(presetNameField.method_1882());
                presetNameField.method_1852("");
                return true;
            }
        }
        
        // Other keys go to the focused field first, then to the inherited handler.
        if (nameField != null && nameField.method_25370() && nameField.method_25404(input)) {
            return true;
        }
        if (urlField != null && urlField.method_25370() && urlField.method_25404(input)) {
            return true;
        }
        if (presetNameField != null && presetNameField.method_25370() && presetNameField.method_25404(input)) {
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Typed characters are routed the same way as keys.
        if (nameField != null && nameField.method_25370() && nameField.method_25400(input)) {
            return true;
        }
        if (urlField != null && urlField.method_25370() && urlField.method_25400(input)) {
            return true;
        }
        if (presetNameField != null && presetNameField.method_25370() && presetNameField.method_25400(input)) {
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public void method_25419() {
        // Textures are released before switching back, so no registrations outlive the screen.
        destroyPresetTextures();
        class_310.method_1551().method_1507(parent);
    }

    /**
     * Draws two stacked slot frames behind the head, then either a placeholder block or the head
     * image.
     */
    private void drawSkinPresetPreview(class_332 context, String preset, int x, int y) {
        class_2960 textureId = ensurePresetTexture(preset);
        VelvoLiaTheme.drawSlot(context, x + 8, y);
        VelvoLiaTheme.drawSlot(context, x + 8, y + 16);
        if (textureId == null) {
            context.method_25294(x + 10, y + 4, x + 30, y + 28, 0xFF2A3138);
            return;
        }
        // Copies the 8x8 region at (8,8) of the 64x64 image, scaled to 32x32, and the next call
        // does the same for (40,8); in the standard skin layout these are the face and its overlay
        // layer, drawn one over the other.
        context.method_25302(class_10799.field_56883, textureId, x, y, 8.0F, 8.0F, 32, 32, 8, 8, 64, 64);
        context.method_25302(class_10799.field_56883, textureId, x, y, 40.0F, 8.0F, 32, 32, 8, 8, 64, 64);
    }

    private class_2960 ensurePresetTexture(String preset) {
        // Uses containsKey rather than a null check, so a stored null from a failed load returns
        // at once without touching the disk.
        if (presetTextureIds.containsKey(preset)) {
            return presetTextureIds.get(preset);
        }
        Path file = AppearanceManager.getSavedSkinPresetPath(preset);
        if (file == null || !Files.exists(file)) {
            presetTextureIds.put(preset, null);
            return null;
        }
        try {
            class_1011 image = class_1011.method_49277(Files.readAllBytes(file));
            // The id path is the hash of the preset name in hex.
            class_2960 id = class_2960.method_60655("havenbuildmenu", "dynamic/skin_preset/" + Integer.toHexString(preset.hashCode()));
            class_1043 texture = new class_1043(() -> "velvolia_skin_preset_" + preset, image);
            // The id and texture handed to method_4616 here are what destroyPresetTexture and
            // destroyPresetTextures later pass to method_4615 and close.
            class_310.method_1551().method_1531().method_4616(id, texture);
            presetTextureIds.put(preset, id);
            presetTextures.put(preset, texture);
            return id;
        } catch (IOException exception) {
            presetTextureIds.put(preset, null);
            return null;
        }
    }

    /**
     * Walks only the loaded textures, then clears both maps, so null entries are dropped and
     * missing files are looked up again next time.
     */
    private void destroyPresetTextures() {
        class_310 client = class_310.method_1551();
        for (java.util.Map.Entry<String, class_1043> entry : presetTextures.entrySet()) {
            class_2960 id = presetTextureIds.get(entry.getKey());
            if (id != null) {
                client.method_1531().method_4615(id);
            }
            entry.getValue().close();
        }
        presetTextures.clear();
        presetTextureIds.clear();
    }

    private void destroyPresetTexture(String preset) {
        class_1043 texture = presetTextures.remove(preset);
        class_2960 id = presetTextureIds.remove(preset);
        // Both entries are removed first, so a cached null is cleared even when there is no
        // texture to release.
        if (texture == null) return;
        if (id != null) {
            class_310.method_1551().method_1531().method_4615(id);
        }
        texture.close();
    }

    /**
     * The hit band runs from 14 to 4 px above the frame's bottom, slightly taller than the drawn
     * thumb (12 to 6 px), and is inactive while nothing overflows.
     */
    private boolean isInsideScrollbar(int mouseX, int mouseY, int itemCount, int listX, int listY, int listW, int listH) {
        return contentWidth(itemCount) > listW - 20 && mouseX >= listX + 10 && mouseX <= listX + listW - 10 && mouseY >= listY + listH - 14 && mouseY <= listY + listH - 4;
    }

    private void updateScrollFromMouse(int mouseX, int itemCount, int listX, int listW) {
        int trackX = listX + 10;
        int trackW = listW - 20;
        int contentW = contentWidth(itemCount);
        // Uses the same thumb formula as render, but divides by at least trackW so zero presets
        // cannot cause a division by zero.
        int barW = Math.max(26, (trackW * trackW) / Math.max(trackW, contentW));
        int maxScroll = maxScroll(itemCount, listW);
        int travel = Math.max(1, trackW - barW);
        // Centres the thumb on the pointer: localX is the thumb's left edge within the track,
        // clamped to 0..travel; for example, travel 25, maxScroll 26 and localX 12 give an offset
        // of 12.
        int localX = Math.max(0, Math.min(travel, mouseX - trackX - barW / 2));
        scrollOffset = (maxScroll * localX) / travel;
    }

    private int contentWidth(int itemCount) {
        // Zero or negative counts give 0.
        return itemCount <= 0 ? 0 : itemCount * PRESET_ITEM_W + (itemCount - 1) * PRESET_GAP;
    }

    private int maxScroll(int itemCount, int listW) {
        // The visible width is listW minus the two 10 px margins, and the result is never
        // negative.
        return Math.max(0, contentWidth(itemCount) - (listW - 20));
    }

    private int clampScroll(int scroll, int itemCount, int listW) {
        return Math.max(0, Math.min(maxScroll(itemCount, listW), scroll));
    }

    private int panelWidth() {
        return 560;
    }

    private int panelHeight() {
        return 352;
    }

    private int panelX() {
        return (this.field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // Centred vertically and moved 16 px down, but never above y=118; for example, a height of
        // 600 gives 140 and a height of 400 gives 118.
        return Math.max(118, ((this.field_22790 - panelHeight()) / 2) + 16);
    }
}
