// Stand-in for the game's ContainerComponent (net/minecraft/component/type/ContainerComponent); not the real game.
package net.minecraft;

import java.util.List;

public class class_9288 {
    /** DEFAULT. */
    public static final class_9288 field_49334 = new class_9288(List.of());

    private final List<class_1799> stacks;

    public class_9288(List<class_1799> stacks) {
        this.stacks = stacks;
    }

    /** copyTo. */
    public void method_57492(class_2371<class_1799> list) {
        for (int i = 0; i < Math.min(list.size(), stacks.size()); i++) list.set(i, stacks.get(i).method_7972());
    }
}
