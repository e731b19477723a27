package de.velvolia.menu.client;

import de.velvolia.menu.client.connection.VelvoLiaConnectionState;
import de.velvolia.menu.client.discord.DiscordPresence;
import de.velvolia.menu.client.feature.FreeCam;
import de.velvolia.menu.client.feature.FullBright;
import de.velvolia.menu.client.gui.ConfigScreen;
import de.velvolia.menu.client.gui.ShulkerPreviewScreen;
import de.velvolia.menu.client.gui.WaypointManagerScreen;
import de.velvolia.menu.client.hud.HudRenderer;
import de.velvolia.menu.client.minimap.MinimapRenderer;
import de.velvolia.menu.client.minimap.WaypointManager;
import de.velvolia.menu.client.minimap.WorldMapScreen;
import de.velvolia.menu.client.profile.AppearanceManager;
import de.velvolia.menu.client.security.VelvoLiaLoginGate;
import de.velvolia.menu.client.stats.PlaytimeTracker;
import de.velvolia.menu.client.stats.ServerStats;
import de.velvolia.menu.client.tutorial.TutorialManager;
import de.velvolia.menu.client.update.ModrinthUpdateChecker;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2627;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

/**
 * Client entry point: registers the keybindings and the per-tick feature handlers.
 * Feature state lives in {@link ClientConfig}.
 */
@Environment(EnvType.CLIENT)
public final class VelvoLiaMenuClient implements ClientModInitializer {

    /**
     * One-shot flag; the startup option values are written only once per client process.
     */
    private boolean startupOptionsApplied = false;

    /** Inventory counts from the previous tick, used to toast item pickups. */
    private final Map<class_2960, Integer> inventorySnapshot = new HashMap<>();
    private final Map<class_2960, class_1799> inventoryStackSnapshot = new HashMap<>();
    /** Whether the snapshot was taken for the current player; an empty inventory is a snapshot too. */
    private boolean hasInventorySnapshot;

    @Override
    public void onInitializeClient() {
        // Must run before the tick handler is registered, because the handler reads KeyBindings
        // fields without null checks.
        KeyBindings.register();
        VelvoLiaLoginGate.load();
        ServerStats.startPolling();
        ModrinthUpdateChecker.start();

        // The first five calls run on every tick, even without a player or world; only what
        // follows the player check needs a spawned player.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            AppearanceManager.tick(client);
            applyStartupOptions(client);
            HudRenderer.tickAfk(client);
            DiscordPresence.tick(client);
            // Playtime also ticks without a player, so leaving the server closes the session.
            PlaytimeTracker.tick(client);
            // Snapshot the carried stacks once per tick and diff against the last to spot
            // pickups; without a player the snapshot is cleared.
            trackPickedItems(client);
            // Everything below needs a spawned player.
            if (client.field_1724 == null) return;
            // Once a world is loaded, stop the connection state.
            if (client.field_1687 != null) {
                // Runs on every in-world tick, not just once when the world loads.
                VelvoLiaConnectionState.stop();
            }

            // Show a quick popup acknowledging key-press-driven toggles.
            if (KeyBindings.freecam.method_1436()) {
                // Toggle first, then read the flag, so the popup reports the new state.
                FreeCam.toggle();
                HudRenderer.pushPopup(ClientConfig.freecamEnabled ? "Freecam aktiviert" : "Freecam deaktiviert");
            }
            // Runs every tick whether or not the key was pressed this tick.
            FreeCam.tick();

            if (KeyBindings.fullbright.method_1436()) {
                FullBright.toggle();
                HudRenderer.pushPopup(ClientConfig.fullbrightOn ? "FullBright aktiviert" : "FullBright deaktiviert");
            }
            // Runs every tick, not only after a key press.
            FullBright.sync();

            if (KeyBindings.blockName.method_1436()) {
                ClientConfig.showBlockName = !ClientConfig.showBlockName;
                HudRenderer.pushPopup(ClientConfig.showBlockName ? "Ziel-Info an" : "Ziel-Info aus");
            }
            if (KeyBindings.autoSprint.method_1436()) {
                ClientConfig.autoSprint = !ClientConfig.autoSprint;
                HudRenderer.pushPopup(ClientConfig.autoSprint ? "Auto-Sprint an" : "Auto-Sprint aus");
            }
            // Sprint is only set while the option key field_1894 is held; auto-sprint never starts
            // sprinting on its own.
            if (ClientConfig.autoSprint && client.field_1690.field_1894.method_1434()) {
                client.field_1724.method_5728(true);
            }

            // Open the VelvoLia config screen when no other screen is open.
            if (KeyBindings.openConfig.method_1436() && client.field_1755 == null) {
                // The guard above makes field_1755 null here, so the config screen opens with no
                // parent screen.
                client.method_1507(new ConfigScreen(client.field_1755));
            }

            // Custom shortcut slots: each sends its value as a command or as a chat message.
            if (KeyBindings.shortcuts != null
                    && client.field_1724 != null && client.method_1562() != null) {
                for (int index = 0; index < KeyBindings.shortcuts.length; index++) {
                    if (KeyBindings.shortcuts[index].method_1436()) {
                        // A null slot counts as empty, and surrounding whitespace is trimmed
                        // before the blank check.
                        String command = ClientConfig.shortcutValues[index] == null
                                ? "" : ClientConfig.shortcutValues[index].trim();
                        if (command.isBlank()) {
                            HudRenderer.pushPopup("Kurzbefehl " + (index + 1) + " ist leer");
                        } else if (ClientConfig.shortcutSendsCommand[index]) {
                            // Command mode drops one leading slash before sending, so "/home" and
                            // "home" send the same command. Chat mode sends the trimmed text
                            // unchanged.
                            if (command.startsWith("/")) command = command.substring(1);
                            client.method_1562().method_45730(command);
                        } else {
                            client.method_1562().method_45729(command);
                        }
                    }
                }
            }

            // Waypoint keybinds — only meaningful in a world.
            if (client.field_1687 != null) {
                if (KeyBindings.waypoints3dToggle.method_1436()) {
                    ClientConfig.waypointsIn3D = !ClientConfig.waypointsIn3D;
                    HudRenderer.pushPopup(ClientConfig.waypointsIn3D
                            ? "3D-Waypoints an" : "3D-Waypoints aus");
                }
                if (KeyBindings.waypointAdd.method_1436()) {
                    WaypointManager.addAtPlayer();
                    HudRenderer.pushPopup("Waypoint gesetzt");
                }
                if (KeyBindings.waypointMenu.method_1436()) {
                    client.method_1507(new WaypointManagerScreen(client.field_1755));
                }
                // Shulker peek: the box under the crosshair, else a box in the main hand.
                if (KeyBindings.shulkerPeek.method_1436() && client.field_1755 == null && ClientConfig.shulkerPreview) {
                    // A shulker box under the crosshair takes priority over one held in the main
                    // hand.
                    if (client.field_1765 instanceof class_3965 hit && client.field_1687.method_8321(hit.method_17777()) instanceof class_2627 box) {
                        client.method_1507(new ShulkerPreviewScreen(box));
                    } else if (ShulkerPreviewScreen.canPreview(client.field_1724.method_6047())) {
                        client.method_1507(new ShulkerPreviewScreen(client.field_1724.method_6047()));
                    }
                }
                if (KeyBindings.worldMap.method_1436()) {
                    client.method_1507(new WorldMapScreen());
                }
            }

            MinimapRenderer.tick();
            ModrinthUpdateChecker.tick(client);
            TutorialManager.tick(client);
        });

        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            HudRenderer.render(drawContext, tickCounter);
        });
    }

    /** Applies the fixed startup option values once the client options are ready. */
    private void applyStartupOptions(class_310 client) {
        // Waits until field_1690 exists; the flag is set before the writes, so this runs at most
        // once even if a later step throws.
        if (startupOptionsApplied || client.field_1690 == null) return;
        startupOptionsApplied = true;

        // Fixed values written over whatever the player had set, on every launch; method_1640 is
        // called afterwards.
        client.field_1690.method_42474().method_41748(2);
        client.field_1690.method_41808().method_41748(90);
        client.field_1690.method_1640();
    }

    /**
     * Diffs the player's inventory against the last tick and pushes a toast for each
     * gained or lost item type. Goes by item id so e.g. four iron blocks roll up
     * into one "+4" entry instead of four toasts.
     */
    private void trackPickedItems(class_310 client) {
        // With no player, drop the baseline so the first tick after the next join only records a
        // snapshot and toasts nothing.
        if (client.field_1724 == null) {
            inventorySnapshot.clear();
            inventoryStackSnapshot.clear();
            hasInventorySnapshot = false;
            return;
        }

        Map<class_2960, Integer> current = new HashMap<>();
        Map<class_2960, class_1799> sampleStacks = new HashMap<>();
        // Walks every slot up to the method_5439 count, not just the hotbar.
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (stack.method_7960()) continue;
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            // Counts are summed per item id, so 64 and 20 cobblestone in two slots count as 84.
            // Moving items between slots leaves the total unchanged and raises no toast.
            current.merge(id, stack.method_7947(), Integer::sum);
            // Keep one representative stack per id so the HUD toast can render the right icon.
            sampleStacks.putIfAbsent(id, stack.method_7972());
        }

        // Pickups (positive deltas).
        for (Map.Entry<class_2960, Integer> entry : current.entrySet()) {
            if (!hasInventorySnapshot) break; // first tick after login — don't toast everything carried
            int before = inventorySnapshot.getOrDefault(entry.getKey(), 0);
            // Example: 10 before and 14 now gives gained 4, so pushPickup(sample, 4, 14) is
            // called.
            int gained = entry.getValue() - before;
            if (gained > 0) {
                class_1799 sample = sampleStacks.get(entry.getKey());
                if (sample != null) {
                    HudRenderer.pushPickup(sample, gained, entry.getValue());
                }
            }
        }

        // Losses (negative deltas — drops, items consumed, placed, etc.). Same
        // suppression as pickups: skip when there is no previous snapshot.
        if (hasInventorySnapshot) {
            // Iterates the old snapshot, so item types that are now fully gone are still found.
            // Example: 5 torches before and none now gives pushPickup(sample, -5, 0).
            for (Map.Entry<class_2960, Integer> entry : inventorySnapshot.entrySet()) {
                int now = current.getOrDefault(entry.getKey(), 0);
                int lost = entry.getValue() - now;
                if (lost > 0) {
                    // The sample map only has items the player still carries, so for
                    // fully-gone items fall back to the snapshot copy to keep the icon.
                    class_1799 sample = sampleStacks.getOrDefault(
                            entry.getKey(), inventoryStackSnapshot.get(entry.getKey()));
                    if (sample != null) {
                        HudRenderer.pushPickup(sample, -lost, now);
                    }
                }
            }
        }

        // The snapshot is replaced only after both diffs, because each diff compares the current
        // counts against the previous tick.
        inventorySnapshot.clear();
        inventorySnapshot.putAll(current);
        inventoryStackSnapshot.clear();
        inventoryStackSnapshot.putAll(sampleStacks);
        // Set even when the inventory is empty, so an empty inventory is a valid baseline and the
        // next pickup from it is toasted.
        hasInventorySnapshot = true;
    }
}
