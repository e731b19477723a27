/*
 * A fixed 320 by 132 confirmation dialog. The confirming button calls method_1592 on field_22787,
 * while the cancelling button and method_25419 both pass parent to method_1507. Its two centred
 * text lines and its buttons are placed relative to panelY, which is centred with no floor.
 */
package de.velvolia.menu.client.gui;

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
public class ConfirmExitScreen extends class_437 {

    private final class_437 parent;

    public ConfirmExitScreen(class_437 parent) {
        super(class_2561.method_43470("Spiel beenden"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The buttons sit 46 px above the panel's bottom, below the text lines at panelY + 42 and
        // panelY + 58.
        int buttonY = panelY() + panelHeight() - 46;
        int buttonW = 124;
        int gap = 10;
        // Same centring as ConfirmActionScreen: 2 * 124 + 10 = 258 px of buttons, with the
        // remaining width split evenly on both sides.
        int startX = (this.field_22789 - (buttonW * 2 + gap)) / 2;

        method_37063(new SteampunkButtonWidget(startX, buttonY, buttonW, 24, class_2561.method_43470("Ja, beenden"), true, b -> this.field_22787.method_1592()));
        method_37063(new SteampunkButtonWidget(startX + buttonW + gap, buttonY, buttonW, 24, class_2561.method_43470("Abbrechen"), false, b -> this.field_22787.method_1507(parent)));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "SPIEL BEENDEN", "Kurz best\u00e4tigen, damit nichts versehentlich geschlossen wird");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());
        // Centred on field_22789 / 2, which matches the panel centre up to integer rounding
        // because panelX centres the panel the same way.
        ctx.method_27534(this.field_22793, class_2561.method_43470(HBLang.tr("Willst du Minecraft wirklich beenden?")), this.field_22789 / 2, panelY() + 42, VelvoLiaTheme.TEXT_PRIMARY);
        ctx.method_27534(this.field_22793, class_2561.method_43470(HBLang.tr("Die Mod fragt jetzt immer vorher nach.")), this.field_22789 / 2, panelY() + 58, VelvoLiaTheme.TEXT_MUTED);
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
        return 132;
    }

    private int panelX() {
        return (this.field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        return (this.field_22790 - panelHeight()) / 2;
    }
}
