/*
 * Adds two tab buttons to the vanilla options screen, one opening the vanilla settings screen and
 * one opening the mod's config screen. Each new screen receives this options screen as its
 * constructor argument.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.gui.ConfigScreen;
import de.velvolia.menu.client.gui.VanillaSettingsScreen;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_429;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_429.class)
public abstract class OptionsScreenMixin extends class_437 {
    protected OptionsScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * TAIL runs after vanilla init has added its own widgets, so these buttons are added on top of
     * the finished layout.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void velvolia$addTabs(CallbackInfo ci) {
        // Positions are measured from the screen width. With a width of 1000 the buttons start at
        // x 592 and 794, each 194 wide. That leaves an 8-pixel gap between them and 12 pixels to
        // the right edge.
        method_37063(new SteampunkButtonWidget(field_22789 - 408, 132, 194, 26, class_2561.method_43470("Normale Einstellungen"), true, btn -> field_22787.method_1507(new VanillaSettingsScreen(this))));
        method_37063(new SteampunkButtonWidget(field_22789 - 206, 132, 194, 26, class_2561.method_43470("Mod Einstellungen"), false, btn -> field_22787.method_1507(new ConfigScreen(this))));
    }
}
