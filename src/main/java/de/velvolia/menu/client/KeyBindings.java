package de.velvolia.menu.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Registers the client keybindings for VelvoLiaMenu. Every binding sits in one shared
 * key category so the vanilla key-binding screen groups them, while every
 * keybind can be reassigned or disabled independently using Minecraft's native controls UI.
 */
@Environment(EnvType.CLIENT)
public final class KeyBindings {

    /**
     * The category id uses the same "havenbuildmenu" namespace as MOD_ID, so every binding below
     * appears under one heading.
     */
    public static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("havenbuildmenu", "general"));

    private KeyBindings() { }

    /**
     * All binding fields stay null until register() runs, and the tick handler dereferences most
     * of them without a null check.
     */
    public static class_304 freecam;
    public static class_304 fullbright;
    public static class_304 zoom;
    public static class_304 blockName;
    public static class_304 shulkerPeek;
    public static class_304 autoSprint;

    /** Waypoints + 3D-world overlays. */
    public static class_304 waypoints3dToggle;
    public static class_304 waypointAdd;
    public static class_304 waypointMenu;
    public static class_304 worldMap;

    /** Opens {@link de.velvolia.menu.client.gui.ConfigScreen}. Unbound by default. */
    public static class_304 openConfig;
    /**
     * Length equals ClientConfig.SHORTCUT_COUNT, so index i pairs with shortcutValues[i] and
     * shortcutSendsCommand[i]. It is null before register().
     */
    public static class_304[] shortcuts;

    public static void register() {
        // GLFW_KEY_UNKNOWN means "no default key"; the user can still assign one via Minecraft's controls menu.
        freecam =
                reg("key.velvolia.freecam", GLFW.GLFW_KEY_F4);
        fullbright =
                reg("key.velvolia.fullbright", GLFW.GLFW_KEY_F5);
        // Default: hold C to zoom.
        zoom =
                reg("key.velvolia.zoom", GLFW.GLFW_KEY_C);
        blockName =
                reg("key.velvolia.blockname", GLFW.GLFW_KEY_UNKNOWN);
        // Default: left Alt.
        shulkerPeek =
                reg("key.velvolia.shulker", GLFW.GLFW_KEY_LEFT_ALT);
        autoSprint =
                reg("key.velvolia.autosprint", GLFW.GLFW_KEY_UNKNOWN);
        waypoints3dToggle =
                reg("key.velvolia.wp.toggle3d", GLFW.GLFW_KEY_UNKNOWN);
        waypointAdd =
                reg("key.velvolia.wp.add", GLFW.GLFW_KEY_N);
        waypointMenu =
                reg("key.velvolia.wp.menu", GLFW.GLFW_KEY_J);
        worldMap =
                reg("key.velvolia.worldmap", GLFW.GLFW_KEY_M);
        openConfig =
                reg("key.velvolia.config", GLFW.GLFW_KEY_UNKNOWN);
        shortcuts = new class_304[ClientConfig.SHORTCUT_COUNT];
        for (int i = 0; i < shortcuts.length; i++) {
            // Translation keys count from 1 ("key.velvolia.shortcut.1" for index 0), matching the
            // "Kurzbefehl 1" numbering in the empty-slot popup.
            shortcuts[i] = reg("key.velvolia.shortcut." + (i + 1), GLFW.GLFW_KEY_UNKNOWN);
        }
    }

    /**
     * Every binding goes through here, so all of them share the same input type and CATEGORY.
     */
    private static class_304 reg(String translationKey, int keyCode) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                translationKey,
                class_3675.class_307.field_1668,
                keyCode,
                CATEGORY));
    }

    /** True while the zoom key is currently held. */
    public static boolean isZoomHeld() {
        // The null check lets this be called before register() has run, returning false instead of
        // throwing.
        return zoom != null && zoom.method_1434();
    }
}
