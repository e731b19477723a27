/*
 * A two-button confirmation dialog whose panel height grows with the wrapped message and detail
 * text. The confirm button only runs confirmAction, so any screen change after confirming is up to
 * that Runnable. Cancelling passes parent to method_1507. The geometry helpers recompute the
 * height from the text on each call, which keeps the buttons placed in method_25426 and the text
 * drawn in method_25394 inside the same panel.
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
public class ConfirmActionScreen extends class_437 {

    private final class_437 parent;
    private final String header;
    private final String message;
    private final String detail;
    private final class_2561 confirmLabel;
    private final Runnable confirmAction;

    public ConfirmActionScreen(class_437 parent, String header, String message, String detail, class_2561 confirmLabel, Runnable confirmAction) {
        // The title uses header as given, while message and detail go through HBLang.tr whenever
        // they are measured or drawn.
        super(class_2561.method_43470(header));
        this.parent = parent;
        this.header = header;
        this.message = message;
        this.detail = detail;
        this.confirmLabel = confirmLabel;
        this.confirmAction = confirmAction;
    }

    @Override
    protected void method_25426() {
        int buttonY = panelY() + panelHeight() - 44;
        int buttonW = 124;
        int gap     = 10;
        // Centres two 124 px buttons with a 10 px gap: with field_22789 = 854, startX = (854 -
        // 258) / 2 = 298.
        int startX = (this.field_22789 - (buttonW * 2 + gap)) / 2;

        method_37063(new SteampunkButtonWidget(startX, buttonY, buttonW, 24, confirmLabel, true, b -> confirmAction.run()));
        method_37063(new SteampunkButtonWidget(startX + buttonW + gap, buttonY, buttonW, 24,
            class_2561.method_43470(HBLang.tr("Cancel")), false, b -> this.field_22787.method_1507(parent)));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, header, "");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());

        int textWidth = panelWidth() - 42;
        int messageHeight = VelvoLiaTheme.drawWrappedText(ctx, this.field_22793, class_2561.method_43470(HBLang.tr(message)), panelX() + 21, panelY() + 38, textWidth, VelvoLiaTheme.TEXT_PRIMARY);
        // The detail starts 8 px below the message block, using the value drawWrappedText returned
        // for the message.
        VelvoLiaTheme.drawWrappedText(ctx, this.field_22793, class_2561.method_43470(HBLang.tr(detail)), panelX() + 21, panelY() + 46 + messageHeight, textWidth, VelvoLiaTheme.TEXT_MUTED);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    private int panelWidth() {
        return 392;
    }

    private int panelHeight() {
        int textWidth = panelWidth() - 42;
        int messageHeight = this.field_22793.method_44378(class_2561.method_43470(HBLang.tr(message)), textWidth);
        int detailHeight = this.field_22793.method_44378(class_2561.method_43470(HBLang.tr(detail)), textWidth);
        // Adds 98 px of fixed space to both text heights, with a minimum of 156. Texts of 18 and 9
        // px give 125, so 156 is used.
        return Math.max(156, 98 + messageHeight + detailHeight);
    }

    private int panelX() {
        return (this.field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        return (this.field_22790 - panelHeight()) / 2;
    }
}
