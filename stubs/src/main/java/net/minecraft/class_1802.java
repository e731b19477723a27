// Stand-in for the game's Items (net/minecraft/item/Items); not the real game.
package net.minecraft;

/**
 * Each item's id here is its field name under the minecraft namespace, unlike the game, where each
 * item is registered under its own item name.
 */
public class class_1802 {
    public static final class_1792 field_8062 = new class_1792(class_2960.method_60655("minecraft", "field_8062"));
    public static final class_1792 field_8091 = new class_1792(class_2960.method_60655("minecraft", "field_8091"));
    public static final class_1792 field_8150 = new class_1792(class_2960.method_60655("minecraft", "field_8150"));
    public static final class_1792 field_8167 = new class_1792(class_2960.method_60655("minecraft", "field_8167"));
    public static final class_1792 field_8204 = new class_1806(class_2960.method_60655("minecraft", "field_8204"));
    public static final class_1792 field_8250 = new class_1792(class_2960.method_60655("minecraft", "field_8250"));
    public static final class_1792 field_8255 = new class_1792(class_2960.method_60655("minecraft", "field_8255"));
    public static final class_1792 field_8288 = new class_1792(class_2960.method_60655("minecraft", "field_8288"));
    public static final class_1792 field_8371 = new class_1792(class_2960.method_60655("minecraft", "field_8371"));
    public static final class_1792 field_8377 = new class_1792(class_2960.method_60655("minecraft", "field_8377"));
    public static final class_1792 field_8387 = new class_1792(class_2960.method_60655("minecraft", "field_8387"));
    public static final class_1792 field_8403 = new class_1792(class_2960.method_60655("minecraft", "field_8403"));
    public static final class_1792 field_8406 = new class_1792(class_2960.method_60655("minecraft", "field_8406"));
    public static final class_1792 field_8431 = new class_1792(class_2960.method_60655("minecraft", "field_8431"));
    public static final class_1792 field_8436 = new class_1792(class_2960.method_60655("minecraft", "field_8436"));
    public static final class_1792 field_8475 = new class_1792(class_2960.method_60655("minecraft", "field_8475"));
    public static final class_1792 field_8527 = new class_1792(class_2960.method_60655("minecraft", "field_8527"));
    public static final class_1792 field_8528 = new class_1792(class_2960.method_60655("minecraft", "field_8528"));
    public static final class_1792 field_8556 = new class_1792(class_2960.method_60655("minecraft", "field_8556"));
    public static final class_1792 field_8574 = new class_1792(class_2960.method_60655("minecraft", "field_8574"));
    public static final class_1792 field_8609 = new class_1792(class_2960.method_60655("minecraft", "field_8609"));
    public static final class_1792 field_8647 = new class_1792(class_2960.method_60655("minecraft", "field_8647"));
    public static final class_1792 field_8699 = new class_1792(class_2960.method_60655("minecraft", "field_8699"));
    public static final class_1792 field_8776 = new class_1792(class_2960.method_60655("minecraft", "field_8776"));
    public static final class_1792 field_8802 = new class_1792(class_2960.method_60655("minecraft", "field_8802"));
    public static final class_1792 field_8868 = new class_1792(class_2960.method_60655("minecraft", "field_8868"));
    public static final class_1792 field_8876 = new class_1792(class_2960.method_60655("minecraft", "field_8876"));
}
