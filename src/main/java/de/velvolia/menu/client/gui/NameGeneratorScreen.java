/*
 * Screen that offers four name categories and lists seven random names drawn from a precomputed
 * pool for the chosen category. The pools are built once, during static initialisation, by pairing
 * each of the 40 roots with every ending of a category in two forms, dropping duplicates but
 * keeping insertion order. The category and generated fields persist on the instance. Picking a
 * category or pressing the generate button refills the list, and method_25394 paints one inset row
 * per entry.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class NameGeneratorScreen extends class_437 {
    /**
     * First parts shared by all four pools; buildPool combines each one with every ending of a
     * category.
     */
    private static final String[] ROOTS = {
            "Haven", "Nord", "Stern", "Kupfer", "Aether", "Frost", "Eichen", "Pixel", "Nova", "Kron",
            "Glut", "Wolken", "Morgen", "Dampf", "Atlas", "Mond", "Kiesel", "Silber", "Tief", "Schatten",
            "Feuer", "Signal", "Drift", "Prisma", "Echo", "Bronze", "Nebel", "Falken", "Azur", "Rosen",
            "Wellen", "Granit", "Linden", "Tor", "Wiesen", "Sonnen", "Polar", "Flammen", "Arkan", "Gilden"
    };
    private static final String[] CITY_PARTS = {
            "hafen", "burg", "stadt", "tal", "fels", "weiler", "brueck", "heim", "furt", "au",
            "see", "hain", "wald", "quell", "ufer", "tor", "mark", "ruh", "stieg", "klamm",
            "bucht", "grat", "dorf", "holm", "feld", "wacht", "huegel", "kamm", "pass", "garten",
            "bogen", "quelle"
    };
    private static final String[] SHOP_PARTS = {
            "Markt", "Depot", "Kiste", "Kontor", "Bude", "Schmiede", "Lager", "Ecke", "Basar", "Truhe",
            "Outlet", "Platz", "Punkt", "Werk", "Station", "Schuppen", "Kammer", "Regal", "Zentrum", "Pier",
            "Haus", "Store", "Handel", "Vorrat", "Mole", "Angebot", "Box", "Schatz", "Kiosk", "Tausch"
    };
    private static final String[] CLAN_PARTS = {
            "Orden", "Gilde", "Crew", "Bund", "Legion", "Trupp", "Wache", "Allianz", "Brigade", "Korps",
            "Rudel", "Kreis", "Front", "Fl\u00fcgel", "Vanguard", "Klinge", "Kern", "Schwur", "Meute", "Liga",
            "Banner", "Riege", "Schar", "Welle", "Zirkel", "Sturm", "Wacht", "Verein", "Bande", "Kohorte"
    };
    private static final String[] PROJECT_PARTS = {
            "Hub", "Forge", "Werk", "Base", "Works", "Labor", "Core", "Kanal", "Dock", "Studio",
            "Fabrik", "Node", "System", "Portal", "Raster", "Lab", "Engine", "Grid", "Bau", "Route",
            "Loop", "Hangar", "Fundament", "Spur", "Frame", "Stack", "Deck", "Modul", "Atlas", "Netz"
    };
    /**
     * These fields are declared after ROOTS and the ending arrays because static fields initialise
     * in order, and buildPool reads ROOTS. The city pool alone has up to 40 × 32 × 2 = 2560
     * entries.
     */
    private static final List<String> CITY_POOL = buildPool(CITY_PARTS, false);
    private static final List<String> SHOP_POOL = buildPool(SHOP_PARTS, true);
    private static final List<String> CLAN_POOL = buildPool(CLAN_PARTS, true);
    private static final List<String> PROJECT_POOL = buildPool(PROJECT_PARTS, true);

    private final class_437 parent;
    private Category category = Category.CITY;
    /**
     * Names currently shown. The list is kept across method_25426 runs and replaced in full by
     * generate.
     */
    private final List<String> generated = new ArrayList<>();

    public NameGeneratorScreen(class_437 parent) {
        super(class_2561.method_43470("Namens Generator"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37067();
        int buttonW = 84;
        int gap = 6;
        // Four 84 px buttons with three 6 px gaps span 354 px, so startX = panelX() + (430 - 354)
        // / 2 = panelX() + 38.
        int totalW = buttonW * 4 + gap * 3;
        int startX = panelX() + (panelWidth() - totalW) / 2;
        int y = panelY() + 48;
        addCategoryButton(Category.CITY, startX, y, buttonW);
        addCategoryButton(Category.SHOP, startX + buttonW + gap, y, buttonW);
        addCategoryButton(Category.CLAN, startX + (buttonW + gap) * 2, y, buttonW);
        addCategoryButton(Category.PROJECT, startX + (buttonW + gap) * 3, y, buttonW);

        method_37063(new SteampunkButtonWidget(panelX() + 38, panelY() + panelHeight() - 42, panelWidth() - 76,
                24, class_2561.method_43470("Namen generieren"), true, button -> generate()));

        // The list is filled only when empty. Running method_25426 again after a category click,
        // which has already generated, or during any other rebuild keeps the current names.
        if (generated.isEmpty()) {
            generate();
        }
    }

    private void addCategoryButton(Category target, int x, int y, int width) {
        // The selected flag is category == target at build time. After switching category, the
        // lambda runs method_25426 again so new buttons mark the new choice.
        method_37063(new SteampunkButtonWidget(x, y, width, 24, class_2561.method_43470(HBLang.tr(target.label)), category == target, button -> {
            category = target;
            generate();
            method_25426();
        }));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "NAMENS GENERATOR", "St\u00e4dte, Shops, Clans und Projekte mit Wunschwort");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());
        ctx.method_27534(field_22793, class_2561.method_43470(HBLang.tr("Category")), panelX() + panelWidth() / 2, panelY() + 22, VelvoLiaTheme.TEXT_MUTED);

        int rowX = panelX() + 38;
        int rowY = panelY() + 90;
        int rowW = panelWidth() - 76;
        // Seven rows 27 px apart, starting at panelY() + 90, place the last row at +252; at 22 px
        // tall it ends at +274, above the generate button at +314.
        for (int i = 0; i < generated.size(); i++) {
            int y = rowY + i * 27;
            VelvoLiaTheme.drawInsetField(ctx, rowX, y, rowW, 22);
            // Text is trimmed to rowW - 20, leaving room for the 10 px inset on each side.
            String text = VelvoLiaTheme.trimToWidth(field_22793, generated.get(i), rowW - 20);
            ctx.method_51439(field_22793, class_2561.method_43470(text), rowX + 10, y + 7, VelvoLiaTheme.TEXT_PRIMARY, false);
        }
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void generate() {
        generated.clear();
        // Each name is picked independently, so the seven entries can repeat.
        for (int i = 0; i < 7; i++) {
            generated.add(buildName());
        }
    }

    private String buildName() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        List<String> pool = switch (category) {
            case CITY -> CITY_POOL;
            case SHOP -> SHOP_POOL;
            case CLAN -> CLAN_POOL;
            case PROJECT -> PROJECT_POOL;
        };
        // Uniform pick over the pool. The pool is never empty because ROOTS and every ending array
        // are non-empty.
        return pool.get(random.nextInt(pool.size()));
    }

    /**
     * For each root and ending, two variants are added. With separated true these are "Root
     * ending" and "ending Root"; otherwise they are "Rootending" and "Rootending Nord". For
     * example, Haven + hafen gives Havenhafen and Havenhafen Nord, while Haven + Markt gives Haven
     * Markt and Markt Haven. The LinkedHashSet drops repeats, such as Atlas + Atlas, where both
     * orders give the same string.
     */
    private static List<String> buildPool(String[] endings, boolean separated) {
        Set<String> values = new LinkedHashSet<>();
        for (String root : ROOTS) {
            for (String ending : endings) {
                values.add(separated ? root + " " + ending : root + ending);
                values.add(separated ? ending + " " + root : root + ending + " Nord");
            }
        }
        return List.copyOf(values);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    private int panelWidth() {
        return 430;
    }

    private int panelHeight() {
        return 356;
    }

    private int panelX() {
        return (field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // The top edge is never above 110. For example, field_22790 = 480 gives (480 - 356) / 2 +
        // 16 = 78, which is raised to 110.
        return Math.max(110, (field_22790 - panelHeight()) / 2 + 16);
    }

    @Environment(EnvType.CLIENT)
    private enum Category {
        CITY("St\u00e4dte"),
        SHOP("Shops"),
        CLAN("Clans"),
        PROJECT("Projekte");

        private final String label;

        Category(String label) {
            this.label = label;
        }
    }
}
