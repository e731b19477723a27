// Stand-in for the game's InGameOverlayRenderer (net/minecraft/client/gui/hud/InGameOverlayRenderer); not the real game.
package net.minecraft;

public class class_4603 {
    /** renderOverlays. */
    public void method_23067(class_310 arg0, class_4587 arg1) { }
    /** renderFireOverlay. */
    public void method_23070(class_310 arg0, class_4587 arg1) { }
}
