// Stand-in for the game's Element (net/minecraft/client/gui/Element); not the real game.
package net.minecraft;

/**
 * Focus setter and getter default to no-op and false here, while the game's interface leaves both
 * abstract.
 */
public interface class_364 {
    /** setFocused. */
    default void method_25365(boolean focused) { }
    /** isFocused. */
    default boolean method_25370() { return false; }
    /** charTyped. */
    default boolean method_25400(class_11905 input) { return false; }
    /** mouseScrolled. */
    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }
    /** mouseClicked. */
    default boolean method_25402(class_11909 click, boolean doubled) { return false; }
    /** mouseDragged. */
    default boolean method_25403(class_11909 click, double deltaX, double deltaY) { return false; }
    /** keyPressed. */
    default boolean method_25404(class_11908 input) { return false; }
    /** isMouseOver. */
    default boolean method_25405(double mouseX, double mouseY) { return false; }
    /** mouseReleased. */
    default boolean method_25406(class_11909 click) { return false; }
}
