/*
 * Rewrites the two line lists that method_1846 hands to method_51745. The first call's list
 * (ordinal 0) gets three generated biome lines whenever field_1724 and field_1687 are both set,
 * and when ClientConfig.cleanF3 is on it is then regrouped into colored sections. The second
 * call's list (ordinal 1) is only filtered, and only when cleanF3 is on. Because injectBiomeInfo
 * runs before cleanLeft, classify must recognise the labels injectBiomeInfo wrote. No helper
 * changes the list it receives; each returns either that list or a new ArrayList.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Environment(EnvType.CLIENT)
@Mixin(class_340.class)
public abstract class DebugHudMixin {

    /**
     * index = 1 selects the List argument of that call, so the list returned here is used in place
     * of the original one.
     */
    @ModifyArg(
            method = "method_1846",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_340;method_51745(Lnet/minecraft/class_332;Ljava/util/List;Z)V",
                    ordinal = 0
            ),
            index = 1
    )
    private List<String> velvolia$filterLeft(List<String> original) {
        // Biome lines are added even with cleanF3 off; the cleaned variant only regroups what this
        // step produced.
        List<String> withBiome = injectBiomeInfo(original);
        if (!ClientConfig.cleanF3) return withBiome;
        return cleanLeft(withBiome);
    }

    @ModifyArg(
            method = "method_1846",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_340;method_51745(Lnet/minecraft/class_332;Ljava/util/List;Z)V",
                    ordinal = 1
            ),
            index = 1
    )
    private List<String> velvolia$filterRight(List<String> original) {
        // Otherwise, empty lines and lines that isUsefulRight rejects are dropped, and each kept
        // line gets a §7 prefix. The SYSTEM header goes in just before the first kept line, so an
        // input with no matching line yields an empty list with no header.
        if (!ClientConfig.cleanF3) return original;
        List<String> out = new ArrayList<>();
        boolean addedHeader = false;
        for (String line : original) {
            if (line.isEmpty()) continue;
            if (!isUsefulRight(line)) continue;
            if (!addedHeader) {
                out.add("§6§lSYSTEM");
                addedHeader = true;
            }
            out.add("§7" + line);
        }
        return out;
    }

    /**
     * Looks up the biome at mc.field_1724.method_24515() in mc.field_1687. The first line starting
     * with "biome:" (in any case) is replaced by three lines: the name, the temperature with its
     * band, and the precipitation label. If no such line exists, the three lines are appended
     * after an empty line.
     */
    @Unique
    private static List<String> injectBiomeInfo(List<String> original) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        // Both fields are dereferenced below, so when either is null the list is returned
        // unchanged.
        if (mc.field_1724 == null || mc.field_1687 == null) return original;

        net.minecraft.class_6880<net.minecraft.class_1959> entry = mc.field_1687.method_23753(mc.field_1724.method_24515());
        net.minecraft.class_1959 biome = entry.comp_349();
        // The name is the method_29177() string of the key that method_40230 may supply; without a
        // key, the translated "unbekannt" text is used.
        String biomeName = entry.method_40230()
                .map(k -> k.method_29177().toString())
                .orElse(HBLang.tr("unbekannt"));
        float temperature = biome.method_8712();
        String tempClass;
        // Thresholds are checked from the lowest up, so each band is half-open: 0.15 gives "kalt",
        // 0.8 gives "gemäßigt", and 0.95 or more gives "warm/heiß".
        if (temperature < 0.15F) tempClass = HBLang.tr("gefrierend");
        else if (temperature < 0.5F) tempClass = HBLang.tr("kalt");
        else if (temperature < 0.95F) tempClass = HBLang.tr("gemäßigt");
        else tempClass = HBLang.tr("warm/heiß");
        net.minecraft.class_1959.class_1963 precip = biome.method_48162(mc.field_1724.method_24515(), mc.field_1687.method_8615());
        String precipStr;
        // field_9382 gets the §9 "Regen" label, field_9383 the §b "Schnee" label, and any other
        // value the §7 "Keiner" label.
        switch (precip) {
            case field_9382 -> precipStr = "§9" + HBLang.tr("Regen");
            case field_9383 -> precipStr = "§b" + HBLang.tr("Schnee");
            default -> precipStr = "§7" + HBLang.tr("Keiner");
        }

        List<String> out = new ArrayList<>(original);

        int biomeIdx = -1;
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) != null && out.get(i).toLowerCase().startsWith("biome:")) {
                biomeIdx = i;
                break;
            }
        }

        List<String> biomeLines = new ArrayList<>();
        biomeLines.add("Biome: §a" + biomeName);
        // %.2f rounds to two decimals, so 0.8 becomes "0.80", followed by the band in parentheses.
        biomeLines.add(String.format(HBLang.tr("Temperatur") + ": §e%.2f §7(%s)", temperature, tempClass));
        biomeLines.add(HBLang.tr("Niederschlag") + ": " + precipStr);

        // Inserting at biomeIdx after the removal puts the three new lines exactly where the old
        // biome line stood.
        if (biomeIdx >= 0) {
            out.remove(biomeIdx);
            out.addAll(biomeIdx, biomeLines);
        } else {
            out.add("");
            out.addAll(biomeLines);
        }
        return out;
    }

    /**
     * Lines for which classify returns null are dropped, including the empty separator that
     * injectBiomeInfo may add. A header is emitted whenever the key differs from the previous
     * line's key, with an empty line before every header except the first. Example: xyz, block and
     * biome lines yield the POSITION header, two §e lines, an empty line, the WELT & BIOM header
     * and one §a line. A section that returns after another one gets a second header, since only
     * the previous key is compared.
     */
    @Unique
    private static List<String> cleanLeft(List<String> original) {
        List<String> out = new ArrayList<>();
        String section = null;
        for (String line : original) {
            String key = classify(line);
            if (key == null) continue;
            if (!key.equals(section)) {
                if (section != null) out.add("");
                out.add(headerFor(key));
                section = key;
            }
            out.add(colorize(key, line));
        }
        return out;
    }

    /**
     * Tests run in a fixed order and the first match wins, so a line starting with "minecraft" is
     * "version" even if it also mentions entities; all comparisons use the lower-cased line.
     */
    @Unique
    private static String classify(String line) {
        if (line == null) return null;
        String l = line.toLowerCase();

        if (l.startsWith("minecraft") || l.contains(" fps")) return "version";
        if (l.startsWith("xyz:") || l.startsWith("block:") || l.startsWith("chunk:")) return "position";
        if (l.startsWith("facing:") || l.startsWith("direction:")) return "orientation";
        // The temperature and precipitation prefixes are the labels injectBiomeInfo built, in the
        // current language.
        if (l.startsWith("biome:") || l.startsWith(HBLang.tr("Temperatur").toLowerCase() + ":") || l.startsWith(HBLang.tr("Niederschlag").toLowerCase() + ":") || l.startsWith("light:") || l.startsWith("dimension:")) return "world";
        if (l.startsWith("targeted block:") || l.startsWith("targeted entity:")) return "target";
        // Unlike the prefix tests above, " e:" and "entities" may match anywhere in the line.
        if (l.contains(" e:") || l.startsWith("e:") || l.contains("entities")) return "entities";

        return null;
    }

    /**
     * Each of the six keys classify can return has its own header; any other string gets the §7
     * INFO header.
     */
    @Unique
    private static String headerFor(String key) {
        return switch (key) {
            case "version" -> "§6§lCLIENT";
            case "position" -> "§e§lPOSITION";
            case "orientation" -> "§d§lBLICKRICHTUNG";
            case "world" -> "§a§lWELT & BIOM";
            case "target" -> "§b§lZIEL";
            case "entities" -> "§c§lENTITIES";
            default -> "§7§lINFO";
        };
    }

    /**
     * Uses the same keys as headerFor; the color prefix is put before the unchanged line, and an
     * unknown key leaves the line as it is.
     */
    @Unique
    private static String colorize(String key, String line) {
        return switch (key) {
            case "version" -> "§f" + line;
            case "position" -> "§e" + line;
            case "orientation" -> "§d" + line;
            case "world" -> "§a" + line;
            case "target" -> "§b" + line;
            case "entities" -> "§c" + line;
            default -> line;
        };
    }

    /**
     * These are substring tests on the lower-cased line, so a line containing any of the nine
     * fragments anywhere is kept.
     */
    @Unique
    private static boolean isUsefulRight(String line) {
        String l = line.toLowerCase();
        return l.contains("java") || l.contains("mem") || l.contains("alloc") || l.contains("gpu") ||
                l.contains("cpu") || l.contains("display") || l.contains("os") || l.contains("vendor") ||
                l.contains("version");
    }
}
