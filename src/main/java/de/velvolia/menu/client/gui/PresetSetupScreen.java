/*
 * Serves either of the two preset kinds in PresetType. One button copies the current setup into
 * that preset in ClientConfig, and the other loads it back. Each press starts a timed toast that
 * VelvoLiaTheme.drawFlyInToast draws. The panel geometry comes from the helper methods at the end,
 * which method_25426 and method_25394 both call, so the buttons and the text line up.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.feature.FullBright;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class PresetSetupScreen extends class_437 {

    @Environment(EnvType.CLIENT)
    public enum PresetType {
        /**
         * The label serves as screen title and as prefix of button captions and toast text; the
         * description is wrapped inside the panel.
         */
        PVP("PvP Preset", "Schnell für PvP: saubere Infos, klare Sicht und kompakte HUD-Elemente."),
        CITYBUILD("CityBuild Preset", "Ruhiger für CityBuild: mehr Übersicht, mehr Komfort und mehr Management-Infos.");

        private final String label;
        private final String description;

        PresetType(String label, String description) {
            this.label = label;
            this.description = description;
        }

        public String label() { return label; }
        public String description() { return description; }
    }

    private final class_437 parent;
    private final PresetType presetType;
    private String toast = "";
    /**
     * toastStarted and toastUntil are millisecond times from System.currentTimeMillis, always set
     * together by pushToast.
     */
    private long toastStarted;
    private long toastUntil;

    public PresetSetupScreen(class_437 parent, PresetType presetType) {
        super(class_2561.method_43470(presetType.label()));
        this.parent = parent;
        this.presetType = presetType;
    }

    @Override
    protected void method_25426() {
        int bodyX = panelX() + 26;
        // Buttons start 112 px below the panel top, under the text block; the second sits 34 px
        // lower, leaving an 8-px gap between the 26-px buttons.
        int buttonY = panelY() + 112;
        int buttonW = panelWidth() - 52;

        this.method_37063(new SteampunkButtonWidget(bodyX, buttonY, buttonW, 26,
            class_2561.method_43470(presetType.label() + " speichern"), true, button -> {
            // Any type other than PVP takes the CityBuild branch, so a new enum constant would
            // save into the CityBuild preset unless this branch is extended.
            if (presetType == PresetType.PVP) ClientConfig.saveCurrentToPvpPreset();
            else ClientConfig.saveCurrentToCityBuildPreset();
            pushToast(presetType.label() + " gespeichert");
        }));

        this.method_37063(new SteampunkButtonWidget(bodyX, buttonY + 34, buttonW, 26,
            class_2561.method_43470(presetType.label() + " anwenden"), false, button -> {
            if (presetType == PresetType.PVP) ClientConfig.applyPvpPreset();
            else ClientConfig.applyCityBuildPreset();
            // After loading, FullBright.setActive gets the freshly loaded
            // ClientConfig.fullbrightOn, so the feature follows the preset value.
            FullBright.setActive(ClientConfig.fullbrightOn);
            pushToast(presetType.label() + " geladen");
        }));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "PRESET EINSTELLUNGEN", presetType.label());
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());

        int textX = panelX() + 26;
        int textY = panelY() + 34;
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr(presetType.label())), textX, textY,
            VelvoLiaTheme.TEXT_PRIMARY, false);
        // The value returned by drawWrappedText is added as the vertical offset of the next
        // paragraph, so a longer description pushes it down.
        int descHeight = VelvoLiaTheme.drawWrappedText(ctx, this.field_22793,
            class_2561.method_43470(HBLang.tr(presetType.description())), textX, textY + 16, panelWidth() - 52, VelvoLiaTheme.TEXT_MUTED);

        VelvoLiaTheme.drawWrappedText(ctx, this.field_22793, class_2561.method_43470(
            HBLang.tr("Speichern übernimmt dein aktuelles Setup. Anwenden lädt es später wieder exakt so zurück.")),
            textX, textY + 24 + descHeight, panelWidth() - 52, VelvoLiaTheme.TEXT_SUBTLE);

        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, this.field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        // The toast is drawn after super so it lies over the buttons.
        super.method_25394(ctx, mouseX, mouseY, delta);
        VelvoLiaTheme.drawFlyInToast(ctx, this.field_22793, toast, toastStarted, toastUntil, this.field_22789, 18);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    private void pushToast(String text) {
        toast = text;
        toastStarted = System.currentTimeMillis();
        // Each push replaces any current toast and restarts its 2200 ms window.
        toastUntil = toastStarted + 2200;
    }

    private int panelWidth() { return 360; }
    private int panelHeight() { return 214; }
    private int panelX() { return (this.field_22789 - panelWidth()) / 2; }
    /**
     * Vertical centre plus 10, but never above 150: for height 480, (480 - 214) / 2 + 10 = 143,
     * which becomes 150; for height 600 it is 203.
     */
    private int panelY() { return Math.max(150, (this.field_22790 - panelHeight()) / 2 + 10); }
}
