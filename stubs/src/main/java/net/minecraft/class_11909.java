// Stand-in for the game's Click (mouse position and button); not the real game.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 buttonInfo) {
    /** button. */
    public int method_74245() { return buttonInfo.comp_4801(); }
}
