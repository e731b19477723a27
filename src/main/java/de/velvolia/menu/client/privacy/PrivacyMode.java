/*
 * Masks identifying chat text and server addresses when ClientConfig.streamerMode is on. Before
 * matching, sanitizeChatLine strips § format codes (§ plus one character). It replaces a whole
 * line when the line looks like player chat or a join, leave or whisper notice, and otherwise only
 * hides addresses. isPrivateMessage and maskPrivateMessageNumbers act whether or not the mode is
 * on.
 */
package de.velvolia.menu.client.privacy;

import de.velvolia.menu.client.ClientConfig;

import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PrivacyMode {
    /**
     * Matches a 1–16 character name of letters, digits or underscores in angle brackets, at the
     * line start or after whitespace, e.g. "<abc> hi".
     */
    private static final Pattern PLAYER_CHAT = Pattern.compile("(?:^|\\s)<([A-Za-z0-9_]{1,16})>");
    private static final Pattern IP_OR_HOST = Pattern.compile("\\b(?:(?:\\d{1,3}\\.){3}\\d{1,3}|(?:[A-Za-z0-9-]+\\.)+[A-Za-z]{2,})(?::\\d{1,5})?\\b");
    private static final Pattern SENSITIVE_SYSTEM = Pattern.compile("\\b(joined|left|joined the game|left the game|whisper|message|ist beigetreten|hat den Server verlassen|flüstert|private)\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern PRIVATE_MESSAGE = Pattern.compile("(?i)(?:^nachricht\\s+(?:von|an)\\b|^from\\s+[A-Za-z0-9_]{1,16}\\s*:|^to\\s+[A-Za-z0-9_]{1,16}\\s*:|whispers\\s+to\\s+you|flüstert\\s+dir\\s+zu|du\\s+flüsterst|you\\s+whisper|\\[[^\\]]+(?:->|<-)\\s*[^\\]]+\\]|\\b(?:ich|me|you|dir)\\s*->\\s*[A-Za-z0-9_]{1,16})", Pattern.CASE_INSENSITIVE);
    private static final Pattern DIGITS = Pattern.compile("\\d");

    private PrivacyMode() {}

    public static String visibleServerAddress(String address) {
        return ClientConfig.streamerMode ? "Verborgen" : address;
    }

    /**
     * The argument is ignored, and the mask applies even when streamer mode is off.
     */
    public static String maskPlayerName(String ignoredName) {
        return "Spieler";
    }

    public static String sanitizeChatLine(String raw) {
        if (!ClientConfig.streamerMode || raw == null || raw.isBlank()) return raw;
        String stripped = raw.replaceAll("§.", "").trim();
        if (PLAYER_CHAT.matcher(stripped).find()) return "<Spieler> [Nachricht verborgen]";
        if (SENSITIVE_SYSTEM.matcher(stripped).find()) return "[Systemnachricht verborgen]";
        // Only lines that pass both checks reach here; the replacement runs on the raw text, so
        // format codes are kept, unless codes between its parts hid an address from it.
        String hidden = IP_OR_HOST.matcher(raw).replaceAll("verborgen");
        String plain = hidden.replaceAll("§.", "");
        String plainHidden = IP_OR_HOST.matcher(plain).replaceAll("verborgen");
        // If the code-stripped pass found more to hide, formatting is given up in exchange for
        // hiding it.
        return plainHidden.equals(plain) ? hidden : plainHidden;
    }

    public static boolean isPrivateMessage(String raw) {
        if (raw == null || raw.isBlank()) return false;
        String stripped = raw.replaceAll("§.", "").trim();
        return PRIVATE_MESSAGE.matcher(stripped).find();
    }

    public static String maskPrivateMessageNumbers(String raw) {
        if (raw == null || raw.isBlank()) return raw;
        // Codes are removed before masking, so a code such as §1 never turns into "§*". For
        // example, "from abc: 1234" becomes "from abc: ****".
        return DIGITS.matcher(raw.replaceAll("§.", "")).replaceAll("*");
    }
}
