// Stand-in for the game's ServerInfo (net/minecraft/client/network/ServerInfo); not the real game.
package net.minecraft;

public class class_642 {
    /** name. */
    public String field_3752;
    /** address. */
    public String field_3761;
    private final class_8678 type;

    public class_642(String name, String address, class_8678 type) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.type = type;
    }

    /** setResourcePackPolicy: there are no server resource packs here. */
    public void method_2995(class_643 policy) { }

    /** ResourcePackPolicy. */
    public enum class_643 {
        /** ENABLED. */
        field_3768
    }

    /** ServerType. */
    public enum class_8678 {
        /** OTHER. */
        field_45611
    }
}
