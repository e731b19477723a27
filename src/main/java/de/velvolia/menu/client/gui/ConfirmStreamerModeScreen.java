/*
 * Lets the player choose which HUD elements the streamer preset covers and set a waypoint range,
 * then switch streamer mode on or off. Every widget is built in the init method from the static
 * fields of ClientConfig. Each toggle or range button changes a field and then re-runs init, which
 * clears and recreates all widgets so their labels show the new values. Render draws the panel,
 * the hint text and the range value between the widgets, using the same panel geometry helpers so
 * the drawn boxes line up with the buttons. Every way out returns to the screen passed to the
 * constructor.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ConfirmStreamerModeScreen extends class_437 {

    /**
     * Screen reopened on Close, on Escape, and after Enable/Disable or Apply.
     */
    private final class_437 parent;

    public ConfirmStreamerModeScreen(class_437 parent) {
        super(class_2561.method_43470("Streamer Mode"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Existing widgets are removed first because the buttons call this method again to refresh
        // their labels; without it each click would stack another full set of buttons.
        this.method_37067();

        int leftX = panelX() + 22;
        // The right column starts 10 px past the midline: with width 388 that is panelX + 204, so
        // a 144-wide toggle ends at +348, inside the panel.
        int rightX = panelX() + panelWidth() / 2 + 10;
        int rowY = panelY() + 70;
        int rowGap = 28;

        // The getter is read once, when the button is built, to fix its ON/OFF label; the action
        // flips the same field.
        addToggle(leftX, rowY, "Keystrokes", () -> ClientConfig.streamerShowKeystrokes, () -> ClientConfig.streamerShowKeystrokes = !ClientConfig.streamerShowKeystrokes);
        addToggle(rightX, rowY, "Coordinates", () -> ClientConfig.streamerShowCoords, () -> ClientConfig.streamerShowCoords = !ClientConfig.streamerShowCoords);
        rowY += rowGap;

        addToggle(leftX, rowY, "Minimap", () -> ClientConfig.streamerShowMinimap, () -> ClientConfig.streamerShowMinimap = !ClientConfig.streamerShowMinimap);
        addToggle(rightX, rowY, "FPS + CPS", () -> ClientConfig.streamerShowFpsCps, () -> ClientConfig.streamerShowFpsCps = !ClientConfig.streamerShowFpsCps);
        rowY += rowGap;

        addToggle(leftX, rowY, "Totem Counter", () -> ClientConfig.streamerShowTotemCounter, () -> ClientConfig.streamerShowTotemCounter = !ClientConfig.streamerShowTotemCounter);
        addToggle(rightX, rowY, "Entity Counter", () -> ClientConfig.streamerShowEntityCount, () -> ClientConfig.streamerShowEntityCount = !ClientConfig.streamerShowEntityCount);
        rowY += rowGap;

        addToggle(leftX, rowY, "Clean F3", () -> ClientConfig.streamerCleanF3, () -> ClientConfig.streamerCleanF3 = !ClientConfig.streamerCleanF3);
        addToggle(rightX, rowY, "3D Waypoints", () -> ClientConfig.streamerWaypointsIn3D, () -> ClientConfig.streamerWaypointsIn3D = !ClientConfig.streamerWaypointsIn3D);

        int rangeLabelY = panelY() + 186;
        int rangeRowY = rangeLabelY + 14;
        int centerX = panelX() + panelWidth() / 2;
        int buttonW = 28;
        int valueW = 108;
        int controlGap = 10;
        // Worked example: minusX = centerX - 54 - 10 - 28 = centerX - 92 and plusX = centerX + 64,
        // leaving a 10 px gap on each side of the 108-wide value field that render draws at
        // centerX - 54.
        int minusX = centerX - valueW / 2 - controlGap - buttonW;
        int plusX = centerX + valueW / 2 + controlGap;

        this.method_37063(new SteampunkButtonWidget(minusX, rangeRowY, buttonW, 22, class_2561.method_43470("-"), false, button -> {
            // The range stays within 1..64: minus at 1 keeps 1, plus at 64 keeps 64. The number
            // itself is read fresh in render each frame.
            ClientConfig.streamerWaypointRange = Math.max(1, ClientConfig.streamerWaypointRange - 1);
            this.method_25426();
        }));
        this.method_37063(new SteampunkButtonWidget(plusX, rangeRowY, buttonW, 22, class_2561.method_43470("+"), false, button -> {
            ClientConfig.streamerWaypointRange = Math.min(64, ClientConfig.streamerWaypointRange + 1);
            this.method_25426();
        }));

        int bottomY = panelY() + panelHeight() - 34;
        int sideButton = 110;
        int centerButton = 84;

        // The label is fixed from streamerMode when built; a click flips the mode through
        // ClientConfig and leaves the screen at once.
        this.method_37063(new SteampunkButtonWidget(panelX() + 22, bottomY, sideButton, 24, class_2561.method_43470(ClientConfig.streamerMode ? "Disable" : "Enable"), true, button -> {
            if (ClientConfig.streamerMode) {
                ClientConfig.disableStreamerMode();
            } else {
                ClientConfig.enableStreamerMode();
            }
            class_310.method_1551().method_1507(parent);
        }));
        this.method_37063(new SteampunkButtonWidget(panelX() + panelWidth() - 22 - sideButton, bottomY, sideButton, 24, class_2561.method_43470("Close"), false, button -> class_310.method_1551().method_1507(parent)));
        // Apply only re-runs the preset when streamer mode is on; otherwise it just leaves, and
        // the toggled fields keep their new values in ClientConfig.
        this.method_37063(new SteampunkButtonWidget(centerX - centerButton / 2, bottomY, centerButton, 24, class_2561.method_43470("Apply"), false, button -> {
            if (ClientConfig.streamerMode) {
                ClientConfig.applyStreamerPreset();
            }
            class_310.method_1551().method_1507(parent);
        }));
    }

    /**
     * Builds one 144x22 toggle; on click it runs the action, re-runs the preset while streamer
     * mode is active so the change shows immediately, then rebuilds all widgets to refresh the
     * ON/OFF text.
     */
    private void addToggle(int x, int y, String label, BooleanSupplier getter, Runnable action) {
        boolean enabled = getter.getAsBoolean();
        this.method_37063(new SteampunkButtonWidget(x, y, 144, 22, class_2561.method_43470(HBLang.tr(label) + ": " + HBLang.tr(enabled ? "ON" : "OFF")), false, button -> {
            action.run();
            if (ClientConfig.streamerMode) {
                ClientConfig.applyStreamerPreset();
            }
            this.method_25426();
        }));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTicks) {
        // Background and panel are drawn first so the widgets, drawn by super at the end, appear
        // on top.
        VelvoLiaTheme.drawSubscreenBackground(g, this, "STREAMER MODE", "Preset controls for broadcasts and screen sharing");
        VelvoLiaTheme.drawPanel(g, panelX(), panelY(), panelWidth(), panelHeight());

        g.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("These options are only applied while Streamer Mode is active")), panelX() + 22, panelY() + 28, VelvoLiaTheme.TEXT_PRIMARY, false);
        VelvoLiaTheme.drawWrappedText(g, this.field_22793, class_2561.method_43470(HBLang.tr("Set up your privacy preset here, then enable Streamer Mode when you are ready to go live.")), panelX() + 22, panelY() + 42, panelWidth() - 44, VelvoLiaTheme.TEXT_MUTED);

        int centerX = panelX() + panelWidth() / 2;
        // These offsets must match the ones in init so the value field sits between the minus and
        // plus buttons.
        int rangeLabelY = panelY() + 186;
        int rangeRowY = rangeLabelY + 14;
        g.method_27534(this.field_22793, class_2561.method_43470(HBLang.tr("Waypoint Visibility")), centerX, rangeLabelY, VelvoLiaTheme.TEXT_PRIMARY);
        VelvoLiaTheme.drawInsetField(g, centerX - 54, rangeRowY, 108, 22);
        String value = ClientConfig.streamerWaypointRange + " " + HBLang.tr("blocks");
        g.method_27534(this.field_22793, class_2561.method_43470(value), centerX, rangeRowY + 7, VelvoLiaTheme.TEXT_PRIMARY);

        super.method_25394(g, mouseX, mouseY, partialTicks);
    }

    @Override
    public void method_25419() {
        // Leaves without touching any config values.
        class_310.method_1551().method_1507(parent);
    }

    private int panelWidth() {
        return 388;
    }

    private int panelHeight() {
        return 286;
    }

    private int panelX() {
        return (this.field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // Centered with a 12 px downward shift, but never above y 72; e.g. height 400 gives (400 -
        // 286) / 2 + 12 = 69, raised to 72.
        return Math.max(72, (this.field_22790 - panelHeight()) / 2 + 12);
    }
}
