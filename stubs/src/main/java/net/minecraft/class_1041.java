// Stand-in for the game's Window (net/minecraft/client/util/Window); not the real game.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** A 1920x1080 framebuffer; the scaled size is the framebuffer divided by the GUI scale, rounded up. */
public class class_1041 {
    private final int framebufferWidth;
    private final int framebufferHeight;
    private int scaleFactor;
    private final Set<Integer> heldKeys = new HashSet<>();

    public class_1041(int framebufferWidth, int framebufferHeight) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scaleFactor = method_4476(0);
    }

    /** calculateScaleFactor: the wanted scale (0 = auto), at most the largest that keeps 320x240 scaled. */
    public int method_4476(int guiScale) {
        int scale = 1;
        while (scale != guiScale && framebufferWidth / (scale + 1) >= 320 && framebufferHeight / (scale + 1) >= 240) scale++;
        return scale;
    }

    /** setScaleFactor. */
    public void method_15997(int scaleFactor) { this.scaleFactor = scaleFactor; }

    /** getScaledWidth. */
    public int method_4486() { return -Math.floorDiv(-framebufferWidth, scaleFactor); }

    /** getScaledHeight. */
    public int method_4502() { return -Math.floorDiv(-framebufferHeight, scaleFactor); }

    /** getHandle: there is no native window. */
    public long method_4490() { return 0L; }

    /** Holds a key down at the window, or lets it go. */
    public void setKeyHeld(int keyCode, boolean held) {
        if (held) heldKeys.add(keyCode);
        else heldKeys.remove(keyCode);
    }

    /** Whether a key is held down at the window. */
    public boolean isKeyHeld(int keyCode) { return heldKeys.contains(keyCode); }
}
