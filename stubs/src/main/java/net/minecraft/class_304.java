// Stand-in for the game's KeyBinding (net/minecraft/client/option/KeyBinding); not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> BY_ID = new LinkedHashMap<>();

    private final String translationKey;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.boundKey = type.method_1447(code);
        BY_ID.put(translationKey, this);
    }

    /** The binding registered under a translation key, or null. */
    public static class_304 byId(String translationKey) { return BY_ID.get(translationKey); }

    /** onKeyPressed: one press for every binding on that key. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : bindingsOn(key)) binding.timesPressed++;
    }

    private static List<class_304> bindingsOn(class_3675.class_306 key) {
        List<class_304> found = new ArrayList<>();
        if (key.equals(class_3675.field_16237)) return found;
        for (class_304 binding : BY_ID.values()) if (binding.boundKey.equals(key)) found.add(binding);
        return found;
    }

    /** The "key_<translation key>:<key code>" lines of all bindings, as options.txt keeps them. */
    static List<String> optionLines() {
        // Writes the key code; the game's options.txt names the key instead, such as
        // key.keyboard.w.
        return BY_ID.values().stream().map(binding -> "key_" + binding.translationKey + ":" + binding.boundKey.code()).toList();
    }

    /** Binds the binding that an options.txt line names to its key again; other lines are passed over. */
    static void readOptionLine(String line) {
        int colon = line.lastIndexOf(':');
        class_304 binding = line.startsWith("key_") && colon > 0 ? BY_ID.get(line.substring(4, colon)) : null;
        if (binding != null) binding.boundKey = class_3675.class_307.field_1668.method_1447(Integer.parseInt(line.substring(colon + 1)));
    }

    /** updateKeysByCode: bindings are looked up by their bound key on each press. */
    public static void method_1426() { }

    /** One press of this binding, as its key's press would count it. */
    public void press() { timesPressed++; }

    /** wasPressed: consumes one counted press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** isPressed: held now. */
    public boolean method_1434() { return pressed; }

    /** setPressed. */
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    /** setBoundKey. */
    public void method_1422(class_3675.class_306 key) { this.boundKey = key; }

    /** getBoundKeyLocalizedText. */
    public class_2561 method_16007() { return boundKey.method_27445(); }

    /** isUnbound. */
    public boolean method_1415() { return boundKey.equals(class_3675.field_16237); }

    /** The key-binding category. */
    public record class_11900(class_2960 id) {
        /** create. */
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
