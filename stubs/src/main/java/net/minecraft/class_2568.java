// Stand-in for the game's HoverEvent (net/minecraft/text/HoverEvent); not the real game.
package net.minecraft;

public class class_2568 {
    /** ShowText. */
    public static class class_10613 extends class_2568 {
        private final class_2561 value;

        public class_10613(class_2561 value) {
            this.value = value;
        }

        /** value. */
        public class_2561 comp_3510() { return value; }
    }
}
