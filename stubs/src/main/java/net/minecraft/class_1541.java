// Stand-in for the game's TntEntity (net/minecraft/entity/TntEntity); not the real game.
package net.minecraft;

public class class_1541 extends class_1297 {
    private final int fuse;

    public class_1541(class_1299 type, class_1937 world, int fuse) {
        super(type, world);
        this.fuse = fuse;
    }

    /** getFuse. */
    public int method_6969() { return fuse; }
}
