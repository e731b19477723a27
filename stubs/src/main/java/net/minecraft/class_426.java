// Stand-in for the game's LanguageOptionsScreen (net/minecraft/client/gui/screen/option/LanguageOptionsScreen); not the real game.
package net.minecraft;

public class class_426 extends class_437 {
    private final class_437 parent;

    public class_426(class_437 parent, class_315 options, class_1076 languageManager) {
        super(class_2561.method_43470("LanguageOptionsScreen"));
        this.parent = parent;
    }

    /** close: back to the parent screen. */
    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
