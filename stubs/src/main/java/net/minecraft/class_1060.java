// Stand-in for the game's TextureManager (net/minecraft/client/texture/TextureManager); not the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Texture registration keeps the ids. */
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /** registerTexture. */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** destroyTexture. */
    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) old.close();
    }

    /** The texture registered under an id, or null. */
    public class_1044 getTexture(class_2960 id) { return textures.get(id); }
}
