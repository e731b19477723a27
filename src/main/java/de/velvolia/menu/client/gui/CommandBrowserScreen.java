/*
 * Keeps a fixed table of server commands, each with a description and a category, and shows it as
 * a searchable, scrollable three-column list. Typed characters go into a search buffer, and every
 * change rebuilds the filtered list by case-insensitive substring match over the raw fields and
 * their HBLang.tr results, then resets the scroll position. Rendering derives the panel layout
 * from field_22789 and field_22790 on each frame and draws only rows that reach the list area. The
 * scroll handler recomputes the same panel height to clamp the offset. The static describeCommand
 * gives other code a one-line category and description for a typed command.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Searchable command browser / cheat-sheet for VelvoLia server commands.
 */
@Environment(EnvType.CLIENT)
public class CommandBrowserScreen extends class_437 {

    /**
     * cmd is both the displayed text and the key describeCommand matches on, and may hold a second
     * word such as "/pet merge". desc and category are stored raw and passed through HBLang.tr
     * only when shown, searched or described.
     */
    @Environment(EnvType.CLIENT)
    private record Cmd(String cmd, String desc, String category) {}

    /**
     * Order matters because some commands appear under several categories and both describeCommand
     * and the list keep this order. "/pay" therefore resolves to its CityBuild entry, which comes
     * before the SMP one. Entries are lowercased before matching, so "/Creatercode" is found by
     * "/creatercode" too.
     */
    private static final List<Cmd> ALL_COMMANDS = List.of(
        // ── CityBuild ────────────────────────────────────────────────────
        new Cmd("/plot",        "Verwaltet dein eigenes Grundst\u00fcck.",   "CityBuild"),
        new Cmd("/pay",         "\u00dcberweist Geld an andere Spieler.",    "CityBuild"),
        new Cmd("/tokentop",    "Zeigt die reichsten Token-Besitzer.",       "CityBuild"),
        new Cmd("/boni",        "Zeigt aktive Server-Vorteile an.",          "CityBuild"),
        new Cmd("/balance",     "Zeigt dein aktuelles Kontoguthaben.",       "CityBuild"),
        new Cmd("/dropper",     "\u00d6ffnet das Dropper-Minigame.",         "CityBuild"),
        new Cmd("/drops",       "\u00d6ffnet das Dropper-Minigame.",         "CityBuild"),
        new Cmd("/farm",        "Teleportiert dich zur Farmwelt.",           "CityBuild"),
        new Cmd("/farmhoe",     "Infos zur speziellen Farm-Harke.",          "CityBuild"),
        new Cmd("/clan",        "\u00d6ffnet das Clan-Men\u00fc.",           "CityBuild"),
        new Cmd("/guild",       "\u00d6ffnet das Clan-Men\u00fc.",           "CityBuild"),
        new Cmd("/harke",       "Infos zur speziellen Farm-Harke.",          "CityBuild"),
        new Cmd("/info",        "Zeigt allgemeine Informationen an.",        "CityBuild"),
        new Cmd("/levl",        "Zeigt dein aktuelles Level.",               "CityBuild"),
        new Cmd("/monthly",     "Fordert deine Monatsbelohnung ein.",        "CityBuild"),
        new Cmd("/monatlich",   "Fordert deine Monatsbelohnung ein.",        "CityBuild"),
        new Cmd("/pet",         "\u00d6ffnet dein Haustier-Men\u00fc.",      "CityBuild"),
        new Cmd("/pet merge",   "Kombiniert zwei Haustiere.",                "CityBuild"),
        new Cmd("/plotconfirm", "Best\u00e4tigt Grundst\u00fccks-Aktionen.", "CityBuild"),
        new Cmd("/plots",       "Verwaltet dein eigenes Grundst\u00fcck.",   "CityBuild"),
        new Cmd("/prefix",      "\u00c4ndert deinen Chat-Pr\u00e4fix.",      "CityBuild"),
        new Cmd("/prefixes",    "Zeigt verf\u00fcgbare Chat-Pr\u00e4fixe.",  "CityBuild"),
        new Cmd("/quest",       "Zeigt deine aktuellen Aufgaben.",           "CityBuild"),
        new Cmd("/quests",      "Zeigt deine aktuellen Aufgaben.",           "CityBuild"),
        new Cmd("/rebirth",     "F\u00fchrt eine Wiedergeburt durch.",       "CityBuild"),
        new Cmd("/selfinfo",    "Zeigt Informationen \u00fcber dich.",       "CityBuild"),
        new Cmd("/shop",        "\u00d6ffnet den Server-Shop.",              "CityBuild"),
        new Cmd("/stats",       "Zeigt deine Spielstatistiken.",             "CityBuild"),
        new Cmd("/token",       "Zeigt deine aktuellen Token.",              "CityBuild"),
        new Cmd("/tokens",      "Zeigt deine aktuellen Token.",              "CityBuild"),
        new Cmd("/worth",       "Zeigt den Wert von Items.",                 "CityBuild"),
        // ── SMP ──────────────────────────────────────────────────────────
        new Cmd("/pay",         "Sendet Geld an Spieler.",                   "SMP"),
        new Cmd("/ah",          "\u00d6ffnet das Auktionshaus.",             "SMP"),
        new Cmd("/ah sell",     "Verkauft Items im Auktionshaus.",           "SMP"),
        new Cmd("/enderchest",  "\u00d6ffnet deine Endertruhe \u00fcberall.", "SMP"),
        new Cmd("/gems",        "Zeigt deine Edelsteine an.",                "SMP"),
        new Cmd("/home",        "Teleportiert dich nach Hause.",             "SMP"),
        new Cmd("/mace",        "Infos zur Streitkolben-Waffe.",             "SMP"),
        new Cmd("/info",        "Zeigt SMP-Informationen.",                  "SMP"),
        new Cmd("/shop",        "\u00d6ffnet das Handelsmen\u00fc.",         "SMP"),
        new Cmd("/schutzaus",   "Deaktiviert den Anf\u00e4ngerschutz.",      "SMP"),
        new Cmd("/newprotectoff","Deaktiviert den Anf\u00e4ngerschutz.",     "SMP"),
        new Cmd("/spawner",     "Verwaltet deine Monster-Spawner.",          "SMP"),
        // ── Allgemein ─────────────────────────────────────────────────────
        new Cmd("/tpa",         "Sendet Teleportanfrage an Spieler.",        "Allgemein"),
        new Cmd("/clan",        "Zeigt Clan-Optionen an.",                   "Allgemein"),
        new Cmd("/afk",         "Markiert dich als abwesend.",               "Allgemein"),
        new Cmd("/baltop",      "Liste der reichsten Spieler.",              "Allgemein"),
        new Cmd("/spawn",       "Teleportiert dich zum Startpunkt.",         "Allgemein"),
        new Cmd("/lobby",       "Bringt dich zur\u00fcck zur Lobby.",        "Allgemein"),
        new Cmd("/achivements", "Zeigt deine Server-Erfolge.",               "Allgemein"),
        new Cmd("/Creatercode", "Unterst\u00fctze einen Ersteller.",         "Allgemein"),
        new Cmd("/daily",       "Holt deine t\u00e4gliche Belohnung.",       "Allgemein"),
        new Cmd("/discord",     "Link zum Discord-Server.",                  "Allgemein"),
        new Cmd("/instagram",   "Link zum Instagram-Profil.",                "Allgemein"),
        new Cmd("/youtube",     "Link zum YouTube-Kanal.",                   "Allgemein"),
        new Cmd("/tiktok",      "Link zum TikTok-Profil.",                   "Allgemein"),
        new Cmd("/erfolge",     "Zeigt deine Server-Erfolge.",               "Allgemein"),
        new Cmd("/rtp",         "Teleportiert dich zuf\u00e4llig weg.",      "Allgemein"),
        new Cmd("/media",       "Infos f\u00fcr Content Creator.",           "Allgemein"),
        new Cmd("/medien",      "Infos f\u00fcr Content Creator.",           "Allgemein"),
        new Cmd("/rules",       "Zeigt die Server-Regeln.",                  "Allgemein"),
        new Cmd("/regeln",      "Zeigt die Server-Regeln.",                  "Allgemein"),
        new Cmd("/report",      "Meldet einen Spieler.",                     "Allgemein"),
        new Cmd("/rewards",     "Holt deine t\u00e4glichen Belohnungen.",    "Allgemein"),
        new Cmd("/reward",      "Holt deine t\u00e4glichen Belohnungen.",    "Allgemein"),
        new Cmd("/money",       "Zeigt dein Bargeld an.",                    "Allgemein"),
        new Cmd("/tutorial",    "Startet die Server-Einleitung.",            "Allgemein"),
        new Cmd("/rang",        "Zeigt Informationen zu R\u00e4ngen.",       "Allgemein"),
        new Cmd("/reply",       "Antwortet auf Privatnachrichten.",          "Allgemein"),
        new Cmd("/r",           "Antwortet auf Privatnachrichten.",          "Allgemein"),
        new Cmd("/sell",        "Verkauft Items aus dem Inventar.",          "Allgemein"),
        new Cmd("/ignore",      "Ignoriert einen Spieler dauerhaft.",        "Allgemein"),
        new Cmd("/unignore",    "Hebt die Ignorierung auf.",                 "Allgemein"),
        new Cmd("/away",        "Markiert dich als abwesend.",               "Allgemein"),
        new Cmd("/moneyhistory","Zeigt deine Transaktionen.",                "Allgemein"),
        new Cmd("/moneyhistorie","Zeigt deine Transaktionen.",               "Allgemein"),
        new Cmd("/geld",        "Zeigt dein Bargeld an.",                    "Allgemein"),
        new Cmd("/geldverlauf", "Zeigt deine Transaktionen.",                "Allgemein")
    );

    /**
     * Input is normalised the same way as every table entry, so case, surrounding spaces and a
     * trailing "<...>" placeholder don't matter. A missing leading slash does: "pay" matches
     * nothing.
     */
    public static String describeCommand(String input) {
        String normalized = normalizeCommand(input);
        if (normalized.isBlank()) {
            return "Kein Befehl eingetragen";
        }

        // The longest whole-word prefix wins, so "/pet merge" resolves to its own entry rather
        // than to "/pet"; among equally long ones the first wins.
        Cmd best = null;
        int bestLength = -1;
        for (Cmd cmd : ALL_COMMANDS) {
            String base = normalizeCommand(cmd.cmd());
            // Requiring equality or base plus a space keeps "/petx" from matching "/pet". "/pet
            // merge abc" matches both "/pet" (length 4) and "/pet merge" (length 10) and keeps the
            // latter. Two spaces, as in "/pet  merge", only reach "/pet".
            if ((normalized.equals(base) || normalized.startsWith(base + " ")) && base.length() > bestLength) {
                best = cmd;
                bestLength = base.length();
            }
        }
        if (best == null) return "Nicht in der Befehlsreferenz gefunden";
        // Joins the category and the description, each run through HBLang.tr, with ": ". A blank
        // description falls back to the raw command text.
        return HBLang.tr(best.category()) + ": " + (best.desc().isBlank() ? best.cmd() : HBLang.tr(best.desc()));
    }

    /**
     * Never returns null: null becomes the empty string, which describeCommand treats as blank.
     */
    private static String normalizeCommand(String input) {
        if (input == null) {
            return "";
        }
        String clean = input.trim().toLowerCase();
        // Cut off argument placeholders such as "<player>"
        int placeholder = clean.indexOf('<');
        if (placeholder >= 0) {
            // Everything from the first '<' on is dropped, so "/tpa <player>" becomes "/tpa", and
            // input starting with '<' becomes empty.
            clean = clean.substring(0, placeholder).trim();
        }
        return clean;
    }

    /**
     * Screen handed to method_1507 when method_25419 runs.
     */
    private final class_437 parent;
    /**
     * Current query, capped at 40 characters by method_25400 and shortened one character at a time
     * by method_25404.
     */
    private final StringBuilder search = new StringBuilder();
    /**
     * Rows currently shown, in table order. It starts as the full table and is rebuilt by
     * rebuildFilter.
     */
    private final List<Cmd> filtered = new ArrayList<>(ALL_COMMANDS);
    /**
     * Pixels the list is shifted up, kept between 0 and the overflow computed in method_25401.
     */
    private int scrollOffset = 0;

    /**
     * Row height in pixels, shared by row placement in method_25394 and the scroll limit in
     * method_25401.
     */
    private static final int ROW_H = 24;

    public CommandBrowserScreen(class_437 parent) {
        super(class_2561.method_43470("Command Browser"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() { rebuildFilter(); }

    private void rebuildFilter() {
        filtered.clear();
        // Lowercased once here and compared against lowercased fields, so matching ignores case.
        // An empty query keeps every entry.
        String q = search.toString().toLowerCase();
        for (Cmd c : ALL_COMMANDS) {
            // Both the raw and the HBLang.tr forms of desc and category are checked, so a query
            // can match either wording.
            if (q.isEmpty()
                    || c.cmd().toLowerCase().contains(q)
                    || c.desc().toLowerCase().contains(q)
                    || c.category().toLowerCase().contains(q)
                    || HBLang.tr(c.desc()).toLowerCase().contains(q)
                    || HBLang.tr(c.category()).toLowerCase().contains(q)) {
                filtered.add(c);
            }
        }
        // Returns to the top. Without this, a shorter result list could stay scrolled past its end
        // until the next scroll event clamps it.
        scrollOffset = 0;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_310 mc = class_310.method_1551();

        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "BEFEHLSREFERENZ", "VelvoLia Kommandos");

        // Worked layout for field_22789 = 854 and field_22790 = 480: panelW = min(570, 810) = 570,
        // panelH = max(150, min(292, 360)) = 292, px = 142, py = max(136, 94 + 44) = 138. The 136
        // floor keeps the search bar at py - 28 no higher than 108.
        int panelW = Math.min(570, this.field_22789 - 44);
        int panelH = Math.max(150, Math.min(this.field_22790 - 188, 360));
        int px = (this.field_22789 - panelW) / 2;
        int py = Math.max(136, (this.field_22790 - panelH) / 2 + 44);

        VelvoLiaTheme.drawPanel(ctx, px, py, panelW, panelH);

        // At panelW 570, the command column is min(176, 190) = 176 and the category column is 86.
        // The description column gets the rest minus 44 of padding: 570 - 176 - 86 - 44 = 264.
        int cmdColW  = Math.min(176, panelW / 3);
        int catColW  = 86;
        int descColW = panelW - cmdColW - catColW - 44;

        // Search bar
        int sbY = py - 28;
        // The cursor glyph shows while currentTimeMillis / 500 is even, so it toggles every 500
        // ms. It is appended after the placeholder as well.
        String cursor = (System.currentTimeMillis() / 500) % 2 == 0 ? "│" : " ";
        String prompt = (search.length() == 0 ? HBLang.tr("Search...") : search.toString()) + cursor;
        VelvoLiaTheme.drawInsetField(ctx, px, sbY, panelW, 20);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(prompt), px + 6, sbY + 6, VelvoLiaTheme.TEXT_MUTED, false);

        // Header
        int hx = px + 12;
        int hy = py + 8;
        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("Befehl")), hx, hy, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("Beschreibung")), hx + cmdColW, hy, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("Kategorie")), hx + cmdColW + descColW, hy, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_25294(hx - 4, hy + 10, px + panelW - 8, hy + 11, VelvoLiaTheme.BORDER_DIM);

        // The visible list spans listTop to listBottom, a height of (py + panelH - 8) - (py + 22)
        // = panelH - 30. method_25401 uses the same 30.
        int listTop    = hy + 14;
        int listBottom = py + panelH - 8;
        ctx.method_44379(px + 4, listTop, px + panelW - 4, listBottom);

        for (int i = 0; i < filtered.size(); i++) {
            Cmd cmd = filtered.get(i);
            // Rows are placed by index minus scrollOffset; for example, with scrollOffset 40, row
            // 3 sits at listTop + 32. Rows wholly outside the list area are skipped, while rows
            // cut by an edge are still drawn.
            int ry = listTop + i * ROW_H - scrollOffset;
            if (ry + ROW_H < listTop || ry > listBottom) continue;

            boolean hover = mouseX >= px && mouseX < px + panelW && mouseY >= ry && mouseY < ry + ROW_H;
            if (hover) ctx.method_25294(px + 4, ry, px + panelW - 4, ry + ROW_H - 1, VelvoLiaTheme.HOVER);

            // Each cell is trimmed to its column width less a few pixels, so text stops short of
            // the next column.
            ctx.method_51439(mc.field_1772, class_2561.method_43470(VelvoLiaTheme.trimToWidth(mc.field_1772, cmd.cmd(), cmdColW - 10)),
                hx, ry + 7, VelvoLiaTheme.TEXT_PRIMARY, false);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(VelvoLiaTheme.trimToWidth(mc.field_1772, HBLang.tr(cmd.desc()), descColW - 12)),
                hx + cmdColW, ry + 7, VelvoLiaTheme.TEXT_MUTED, false);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(VelvoLiaTheme.trimToWidth(mc.field_1772, HBLang.tr(cmd.category()), catColW - 8)),
                hx + cmdColW + descColW, ry + 7, VelvoLiaTheme.TEXT_SUBTLE, false);
        }

        ctx.method_44380();

        // Count
        ctx.method_51439(mc.field_1772, class_2561.method_43470(filtered.size() + " " + HBLang.tr("Befehle")),
            px + panelW - mc.field_1772.method_1727(filtered.size() + " " + HBLang.tr("Befehle")) - 8, py + panelH + 4,
            VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("[Esc] Back")), 6, this.field_22790 - 12, VelvoLiaTheme.TEXT_SUBTLE, false);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        // Must match the panelH formula in method_25394, because the scroll limit depends on it.
        int panelH = Math.max(150, Math.min(this.field_22790 - 188, 360));
        // Overflow is the height of all rows minus the visible height panelH - 30. For example, 20
        // rows at panelH 292 give 480 - 262 = 218, and a list that fits gives 0.
        int max    = Math.max(0, filtered.size() * ROW_H - (panelH - 30));
        // Each unit of v moves the list 16 px, with positive v moving toward the top, and the
        // result is clamped to 0..max. The event is always reported as handled.
        scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset - v * 16));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Only backspace with a non-empty query is consumed. An empty query or any other key goes
        // to the superclass.
        if (input.method_74228() == GLFW.GLFW_KEY_BACKSPACE && search.length() > 0) {
            search.deleteCharAt(search.length() - 1);
            rebuildFilter();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        char chr = (char) input.comp_4793();
        // Any character is appended, unfiltered, while the query is shorter than 40. Once the
        // query is full, further characters fall through to the superclass.
        if (search.length() < 40) {
            search.append(chr);
            rebuildFilter();
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public void method_25419() { class_310.method_1551().method_1507(parent); }

    @Override
    public boolean method_25421() { return true; }
}
