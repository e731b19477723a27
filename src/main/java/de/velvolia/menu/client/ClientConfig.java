package de.velvolia.menu.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side, purely local configuration of which quality-of-life elements
 * are drawn on screen.
 *
 * <p>These flags let a player decide which HUD elements they see, similar to classic
 * FPS/coordinate display mods that can be toggled in a mod menu.
 */
@Environment(EnvType.CLIENT)
public final class ClientConfig {

    /**
     * All state is static, so every screen, renderer and tick handler reads and writes the same
     * single set of flags.
     */
    private ClientConfig() {
        // Static container only, not instantiated.
    }

    /** Top-right mini-map. */
    public static boolean showMinimap = true;

    /** Full-screen world-map (enlarged mini-map). */
    public static boolean showWorldmap = false;

    /** FPS and CPS. */
    public static boolean showFpsCps = true;

    /** Armour display. */
    public static boolean showArmorHud = true;

    /** Active potion effects. */
    public static boolean showPotions = true;

    /** Potion effects in the inventory. */
    public static boolean showPotionInventory = true;

    /** Block name under the crosshair. */
    public static boolean showBlockName = true;

    /** Cleaner, colour-coded F3 overlay. */
    public static boolean cleanF3 = true;

    /** Coordinates display. */
    public static boolean showCoords = false;

    /** Ping display. */
    public static boolean showPing = true;

    /** Entity count display. */
    public static boolean showEntityCount = false;

    /** Item count display. */
    public static boolean showItemCount = true;

    /** Key visualiser for WASD, space and mouse buttons. */
    public static boolean showKeystrokes = false;
    /**
     * Sub-flags of the keystrokes visualiser; presets and streamer mode only ever overwrite
     * showKeystrokes, so these keep whatever the player set.
     */
    public static boolean keystrokesWasd = true;
    public static boolean keystrokesSpace = true;
    public static boolean keystrokesMouse = true;

    /** Current light level. */
    public static boolean showLightLevel = false;

    /** Indicator for the block currently being mined. */
    public static boolean showBreakIndicator = false;

    /** Totem pop counter. */
    public static boolean showTotemCounter = false;
    /**
     * Part of both HUD presets, so applying a preset overwrites it.
     */
    public static boolean showChecklist = true;

    /** Toast notifications on item pickup / inventory changes. */
    public static boolean showPickupToasts = true;
    /**
     * Not covered by presets or streamer mode; only the player changes these two.
     */
    public static boolean uiClickSounds = true;
    public static boolean afkOverlay = true;

    /** Reach indicator. */
    public static boolean showReachDisplay = false;
    public static boolean showBlockStats = false;
    public static String blockStatTarget = "";

    /**
     * Live session state rather than stored preferences; the tick handler reads freecamEnabled and
     * fullbrightOn right after toggling to word the popup.
     */
    public static boolean freecamEnabled = false;
    public static boolean fullbrightOn = false;

    public static boolean zoomActive = false;

    /** Preview of shulker-box contents in the tooltip. */
    public static boolean shulkerPreview = true;

    /** Map preview in the item tooltip for map items. */
    public static boolean mapPreview = true;

    /**
     * Gate for the tooltip previews (shulker / map): when true, the previews only
     * appear while the modifier key is held; when false, they render on every hover.
     */
    public static boolean previewRequiresShift = true;

    /** Food and saturation values as text on the HUD. */
    public static boolean foodSaturationHud = true;

    /** Shows the enchantments of the held item. */
    public static boolean heldEnchantHud = true;

    /** Armour comparison hint. */
    public static boolean betterArmorHint = true;

    /** Compact tool display. */
    public static boolean compactTools = true;

    /** Automatic sprinting. */
    public static boolean autoSprint = false;

    /** Shows waypoints as markers in the world. */
    public static boolean waypointsIn3D = true;

    /** Lowered fire overlay. */
    public static boolean lowFire = true;

    /** Lowered shield. */
    public static boolean lowShield = true;

    /** Chat heads next to incoming chat messages. */
    public static boolean chatHeads = false;

    /** Silently drops repeated chat messages. */
    public static boolean chatSpamBlock = true;

    /** Evaluates basic arithmetic in the chat input. */
    public static boolean chatCalculator = true;

    /** Discord Rich-Presence. */
    public static boolean discordPresence = true;

    /**
     * Streamer mode — one switch that hides elements that could expose coordinates
     * or stats on stream. The user's pre-streamer toggle states are saved on enable
     * and restored on disable.
     */
    public static boolean streamerMode = false;

    /** Distance in blocks beyond which waypoints are hidden (minimap and 3D) while streamer mode is on. */
    public static int streamerWaypointRange = 5;

    /** Flags applied to the live HUD toggles while streamer mode is on. */
    public static boolean streamerShowKeystrokes = true;
    /**
     * Each streamer flag pairs with one live flag and one backup flag. A new streamer-controlled
     * flag needs all three, plus a line in enableStreamerMode, disableStreamerMode and
     * applyStreamerPreset, or disabling won't restore it.
     */
    public static boolean streamerShowCoords = false;
    public static boolean streamerShowMinimap = false;
    public static boolean streamerShowFpsCps = true;
    public static boolean streamerShowTotemCounter = true;
    public static boolean streamerShowEntityCount = false;
    public static boolean streamerCleanF3 = true;
    public static boolean streamerWaypointsIn3D = true;

    /** VelvoLia login toggle. */
    public static boolean havenLoginEnabled = true;

    /** Instant join toggle. */
    public static boolean instantJoin = false;

    /** Configurable chat commands assigned to the five shortcut slots. */
    public static final int SHORTCUT_COUNT = 5;
    /**
     * The references are final but the contents are mutable, and the length is fixed at
     * SHORTCUT_COUNT. KeyBindings builds the same number of shortcut keys, so slot i of both
     * arrays belongs to shortcut key i.
     */
    public static final String[] shortcutValues = new String[SHORTCUT_COUNT];
    public static final boolean[] shortcutSendsCommand = new boolean[SHORTCUT_COUNT];
    static {
        // Start every slot as an empty command-mode entry so no element is null after class
        // initialisation; the tick handler still tolerates null.
        for (int i = 0; i < SHORTCUT_COUNT; i++) {
            shortcutValues[i] = "";
            shortcutSendsCommand[i] = true;
        }
    }

    /** Client-only preference for the menu blur. */
    public static boolean blurGui = false;

    /** Index of the crosshair style. */
    public static int crosshairStyle = 0;

    /** Empty follows the client language. */
    public static String uiLanguageOverride = "";
    public static boolean showTntTimer = true;
    public static boolean showCropIndicator = true;
    public static int afkTimeoutSeconds = 45;
    public static boolean noParticles = false;
    public static boolean noBlockBreakAnim = false;
    public static boolean noFlowingLiquid = false;
    public static boolean noFireAnim = false;
    public static boolean noExplosionEffect = false;

    /** Totem pops in the current session. */
    public static int totemPopsThisSession = 0;
    public static float lastHitDistance = 0;

    // Pre-streamer-mode backup of streamer-affected values so disabling the
    // mode restores the user's prior state instead of stomping it.
    public static boolean backupShowKeystrokes;
    /**
     * Written only by enableStreamerMode and read only by disableStreamerMode; outside streamer
     * mode they hold stale values and mean nothing.
     */
    public static boolean backupShowCoords;
    public static boolean backupShowMinimap;
    public static boolean backupShowFpsCps;
    public static boolean backupShowTotemCounter;
    public static boolean backupShowEntityCount;
    public static boolean backupCleanF3;
    public static boolean backupWaypointsIn3D;

    /** One-click PvP focus. */
    private static final PresetProfile PVP_PRESET = new PresetProfile(
            true, true, true, true, true, true, true, false, true, false, true, false,
            false, true, true, false, true, true, true, false, false, false, false
    );

    /** One-click build focus. */
    private static final PresetProfile CITYBUILD_PRESET = new PresetProfile(
            true, true, true, true, false, true, true, true, false, true, false, true,
            true, true, true, false, true, true, false, false, false, false, false
    );

    /** Applies the PvP preset to the live toggles. */
    public static void applyPvpPreset() { PVP_PRESET.apply(); }

    /** Applies the city-build preset to the live toggles. */
    public static void applyCityBuildPreset() { CITYBUILD_PRESET.apply(); }

    /** Stores the active toggles under the PvP preset. */
    public static void saveCurrentToPvpPreset() { PVP_PRESET.captureCurrent(); }

    /** Stores the active toggles under the city-build preset. */
    public static void saveCurrentToCityBuildPreset() { CITYBUILD_PRESET.captureCurrent(); }

    /** Per-toggle snapshot used by the HUD profile presets. */
    @Environment(EnvType.CLIENT)
    private static final class PresetProfile {
        /**
         * Must stay the same set, in the same order, as the constructor parameters, captureCurrent
         * and apply; a flag missing from any one of them silently drops out of the presets.
         */
        private boolean showMinimap, showFpsCps, showCoords, showPing, showEntityCount,
                showArmorHud, showPotions, showBlockName, showKeystrokes, showLightLevel,
                showTotemCounter, showChecklist, waypointsIn3D, showItemCount, showTntTimer,
                blurGui, lowFire, lowShield, showCropIndicator, noParticles, noBlockBreakAnim,
                noFlowingLiquid, noExplosionEffect;

        /**
         * Arguments are positional in declaration order, 23 in all, so one shifted value swaps two
         * toggles. For example, in the PvP preset the 3rd value (true) turns showCoords on and the
         * 8th (false) turns showBlockName off.
         */
        private PresetProfile(
                boolean showMinimap, boolean showFpsCps, boolean showCoords,
                boolean showPing, boolean showEntityCount, boolean showArmorHud,
                boolean showPotions, boolean showBlockName, boolean showKeystrokes,
                boolean showLightLevel, boolean showTotemCounter, boolean showChecklist,
                boolean waypointsIn3D, boolean showItemCount, boolean showTntTimer,
                boolean blurGui, boolean lowFire, boolean lowShield, boolean showCropIndicator,
                boolean noParticles, boolean noBlockBreakAnim,
                boolean noFlowingLiquid, boolean noExplosionEffect
        ) {
            this.showMinimap = showMinimap; this.showFpsCps = showFpsCps; this.showCoords = showCoords;
            this.showPing = showPing; this.showEntityCount = showEntityCount; this.showArmorHud = showArmorHud;
            this.showPotions = showPotions; this.showBlockName = showBlockName; this.showKeystrokes = showKeystrokes;
            this.showLightLevel = showLightLevel; this.showTotemCounter = showTotemCounter;
            this.showChecklist = showChecklist; this.waypointsIn3D = waypointsIn3D;
            this.showItemCount = showItemCount; this.showTntTimer = showTntTimer;
            this.blurGui = blurGui; this.lowFire = lowFire; this.lowShield = lowShield;
            this.showCropIndicator = showCropIndicator; this.noParticles = noParticles;
            this.noBlockBreakAnim = noBlockBreakAnim; this.noFlowingLiquid = noFlowingLiquid;
            this.noExplosionEffect = noExplosionEffect;
        }

        /**
         * Overwrites this preset object in place, so the static final preset changes for the rest
         * of the session.
         */
        private void captureCurrent() {
            showMinimap = ClientConfig.showMinimap; showFpsCps = ClientConfig.showFpsCps;
            showCoords = ClientConfig.showCoords; showPing = ClientConfig.showPing;
            showEntityCount = ClientConfig.showEntityCount; showArmorHud = ClientConfig.showArmorHud;
            showPotions = ClientConfig.showPotions; showBlockName = ClientConfig.showBlockName;
            showKeystrokes = ClientConfig.showKeystrokes; showLightLevel = ClientConfig.showLightLevel;
            showTotemCounter = ClientConfig.showTotemCounter; showChecklist = ClientConfig.showChecklist;
            waypointsIn3D = ClientConfig.waypointsIn3D; showItemCount = ClientConfig.showItemCount;
            showTntTimer = ClientConfig.showTntTimer; blurGui = ClientConfig.blurGui;
            lowFire = ClientConfig.lowFire; lowShield = ClientConfig.lowShield;
            showCropIndicator = ClientConfig.showCropIndicator; noParticles = ClientConfig.noParticles;
            noBlockBreakAnim = ClientConfig.noBlockBreakAnim; noFlowingLiquid = ClientConfig.noFlowingLiquid;
            noExplosionEffect = ClientConfig.noExplosionEffect;
        }

        /**
         * Writes the live flags directly and leaves streamerMode alone. Applied while streamer
         * mode is on, it overwrites the streamer-controlled flags, and a later disableStreamerMode
         * puts the backed-up values back over the preset.
         */
        private void apply() {
            ClientConfig.showMinimap = showMinimap; ClientConfig.showFpsCps = showFpsCps;
            ClientConfig.showCoords = showCoords; ClientConfig.showPing = showPing;
            ClientConfig.showEntityCount = showEntityCount; ClientConfig.showArmorHud = showArmorHud;
            ClientConfig.showPotions = showPotions; ClientConfig.showBlockName = showBlockName;
            ClientConfig.showKeystrokes = showKeystrokes; ClientConfig.showLightLevel = showLightLevel;
            ClientConfig.showTotemCounter = showTotemCounter; ClientConfig.showChecklist = showChecklist;
            ClientConfig.waypointsIn3D = waypointsIn3D; ClientConfig.showItemCount = showItemCount;
            ClientConfig.showTntTimer = showTntTimer; ClientConfig.blurGui = blurGui;
            ClientConfig.lowFire = lowFire; ClientConfig.lowShield = lowShield;
            ClientConfig.showCropIndicator = showCropIndicator; ClientConfig.noParticles = noParticles;
            ClientConfig.noBlockBreakAnim = noBlockBreakAnim; ClientConfig.noFlowingLiquid = noFlowingLiquid;
            ClientConfig.noExplosionEffect = noExplosionEffect;
            // Forced off on every apply and never captured, so no preset can turn the reach
            // display on.
            ClientConfig.showReachDisplay = false;
        }
    }

    /**
     * Enables streamer mode and applies the streamer-mode preset to the actual
     * feature flags. When streamer mode is already on, only re-applies the preset.
     * Backs up the user's pre-streamer state so disabling restores it cleanly.
     */
    public static void enableStreamerMode() {
        // Already on: take no new backup. Backing up now would store the streamer values, and
        // disabling could no longer restore the player's own state.
        if (streamerMode) {
            applyStreamerPreset();
            return;
        }
        // The backup must happen before streamerMode is set and before the preset is applied,
        // because applyStreamerPreset overwrites exactly these flags.
        backupShowKeystrokes = showKeystrokes;
        backupShowCoords = showCoords;
        backupShowMinimap = showMinimap;
        backupShowFpsCps = showFpsCps;
        backupShowTotemCounter = showTotemCounter;
        backupShowEntityCount = showEntityCount;
        backupCleanF3 = cleanF3;
        backupWaypointsIn3D = waypointsIn3D;
        streamerMode = true;
        applyStreamerPreset();
    }

    /** Disables streamer mode and restores every overridden flag from the pre-mode backup. */
    public static void disableStreamerMode() {
        // Without this guard, disabling while off would overwrite the live flags with unset
        // (false) or stale backups.
        if (!streamerMode) return;
        streamerMode = false;
        showKeystrokes = backupShowKeystrokes;
        showCoords = backupShowCoords;
        showMinimap = backupShowMinimap;
        showFpsCps = backupShowFpsCps;
        showTotemCounter = backupShowTotemCounter;
        showEntityCount = backupShowEntityCount;
        cleanF3 = backupCleanF3;
        waypointsIn3D = backupWaypointsIn3D;
    }

    /** Pushes the streamer-mode preset onto the live feature flags. */
    public static void applyStreamerPreset() {
        // Public and unguarded. Called while streamerMode is false, it changes the live flags
        // without taking a backup, so disableStreamerMode has nothing of the player's to restore.
        showKeystrokes = streamerShowKeystrokes;
        showCoords = streamerShowCoords;
        showMinimap = streamerShowMinimap;
        showFpsCps = streamerShowFpsCps;
        showTotemCounter = streamerShowTotemCounter;
        showEntityCount = streamerShowEntityCount;
        cleanF3 = streamerCleanF3;
        waypointsIn3D = streamerWaypointsIn3D;
    }
}
