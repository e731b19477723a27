// Stand-in for the game's Style (net/minecraft/text/Style); not the real game.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public final class class_2583 {
    /** EMPTY. */
    public static final class_2583 field_24360 = new class_2583(EnumSet.noneOf(class_124.class), null);

    /**
     * Holds only formattings and a hover event; the game's style also holds color and click event.
     */
    private final Set<class_124> formattings;
    private final class_2568 hoverEvent;

    private class_2583(Set<class_124> formattings, class_2568 hoverEvent) {
        this.formattings = formattings;
        this.hoverEvent = hoverEvent;
    }

    /** withFormatting. */
    public class_2583 method_27706(class_124 formatting) {
        Set<class_124> next = formattings.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(formattings);
        next.add(formatting);
        return new class_2583(next, hoverEvent);
    }

    /** withHoverEvent. */
    public class_2583 method_10949(class_2568 hoverEvent) { return new class_2583(formattings, hoverEvent); }

}
