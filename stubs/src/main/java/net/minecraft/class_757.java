// Stand-in for the game's GameRenderer (net/minecraft/client/render/GameRenderer); not the real game.
package net.minecraft;

public class class_757 {
    /** getFov. */
    public float method_3196(class_4184 camera, float tickProgress, boolean changingFov) { return 70f; }

    /** project: there is no camera projection here, so nothing lies in front of the view. */
    public class_243 method_70778(class_243 worldPos) { return new class_243(0, 0, -1); }
}
