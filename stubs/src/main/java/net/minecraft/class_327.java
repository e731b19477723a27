// Stand-in for the game's TextRenderer (net/minecraft/client/font/TextRenderer); not the real game.
// Every character is 6 pixels wide; the font is 9 pixels high.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    private static final int CHAR_WIDTH = 6;

    /** fontHeight. */
    public final int field_2000 = 9;

    /** getWidth. */
    public int method_1727(String text) {
        return text == null ? 0 : text.replaceAll("§.", "").length() * CHAR_WIDTH;
    }

    /** trimToWidth. */
    public String method_27523(String text, int width) {
        int keep = Math.max(0, Math.min(text.length(), width / CHAR_WIDTH));
        return text.substring(0, keep);
    }

    /** wrapLines: splits at spaces so that each line fits the width. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                // A word wider than the width stays whole on its line; the game's wrapping breaks
                // it.
                if (line.length() > 0 && method_1727(candidate) > width) {
                    String done = line.toString();
                    lines.add(() -> done);
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            String done = line.toString();
            lines.add(() -> done);
        }
        return lines;
    }

    /** getWrappedLinesHeight. */
    public int method_44378(class_5348 text, int width) {
        return method_1728(text, width).size() * field_2000;
    }
}
