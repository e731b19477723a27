// Stand-in for the game's ConnectScreen (net/minecraft/client/gui/screen/multiplayer/ConnectScreen); not the real game.
package net.minecraft;

public class class_412 extends class_437 {
    private class_412() {
        super(class_2561.method_43470("ConnectScreen"));
    }

    /** connect: a game's server is not rebuilt, so the client spawns into a fresh world at once. */
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info,
                                    boolean quickPlay, class_9112 cookieStorage) {
        client.method_1481(new class_638(), new class_634(), info);
    }
}
