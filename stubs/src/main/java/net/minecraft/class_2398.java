// Stand-in for the game's ParticleTypes (net/minecraft/particle/ParticleTypes); not the real game.
package net.minecraft;

/**
 * Every particle type here is a bare, unregistered instance, so types differ only by identity,
 * unlike the game, where each is registered under an id.
 */
public class class_2398 {
    public static final class_2396<?> field_11202 = new class_2396<>();
    public static final class_2396<?> field_11203 = new class_2396<>();
    public static final class_2396<?> field_11204 = new class_2396<>();
    public static final class_2396<?> field_11221 = new class_2396<>();
    public static final class_2396<?> field_11223 = new class_2396<>();
    public static final class_2396<?> field_11232 = new class_2396<>();
    public static final class_2396<?> field_11236 = new class_2396<>();
    public static final class_2396<?> field_11237 = new class_2396<>();
    public static final class_2396<?> field_11238 = new class_2396<>();
    public static final class_2396<?> field_11240 = new class_2396<>();
    public static final class_2396<?> field_11241 = new class_2396<>();
    public static final class_2396<?> field_11243 = new class_2396<>();
    public static final class_2396<?> field_11247 = new class_2396<>();
    public static final class_2396<?> field_11251 = new class_2396<>();
    public static final class_2396<?> field_18304 = new class_2396<>();
    public static final class_2396<?> field_18305 = new class_2396<>();
    public static final class_2396<?> field_18306 = new class_2396<>();
    public static final class_2396<?> field_22246 = new class_2396<>();
    public static final class_2396<?> field_27783 = new class_2396<>();
    public static final class_2396<?> field_28076 = new class_2396<>();
    public static final class_2396<?> field_28077 = new class_2396<>();
    public static final class_2396<?> field_28078 = new class_2396<>();
    public static final class_2396<?> field_28079 = new class_2396<>();
    public static final class_2396<?> field_46911 = new class_2396<>();
}
