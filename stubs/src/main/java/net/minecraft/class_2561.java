// Stand-in for the game's Text (net/minecraft/text/Text); not the real game.
package net.minecraft;

public interface class_2561 extends class_5348 {
    /** getStyle. */
    class_2583 method_10866();

    /** copy. */
    default class_5250 method_27661() {
        return new class_5250(getString()).method_10862(method_10866());
    }

    /** asOrderedText. */
    default class_5481 method_30937() {
        String text = getString();
        return () -> text;
    }

    /** literal. */
    static class_5250 method_43470(String text) { return new class_5250(text); }

    /** empty. */
    static class_5250 method_43473() { return new class_5250(""); }

    /** translatable: no translations here, so the key itself. */
    static class_5250 method_43471(String key) { return new class_5250(key); }
}
