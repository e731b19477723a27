/*
 * Lets the player pick the AFK timeout from seven fixed second values, laid out as buttons in a
 * centred panel. Choosing one writes ClientConfig.afkTimeoutSeconds and rebuilds the buttons so
 * the chosen one is highlighted. Rendering shows the current value and an explanation, and closing
 * returns to the parent screen.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class AfkSettingsScreen extends class_437 {
    /**
     * Seconds offered; the saved timeout is highlighted only when it equals one of these.
     */
    private static final int[] OPTIONS = {15, 30, 45, 60, 90, 120, 180};
    private final class_437 parent;

    public AfkSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("AFK Timer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37067();
        int buttonW = 116;
        int buttonH = 24;
        int gap = 8;
        int startX = panelX() + 18;
        int y = panelY() + 108;

        for (int i = 0; i < OPTIONS.length; i++) {
            int option = OPTIONS[i];
            // Three buttons per row, so the seven options fill rows of 3, 3 and 1. E.g. index 4
            // lands in column 1, row 1, at startX + 124 and y + 32.
            int x = startX + (i % 3) * (buttonW + gap);
            int rowY = y + (i / 3) * (buttonH + gap);
            method_37063(new SteampunkButtonWidget(
                x,
                rowY,
                buttonW,
                buttonH,
                class_2561.method_43470(option + "s"),
                ClientConfig.afkTimeoutSeconds == option,
                button -> {
                    ClientConfig.afkTimeoutSeconds = option;
                    // Rebuilds the buttons so the highlight follows the new choice.
                    method_25426();
                }
            ));
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "AFK TIMER", "Wann der Performance-Modus beim AFK startet");

        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());
        int textX = panelX() + 18;
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("Aktuelle Verzögerung")), textX, panelY() + 18, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(field_22793, class_2561.method_43470(ClientConfig.afkTimeoutSeconds + " " + HBLang.tr("Sekunden")), textX, panelY() + 32, VelvoLiaTheme.TEXT_PRIMARY, false);
        VelvoLiaTheme.drawInsetField(ctx, textX, panelY() + 58, panelWidth() - 36, 36);
        VelvoLiaTheme.drawWrappedText(ctx, field_22793, class_2561.method_43470(HBLang.tr("Nach dem Raus-Tabben und ohne Aktivität wird nach dieser Zeit auf 30 FPS reduziert.")), textX + 8, panelY() + 66, panelWidth() - 52, VelvoLiaTheme.TEXT_MUTED);
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25419() {
        // Returns to the screen this one was opened from.
        class_310.method_1551().method_1507(parent);
    }

    private int panelWidth() {
        return 404;
    }

    private int panelHeight() {
        return 210;
    }

    private int panelX() {
        // The 404-pixel panel is centred horizontally.
        return (field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // Centred and shifted down 8, but never starting above y 92. E.g. a height of 300 gives
        // (300 - 210) / 2 + 8 = 53, so 92 is used.
        return Math.max(92, (field_22790 - panelHeight()) / 2 + 8);
    }
}
