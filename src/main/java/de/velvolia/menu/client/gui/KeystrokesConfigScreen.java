/*
 * Shows a centred panel with three toggle buttons for the WASD, space bar and mouse-button
 * keystroke flags, which are held in static ClientConfig fields. Each button flips its flag
 * through a Runnable and then runs method_25426 again, so new widgets are built whose ON/OFF
 * labels and active state read the new values. method_25394 paints the themed background, the
 * panel and the heading before calling the superclass, and method_25419 passes control back to the
 * parent given to the constructor.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class KeystrokesConfigScreen extends class_437 {
    /**
     * Screen that method_25419 hands to method_1507, so closing returns to whatever opened this
     * one.
     */
    private final class_437 parent;

    public KeystrokesConfigScreen(class_437 parent) {
        super(class_2561.method_43470(HBLang.tr("Keystrokes")));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37067();
        // Toggles start 34 px in from the panel's left edge, and at panelWidth() - 68 wide they
        // end 34 px before its right edge. Rows are 34 px apart, which leaves 10 px between the 24
        // px buttons.
        int x = panelX() + 34;
        int y = panelY() + 58;
        addToggle(x, y, "WASD", () -> ClientConfig.keystrokesWasd = !ClientConfig.keystrokesWasd, ClientConfig.keystrokesWasd);
        addToggle(x, y + 34, HBLang.tr("Space Bar"), () -> ClientConfig.keystrokesSpace = !ClientConfig.keystrokesSpace, ClientConfig.keystrokesSpace);
        addToggle(x, y + 68, "LMB / RMB", () -> ClientConfig.keystrokesMouse = !ClientConfig.keystrokesMouse, ClientConfig.keystrokesMouse);
    }

    /**
     * The label text and active flag are fixed when the widget is built. After action flips the
     * flag, the whole button set is made again by calling method_25426. Without that call the
     * label would keep showing the old state.
     */
    private void addToggle(int x, int y, String label, Runnable action, boolean active) {
        method_37063(new SteampunkButtonWidget(x, y, panelWidth() - 68, 24,
                class_2561.method_43470(label + ": " + (active ? HBLang.tr("ON") : HBLang.tr("OFF"))), active, button -> {
                    action.run();
                    method_25426();
                }));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, HBLang.tr("KEYSTROKES"), HBLang.tr("Choose which keys should be visible"));
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());
        ctx.method_27534(field_22793, class_2561.method_43470(HBLang.tr("Visible Inputs")), panelX() + panelWidth() / 2, panelY() + 24, VelvoLiaTheme.TEXT_PRIMARY);
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    private int panelWidth() {
        return 320;
    }

    private int panelHeight() {
        return 210;
    }

    private int panelX() {
        return (field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // Centres the panel vertically with a 16 px downward shift, but its top is never above 96.
        // For example, field_22790 = 240 gives (240 - 210) / 2 + 16 = 31, which is raised to 96.
        return Math.max(96, (field_22790 - panelHeight()) / 2 + 16);
    }
}
