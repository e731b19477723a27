// Stand-in for the game's GameOptions (net/minecraft/client/option/GameOptions); not the real game.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.lwjgl.glfw.GLFW;

/**
 * Options are held in memory with fixed defaults; unlike the game, attack and use are keyboard
 * bindings with code -1 rather than mouse buttons, and only key bindings ever reach options.txt.
 */
public class class_315 {
    private static final class_304.class_11900 MOVEMENT =
            class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"));

    /** forwardKey. */
    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W);
    /** leftKey. */
    public final class_304 field_1913 = key("key.left", GLFW.GLFW_KEY_A);
    /** backKey. */
    public final class_304 field_1881 = key("key.back", GLFW.GLFW_KEY_S);
    /** rightKey. */
    public final class_304 field_1849 = key("key.right", GLFW.GLFW_KEY_D);
    /** jumpKey. */
    public final class_304 field_1903 = key("key.jump", GLFW.GLFW_KEY_SPACE);
    /** sneakKey. */
    public final class_304 field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT);
    /** sprintKey. */
    public final class_304 field_1867 = key("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL);
    /** attackKey. */
    public final class_304 field_1886 = key("key.attack", -1);
    /** useKey. */
    public final class_304 field_1904 = key("key.use", -1);
    /** hudHidden. */
    public boolean field_1842;
    /** language. */
    public String field_1883 = "en_us";

    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Double> gamma = new class_7172<>(0.5);
    private final class_7172<Integer> guiScale = new class_7172<>(0, scale -> class_310.method_1551().method_15993());
    private final class_7172<Integer> maxFps = new class_7172<>(120);
    private final class_7172<Double> mouseSensitivity = new class_7172<>(0.5);
    private final class_7172<Boolean> invertYMouse = new class_7172<>(false);
    private final class_7172<Boolean> invertXMouse = new class_7172<>(false);
    private class_5498 perspective = class_5498.field_26664;

    private static class_304 key(String translationKey, int code) {
        return new class_304(translationKey, class_3675.class_307.field_1668, code, MOVEMENT);
    }

    /** write: the key bindings to options.txt in the run directory; the other options are kept in memory only. */
    public void method_1640() {
        try {
            // The whole file is replaced by the key lines, so any other option an options.txt
            // written by the game held is dropped.
            Files.write(file(), class_304.optionLines());
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }

    /** Reads options.txt, as the game does when it starts: each key binding it names is bound again. */
    public void load() throws IOException {
        if (Files.exists(file())) Files.readAllLines(file()).forEach(class_304::readOptionLine);
    }

    private static Path file() {
        return Path.of(System.getProperty("user.dir"), "options.txt");
    }

    /** getFov. */
    public class_7172<Integer> method_41808() { return fov; }

    /** getGamma. */
    public class_7172<Double> method_42473() { return gamma; }

    /** getGuiScale. */
    public class_7172<Integer> method_42474() { return guiScale; }

    /** getMaxFps. */
    public class_7172<Integer> method_42524() { return maxFps; }

    /** getMouseSensitivity. */
    public class_7172<Double> method_42495() { return mouseSensitivity; }

    /** getInvertYMouse. */
    public class_7172<Boolean> method_42438() { return invertYMouse; }

    /** getInvertXMouse. */
    public class_7172<Boolean> method_72706() { return invertXMouse; }

    /** getPerspective. */
    public class_5498 method_31044() { return perspective; }

    /** setPerspective. */
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }
}
