/*
 * Changes two parts of class_355. The health objective drawn by method_45590 is suppressed, and
 * the text returned by method_1918 is rewritten. With ClientConfig.streamerMode on, that text
 * becomes a masked plain string from PrivacyMode. Otherwise, an entry gets a coloured bullet
 * prefix when its profile id is in ModUserMarkerCache or its name is a contact in MessageManager.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.chat.MessageManager;
import de.velvolia.menu.client.chat.ModUserMarkerCache;
import de.velvolia.menu.client.privacy.PrivacyMode;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

    // Hide the health scoreboard objective in the tab list
    @Inject(method = "method_45590", at = @At("HEAD"), cancellable = true)
    private void velvolia$removeTabHealthObjective(int slotWidth, int healthObjScore, int health, UUID uuid, class_332 context, int layerOffset, CallbackInfo ci) {
        // This cancels at HEAD with no condition, so the body of method_45590 never runs.
        ci.cancel();
    }

    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void velvolia$maskTabName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        if (ClientConfig.streamerMode) {
            // The name is masked from getString, so any styling on the original text is dropped.
            cir.setReturnValue(class_2561.method_43470(PrivacyMode.maskPlayerName(cir.getReturnValue().getString())));
            return;
        }
        String name = entry.method_2966().name();
        // The null check guards only the contact lookup; the id lookup always runs.
        if (ModUserMarkerCache.contains(entry.method_2966().id()) || (name != null && MessageManager.isVelvoLiaContact(name))) {
            cir.setReturnValue(class_2561.method_43470("• ").method_27692(class_124.field_1075).method_10852(cir.getReturnValue().method_27661()));
        }
    }
}
