// Stand-in for the game's LanguageOptionsScreen (net/minecraft/client/gui/screen/option/LanguageOptionsScreen); not the real game.
package net.minecraft;

public class class_426 extends class_4667 {
    public class_426(class_437 parent, class_315 options, class_1076 languageManager) {
        super(parent, options, class_2561.method_43470("LanguageOptionsScreen"));
    }
}
