// Stand-in for the game's DebugHud (net/minecraft/client/gui/hud/DebugHud); not the real game.
package net.minecraft;

import java.util.List;

/**
 * render and drawText draw nothing here, unlike the game's debug HUD.
 */
public class class_340 {
    private final class_310 client;

    public class_340(class_310 client) {
        this.client = client;
    }

    /** shouldShowDebugHud. */
    public boolean method_53536() { return client.field_61504.method_72776(); }

    /** render. */
    public void method_1846(class_332 context) { }

    /** drawText. */
    public void method_51745(class_332 context, List<String> text, boolean left) { }
}
