// Stand-in for the game's ChatHudLine (net/minecraft/client/gui/hud/ChatHudLine); not the real game.
package net.minecraft;

import java.util.List;

public record class_303(int comp_892, class_2561 comp_893, class_7469 comp_915, class_7591 comp_894) {
    /** The line broken to a width. */
    public List<class_5481> method_75757(class_327 textRenderer, int width) {
        return textRenderer.method_1728(comp_893, width);
    }

    /** One visible (wrapped) row of a chat line. */
    public record class_7590(int comp_895, class_5481 comp_896, class_7591 comp_897, boolean comp_898) { }
}
