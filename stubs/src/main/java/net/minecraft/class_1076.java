// Stand-in for the game's LanguageManager; not the real game.
package net.minecraft;

public class class_1076 {
}
