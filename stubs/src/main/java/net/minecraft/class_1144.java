// Stand-in for the game's SoundManager (net/minecraft/client/sound/SoundManager); not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** No audio device here: the sounds played are kept. */
public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();

    /** play. */
    public void method_4873(class_1113 sound) { played.add(sound); }

    /** The sounds played so far. */
    public List<class_1113> played() { return played; }
}
