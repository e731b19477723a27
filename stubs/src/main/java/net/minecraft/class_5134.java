// Stand-in for the game's EntityAttributes (net/minecraft/entity/attribute/EntityAttributes); not the real game.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23718 = class_6880.method_40223(new class_1320());
    public static final class_6880<class_1320> field_23724 = class_6880.method_40223(new class_1320());
    public static final class_6880<class_1320> field_23725 = class_6880.method_40223(new class_1320());
}
