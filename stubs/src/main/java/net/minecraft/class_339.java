// Stand-in for the game's ClickableWidget (net/minecraft/client/gui/widget/ClickableWidget); not the real game.
package net.minecraft;

/**
 * Widgets keep a position, size and message; a click counts only when it is a left click inside an
 * active, visible widget, and no click sound is played, unlike the game.
 */
public abstract class class_339 implements class_364 {
    /** width. */
    public int field_22758;
    /** height. */
    public int field_22759;
    /** active. */
    public boolean field_22763 = true;
    /** visible. */
    public boolean field_22764 = true;

    private int x;
    private int y;
    private final class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** render. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        method_48579(context, mouseX, mouseY, delta);
    }

    /** renderWidget. */
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** appendClickableNarrations. */
    protected abstract void method_47399(class_6382 builder);

    /** appendDefaultNarrations. */
    protected void method_37021(class_6382 builder) { }

    /** onClick. */
    public void method_25348(class_11909 click, boolean doubled) { }

    /** mouseClicked: a left click inside an active, visible widget. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22763 || !field_22764 || click.method_74245() != 0
                || !method_25405(click.comp_4798(), click.comp_4799())) {
            return false;
        }
        method_25348(click, doubled);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    @Override
    public void method_25365(boolean focused) { this.focused = focused; }

    @Override
    public boolean method_25370() { return focused; }

    /** getMessage. */
    public class_2561 method_25369() { return message; }

    /** getX. */
    public int method_46426() { return x; }

    /** getY. */
    public int method_46427() { return y; }

    /** setX. */
    public void method_46421(int x) { this.x = x; }

    /** setY. */
    public void method_46419(int y) { this.y = y; }

    /** getWidth. */
    public int method_25368() { return field_22758; }

    /** getHeight. */
    public int method_25364() { return field_22759; }
}
