// Stand-in for the game's ParentElement (net/minecraft/client/gui/ParentElement); not the real game.
package net.minecraft;

import java.util.List;

public interface class_4069 extends class_364 {
    /** children. */
    List<? extends class_364> method_25396();

    /** getFocused. */
    class_364 method_25399();

    /** setFocused. */
    void method_25395(class_364 focused);

    /** mouseClicked: the child under the point takes the click and the focus. */
    @Override
    default boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : List.copyOf(method_25396())) {
            // The pointer must also be over the child, and no drag starts; the game asks each
            // child directly and sets dragging.
            if (child.method_25405(click.comp_4798(), click.comp_4799()) && child.method_25402(click, doubled)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    /** keyPressed: goes to the focused child. */
    @Override
    default boolean method_25404(class_11908 input) {
        return method_25399() != null && method_25399().method_25404(input);
    }

    /** charTyped: goes to the focused child. */
    @Override
    default boolean method_25400(class_11905 input) {
        return method_25399() != null && method_25399().method_25400(input);
    }

    /** mouseScrolled: the child under the point. */
    @Override
    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontal, vertical)) return true;
        }
        return false;
    }

    /** mouseReleased. */
    @Override
    default boolean method_25406(class_11909 click) {
        return method_25399() != null && method_25399().method_25406(click);
    }

    /** mouseDragged. */
    @Override
    default boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return method_25399() != null && method_25399().method_25403(click, deltaX, deltaY);
    }
}
