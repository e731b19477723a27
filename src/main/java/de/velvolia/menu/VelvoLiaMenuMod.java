package de.velvolia.menu;

import net.fabricmc.api.ModInitializer;

/**
 * Common (server + client) entrypoint of the VelvoLia in-game mod menu.
 *
 * <p>The real work happens on the client; see {@link de.velvolia.menu.client.VelvoLiaMenuClient}
 * and {@link de.velvolia.menu.client.gui.ConfigScreen}.
 */
public final class VelvoLiaMenuMod implements ModInitializer {

    /** The mod id. */
    public static final String MOD_ID = "havenbuildmenu";

    /**
     * Left empty on purpose; the common side registers nothing, and MOD_ID matches the namespace
     * used for the key category.
     */
    @Override
    public void onInitialize() {
        // All functional code lives client-side, in VelvoLiaMenuClient.
    }
}
