// Stand-in for the game's FilledMapItem (net/minecraft/item/FilledMapItem); not the real game.
package net.minecraft;

public class class_1806 extends class_1792 {
    public class_1806(class_2960 id) {
        super(id);
    }

    /** getMapState: the world's state for the stack's map id. */
    public static class_22 method_8001(class_1799 stack, class_1937 world) {
        Integer mapId = stack.method_58694(class_9334.field_49646);
        return mapId == null ? null : world.mapState(mapId);
    }
}
