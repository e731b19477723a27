// Stand-in for the game's ResourceManager (net/minecraft/resource/ResourceManager); not the real game.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Resources come from the classpath's assets folder. */
public class class_3300 {
    /** open. */
    public InputStream open(class_2960 id) throws IOException {
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        InputStream input = class_3300.class.getClassLoader().getResourceAsStream(path);
        if (input == null) throw new FileNotFoundException(path);
        return input;
    }
}
