/*
 * Builds a two-page settings screen: a scrollable, searchable list of ON/OFF rows bound to
 * ClientConfig, and a grid of buttons that open other screens. method_25426 sets up the tab
 * buttons and then the current page, refilling the shared rows list on the mod page; switchPage
 * and the preset buttons call it again. Drawing, click hit-testing, scroll limits and the public
 * getRowBounds all walk visibleRows with the same layout rule, so they must change together. In
 * that rule each section gets a header row, and a blank row sits between sections. A click on a
 * key column sets pendingRebind, and the next key press is then consumed to rebind that key or to
 * cancel.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.KeyBindings;
import de.velvolia.menu.client.feature.FullBright;
import de.velvolia.menu.client.security.VelvoLiaLoginGate;
import de.velvolia.menu.client.tutorial.TutorialManager;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_404;
import net.minecraft.class_4189;
import net.minecraft.class_426;
import net.minecraft.class_4288;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_440;
import net.minecraft.class_443;
import net.minecraft.class_446;
import net.minecraft.class_458;
import net.minecraft.class_6599;
import org.lwjgl.glfw.GLFW;

/**
 * Each instance keeps its own rows, scroll, search and toast state, and hands control back to
 * parent through method_25419.
 */
@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {
    /**
     * Selects which layout method_25426 builds and which render path runs; it is kept across
     * rebuilds and passed on when requestToggleJoinPin opens a fresh screen.
     */
    @Environment(EnvType.CLIENT)
    private enum Page {
        MOD,
        MINECRAFT
    }

    private final class_437 parent;
    private Page page;
    /**
     * The key binding waiting for a new key. It is non-null only between a click on a key column
     * and the next key press, and while it is set every key goes to the rebind.
     */
    private class_304 pendingRebind;
    /**
     * Pixels the list is shifted up. method_25401 keeps it between 0 and the computed maximum, and
     * each edit of the search text resets it to 0.
     */
    private int scrollOffset;
    /**
     * Kept only so getPresetSettingsBounds can report their rectangles. method_25426 nulls both,
     * and only initModPage sets them, so they stay null on the Minecraft page.
     */
    private SteampunkButtonWidget pvpPresetSettingsButton;
    private SteampunkButtonWidget cityBuildPresetSettingsButton;
    private class_342 searchField;
    /**
     * Kept in a field because method_25426 builds a new search field on each run and seeds it with
     * this value.
     */
    private String searchText = "";
    /**
     * Message and time window passed to drawFlyInToast each frame; pushToast sets them with a 2200
     * ms lifetime.
     */
    private String toastText = "";
    private long toastStarted;
    private long toastUntil;

    /**
     * One list entry. section groups rows under a header, get and set bind the toggle, and a
     * non-null key adds a rebindable key column.
     */
    @Environment(EnvType.CLIENT)
    private record Row(String section, String label, Getter get, Setter set, class_304 key) {
    }

    /**
     * Supplies the state shown in a row's toggle; it is read for each drawn row every frame and
     * again on each toggle click.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    interface Getter {
        boolean get();
    }

    /**
     * Applies a toggle; rows whose toggle cannot be clicked pass an empty lambda.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    interface Setter {
        void set(boolean value);
    }

    /**
     * The master list, in insertion order. visibleRows filters it without reordering, so each
     * section's rows stay adjacent and its header is drawn once.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Height of every visual row, which includes section headers and the blank spacer rows between
     * sections.
     */
    private static final int ROW_H = 22;
    /**
     * X offsets from the list's left edge to the toggle column (58 px wide) and to the key column
     * (96 px wide, or 24 px when it holds a gear).
     */
    private static final int COL_STATE = 198;
    private static final int COL_KEY = 268;

    /**
     * Opens on the mod settings page.
     */
    public ConfigScreen(class_437 parent) {
        this(parent, Page.MOD);
    }

    /**
     * initialPage lets requestToggleJoinPin reopen the page the user was on.
     */
    public ConfigScreen(class_437 parent, Page initialPage) {
        super(class_2561.method_43470("VelvoLia Settings"));
        this.parent = parent;
        this.page = initialPage;
    }

    @Override
    protected void method_25426() {
        method_37067();
        // Any rebind in progress is dropped on every rebuild, so no key column is left waiting.
        pendingRebind = null;
        // The offset survives rebuilds, such as the one after applying a preset; here it is only
        // kept from going below 0.
        scrollOffset = Math.max(0, scrollOffset);
        // Nulled before the page is set up, so a Minecraft-page build leaves them null and the
        // bounds lookups return null.
        pvpPresetSettingsButton = null;
        cityBuildPresetSettingsButton = null;
        searchField = null;

        // Two 208 px tabs and an 8 px gap make 424 px. Centred in the 520 px panel this gives tabX
        // = panelX() + 48, and the tabs sit 30 px above the panel.
        int tabY = panelY() - 30;
        int tabW = 208;
        int gap = 8;
        int totalTabW = tabW * 2 + gap;
        int tabX = panelX() + (panelWidth() - totalTabW) / 2;
        // The boolean marks the tab of the current page; a click records a tutorial action before
        // switching.
        method_37063(new SteampunkButtonWidget(tabX, tabY, tabW, 24, class_2561.method_43470("HB Mod Settings"), page == Page.MOD, b -> {
            TutorialManager.markAction("config:page:mod");
            switchPage(Page.MOD);
        }));
        method_37063(new SteampunkButtonWidget(tabX + tabW + gap, tabY, tabW, 24, class_2561.method_43470("Minecraft Settings"), page == Page.MINECRAFT, b -> {
            TutorialManager.markAction("config:page:minecraft");
            switchPage(Page.MINECRAFT);
        }));

        if (page == Page.MOD) {
            initModPage();
        } else {
            initMinecraftPage();
        }
    }

    private void initModPage() {
        // Cleared first because method_25426 runs again on page switch and after presets; without
        // this every row would be added once more.
        rows.clear();

        rows.add(row("HUD", "Minimap", () -> ClientConfig.showMinimap, v -> ClientConfig.showMinimap = v, null));
        rows.add(row("HUD", "FPS + CPS", () -> ClientConfig.showFpsCps, v -> ClientConfig.showFpsCps = v, null));
        rows.add(row("HUD", "Coordinates", () -> ClientConfig.showCoords, v -> ClientConfig.showCoords = v, null));
        rows.add(row("HUD", "Ping", () -> ClientConfig.showPing, v -> ClientConfig.showPing = v, null));
        rows.add(row("HUD", "Entity Counter", () -> ClientConfig.showEntityCount, v -> ClientConfig.showEntityCount = v, null));
        rows.add(row("HUD", "Armor HUD", () -> ClientConfig.showArmorHud, v -> ClientConfig.showArmorHud = v, null));
        rows.add(row("HUD", "Item Counter", () -> ClientConfig.showItemCount, v -> ClientConfig.showItemCount = v, null));
        rows.add(row("HUD", "Status Effects", () -> ClientConfig.showPotions, v -> ClientConfig.showPotions = v, null));
        rows.add(row("HUD", "Potion Indicator", () -> ClientConfig.showPotionInventory, v -> ClientConfig.showPotionInventory = v, null));
        rows.add(row("HUD", "Target Info", () -> ClientConfig.showBlockName, v -> ClientConfig.showBlockName = v, KeyBindings.blockName));
        rows.add(row("HUD", "Keystrokes", () -> ClientConfig.showKeystrokes, v -> ClientConfig.showKeystrokes = v, null));
        rows.add(row("HUD", "Movement Keys", () -> ClientConfig.keystrokesWasd, v -> ClientConfig.keystrokesWasd = v, null));
        rows.add(row("HUD", "Space Bar", () -> ClientConfig.keystrokesSpace, v -> ClientConfig.keystrokesSpace = v, null));
        rows.add(row("HUD", "Mouse Clicks", () -> ClientConfig.keystrokesMouse, v -> ClientConfig.keystrokesMouse = v, null));
        rows.add(row("HUD", "Light Level", () -> ClientConfig.showLightLevel, v -> ClientConfig.showLightLevel = v, null));
        rows.add(row("HUD", "Totem Counter", () -> ClientConfig.showTotemCounter, v -> ClientConfig.showTotemCounter = v, null));
        rows.add(row("HUD", "Checklist Panel", () -> ClientConfig.showChecklist, v -> ClientConfig.showChecklist = v, null));
        rows.add(row("HUD", "Pickup Feed", () -> ClientConfig.showPickupToasts, v -> ClientConfig.showPickupToasts = v, null));
        rows.add(row("HUD", "UI Click Sound", () -> ClientConfig.uiClickSounds, v -> ClientConfig.uiClickSounds = v, null));
        rows.add(row("HUD", "AFK Overlay", () -> ClientConfig.afkOverlay, v -> ClientConfig.afkOverlay = v, null));
        rows.add(row("HUD", "Clean F3", () -> ClientConfig.cleanF3, v -> ClientConfig.cleanF3 = v, null));

        // FreeCam, Zoom and the waypoint rows are runtime-only: isRuntimeOnly blocks toggle clicks
        // on them, so their empty setters are never called and the toggle shows Key instead of a
        // state.
        rows.add(row("Features", "FreeCam", () -> ClientConfig.freecamEnabled, v -> {
        }, KeyBindings.freecam));
        // The setter is FullBright.setActive rather than a direct field write, while the getter
        // still reads ClientConfig.fullbrightOn.
        rows.add(row("Features", "FullBright", () -> ClientConfig.fullbrightOn, FullBright::setActive, KeyBindings.fullbright));
        rows.add(row("Features", "Zoom", () -> true, v -> {
        }, KeyBindings.zoom));
        rows.add(row("Features", "Shulker Preview", () -> ClientConfig.shulkerPreview, v -> ClientConfig.shulkerPreview = v, null));
        rows.add(row("Features", "Map Preview", () -> ClientConfig.mapPreview, v -> ClientConfig.mapPreview = v, null));
        rows.add(row("Features", "Preview on Shift", () -> ClientConfig.previewRequiresShift, v -> ClientConfig.previewRequiresShift = v, null));
        rows.add(row("Features", "Instant Join", () -> ClientConfig.instantJoin, v -> ClientConfig.instantJoin = v, null));
        rows.add(row("Features", "3D Waypoints", () -> ClientConfig.waypointsIn3D, v -> ClientConfig.waypointsIn3D = v, KeyBindings.waypoints3dToggle));
        rows.add(row("Features", "Add Waypoint", () -> true, v -> {
        }, KeyBindings.waypointAdd));
        rows.add(row("Features", "Waypoint Manager", () -> true, v -> {
        }, KeyBindings.waypointMenu));

        rows.add(row("Chat", "Anti-Spam", () -> ClientConfig.chatSpamBlock, v -> ClientConfig.chatSpamBlock = v, null));
        rows.add(row("Chat", "Chat Calculator", () -> ClientConfig.chatCalculator, v -> ClientConfig.chatCalculator = v, null));
        rows.add(row("Chat", "Discord Presence", () -> ClientConfig.discordPresence, v -> ClientConfig.discordPresence = v, null));
        // Streamer mode is switched through ClientConfig's enable and disable methods instead of a
        // plain field assignment.
        rows.add(row("Chat", "Streamer Mode", () -> ClientConfig.streamerMode, v -> {
            if (v) ClientConfig.enableStreamerMode(); else ClientConfig.disableStreamerMode();
        }, null));
        // method_25402 never calls this setter: clicks on Join PIN go to requestToggleJoinPin,
        // which may ask for the PIN first.
        rows.add(row("Security", "Join PIN", () -> ClientConfig.havenLoginEnabled, VelvoLiaLoginGate::setEnabled, null));

        rows.add(row("Visuals", "Menu Blur", () -> ClientConfig.blurGui, v -> ClientConfig.blurGui = v, null));
        rows.add(row("Visuals", "Saturation HUD", () -> ClientConfig.foodSaturationHud, v -> ClientConfig.foodSaturationHud = v, null));
        rows.add(row("Visuals", "Held Enchants", () -> ClientConfig.heldEnchantHud, v -> ClientConfig.heldEnchantHud = v, null));
        rows.add(row("Visuals", "Better Armor Hint", () -> ClientConfig.betterArmorHint, v -> ClientConfig.betterArmorHint = v, null));
        rows.add(row("Visuals", "Compact Tools", () -> ClientConfig.compactTools, v -> ClientConfig.compactTools = v, null));
        rows.add(row("Visuals", "Low Fire", () -> ClientConfig.lowFire, v -> ClientConfig.lowFire = v, null));
        rows.add(row("Visuals", "Low Shield", () -> ClientConfig.lowShield, v -> ClientConfig.lowShield = v, null));

        rows.add(row("Gameplay", "TNT Timer", () -> ClientConfig.showTntTimer, v -> ClientConfig.showTntTimer = v, null));
        rows.add(row("Gameplay", "Harvest Indicator", () -> ClientConfig.showCropIndicator, v -> ClientConfig.showCropIndicator = v, null));

        rows.add(row("Performance", "No Particles", () -> ClientConfig.noParticles, v -> ClientConfig.noParticles = v, null));
        rows.add(row("Performance", "No Break Animation", () -> ClientConfig.noBlockBreakAnim, v -> ClientConfig.noBlockBreakAnim = v, null));
        rows.add(row("Performance", "No Fluid Particles", () -> ClientConfig.noFlowingLiquid, v -> ClientConfig.noFlowingLiquid = v, null));
        rows.add(row("Performance", "No Fire Animation", () -> ClientConfig.noFireAnim, v -> ClientConfig.noFireAnim = v, null));
        rows.add(row("Performance", "No Explosion FX", () -> ClientConfig.noExplosionEffect, v -> ClientConfig.noExplosionEffect = v, null));

        // The field sits 32 px into the panel, above listTop (panelY() + 56). Clicks on it
        // therefore fall outside the row hit-test and reach the super handler.
        searchField = method_37063(new class_342(field_22793, panelX() + 22, panelY() + 32, panelWidth() - 44, 20, class_2561.method_43470("Search")));
        searchField.method_1880(40);
        searchField.method_47404(class_2561.method_43470(HBLang.tr("Search...")));
        // Seeded from searchText so that a rebuild keeps the current filter.
        searchField.method_1852(searchText);
        // Each change stores the text and resets scrolling to the top, because the filtered list
        // may be much shorter than the current offset.
        searchField.method_1863(value -> {
            searchText = value;
            scrollOffset = 0;
        });

        // The preset button row sits 10 px below the panel.
        int buttonY = panelY() + panelHeight() + 10;
        int presetW = 136;
        int gearW = 24;
        int gap = 8;
        // Four buttons need three gaps: 136+24+136+24+3*8 = 344 px, centred on the screen rather
        // than the panel.
        int totalW = presetW + gearW + presetW + gearW + gap * 3;
        int startX = (field_22789 - totalW) / 2;

        // Applies the preset and passes the resulting fullbrightOn value to FullBright.setActive.
        // It then re-runs method_25426 so the rows show the new values; scrollOffset and
        // searchText carry through.
        method_37063(new SteampunkButtonWidget(startX, buttonY, presetW, 24, class_2561.method_43470("PvP Profile"), false, b -> {
            ClientConfig.applyPvpPreset();
            FullBright.setActive(ClientConfig.fullbrightOn);
            pushToast("PvP profile applied");
            method_25426();
        }));
        // Both gear buttons open PresetSetupScreen with this screen as parent. Measured from
        // startX, the buttons start at 0 (PvP), 144 (gear), 176 (CityBuild) and 320 (gear), ending
        // at 344.
        pvpPresetSettingsButton = method_37063(new SteampunkButtonWidget(startX + presetW + gap, buttonY, gearW, 24, class_2561.method_43470(SteampunkButtonWidget.GEAR_SYMBOL), false, b -> {
            TutorialManager.markAction("config:preset:pvp:settings");
            field_22787.method_1507(new PresetSetupScreen(this, PresetSetupScreen.PresetType.PVP));
        }));
        method_37063(new SteampunkButtonWidget(startX + presetW + gearW + gap * 2, buttonY, presetW, 24, class_2561.method_43470("CityBuild Profile"), false, b -> {
            ClientConfig.applyCityBuildPreset();
            FullBright.setActive(ClientConfig.fullbrightOn);
            pushToast("CityBuild profile applied");
            method_25426();
        }));
        cityBuildPresetSettingsButton = method_37063(new SteampunkButtonWidget(startX + presetW + gearW + presetW + gap * 3, buttonY, gearW, 24, class_2561.method_43470(SteampunkButtonWidget.GEAR_SYMBOL), false, b ->
                field_22787.method_1507(new PresetSetupScreen(this, PresetSetupScreen.PresetType.CITYBUILD))));
    }

    private void initMinecraftPage() {
        // The Minecraft page has no rows; clearing the list keeps visibleRows, getRowBounds and
        // the scroll math from seeing the mod page's entries.
        rows.clear();

        // Two 208 px columns with a 10 px gap make 426 px, centred in the 520 px panel, so col1 =
        // panelX() + 47 and col2 = col1 + 218. Each of the five rows steps 38 px down from
        // panelY() + 40, so the last ends at panelY() + 220, inside the 250 px panel.
        int buttonW = 208;
        int buttonH = 28;
        int gapX = 10;
        int gapY = 10;
        int totalGridW = buttonW * 2 + gapX;
        int col1 = panelX() + (panelWidth() - totalGridW) / 2;
        int col2 = col1 + buttonW + gapX;
        int rowY = panelY() + 40;

        // Every button passes this screen and field_22787.field_1690 to the screen it opens; only
        // this first one is built with the flag set to true.
        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, buttonH, class_2561.method_43470("Minecraft Options"), true,
                b -> field_22787.method_1507(new class_429(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, buttonH, class_2561.method_43470("Video"), false,
                b -> field_22787.method_1507(new class_446(this, field_22787, field_22787.field_1690))));
        rowY += buttonH + gapY;

        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, buttonH, class_2561.method_43470("Audio"), false,
                b -> field_22787.method_1507(new class_443(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, buttonH, class_2561.method_43470("Controls"), false,
                b -> field_22787.method_1507(new class_458(this, field_22787.field_1690))));
        rowY += buttonH + gapY;

        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, buttonH, class_2561.method_43470("Keybinds"), false,
                b -> field_22787.method_1507(new class_6599(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, buttonH, class_2561.method_43470("Mouse"), false,
                b -> field_22787.method_1507(new class_4288(this, field_22787.field_1690))));
        rowY += buttonH + gapY;

        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, buttonH, class_2561.method_43470("Chat"), false,
                b -> field_22787.method_1507(new class_404(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, buttonH, class_2561.method_43470("Language"), false,
                b -> field_22787.method_1507(new class_426(this, field_22787.field_1690, field_22787.method_1526()))));
        rowY += buttonH + gapY;

        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, buttonH, class_2561.method_43470("Skin"), false,
                b -> field_22787.method_1507(new class_440(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, buttonH, class_2561.method_43470("Accessibility"), false,
                b -> field_22787.method_1507(new class_4189(this, field_22787.field_1690))));
    }

    /**
     * Clicking the current tab does nothing. Otherwise scroll and any pending rebind are reset
     * before the rebuild, so the new page starts at the top.
     */
    private void switchPage(Page target) {
        if (page == target) {
            return;
        }

        page = target;
        scrollOffset = 0;
        pendingRebind = null;
        pushToast(target == Page.MOD ? "HB settings" : "Minecraft settings");
        method_25426();
    }

    /**
     * Restarts the toast even if one is still showing; the newest message replaces the old one.
     */
    private void pushToast(String message) {
        toastText = message;
        toastStarted = System.currentTimeMillis();
        toastUntil = toastStarted + 2200L;
    }

    private static Row row(String section, String label, Getter get, Setter set, class_304 key) {
        return new Row(section, label, get, set, key);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_310 mc = class_310.method_1551();
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "VELVOLIA SETTINGS", page == Page.MOD
                ? "All mod options in one polished menu"
                : "Minecraft categories without the usual clutter");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());

        if (page == Page.MOD) {
            renderModPage(ctx, mouseX, mouseY, mc);
        } else {
            renderMinecraftPage(ctx, mc);
        }

        ctx.method_51433(mc.field_1772, HBLang.tr("[Esc] Back"), 8, field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        // The toast is drawn after the super call so it lands on top of anything that call draws.
        super.method_25394(ctx, mouseX, mouseY, delta);
        VelvoLiaTheme.drawFlyInToast(ctx, field_22793, toastText, toastStarted, toastUntil, field_22789, 18);
    }

    /**
     * Content is fully drawn by widget buttons for this page.
     */
    private void renderMinecraftPage(class_332 ctx, class_310 mc) {
    }

    private void renderModPage(class_332 ctx, int mouseX, int mouseY, class_310 mc) {
        // The column header sits 12 px into the panel and the list starts 44 px below it, at
        // panelY() + 56. method_25402 and getRowBounds hard-code that same listTop, and listBottom
        // leaves a 10 px bottom margin.
        int startX = panelX() + 22;
        int headerY = panelY() + 12;
        int listTop = headerY + 44;
        int listBottom = panelY() + panelHeight() - 10;

        ctx.method_51433(mc.field_1772, HBLang.tr("Setting"), startX, headerY, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51433(mc.field_1772, HBLang.tr("State"), startX + COL_STATE, headerY, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51433(mc.field_1772, HBLang.tr("Key"), startX + COL_KEY, headerY, VelvoLiaTheme.TEXT_SUBTLE, false);
        // The 442 px rule spans from startX to the list's right edge, the same end point used by
        // the section rules.
        ctx.method_25294(startX, headerY + 10, startX + 442, headerY + 11, VelvoLiaTheme.BORDER_DIM);

        // Opens a region over the list area, inside 14 px panel margins, which method_44380 closes
        // after the loop.
        ctx.method_44379(panelX() + 14, listTop, panelX() + panelWidth() - 14, listBottom);
        String lastSection = null;
        int visualRow = 0;

        // Headers take a visual row of their own, and every section after the first is preceded by
        // a blank row. Unfiltered, HUD's header is row 0 and its 21 rows fill rows 1–21. Row 22 is
        // blank and the Features header is row 23, so FreeCam lands on row 24, at y = listTop +
        // 528 - scrollOffset.
        for (Row row : visibleRows()) {
            if (!row.section().equals(lastSection)) {
                if (lastSection != null) {
                    visualRow++;
                }
                lastSection = row.section();
                int sectionY = listTop + visualRow * ROW_H - scrollOffset;
                // A header is drawn whenever any of it can show, from one row above listTop down
                // to listBottom.
                if (sectionY >= listTop - ROW_H && sectionY <= listBottom) {
                    String sectionLabel = HBLang.tr(row.section());
                    ctx.method_51439(mc.field_1772, class_2561.method_43470(sectionLabel), startX - 2, sectionY + 6, VelvoLiaTheme.TEXT_MUTED, false);
                    ctx.method_25294(startX + mc.field_1772.method_1727(sectionLabel) + 8, sectionY + 10, startX + 442, sectionY + 11, VelvoLiaTheme.BORDER_DIM);
                }
                visualRow++;
            }

            int rowY = listTop + visualRow * ROW_H - scrollOffset;
            // visualRow advances before the visibility check, so rows skipped off-screen still
            // take their slot and later rows stay in place.
            visualRow++;
            if (rowY + ROW_H < listTop || rowY > listBottom) {
                continue;
            }

            // Hover tests only y, so the whole row width is highlighted, the same 452 px span that
            // getRowBounds reports.
            boolean hovered = mouseY >= rowY && mouseY < rowY + ROW_H;
            if (hovered) {
                ctx.method_25294(startX - 6, rowY, startX + 446, rowY + ROW_H - 1, VelvoLiaTheme.HOVER);
            }

            // Labels are cut to 180 px so they stay clear of the toggle column at 198.
            String label = VelvoLiaTheme.trimToWidth(mc.field_1772, HBLang.tr(row.label()), 180);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(label), startX, rowY + 6, VelvoLiaTheme.TEXT_PRIMARY, false);

            boolean runtimeOnly = isRuntimeOnly(row);
            boolean enabled = row.get().get();
            int toggleX = startX + COL_STATE;
            int toggleW = 58;
            // Three looks: runtime-only rows show Key, and the others show ON or OFF. That state
            // is read from the getter each frame, so changes made elsewhere show at once.
            int toggleFill = runtimeOnly ? -14999772 : enabled ? -14669020 : -14016991;
            int toggleEdge = runtimeOnly ? VelvoLiaTheme.BORDER_SOFT : enabled ? VelvoLiaTheme.POSITIVE : VelvoLiaTheme.NEGATIVE;

            VelvoLiaTheme.drawInsetField(ctx, toggleX, rowY + 2, toggleW, 18);
            ctx.method_25294(toggleX + 1, rowY + 3, toggleX + toggleW - 1, rowY + 4, toggleEdge);
            ctx.method_25294(toggleX + 2, rowY + 5, toggleX + toggleW - 2, rowY + ROW_H - 4, toggleFill);
            String toggleLabel = runtimeOnly ? HBLang.tr("Key") : enabled ? HBLang.tr("ON") : HBLang.tr("OFF");
            int toggleLabelWidth = mc.field_1772.method_1727(toggleLabel);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(toggleLabel), toggleX + (toggleW - toggleLabelWidth) / 2, rowY + 6, VelvoLiaTheme.TEXT_PRIMARY, false);

            if (row.key() != null) {
                int keyX = startX + COL_KEY;
                int keyW = 96;
                // Compares identity with pendingRebind, so only the row that was clicked shows the
                // waiting prompt.
                boolean waiting = pendingRebind == row.key();
                int keyEdge = waiting ? VelvoLiaTheme.BORDER_STRONG : VelvoLiaTheme.BORDER_SOFT;
                int keyText = waiting ? VelvoLiaTheme.TEXT_PRIMARY : VelvoLiaTheme.TEXT_MUTED;
                VelvoLiaTheme.drawInsetField(ctx, keyX, rowY + 2, keyW, 18);
                ctx.method_25294(keyX + 1, rowY + 3, keyX + keyW - 1, rowY + 4, keyEdge);

                String keyLabel = waiting ? HBLang.tr("< Press Key >")
                        : VelvoLiaTheme.trimToWidth(mc.field_1772, row.key().method_16007().getString(), keyW - 12);
                int keyLabelWidth = mc.field_1772.method_1727(keyLabel);
                ctx.method_51439(mc.field_1772, class_2561.method_43470(keyLabel), keyX + (keyW - keyLabelWidth) / 2, rowY + 6, keyText, false);
            } else if (hasDetailGear(row)) {
                int gearX = startX + COL_KEY;
                VelvoLiaTheme.drawInsetField(ctx, gearX, rowY + 2, 24, 18);
                SteampunkButtonWidget.drawGearIcon(ctx, gearX, rowY + 2, gearX + 24, rowY + ROW_H - 2, VelvoLiaTheme.TEXT_PRIMARY);
            }
        }

        ctx.method_44380();
        // After the loop visualRow equals computeTotalRows(), since both count rows, headers and
        // spacers the same way.
        drawScrollbar(ctx, listTop, listBottom, visualRow);

        // The prompt stays until method_25404 receives the next key.
        if (pendingRebind != null) {
            ctx.method_25294(0, field_22790 - 28, field_22789, field_22790 - 8, -1072688361);
            ctx.method_27534(mc.field_1772, class_2561.method_43470(HBLang.tr("Press a key - [Esc] to cancel")), field_22789 / 2, field_22790 - 21, VelvoLiaTheme.TEXT_PRIMARY);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // While a rebind waits, clicks skip the row hit-test entirely, so no toggle and no second
        // rebind can start.
        if (page == Page.MOD && pendingRebind == null) {
            int mx = (int) click.comp_4798();
            int my = (int) click.comp_4799();
            int startX = panelX() + 22;
            int listTop = panelY() + 56;
            int listBottom = panelY() + panelHeight() - 10;
            // Clicks above or below the list, such as on the search field or the buttons under the
            // panel, skip the row walk.
            if (my < listTop || my > listBottom) {
                return super.method_25402(click, doubled);
            }

            String lastSection = null;
            int visualRow = 0;
            // Re-walks the layout of renderModPage without drawing; the increments must match
            // exactly or clicks would hit the wrong row.
            for (Row row : visibleRows()) {
                if (!row.section().equals(lastSection)) {
                    if (lastSection != null) {
                        visualRow++;
                    }
                    lastSection = row.section();
                    visualRow++;
                }

                int rowY = listTop + visualRow * ROW_H - scrollOffset;
                visualRow++;
                // Only the row under the cursor's y goes on; clicks on header or blank rows match
                // nothing, since no Row is placed there.
                if (my < rowY || my >= rowY + ROW_H) {
                    continue;
                }

                boolean runtimeOnly = isRuntimeOnly(row);
                int toggleX = startX + COL_STATE;
                // The toggle spans 58 px from COL_STATE. On runtime-only rows a click here changes
                // nothing and the code goes on to the key column test.
                if (mx >= toggleX && mx < toggleX + 58 && !runtimeOnly) {
                    // Join PIN is matched by its raw label and takes its own path.
                    if (row.label().equals("Join PIN")) {
                        requestToggleJoinPin();
                        return true;
                    }

                    // The new value comes from the getter's current value, so it stays right even
                    // when the setter routes through another method.
                    boolean next = !row.get().get();
                    row.set().set(next);
                    SteampunkButtonWidget.playClickSound();
                    pushToast(HBLang.tr(row.label()) + (next ? " " + HBLang.tr("enabled") : " " + HBLang.tr("disabled")));
                    // The tutorial action uses the raw label, e.g. config:row:Minimap, so it is
                    // the same whatever HBLang.tr returns.
                    TutorialManager.markAction("config:row:" + row.label());
                    return true;
                }

                if (row.key() != null) {
                    int keyX = startX + COL_KEY;
                    if (mx >= keyX && mx < keyX + 96) {
                        SteampunkButtonWidget.playClickSound();
                        // Arms the rebind; the next key press in method_25404 either completes it
                        // or cancels it.
                        pendingRebind = row.key();
                        return true;
                    }
                } else if (hasDetailGear(row)) {
                    int gearX = startX + COL_KEY;
                    if (mx >= gearX && mx < gearX + 24) {
                        SteampunkButtonWidget.playClickSound();
                        openDetailScreen(row);
                        return true;
                    }
                }
            }

            // A click on a row's label or empty space falls through to the super handler.
            return super.method_25402(click, doubled);
        }

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (page != Page.MOD) {
            return super.method_25401(mouseX, mouseY, horizontal, vertical);
        }

        // Same limit as drawScrollbar: total height plus 8 px, minus the visible height.
        // Unfiltered there are 63 rows (1386 px); with panelHeight 360 the visible height is 294,
        // so the offset ranges from 0 to 1100. Each wheel unit moves 16 px, and a positive
        // vertical value scrolls up. It returns true even at a limit.
        int maxScroll = Math.max(0, computeTotalRows() * ROW_H - visibleListHeight() + 8);
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - vertical * 16));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // A pending rebind takes every key; Escape cancels the rebind instead of reaching the
        // super handler.
        if (page == Page.MOD && pendingRebind != null) {
            if (input.method_74228() == GLFW.GLFW_KEY_ESCAPE) {
                pendingRebind = null;
            } else {
                pendingRebind.method_1422(class_3675.method_15985(input));
                // After a rebind the key lookup table must be rebuilt, or the new key would not
                // fire; the options are written so the new key is kept after a restart.
                class_304.method_1426();
                field_22787.field_1690.method_1640();
                pendingRebind = null;
                pushToast("Key updated");
            }
            return true;
        }

        // Keys go to the search field only while searchField.method_25370() holds; otherwise they
        // reach the super handler.
        if (page == Page.MOD && searchField != null && searchField.method_25370() && searchField.method_25404(input)) {
            return true;
        }

        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Typed characters follow the same rule as key presses.
        if (page == Page.MOD && searchField != null && searchField.method_25370() && searchField.method_25400(input)) {
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public void method_25419() {
        // Returns to parent through method_1507, the same call used here to open every other
        // screen.
        class_310.method_1551().method_1507(parent);
    }

    /**
     * Rows whose toggle shows Key and ignores clicks. They are matched by section and label
     * strings, so renaming a row in initModPage needs the same change here.
     */
    private boolean isRuntimeOnly(Row row) {
        return row.section().equals("Features")
                && (row.label().equals("FreeCam")
                || row.label().equals("Zoom")
                || row.label().equals("Add Waypoint")
                || row.label().equals("Delete Waypoint")
                || row.label().equals("Waypoint Manager"));
    }

    /**
     * Rows with a gear in the key column: three labels plus every Performance row. It is checked
     * only for rows without a key, and openDetailScreen must handle each case listed here.
     */
    private boolean hasDetailGear(Row row) {
        return row.label().equals("Keystrokes") || row.label().equals("Join PIN") || row.label().equals("AFK Overlay")
                || row.section().equals("Performance");
    }

    /**
     * All Performance rows open the same screen. For Join PIN, an existing code makes the login
     * screen come first, and its callback opens SecuritySettingsScreen; without a code that screen
     * opens straight away.
     */
    private void openDetailScreen(Row row) {
        if (row.label().equals("Keystrokes")) {
            field_22787.method_1507(new KeystrokesConfigScreen(this));
        } else if (row.label().equals("AFK Overlay")) {
            field_22787.method_1507(new AfkSettingsScreen(this));
        } else if (row.section().equals("Performance")) {
            field_22787.method_1507(new PerformanceModeScreen(this));
        } else if (row.label().equals("Join PIN")) {
            if (VelvoLiaLoginGate.hasCode()) {
                field_22787.method_1507(new VelvoLiaLoginScreen(this, () -> field_22787.method_1507(new SecuritySettingsScreen(this)), false));
            } else {
                field_22787.method_1507(new SecuritySettingsScreen(this));
            }
        }
    }

    private void requestToggleJoinPin() {
        // nextEnabled is fixed now, so the callback applies the value chosen at click time even if
        // it runs later.
        boolean nextEnabled = !ClientConfig.havenLoginEnabled;
        // finish opens a new ConfigScreen on the same parent and page rather than returning to
        // this instance.
        Runnable finish = () -> {
            VelvoLiaLoginGate.setEnabled(nextEnabled);
            pushToast(HBLang.tr("Join PIN")
                    + (nextEnabled ? " " + HBLang.tr("enabled") : " " + HBLang.tr("disabled")));
            field_22787.method_1507(new ConfigScreen(parent, page));
        };

        // Three cases. An existing code always goes through the login screen with false. Enabling
        // without a code goes through it with true. Disabling without a code finishes at once.
        if (VelvoLiaLoginGate.hasCode()) {
            field_22787.method_1507(new VelvoLiaLoginScreen(this, finish, false));
        } else if (nextEnabled) {
            field_22787.method_1507(new VelvoLiaLoginScreen(this, finish, true));
        } else {
            finish.run();
        }
    }

    /**
     * Counts visual rows with the renderModPage rule: rows, plus one header per section, plus one
     * blank row between sections. Unfiltered that is 50 + 7 + 6 = 63. A search for hud keeps at
     * least HUD's 21 rows and Visuals' Saturation HUD, giving 22 + 2 + 1 = 25.
     */
    private int computeTotalRows() {
        int count = 0;
        String last = null;
        for (Row row : visibleRows()) {
            if (!row.section().equals(last)) {
                if (last != null) {
                    count++;
                }
                last = row.section();
                count++;
            }
            count++;
        }
        return count;
    }

    /**
     * With the unfiltered 1386 px list and 294 px visible, the thumb is 294 / 1386 × 294 ≈ 62 px
     * and travel is 232 px. At scrollOffset 550 of 1100 the thumb sits 116 px below top.
     */
    private void drawScrollbar(class_332 ctx, int top, int bottom, int totalRows) {
        int totalHeight = totalRows * ROW_H;
        int visibleHeight = visibleListHeight();
        // No bar is drawn when everything fits.
        if (totalHeight <= visibleHeight) {
            return;
        }
        int barX = panelX() + panelWidth() - 10;
        // The thumb never gets shorter than 18 px.
        int barHeight = Math.max(18, (int) (((float) visibleHeight / totalHeight) * visibleHeight));
        // Math.max(1, …) keeps the divisor below from being zero.
        int maxScroll = Math.max(1, totalHeight - visibleHeight + 8);
        int travel = Math.max(1, visibleHeight - barHeight);
        int barY = top + (int) (((float) scrollOffset / maxScroll) * travel);
        VelvoLiaTheme.drawScrollbar(ctx, barX, top, bottom, barY, barHeight);
    }

    /**
     * panelHeight minus the 56 px above listTop and the 10 px bottom margin.
     */
    private int visibleListHeight() {
        return panelHeight() - 66;
    }

    /**
     * Returns the master list itself when the trimmed query is empty. Otherwise it builds a new
     * list of rows whose label or section, raw or passed through HBLang.tr, contains the query in
     * any case. From the raw labels, a search for waypoint keeps 3D Waypoints, Add Waypoint and
     * Waypoint Manager.
     */
    private List<Row> visibleRows() {
        String query = searchText.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return rows;
        }

        List<Row> filtered = new ArrayList<>();
        for (Row row : rows) {
            if (row.label().toLowerCase(Locale.ROOT).contains(query)
                    || row.section().toLowerCase(Locale.ROOT).contains(query)
                    || HBLang.tr(row.label()).toLowerCase(Locale.ROOT).contains(query)
                    || HBLang.tr(row.section()).toLowerCase(Locale.ROOT).contains(query)) {
                filtered.add(row);
            }
        }
        return filtered;
    }

    private int panelWidth() {
        return 520;
    }

    /**
     * The mod page follows field_22790 but is capped at 360: 600 gives min(410, 360) = 360, and
     * 400 gives 210. The Minecraft page is fixed at 250.
     */
    private int panelHeight() {
        return page == Page.MOD ? Math.min(field_22790 - 190, 360) : 250;
    }

    private int panelX() {
        return (field_22789 - panelWidth()) / 2;
    }

    /**
     * Centres the panel 12 px low but never above y 112, so the tabs at panelY() - 30 never start
     * above y 82. For example, field_22790 of 600 with panelHeight 360 gives 132, while 400 gives
     * 190 / 2 + 12 = 107, raised to 112.
     */
    private int panelY() {
        return Math.max(112, (field_22790 - panelHeight()) / 2 + 12);
    }

    /**
     * Returns x, y, width and height of the current page's panel.
     */
    public int[] getPanelBounds() {
        return new int[]{panelX(), panelY(), panelWidth(), panelHeight()};
    }

    /**
     * Walks the same layout as renderModPage and returns the rectangle of the row with this raw
     * label. It returns null when that row is filtered out, absent from this page, or scrolled out
     * of the list. Width 452 and height 21 match the hover highlight.
     */
    public int[] getRowBounds(String label) {
        String lastSection = null;
        int visualRow = 0;
        int listTop = panelY() + 56;
        int listBottom = panelY() + panelHeight() - 10;
        int startX = panelX() + 22;

        for (Row row : visibleRows()) {
            if (!row.section().equals(lastSection)) {
                if (lastSection != null) {
                    visualRow++;
                }
                lastSection = row.section();
                visualRow++;
            }

            int rowY = listTop + visualRow * ROW_H - scrollOffset;
            visualRow++;
            if (!row.label().equals(label)) {
                continue;
            }
            if (rowY + ROW_H < listTop || rowY > listBottom) {
                return null;
            }
            return new int[]{startX - 6, rowY, 452, ROW_H - 1};
        }

        return null;
    }

    /**
     * Returns null on the Minecraft page, where both fields stay null; any type other than PVP
     * reports the CityBuild gear.
     */
    public int[] getPresetSettingsBounds(PresetSetupScreen.PresetType presetType) {
        return toBounds(presetType == PresetSetupScreen.PresetType.PVP
                ? pvpPresetSettingsButton
                : cityBuildPresetSettingsButton);
    }

    /**
     * Passes null through, so a caller gets no bounds when the button was not built.
     */
    private int[] toBounds(SteampunkButtonWidget widget) {
        if (widget == null) {
            return null;
        }
        return new int[]{widget.method_46426(), widget.method_46427(), widget.method_25368(), widget.method_25364()};
    }
}
