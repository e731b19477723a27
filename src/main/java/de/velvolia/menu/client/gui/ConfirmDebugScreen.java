/*
 * A confirmation dialog built around a boolean read with field_61504.method_72776(), which decides
 * both the prompt and the first button's label. The first button calls method_72774 on that same
 * object and then passes null to method_1507. The second button passes parent back. The fixed-size
 * panel also shows a wrapped warning text.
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
public class ConfirmDebugScreen extends class_437 {

    private final class_437 parent;

    public ConfirmDebugScreen(class_437 parent) {
        super(class_2561.method_43470("F3 bestaetigen"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37067();
        int x = panelX() + 34;
        int y = panelY() + panelHeight() - 52;
        // Two equal buttons with 34 px side margins and a 10 px gap: each is (380 - 78) / 2 = 151
        // wide. Together they end at 34 + 151 + 10 + 151 = 346, which is 34 px short of the panel
        // width.
        int w = (panelWidth() - 78) / 2;
        // The button labels are chosen once when this method runs, while the prompt in
        // method_25394 reads the flag again on every frame. Unlike the drawn texts, the labels are
        // not passed through HBLang.tr.
        boolean enabled = class_310.method_1551().field_61504.method_72776();
        method_37063(new SteampunkButtonWidget(
            x, y, w, 26,
            class_2561.method_43470(enabled ? "Deaktivieren" : "Aktivieren"),
            true,
            b -> {
                class_310 mc = class_310.method_1551();
                mc.field_61504.method_72774();
                mc.method_1507(null);
            }
        ));
        method_37063(new SteampunkButtonWidget(
            x + w + 10, y, w, 26,
            class_2561.method_43470("Abbrechen"),
            false,
            b -> class_310.method_1551().method_1507(parent)
        ));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "F3", "Debug Overlay bestaetigen");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());
        boolean enabled = class_310.method_1551().field_61504.method_72776();
        ctx.method_27534(this.field_22793, class_2561.method_43470(HBLang.tr(enabled ? "F3 wirklich deaktivieren?" : "F3 wirklich aktivieren?")), panelX() + panelWidth() / 2, panelY() + 24, VelvoLiaTheme.TEXT_PRIMARY);
        VelvoLiaTheme.drawWrappedText(
            ctx,
            this.field_22793,
            class_2561.method_43470(HBLang.tr("Achtung pass auf das du keine Discord Bildschirmuebertragung an hast oder deinen Bildschirm live streamst!")),
            panelX() + 34,
            panelY() + 52,
            panelWidth() - 68,
            VelvoLiaTheme.TEXT_MUTED
        );
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    private int panelWidth() {
        return 380;
    }

    private int panelHeight() {
        return 188;
    }

    private int panelX() {
        return (this.field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // Centred 12 px below the middle but never above 96. For example, field_22790 = 300 gives
        // (300 - 188) / 2 + 12 = 68, so 96 is used.
        return Math.max(96, (this.field_22790 - panelHeight()) / 2 + 12);
    }
}
