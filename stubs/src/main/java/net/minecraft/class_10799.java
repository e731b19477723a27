// Stand-in for the game's RenderPipelines; not the real game.
package net.minecraft;

public class class_10799 {
    /** GUI_TEXTURED: the pipeline GUI textures are drawn with; nothing is drawn here. */
    public static final Object field_56883 = new Object();
}
