// Stand-in for the game's TextFieldWidget (net/minecraft/client/gui/widget/TextFieldWidget); not the real game.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

/**
 * A text field with no cursor or selection: typing appends at the end and Backspace drops the last
 * character, unlike the game's widget, which edits at the cursor and handles many more keys.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean editable = true;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** setText. */
    public void method_1852(String text) {
        String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
        // Unchanged text returns before the listener runs, so the listener is not notified.
        if (next.equals(this.text)) return;
        this.text = next;
        if (changedListener != null) changedListener.accept(next);
    }

    /** getText. */
    public String method_1882() { return text; }

    /** setChangedListener. */
    public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

    /** setMaxLength. */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text.substring(0, maxLength));
    }

    /** setEditable. */
    public void method_1888(boolean editable) { this.editable = editable; }

    /** setPlaceholder. */
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    /** charTyped: appends the character while focused and editable. */
    @Override
    public boolean method_25400(class_11905 input) {
        if (!method_25370() || !editable || Character.isISOControl(input.comp_4793())) return false;
        if (text.length() < maxLength) method_1852(text + Character.toString(input.comp_4793()));
        return true;
    }

    /** keyPressed: Backspace deletes the last character. */
    @Override
    public boolean method_25404(class_11908 input) {
        if (!method_25370() || !editable) return false;
        if (input.method_74228() == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) {
            method_1852(text.substring(0, text.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (text.isEmpty() && placeholder != null) {
            context.method_51439(textRenderer, placeholder, method_46426() + 4, method_46427() + 4, 0xFF707070, false);
        } else {
            context.method_51433(textRenderer, text, method_46426() + 4, method_46427() + 4, 0xFFE0E0E0, false);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) { }
}
