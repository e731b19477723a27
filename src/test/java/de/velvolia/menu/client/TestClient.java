package de.velvolia.menu.client;

import de.velvolia.menu.VelvoLiaMenuMod;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

/** The client the tests drive, and what a player does with it: start, join, look, click and type. */
public final class TestClient {
    /** The one client (each test class runs in a JVM of its own). */
    public static final class_310 client = class_310.method_1551();

    private TestClient() { }

    /** Starts the mod as the loader does: the main entrypoint, then the client one; then the first tick. */
    public static void startMod() {
        // Same order as the loader: the main entrypoint before the client one.
        new VelvoLiaMenuMod().onInitialize();
        new VelvoLiaMenuClient().onInitializeClient();
        client.method_1574();
    }

    /** Joins play-server.example: the player spawns into a fresh world and the screen closes. */
    public static void joinServer() {
        client.method_1481(new class_638(), new class_634(),
                new class_642("VelvoLia", "play-server.example", class_642.class_8678.field_45611));
    }

    /** Renders one HUD frame; returns the draw context with what it drew. */
    public static class_332 hudContext() {
        class_332 ctx = new class_332(client);
        HudRenderCallback.EVENT.invoker(ctx, new class_9779() { });
        return ctx;
    }

    /** Renders one HUD frame; returns the strings drawn, in order. */
    public static List<String> hudFrame() {
        return hudContext().drawnTexts().stream().map(class_332.DrawnText::text).toList();
    }

    /** Renders one frame of the current screen; returns the draw context with what it drew. */
    public static class_332 screenContext() {
        class_332 ctx = new class_332(client);
        // The mouse at (-1, -1) leaves every widget unhovered.
        client.field_1755.method_25394(ctx, -1, -1, 0f);
        return ctx;
    }

    /** Renders one frame of the current screen; returns the texts drawn with their positions. */
    public static List<class_332.DrawnText> screenFrame() {
        return screenContext().drawnTexts();
    }

    /** The strings of one frame of the current screen, in order. */
    public static List<String> screenTexts() {
        return screenFrame().stream().map(class_332.DrawnText::text).toList();
    }

    /** The first of the texts that reads exactly {@code text}; fails when none does. */
    public static class_332.DrawnText drawn(List<class_332.DrawnText> texts, String text) {
        // Only the first match counts when a text is drawn twice.
        return texts.stream().filter(t -> t.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("not drawn: " + text + " in " + texts));
    }

    /** Whether one frame of the current screen draws exactly {@code text}. */
    public static boolean isDrawn(String text) {
        return screenTexts().contains(text);
    }

    /** A left click on the current screen at a point. */
    public static void clickAt(int x, int y) {
        // A single click, not a double click.
        client.field_1755.method_25402(new class_11909(x, y, new class_11910(0, 0)), false);
    }

    /** The current screen's first widget whose message is {@code label}; fails when there is none. */
    public static class_339 widget(String label) {
        for (class_364 child : client.field_1755.method_25396()) {
            // Matches the displayed string exactly, so the label must be given in the current UI
            // language.
            if (child instanceof class_339 w && w.method_25369().getString().equals(label)) return w;
        }
        throw new AssertionError("no widget " + label + " on " + client.field_1755);
    }

    /** Clicks a widget at its centre. */
    public static void clickWidget(class_339 widget) {
        // Integer centre: a 21 px wide widget at x 10 is clicked at 20.
        clickAt(widget.method_46426() + widget.method_25368() / 2, widget.method_46427() + widget.method_25364() / 2);
    }

    /** Clicks the current screen's widget labelled {@code label} at its centre. */
    public static void clickWidget(String label) {
        clickWidget(widget(label));
    }

    /** The current screen's first text field; fails when there is none. */
    public static class_342 textField() {
        for (class_364 child : client.field_1755.method_25396()) if (child instanceof class_342 field) return field;
        throw new AssertionError("no text field on " + client.field_1755);
    }

    /** Clicks into the current screen's first text field, empties it with Backspace and types {@code text}. */
    public static void retype(String text) {
        class_342 field = textField();
        // The click gives the field focus, so the keys below reach it.
        clickWidget(field);
        while (!field.method_1882().isEmpty()) key(GLFW.GLFW_KEY_BACKSPACE);
        type(text);
    }

    /** Types a query into the settings screen's search field, clicked at its "Search..." placeholder. */
    public static void search(String query) {
        class_332.DrawnText placeholder = drawn(screenFrame(), "Search...");
        // Clicking where the placeholder is drawn lands inside the field, which focuses it.
        clickAt(placeholder.x(), placeholder.y());
        type(query);
    }

    /** Types each character of {@code text} into the current screen. */
    public static void type(String text) {
        // chars() yields UTF-16 units, so a character outside the BMP is typed as two surrogates.
        text.chars().forEach(c -> client.field_1755.method_25400(new class_11905(c, 0)));
    }

    /** Presses a key (a GLFW key code) on the current screen. */
    public static void key(int glfwCode) {
        client.field_1755.method_25404(new class_11908(glfwCode, 0, 0));
    }
}
