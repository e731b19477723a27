// Stand-in for the game's Screen (net/minecraft/client/gui/screen/Screen); not the real game.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_4069 {
    /** title. */
    protected final class_2561 field_22785;
    /** client. */
    public class_310 field_22787;
    /** width. */
    public int field_22789;
    /** height. */
    public int field_22790;
    /** textRenderer. */
    public class_327 field_22793;

    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height): clears the children and calls {@link #method_25426()}. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    /** init. */
    protected void method_25426() { }

    /** tick. */
    public void method_25393() { }

    /** close: back to no screen. */
    public void method_25419() { field_22787.method_1507(null); }

    /** removed. */
    public void method_25432() { }

    /** render: the background, then the children. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_364 child : List.copyOf(children)) {
            if (child instanceof class_339 widget) widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { }

    /** shouldPause. */
    public boolean method_25421() { return true; }

    /** shouldCloseOnEsc. */
    public boolean method_25422() { return true; }

    /** getTitle. */
    public class_2561 method_25440() { return field_22785; }

    /** keyPressed: Escape closes when allowed, else the focused child. */
    @Override
    public boolean method_25404(class_11908 input) {
        if (input.method_74228() == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        // Tab and arrow keys do not move focus here, as they do in the game.
        return class_4069.super.method_25404(input);
    }

    @Override
    public List<? extends class_364> method_25396() { return children; }

    @Override
    public class_364 method_25399() { return focused; }

    @Override
    public void method_25395(class_364 element) {
        if (focused != null && focused != element) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    /** addDrawableChild. */
    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** remove. */
    protected void method_37066(class_364 child) { children.remove(child); }

    /** clearChildren. */
    protected void method_37067() {
        children.clear();
        focused = null;
    }

    /** setInitialFocus. */
    protected void method_48265(class_364 element) { method_25395(element); }

    /** getTextRenderer. */
    public class_327 method_64506() { return field_22793; }

    /** Opens a link: there is no browser here, so the link is printed. */
    public static void method_71843(class_310 client, class_437 parent, URI uri) {
        System.out.println("[link] " + uri);
    }
}
