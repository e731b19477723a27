package de.velvolia.menu.client.minimap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A named marker at a block position. Immutable: {@link WaypointManager} replaces a waypoint to
 * rename or recolor it.
 */
@Environment(EnvType.CLIENT)
public final class Waypoint {
    public final String name;
    public final int x;
    public final int y;
    public final int z;
    /** ARGB. */
    public final int color;

    /**
     * Stores the values as given; color keeps its alpha byte, which WaypointManagerScreen sets to
     * 0xFF.
     */
    public Waypoint(String name, int x, int y, int z, int color) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
    }
}
