/*
 * Presents a settings hub: two tab buttons above a panel, where the left one has an empty action
 * and the right one switches to ConfigScreen, plus a grid of ten buttons that each open another
 * screen. Every one of those screens is constructed with this screen as its first argument, mostly
 * together with the client's field_1690. method_25419 returns to the screen that opened this one.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_404;
import net.minecraft.class_4189;
import net.minecraft.class_426;
import net.minecraft.class_4288;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_440;
import net.minecraft.class_443;
import net.minecraft.class_446;
import net.minecraft.class_458;
import net.minecraft.class_6599;

@Environment(EnvType.CLIENT)
public class VanillaSettingsScreen extends class_437 {
    /**
     * Screen that method_25419 switches back to.
     */
    private final class_437 parent;

    public VanillaSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Vanilla Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37067();
        int leftX = panelX();
        // The right tab ends at the panel's right edge at panelX+444-194 = panelX+250, so both 194
        // px tabs line up with the panel sides and leave 56 px between them.
        int rightX = panelX() + panelWidth() - 194;
        method_37063(new SteampunkButtonWidget(leftX, panelY() - 38, 194, 26, class_2561.method_43470("Normale Einstellungen"), true, b -> {}));
        method_37063(new SteampunkButtonWidget(rightX, panelY() - 38, 194, 26, class_2561.method_43470("Mod Einstellungen"), false, b -> field_22787.method_1507(new ConfigScreen(this))));

        // Two 182 px columns with a 26 px left margin, 28 px between them (236-208) and a 26 px
        // right margin (444-418); rows step 36 px from panelY+36, so the fifth row spans +180 to
        // +208, inside the 236 px panel.
        int col1 = panelX() + 26;
        int col2 = panelX() + 236;
        int rowY = panelY() + 36;
        int gapY = 36;
        int buttonW = 182;

        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, 28, class_2561.method_43470("Minecraft Optionen"), false, b -> field_22787.method_1507(new class_429(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, 28, class_2561.method_43470("Video"), false, b -> field_22787.method_1507(new class_446(this, field_22787, field_22787.field_1690))));
        rowY += gapY;
        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, 28, class_2561.method_43470("Audio"), false, b -> field_22787.method_1507(new class_443(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, 28, class_2561.method_43470("Steuerung"), false, b -> field_22787.method_1507(new class_458(this, field_22787.field_1690))));
        rowY += gapY;
        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, 28, class_2561.method_43470("Tasten"), false, b -> field_22787.method_1507(new class_6599(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, 28, class_2561.method_43470("Maus"), false, b -> field_22787.method_1507(new class_4288(this, field_22787.field_1690))));
        rowY += gapY;
        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, 28, class_2561.method_43470("Chat"), false, b -> field_22787.method_1507(new class_404(this, field_22787.field_1690))));
        // The language screen also receives the value of method_1526, unlike the other buttons,
        // which pass only this screen and field_1690.
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, 28, class_2561.method_43470("Sprache"), false, b -> field_22787.method_1507(new class_426(this, field_22787.field_1690, field_22787.method_1526()))));
        rowY += gapY;
        method_37063(new SteampunkButtonWidget(col1, rowY, buttonW, 28, class_2561.method_43470("Skin"), false, b -> field_22787.method_1507(new class_440(this, field_22787.field_1690))));
        method_37063(new SteampunkButtonWidget(col2, rowY, buttonW, 28, class_2561.method_43470("Barrierefreiheit"), false, b -> field_22787.method_1507(new class_4189(this, field_22787.field_1690))));
    }

    /**
     * Draws the background, panel, heading and bottom-left hint first, then the inherited render,
     * so the buttons appear over them.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(context, this, "VANILLA EINSTELLUNGEN", "Minecraft sauber im VelvoLia Stil");
        VelvoLiaTheme.drawPanel(context, panelX(), panelY(), panelWidth(), panelHeight());
        context.method_27535(field_22793, class_2561.method_43470(HBLang.tr("Categories")), panelX() + 26, panelY() + 16, VelvoLiaTheme.TEXT_PRIMARY);
        context.method_51433(field_22793, HBLang.tr("[Esc] Back"), 6, this.field_22790 - 12, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Returns to the parent with no other cleanup.
        field_22787.method_1507(parent);
    }

    private int panelWidth() {
        return 444;
    }

    private int panelHeight() {
        return 236;
    }

    /**
     * Centred horizontally; for example, a width of 854 gives (854-444)/2 = 205.
     */
    private int panelX() {
        return (this.field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // A fixed top offset, unlike the wardrobe's centred panel, with the tab buttons 38 px
        // above it; a short window moves both up until the panel ends 4 px above the bottom, but
        // keeps the tabs on screen.
        return Math.max(38, Math.min(170, this.field_22790 - panelHeight() - 4));
    }
}
