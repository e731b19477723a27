/*
 * Adds a right-aligned column of nine themed buttons to the pause menu, each opening one of the
 * mod's screens. The hook runs after vanilla has built the menu's widgets, so the buttons are
 * added alongside the vanilla ones. Each button's handler looks up the client and its current
 * screen at click time and passes that screen to the new screen as its parent, so closing the
 * opened screen can lead back to the menu. Only the settings button is built with the flag set to
 * true; every other button is built with it set to false.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.gui.CalculatorScreen;
import de.velvolia.menu.client.gui.ChecklistScreen;
import de.velvolia.menu.client.gui.CommandBrowserScreen;
import de.velvolia.menu.client.gui.ConfigScreen;
import de.velvolia.menu.client.gui.ConfirmStreamerModeScreen;
import de.velvolia.menu.client.gui.MessagesScreen;
import de.velvolia.menu.client.gui.NameGeneratorScreen;
import de.velvolia.menu.client.gui.QuickCommandsScreen;
import de.velvolia.menu.client.gui.ScreenshotGalleryScreen;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {
    /**
     * The superclass needs a title, and empty text satisfies it.
     */
    protected GameMenuScreenMixin() {
        super(net.minecraft.class_2561.method_43473());
    }

    @Inject(method = "method_20543", at = @At("TAIL"))
    private void velvolia$addSideButtons(CallbackInfo ci) {
        int bw = 168;
        int bh = 20;
        int gap = 4;
        // Buttons sit 8 pixels from the right edge and top, for example a width of 480 gives bx =
        // 480 - 168 - 8 = 304.
        int bx = this.field_22789 - bw - 8;
        int by = 8;
        // The settings button is the first and the only one created with the flag set to true.
        this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("HB Einstellungen"), true,
                btn -> net.minecraft.class_310.method_1551().method_1507(new ConfigScreen(net.minecraft.class_310.method_1551().field_1755))));
        by += bh + gap;
        // Each step moves down bh + gap = 24 pixels.
        this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("Streamer Mode"), false,
                btn -> net.minecraft.class_310.method_1551().method_1507(new ConfirmStreamerModeScreen(net.minecraft.class_310.method_1551().field_1755))));
        by += bh + gap;
        this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("Rechner"), false,
                btn -> net.minecraft.class_310.method_1551().method_1507(new CalculatorScreen(net.minecraft.class_310.method_1551().field_1755))));
        by += bh + gap;
        this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("Checkliste"), false,
                btn -> net.minecraft.class_310.method_1551().method_1507(new ChecklistScreen(net.minecraft.class_310.method_1551().field_1755))));
        by += bh + gap;
		// The fifth button sits at y = 8 + 4 × 24 = 104.
		this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("Nachrichten"), false,
				btn -> net.minecraft.class_310.method_1551().method_1507(new MessagesScreen(net.minecraft.class_310.method_1551().field_1755))));
		by += bh + gap;
		// The sixth button sits at y = 128.
		this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("Befehlsreferenz"), false,
				btn -> net.minecraft.class_310.method_1551().method_1507(new CommandBrowserScreen(net.minecraft.class_310.method_1551().field_1755))));
        by += bh + gap;
        // The seventh button sits at y = 152.
        this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("Kurzbefehle"), false,
                btn -> net.minecraft.class_310.method_1551().method_1507(new QuickCommandsScreen(net.minecraft.class_310.method_1551().field_1755))));
		by += bh + gap;
		// The eighth button sits at y = 176.
		this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("Namens Generator"), false,
				btn -> net.minecraft.class_310.method_1551().method_1507(new NameGeneratorScreen(net.minecraft.class_310.method_1551().field_1755))));
		by += bh + gap;
		// The last button sits at y = 8 + 8 × 24 = 200, so the column spans y 8 to 220 whatever
		// the screen height is.
		this.method_37063(new SteampunkButtonWidget(bx, by, bw, bh, net.minecraft.class_2561.method_43470("Screenshot Galerie"), false,
				btn -> net.minecraft.class_310.method_1551().method_1507(new ScreenshotGalleryScreen(net.minecraft.class_310.method_1551().field_1755))));
    }
}
