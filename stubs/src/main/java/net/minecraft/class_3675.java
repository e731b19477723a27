// Stand-in for the game's InputUtil (net/minecraft/client/util/InputUtil); not the real game.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    /** UNKNOWN_KEY. */
    public static final class_306 field_16237 = new class_306(class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN);

    /** fromKeyCode. */
    public static class_306 method_15985(class_11908 input) {
        return class_307.field_1668.method_1447(input.method_74228());
    }

    /** isKeyPressed: whether the key is held down at the window. */
    public static boolean method_15987(class_1041 window, int keyCode) { return window.isKeyHeld(keyCode); }

    /** A key: its type and code. */
    public record class_306(class_307 type, int code) {
        /** getLocalizedText: the key's character, or its code. */
        public class_2561 method_27445() {
            if (code == GLFW.GLFW_KEY_UNKNOWN) return class_2561.method_43470("Not bound");
            // Codes 33 to 96 show as that character (65 is A); the game shows localized names.
            if (code > 32 && code < 97) return class_2561.method_43470(String.valueOf((char) code));
            return class_2561.method_43470("Key " + code);
        }
    }

    /** The key type. */
    public enum class_307 {
        /** KEYSYM. */
        field_1668,
        /** MOUSE. */
        field_1672;

        /** createFromCode. */
        public class_306 method_1447(int code) {
            return code < 0 ? field_16237 : new class_306(this, code);
        }
    }
}
