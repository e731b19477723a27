// Stand-in for the game's Identifier (net/minecraft/util/Identifier); not the real game.
package net.minecraft;

/**
 * Unlike the game's Identifier, of accepts any namespace and path without checking their
 * characters.
 */
public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** of. */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    /** getPath. */
    public String method_12832() { return path; }

    /** getNamespace. */
    public String method_12836() { return namespace; }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
