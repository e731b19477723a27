// Stand-in for the game's NativeImageBackedTexture (net/minecraft/client/texture/NativeImageBackedTexture); not the real game.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 implements class_1044 {
    private final Supplier<String> name;
    private class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    /** getImage. */
    public class_1011 method_4525() { return image; }

    /** upload: there is no GPU here. */
    public void method_4524() { }

    @Override
    public void close() { image = null; }
}
