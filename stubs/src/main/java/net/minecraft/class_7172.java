// Stand-in for the game's SimpleOption (net/minecraft/client/option/SimpleOption); not the real game.
package net.minecraft;

import java.util.function.Consumer;

public class class_7172<T> {
    private final Consumer<T> changeCallback;
    private T value;

    public class_7172(T value) {
        this(value, changed -> { });
    }

    /** An option that tells the callback each new value, as the game's options do. */
    public class_7172(T value, Consumer<T> changeCallback) {
        this.value = value;
        this.changeCallback = changeCallback;
    }

    /** getValue. */
    public T method_41753() { return value; }

    /** setValue. */
    public void method_41748(T value) {
        // This stub does no range check, unlike the game.
        boolean changed = !value.equals(this.value);
        this.value = value;
        if (changed) changeCallback.accept(value);
    }
}
