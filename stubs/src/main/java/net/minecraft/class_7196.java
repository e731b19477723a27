// Stand-in for the game's IntegratedServerLoader (net/minecraft/server/integrated/IntegratedServerLoader); not the real game.
package net.minecraft;

public class class_7196 {
    /** start: the saved local world is joined. */
    public void method_57784(String levelName, Runnable onCancel) {
        // Joins at once with no server info; onCancel is never called.
        class_310.method_1551().method_1481(new class_638(), new class_634(), null);
    }
}
