// Stand-in for the game's InGameHud (net/minecraft/client/gui/hud/InGameHud); not the real game.
package net.minecraft;

public class class_329 {
    private final class_338 chatHud;

    public class_329(class_310 client) {
        this.chatHud = new class_338(client);
    }

    /** getChatHud. */
    public class_338 method_1743() { return chatHud; }

    /** renderStatusEffectOverlay: the vanilla overlay draws nothing here. */
    public void method_1765(class_332 context, class_9779 tickCounter) { }
}
