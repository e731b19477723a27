/*
 * Rewrites incoming chat text and folds consecutive duplicate messages into one entry with a ×N
 * count. The message arguments of method_1812, method_44811 and method_58744 are replaced at their
 * head by velvolia$sanitizeIncomingText. A flag lets a method_44811 call that follows method_1812
 * pass through untouched. A second head hook on method_58744 compares the counter-stripped text
 * with the current stack's base and, on a match, replaces entry 0 of field_2061, rebuilds
 * field_2064 and cancels the add. Calls to method_1808 or method_1817 reset the stack state.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.chat.MessageManager;
import de.velvolia.menu.client.chat.ModUserMarkerCache;
import de.velvolia.menu.client.privacy.PrivacyMode;

import java.util.List;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_3532;
import net.minecraft.class_5481;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public abstract class ChatHudMixin {

    @Shadow
    private class_310 field_2062;

    @Shadow
    private List<class_303> field_2061;

    @Shadow
    private List<class_303.class_7590> field_2064;

    @Shadow
    protected abstract int method_1811();

    @Shadow
    protected abstract double method_1814();

    /**
     * Matches the trailing counters, each after whitespace, e.g. "hello ×3", "hello x12", "hello +2"
     * or a server's own counter with the stack's after it, "hello x5 ×2". Text before the
     * whitespace is kept.
     */
    @Unique
    private static final Pattern TRAILING_COUNTER = Pattern.compile("(?:\\s+(?:(?:x|X|×)\\d+|\\+\\d+))+$");

    /**
     * Holds the counter-stripped, trimmed text of the message that began the current stack. It is
     * "" after a reset, which never matches because blank text returns before the comparison.
     */
    @Unique
    private String velvolia$lastBase = "";

    /**
     * Holds the text of the stack's first message. Each update appends " ×N" to method_27661 of
     * it, not to this field itself.
     */
    @Unique
    private class_2561 velvolia$lastBaseText = class_2561.method_43473();

    @Unique
    private int velvolia$duplicateCount = 1;

    @Unique
    private boolean velvolia$skipNextSignedSanitize;

    @ModifyVariable(method = "method_1812(Lnet/minecraft/class_2561;)V", at = @At("HEAD"), argsOnly = true)
    private class_2561 velvolia$sanitizeSimpleText(class_2561 message) {
        // The flag is raised before sanitizing, so the next method_44811 call returns its message
        // as it is instead of running velvolia$sanitizeIncomingText again.
        velvolia$skipNextSignedSanitize = true;
        return velvolia$sanitizeIncomingText(message, true);
    }

    @ModifyVariable(method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V", at = @At("HEAD"), argsOnly = true)
    private class_2561 velvolia$sanitizeSignedText(class_2561 message) {
        if (velvolia$skipNextSignedSanitize) {
            velvolia$skipNextSignedSanitize = false;
            return message;
        }
        return velvolia$sanitizeIncomingText(message, true);
    }

    /**
     * This path parses with parseRaw rather than parseAndStore. It keeps the original class_303
     * whenever sanitizing returns the same text instance; otherwise a new entry copies the other
     * three components and swaps in the sanitized text.
     */
    @ModifyVariable(method = "method_58744(Lnet/minecraft/class_303;)V", at = @At("HEAD"), argsOnly = true)
    private class_303 velvolia$sanitizeChat(class_303 message) {
        class_2561 sanitized = velvolia$sanitizeIncomingText(message.comp_893(), false);
        if (sanitized == message.comp_893()) {
            return message;
        }

        return new class_303(
                message.comp_892(),
                sanitized,
                message.comp_915(),
                message.comp_894()
        );
    }

    @Inject(method = "method_58744(Lnet/minecraft/class_303;)V", at = @At("HEAD"), cancellable = true)
    private void velvolia$stackDuplicates(class_303 message, CallbackInfo ci) {
        if (!ClientConfig.chatSpamBlock) {
            return;
        }

        String current = stripCounter(message.comp_893().getString()).trim();
        if (current.isEmpty()) {
            return;
        }

        // Entry 0 must also strip to the same text, so a matching lastBase alone is not enough
        // once entry 0 holds other text. Example: "hi", "hi", "hi" give one entry reading "hi ×3".
        if (current.equals(velvolia$lastBase)
                && !this.field_2061.isEmpty()
                && stripCounter(this.field_2061.get(0).comp_893().getString()).trim().equals(current)) {

            this.velvolia$duplicateCount++;

            class_303 first = this.field_2061.get(0);
            // The suffix is appended to the first copy's text, so later copies only raise the
            // number. The entry takes the new copy's creation tick, so it shows again even after
            // the first copy faded.
            class_303 updated = new class_303(
                    message.comp_892(),
                    this.velvolia$lastBaseText.method_27661().method_10852(class_2561.method_43470(" ×" + this.velvolia$duplicateCount)),
                    first.comp_915(),
                    first.comp_894()
            );
            // field_2064 holds wrapped lines built from field_2061, so it is rebuilt after the
            // replacement. Cancelling then keeps the new copy from being added as a separate
            // entry.
            this.field_2061.set(0, updated);
            rebuildVisibleMessages();
            ci.cancel();
            return;
        }

        this.velvolia$lastBase = current;
        this.velvolia$lastBaseText = message.comp_893().method_27661();
        this.velvolia$duplicateCount = 1;
    }

    /**
     * Both hooks clear the stack state after method_1808 or method_1817 finishes, so the next
     * message can't stack onto an entry added before that call.
     */
    @Inject(method = "method_1808", at = @At("TAIL"))
    private void velvolia$resetSpamState(boolean scrolledToEnd, CallbackInfo ci) {
        resetSpamState();
    }

    @Inject(method = "method_1817", at = @At("TAIL"))
    private void velvolia$resetSpamState(CallbackInfo ci) {
        resetSpamState();
    }

    @Unique
    private void rebuildVisibleMessages() {
        this.field_2064.clear();

        int wrapWidth = class_3532.method_15357(this.method_1811() / this.method_1814());
        int end = Math.min(this.field_2061.size(), 100);
        // Entries are walked from the highest index down to 0, and each line is inserted at the
        // front. Entry 0 therefore ends up first, and each entry's lines come out reversed, with
        // the endOfEntry line ahead. Example: if entry 0 wraps to A,B and entry 1 to C, the list
        // goes [C], then [A,C], then [B,A,C], with B and C flagged.
        for (int loggedIndex = end - 1; loggedIndex >= 0; loggedIndex--) {
            class_303 loggedChatMessage = this.field_2061.get(loggedIndex);
            List<class_5481> lines = loggedChatMessage.method_75757(this.field_2062.field_1772, wrapWidth);
            class_7591 tag = loggedChatMessage.comp_894();
            for (int i = 0; i < lines.size(); i++) {
                boolean endOfEntry = i == lines.size() - 1;
                this.field_2064.add(0, new class_303.class_7590(loggedChatMessage.comp_892(), lines.get(i), tag, endOfEntry));
            }
        }

        // Trimming from the tail keeps at most 100 lines and drops those of the highest-index
        // entries.
        while (this.field_2064.size() > 100) {
            this.field_2064.remove(this.field_2064.size() - 1);
        }
    }

    @Unique
    private void resetSpamState() {
        this.velvolia$lastBase = "";
        this.velvolia$lastBaseText = class_2561.method_43473();
        this.velvolia$duplicateCount = 1;
    }

    @Unique
    private static String stripCounter(String s) {
        // The pattern repeats and is anchored at the end, so one replaceFirst removes the whole
        // trailing run. For example, "hello x5 ×2" becomes "hello".
        return TRAILING_COUNTER.matcher(s).replaceFirst("");
    }

    /**
     * Returns the same instance whenever nothing changes, which the reference check in
     * velvolia$sanitizeChat relies on. Control messages become their chat summary in every mode.
     * Unparsed messages carrying the chat marker get a "• " prefix next. Only in streamer mode are
     * other parsed or private messages hidden behind a hover placeholder.
     */
    @Unique
    private class_2561 velvolia$sanitizeIncomingText(class_2561 message, boolean storeParsedMessage) {
        if (message == null) {
            return null;
        }

        String raw = message.getString();
        MessageManager.noteTaggedVisibleSender(raw);
        MessageManager.Parsed parsed = storeParsedMessage
                ? MessageManager.parseAndStore(message)
                : MessageManager.parseRaw(raw);

        if (parsed != null && parsed.isControl()) {
            if (ClientConfig.streamerMode) {
                return buildPrivatePlaceholder(parsed.outgoing(), parsed.chatSummary());
            }
            return class_2561.method_43470(parsed.chatSummary());
        }

        // parseRaw is applied to raw here even when parsed came from parseAndStore. Math.max keeps
        // the substring end at 0 when raw is shorter than the marker.
        if (MessageManager.parseRaw(raw) == null && ModUserMarkerCache.hasChatMarker(raw)) {
            // Drops the four-character marker suffix from the end of the message
            return class_2561.method_43470("• ")
                    .method_27692(class_124.field_1075)
                    .method_10852(class_2561.method_43470(raw.substring(0, Math.max(0, raw.length() - ModUserMarkerCache.CHAT_MARKER.length()))));
        }

        if (!ClientConfig.streamerMode) {
            return message;
        }

        if (parsed != null) {
            return buildPrivatePlaceholder(parsed.outgoing(), parsed.message());
        }

        if (PrivacyMode.isPrivateMessage(raw)) {
            return buildPrivatePlaceholder(velvolia$isLikelyOutgoing(raw), raw.replaceAll("§.", "").trim());
        }

        return message;
    }

    @Unique
    private static boolean velvolia$isLikelyOutgoing(String raw) {
        // Null becomes "", which matches no phrase and so counts as incoming. For example, "§7To
        // x: hi" reduces to "to x: hi" and counts as outgoing.
        String lower = raw == null ? "" : raw.replaceAll("§.", "").trim().toLowerCase();
        return lower.contains("nachricht an")
                || lower.startsWith("to ")
                || lower.contains("du flüsterst")
                || lower.contains("you whisper")
                || lower.contains("ich ->")
                || lower.contains("me ->");
    }

    @Unique
    private static class_2561 buildPrivatePlaceholder(boolean outgoing, String fullMessage) {
        // The visible line carries only the direction prefix, a fixed filler formatted with
        // field_1051, and HIER. fullMessage appears solely in the class_2568.class_10613 hover
        // attached to HIER.
        String prefix = outgoing ? HBLang.tr("Message to ") : HBLang.tr("Message from ");

        return class_2561.method_43470(prefix)
                .method_10852(class_2561.method_43470("uuuuuuuuuuuu")
                        .method_27692(class_124.field_1051))
                .method_10852(class_2561.method_43470(HBLang.tr(" : Hover "))
                )
                .method_10852(class_2561.method_43470("HIER")
                        .method_27695(class_124.field_1075, class_124.field_1073)
                        .method_27694(style -> style.method_10949(
                                new class_2568.class_10613(class_2561.method_43470(fullMessage)))))
                .method_10852(class_2561.method_43470(HBLang.tr(" to view the message")));
    }
}
