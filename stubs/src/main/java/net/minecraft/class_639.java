// Stand-in for the game's ServerAddress (net/minecraft/client/network/ServerAddress); not the real game.
package net.minecraft;

public record class_639(String method_2952, int method_2954) {
    /** parse: host and optional port. */
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        if (colon > 0 && address.indexOf(':') == colon) {
            // A bad port throws here; the game returns its invalid address instead.
            return new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        }
        return new class_639(address, 25565);
    }
}
