// Stand-in for the game's PlayerSkinWidget (net/minecraft/client/gui/widget/PlayerSkinWidget); not the real game.
package net.minecraft;

import java.util.function.Supplier;

public class class_8765 extends class_339 {
    private final Supplier<class_8685> skinSupplier;

    public class_8765(int width, int height, class_5599 entityModels, Supplier<class_8685> skinSupplier) {
        super(0, 0, width, height, class_2561.method_43473());
        this.skinSupplier = skinSupplier;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Only fetches the skin; the game's widget draws the model.
        skinSupplier.get();
    }

    @Override
    protected void method_47399(class_6382 builder) { }
}
