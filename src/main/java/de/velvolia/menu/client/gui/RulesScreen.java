/*
 * Shows two tabbed rule lists, picked by activeTab, inside a clipped panel that scrolls with the
 * mouse wheel. The last line of each list holds a %s placeholder, filled with text from
 * PrivacyMode.visibleServerAddress each time currentLines runs. Drawing, wheel handling and the
 * scrollbar all assume a 12-px line pitch and a visible height of panelHeight() - 54, so these
 * numbers must change together. Tab hit-testing in method_25402 repeats the tab geometry of
 * method_25394.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.privacy.PrivacyMode;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Server and Discord rules overview.
 */
@Environment(EnvType.CLIENT)
public class RulesScreen extends class_437 {

    /**
     * Lines may carry formatting codes, and blank strings give spacer lines; only the line
     * containing %s gets formatted.
     */
    private static final List<String> SERVER_RULES = List.of(
        "§fAllgemein",
        "§7- Private Daten anderer Personen dürfen nicht weitergegeben werden.",
        "§7- Fremdwerbung ist untersagt.",
        "§7- Verlorene Items durch Bugs oder Lags nur mit Beweis.",
        "§7- Cheats, Hacked Clients, Bots und X-Ray sind verboten.",
        "§7- Unangemessene Skins oder Namen sind nicht erlaubt.",
        "§7- Maximal zwei Accounts pro Person.",
        "§7- Bannumgehung führt zu einer dauerhaften Sperre.",
        "",
        "§fKommunikation",
        "§7- Spam, Beleidigungen, Mobbing und Drohungen sind untersagt.",
        "§7- Rassistische, pornografische oder extremistische Inhalte sind verboten.",
        "§7- Politische Diskussionen im Chat sind nicht erwünscht.",
        "",
        "§fAdministration",
        "§7- Ein Screen-Share kann bei Verdacht gefordert werden.",
        "§7- Das Team kann Spieler bei grobem Fehlverhalten entfernen.",
        "§7- Die Regeln können jederzeit erweitert oder angepasst werden.",
        "",
        "§8Server: §f%s"
    );

    private static final List<String> DISCORD_RULES = List.of(
        "§fDiscord Verhalten",
        "§7- Respektvoll bleiben, kein Flame oder Drama.",
        "§7- Kein NSFW, keine Leaks und keine Hetze.",
        "§7- Ping-Spam, Soundboard-Spam und Channel-Missbrauch sind verboten.",
        "§7- Werbung für andere Projekte oder Server ist nicht erlaubt.",
        "",
        "§fVoice & Support",
        "§7- Support-Tickets nur für echte Anliegen nutzen.",
        "§7- Kein Trollen in Voice-Channels.",
        "§7- Staff-Anweisungen sind Folge zu leisten.",
        "",
        "§fSicherheit",
        "§7- Keine gefährlichen Dateien oder Phishing-Links posten.",
        "§7- Keine personenbezogenen Daten veröffentlichen.",
        "§7- Melde verdächtiges Verhalten direkt dem Team.",
        "",
        "§8Discord: §f%s"
    );

    /**
     * Pixels the content is shifted up; method_25401 keeps it between zero and the maximum, and a
     * tab change resets it.
     */
    private int scrollOffset = 0;
    /**
     * 0 selects the first list; currentLines treats any other value as the second.
     */
    private int activeTab = 0;

    public RulesScreen() {
        super(class_2561.method_43470("Serverregeln"));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_310 mc = class_310.method_1551();
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "VELVOLIA REGELWERK", "Server und Discord in einem Blick");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());

        int tabY = panelY() - 32;
        int tabW = 166;
        int tabGap = 14;
        // Tabs are centred above the panel: with panelWidth 560 and px 147, tabX = 147 + (560 -
        // 332 - 14) / 2 = 254, the second tab is at 434, and both sit at y 138.
        int tabX = panelX() + (panelWidth() - tabW * 2 - tabGap) / 2;
        VelvoLiaTheme.drawTab(ctx, mc.field_1772, tabX, tabY, tabW, 24, HBLang.tr("Server Regeln"), activeTab == 0,
            mouseX >= tabX && mouseX < tabX + tabW && mouseY >= tabY && mouseY < tabY + 24);
        VelvoLiaTheme.drawTab(ctx, mc.field_1772, tabX + tabW + tabGap, tabY, tabW, 24, HBLang.tr("Discord Regeln"), activeTab == 1,
            mouseX >= tabX + tabW + tabGap && mouseX < tabX + tabW * 2 + tabGap && mouseY >= tabY && mouseY < tabY + 24);

        List<String> lines = currentLines();
        int contentX = panelX() + 32;
        int contentW = panelWidth() - 64;
        // Lines start 36 px below the panel top, raised by scrollOffset; any that rise above
        // scissorTop are clipped.
        int contentY = panelY() + 36 - scrollOffset;
        int scissorTop = panelY() + 32;
        int scissorBottom = panelY() + panelHeight() - 18;

        String heading = HBLang.tr(activeTab == 0 ? "Server Regeln" : "Discord Regeln");
        ctx.method_27534(mc.field_1772, class_2561.method_43470(heading), panelX() + panelWidth() / 2, panelY() + 18, VelvoLiaTheme.TEXT_PRIMARY);
        ctx.method_25294(contentX, panelY() + 30, contentX + contentW, panelY() + 31, VelvoLiaTheme.BORDER_DIM);

        // Clip region inset 16 px sideways, from below the heading's divider to 18 px above the
        // bottom, so scrolled lines overdraw neither the heading nor the panel border.
        ctx.method_44379(panelX() + 16, scissorTop, panelX() + panelWidth() - 16, scissorBottom);
        for (String line : lines) {
            String translatedLine = HBLang.tr(line);
            // Each line is translated and then trimmed to contentW, so a long rule is cut rather
            // than wrapped; wrapping would break the line count the scroll math relies on.
            ctx.method_51439(mc.field_1772, class_2561.method_43470(
                VelvoLiaTheme.trimToWidth(mc.field_1772, translatedLine, contentW)), contentX, contentY, VelvoLiaTheme.TEXT_PRIMARY, false);
            // This 12-px pitch must match the factor of 12 in method_25401 and drawScrollbar.
            contentY += 12;
        }
        // The clip ends before the scrollbar and footer are drawn, so they are not cut.
        ctx.method_44380();
        drawScrollbar(ctx, lines);

        ctx.method_51433(mc.field_1772, HBLang.tr("[Esc] Back"), 6, this.field_22790 - 12, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        int tabY = panelY() - 32;
        int tabW = 166;
        int tabGap = 14;
        int tabX = panelX() + (panelWidth() - tabW * 2 - tabGap) / 2;

        // A tab click resets scrollOffset because the other list may be shorter, and the old
        // offset could exceed its maximum.
        if (my >= tabY && my < tabY + 24) {
            if (mx >= tabX && mx < tabX + tabW) {
                activeTab = 0;
                scrollOffset = 0;
                return true;
            }
            int discordX = tabX + tabW + tabGap;
            if (mx >= discordX && mx < discordX + tabW) {
                activeTab = 1;
                scrollOffset = 0;
                return true;
            }
        }

        // Clicks outside both tabs go to super.
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // Max offset is content height minus visible height (the lines start 36 px below the
        // panel top, the clip ends 18 px above its bottom); with 20 lines (240 px) and
        // panelHeight 200 it is 240 - 146 = 94.
        int maxScroll = Math.max(0, currentLines().size() * 12 - (panelHeight() - 54));
        // Each wheel step moves 14 px; scrolling down gives a negative vertical, so 0 - (-1 * 14)
        // = 14. The result is clamped and truncated to int, and true is returned even when nothing
        // moves.
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - vertical * 14));
        return true;
    }

    private void drawScrollbar(class_332 ctx, List<String> lines) {
        int totalHeight = lines.size() * 12;
        int viewHeight = panelHeight() - 54;
        // Returning early when the content fits also keeps totalHeight - viewHeight above zero for
        // the division at barY.
        if (totalHeight <= viewHeight) return;

        int x = panelX() + panelWidth() - 10;
        int y = panelY() + 18;
        // The thumb scales with the visible fraction, with a floor of 18 px: view 146 and total
        // 240 give 146 / 240 * 146, about 88.
        int barHeight = Math.max(18, (int) ((float) viewHeight / totalHeight * viewHeight));
        // Thumb travel is offset / (total - view) * (view - bar); at offset 94 with those numbers
        // the thumb sits 58 px below the track top.
        int barY = y + (int) ((float) scrollOffset / (totalHeight - viewHeight) * (viewHeight - barHeight));
        VelvoLiaTheme.drawScrollbar(ctx, x, y, y + viewHeight, barY, barHeight);
    }

    private List<String> currentLines() {
        // The list is rebuilt on every call, so a new value from PrivacyMode shows on the next
        // frame.
        return activeTab == 0
            ? formatLines(SERVER_RULES, PrivacyMode.visibleServerAddress("play.craftserver.example"))
            : formatLines(DISCORD_RULES, PrivacyMode.visibleServerAddress("discord.craftserver.example"));
    }

    private static List<String> formatLines(List<String> lines, String replacement) {
        // String.formatted fills %s; lines without it pass unchanged, so no other % in them is
        // parsed.
        return lines.stream()
            .map(line -> line.contains("%s") ? line.formatted(replacement) : line)
            .toList();
    }

    private int panelWidth() { return Math.min(560, this.field_22789 - 48); }
    /**
     * At height 480 the panel is min(300, 360) = 300 px tall; its top stays fixed at 170.
     */
    private int panelHeight() { return Math.min(this.field_22790 - 180, 360); }
    private int panelX() { return (this.field_22789 - panelWidth()) / 2; }
    private int panelY() { return 170; }
}
