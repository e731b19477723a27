/*
 * Keeps waypoints in a static in-memory list and tracks, in USED_COLORS, the bare RGB values
 * already handed out, so that each new or recoloured waypoint gets a colour no other waypoint
 * holds. New colours come either from a linear congruential step in nextUniqueColor or from a
 * requested colour passed through mixColor. Either way the colour is claimed in the set before it
 * is stored with full alpha. removeAt, setColor and clear release colours again. Waypoint is
 * immutable here, so every edit replaces the list entry with a new instance.
 */
package de.velvolia.menu.client.minimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Eigenes In-Memory-Waypoint-System fuer diese Minimap.
 */
@Environment(EnvType.CLIENT)
public final class WaypointManager {
    private static final List<Waypoint> waypoints = new ArrayList<>();
    private static final Set<Integer> USED_COLORS = new HashSet<>();
    private static int colorSeed = 0x145F31;

    private WaypointManager() {}

    /**
     * Returns a read-only view of the live list, so later adds and removals show through it.
     */
    public static List<Waypoint> getAll() {
        return Collections.unmodifiableList(waypoints);
    }

    public static int size() {
        return waypoints.size();
    }

    public static Waypoint get(int index) {
        return waypoints.get(index);
    }

    public static void addAtPlayer() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        int color = nextUniqueColor();
        // The name uses the count before the add, so the first waypoint is "WP 0".
        waypoints.add(new Waypoint("WP " + waypoints.size(), mc.field_1724.method_31477(), mc.field_1724.method_31478(), mc.field_1724.method_31479(), color));
    }

    public static void removeNearest() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || waypoints.isEmpty()) return;
        double px = mc.field_1724.method_23317();
        double pz = mc.field_1724.method_23321();
        // Distance is horizontal only (x and z), so height differences do not affect which
        // waypoint is removed.
        waypoints.stream().min((a, b) -> Double.compare(Math.hypot(a.x - px, a.z - pz), Math.hypot(b.x - px, b.z - pz))).ifPresent(waypoints::remove);
    }

    public static void rename(int index, String name) {
        if (index < 0 || index >= waypoints.size()) return;
        Waypoint current = waypoints.get(index);
        String safeName = name == null ? "" : name.trim();
        // A null or blank name falls back to a 1-based label, e.g. index 0 becomes "Waypoint 1".
        if (safeName.isEmpty()) safeName = "Waypoint " + (index + 1);
        waypoints.set(index, new Waypoint(safeName, current.x, current.y, current.z, current.color));
    }

    public static void setColor(int index, int color) {
        if (index < 0 || index >= waypoints.size()) return;
        Waypoint current = waypoints.get(index);
        // The old colour is released first, so asking again for the same colour keeps it. Stored
        // colours carry 0xFF alpha, which the mask strips to match the set's bare RGB entries.
        USED_COLORS.remove(current.color & 0x00FFFFFF);
        int unique = uniqueColor(color);
        waypoints.set(index, new Waypoint(current.name, current.x, current.y, current.z, unique));
    }

    public static void removeAt(int index) {
        if (index < 0 || index >= waypoints.size()) return;
        Waypoint removed = waypoints.remove(index);
        USED_COLORS.remove(removed.color & 0x00FFFFFF);
    }

    public static void clear() {
        waypoints.clear();
        USED_COLORS.clear();
    }

    private static int nextUniqueColor() {
        // The loop is capped at 2^24 tries. Because several seeds can mix to the same RGB, it may
        // still find nothing and return -1, which is opaque white as ARGB.
        for (int attempt = 0; attempt < 0x1000000; attempt++) {
            // Int overflow wraps modulo 2^32, and only the low 24 bits feed the colour.
            colorSeed = (colorSeed * 1664525) + 1013904223;
            int rgb = mixColor(colorSeed & 0x00FFFFFF);
            if (USED_COLORS.add(rgb)) return 0xFF000000 | rgb;
        }
        return -1;
    }

    private static int uniqueColor(int color) {
        int rgb = mixColor(color & 0x00FFFFFF);
        if (USED_COLORS.add(rgb)) return 0xFF000000 | rgb;
        // If the mixed colour is taken, the caller gets a generated colour instead of the
        // requested one.
        return nextUniqueColor();
    }

    private static int mixColor(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        int min = Math.min(r, Math.min(g, b));
        int max = Math.max(r, Math.max(g, b));
        // Greyish colours get a second channel pushed 96 steps, e.g. 0x808080 becomes (128, 224,
        // 128).
        if (max - min < 70) {
            if (max == r) g = (g + 96) & 0xFF;
            else if (max == g) b = (b + 96) & 0xFF;
            else r = (r + 96) & 0xFF;
        }
        int brightness = Math.max(r, Math.max(g, b));
        // Dark results are lifted until the brightest channel reaches 110, e.g. black becomes (0,
        // 96, 0) and then (14, 110, 14).
        if (brightness < 110) {
            int lift = 110 - brightness;
            r = Math.min(255, r + lift);
            g = Math.min(255, g + lift);
            b = Math.min(255, b + lift);
        }
        return (r << 16) | (g << 8) | b;
    }
}
