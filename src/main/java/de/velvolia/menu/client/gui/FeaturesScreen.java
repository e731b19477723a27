/*
 * Shows a tabbed list of feature lines, one list per tab. The tab field is the only state: clicks
 * set it, and render reads it to highlight a tab and pick the list to draw. Render and the click
 * handler compute tab geometry with the same formula, so hit areas match the drawn tabs only while
 * both are changed together.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class FeaturesScreen extends class_437 {

    /**
     * Index into both TAB_NAMES and FEATURES; the two must stay the same length, or FEATURES.get
     * would throw for a tab without a list.
     */
    private int tab = 0;
    private static final String[] TAB_NAMES = {"SMP", "CityBuild", "Nur auf VelvoLia"};

    private static final List<List<String>> FEATURES = List.of(
        List.of("§fSMP", "§7- Clans", "§7- Wirtschaft", "§7- Shop", "§7- Auktionshaus", "§7- AFK", "§7- Spawner", "§7- Crates", "§7- TPA", "§7- RTP", "§7- Custome Items"),
        List.of("§fCityBuild", "§7- Farmen", "§7- Plots", "§7- Farming Welt", "§7- Crates", "§7- Pets", "§7- Dropper", "§7- Wirtschaft", "§7- Trades", "§7- Custome Items", "§7- Custome Rüstungen"),
        List.of("§fNUR AUF VELVOLIA!", "§7- Custome Items", "§7- Knock-IT", "§7- Privat Server", "§7- Custoem Reccourcepack", "§7- Zepeline", "§7- Spaß")
    );

    public FeaturesScreen() {
        super(class_2561.method_43470("Features"));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTicks) {
        class_310 mc = class_310.method_1551();
        VelvoLiaTheme.drawSubscreenBackground(g, this, "VELVOLIA FEATURES", "Serverbereiche und Extras");
        VelvoLiaTheme.drawPanel(g, panelX(), panelY(), panelWidth(), panelHeight());

        // Worked example: a screen 544 wide gives panelWidth min(500, 500) = 500, then (500 - 48)
        // / 3 = 150, capped to 142.
        int tabW = Math.min(142, (panelWidth() - 48) / TAB_NAMES.length);
        int gap = 6;
        int tabsX = panelX() + 18;
        // A fixed screen y, unlike the content below, which follows panelY.
        int tabY = 132;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            int x = tabsX + i * (tabW + gap);
            boolean hovered = mouseX >= x && mouseX < x + tabW && mouseY >= tabY && mouseY < tabY + 24;
            VelvoLiaTheme.drawTab(g, mc.field_1772, x, tabY, tabW, 24, HBLang.tr(TAB_NAMES[i]), tab == i, hovered);
        }

        int contentX = panelX() + 28;
        int contentY = panelY() + 42;
        List<String> lines = FEATURES.get(tab);
        for (String line : lines) {
            // Each line is translated, then trimmed to the panel width minus 56 px rather than
            // wrapped; lines advance 13 px with no scrolling.
            String translatedLine = HBLang.tr(line);
            g.method_51439(mc.field_1772, class_2561.method_43470(VelvoLiaTheme.trimToWidth(mc.field_1772, translatedLine, panelWidth() - 56)), contentX, contentY, VelvoLiaTheme.TEXT_PRIMARY, false);
            contentY += 13;
        }

        g.method_51433(mc.field_1772, HBLang.tr("[Esc] Back"), 6, field_22790 - 12, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(g, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        int tabW = Math.min(142, (panelWidth() - 48) / TAB_NAMES.length);
        int gap = 6;
        int tabsX = panelX() + 18;
        int tabY = 132;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            int x = tabsX + i * (tabW + gap);
            // Same rectangle as the hover test in render; a hit consumes the click.
            if (mx >= x && mx < x + tabW && my >= tabY && my < tabY + 24) {
                tab = i; return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    private int panelWidth() {
        return Math.min(500, field_22789 - 44);
    }

    private int panelHeight() {
        return Math.min(306, field_22790 - 154);
    }

    private int panelX() {
        return (field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // Centered with a 34 px downward shift, never above y 136.
        return Math.max(136, (field_22790 - panelHeight()) / 2 + 34);
    }
}
