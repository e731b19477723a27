/*
 * Watches incoming chat for the mod's chat marker and records who sent it. Signed chat messages
 * give the sender's profile directly. The sender's UUID is stored in ModUserMarkerCache and the
 * name is marked as a contact in MessageManager. Plain chat lines carry no profile, so a "<name>"
 * prefix is parsed from the text and looked up in the online player list to get a UUID. The line
 * is then shown with the marker cut off.
 */
package de.velvolia.menu.mixin.client;

import com.mojang.authlib.GameProfile;

import de.velvolia.menu.client.chat.MessageManager;
import de.velvolia.menu.client.chat.ModUserMarkerCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_7471;
import net.minecraft.class_7594;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_7594.class)
public class MessageHandlerMixin {
    /**
     * Finds a vanilla-style "<name>" at the start or after whitespace, with 1 to 16 letters,
     * digits or underscores, so "[VIP] <Alex_1> hi" yields "Alex_1".
     */
    private static final Pattern PUBLIC_CHAT = Pattern.compile("(?:^|\\s)<([A-Za-z0-9_]{1,16})>");

    // Signed chat: remember the sender when the message carries the mod's chat marker.
    @Inject(method = "method_45748", at = @At("HEAD"))
    private void velvolia$rememberModUsers(class_7471 message, GameProfile sender, class_2556.class_7602 params, CallbackInfo ci) {
        // Without a UUID there is no key for the cache, so the message is skipped.
        if (message == null || sender == null || sender.id() == null) return;
        String content = message.method_46291().getString();
        if (ModUserMarkerCache.hasChatMarker(content)) {
            ModUserMarkerCache.remember(sender.id());
            if (sender.name() != null) MessageManager.markVelvoLiaContact(sender.name());
        }
    }

    // Plain chat lines: remember the "<name>" sender of a marked line and strip the marker from the shown text.
    @ModifyVariable(method = "method_44736", at = @At("HEAD"), argsOnly = true)
    private class_2561 velvolia$rememberFromSystemChat(class_2561 message) {
        if (message == null) return null;

        // Removes each section sign plus the following code character, so formatting codes cannot
        // split the marker or the bracketed name.
        String strippedText = message.getString().replaceAll("§.", "");
        if (!ModUserMarkerCache.hasChatMarker(strippedText)) return message;

        String cleanText = strippedText.trim();
        Matcher matcher = PUBLIC_CHAT.matcher(cleanText);
        if (matcher.find()) {
            // Only the first "<name>" match counts; a marked line without one is still stripped
            // but nobody is remembered.
            rememberPlayerByName(matcher.group(1));
        }
        // The returned text replaces the method argument, so the rest of the handler only ever
        // sees the marker-free line.
        return velvolia$rebuildAndStripText(message);
    }

    @Unique
    private static void rememberPlayerByName(String senderName) {
        if (senderName == null || senderName.isBlank()) return;
        // The name is marked even when the player is not in the list, so an offline or unknown
        // name still becomes a contact without a UUID.
        MessageManager.markVelvoLiaContact(senderName);
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1562() == null) return;
        // Linear scan of the player list, case-insensitive; the first entry with a matching
        // profile name supplies the UUID and ends the search.
        for (class_640 entry : client.method_1562().method_2880()) {
            if (entry.method_2966() != null && senderName.equalsIgnoreCase(entry.method_2966().name())) {
                ModUserMarkerCache.remember(entry.method_2966().id());
                return;
            }
        }
    }

    @Unique
    private class_2561 velvolia$rebuildAndStripText(class_2561 text) {
        String raw = text.getString();
        if (!ModUserMarkerCache.hasChatMarker(raw)) return text;
        // Drops the trailing marker characters and keeps the original style.
        String stripped = raw.substring(0, raw.length() - ModUserMarkerCache.CHAT_MARKER.length());
        // The result is one flat literal that carries only the root style of the original text.
        return class_2561.method_43470(stripped).method_10862(text.method_10866());
    }
}
