/*
 * Marks chat text as coming from a mod user by appending trailing spaces, and reads that mark
 * back. decode splits a raw line into its visible text, whether it ends in at least two spaces,
 * and how many it ends in. kindForMessage turns that count into a Kind. messageHash gives a
 * checksum that ignores case and surrounding whitespace.
 */
package de.velvolia.menu.client.chat;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class HBPrivateMessageCodec {

	/**
	 * wrapNormal appends exactly this many spaces. decode accepts this many or more, but
	 * kindForMessage needs exactly this many.
	 */
	private static final int NORMAL_SPACES = 2;

	@Environment(EnvType.CLIENT)
	public enum Kind {
		NONE,
		NORMAL
	}

	@Environment(EnvType.CLIENT)
	public record Decoded(String visibleText, boolean velvoLia, int trailingSpaces) {
	}

	private HBPrivateMessageCodec() {}

	public static String wrapNormal(String visibleText) {
		return safeVisible(visibleText) + " ".repeat(NORMAL_SPACES);
	}

	public static Decoded decode(String raw) {
		if (raw == null || raw.isEmpty())
			return new Decoded("", false, 0);

		// Trailing spaces mark a message as sent by another mod user
		int trailingSpaces = countTrailingSpaces(raw);
		String visible = stripPlainFormatting(raw.substring(0, raw.length() - trailingSpaces));
		// With fewer than two spaces the whole raw line is returned untagged, its spaces included.
		// "hi " decodes to ("hi ", false, 0), while "hi  " decodes to ("hi", true, 2).
		if (trailingSpaces < NORMAL_SPACES)
			return new Decoded(stripPlainFormatting(raw), false, 0);

		return new Decoded(visible, true, trailingSpaces);
	}

	public static String messageHash(String message) {
		CRC32 crc32 = new CRC32();
		crc32.update(safeVisible(message).strip().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
		// The hex is not zero-padded, so a checksum below 0x10000000 gives fewer than eight
		// digits. "Hi " and "hi" hash the same.
		return Long.toHexString(crc32.getValue()).toUpperCase(Locale.ROOT);
	}

	private static String stripPlainFormatting(String raw) {
		// Removes each § together with the one character after it.
		return raw == null ? "" : raw.replaceAll("§.", "");
	}

	private static int countTrailingSpaces(String raw) {
		int count = 0;
		for (int i = raw.length() - 1; i >= 0 && raw.charAt(i) == ' '; i--)
			count++;
		return count;
	}

	public static Kind kindForMessage(String message, int trailingSpaces) {
		if (trailingSpaces == NORMAL_SPACES)
			return Kind.NORMAL;
		return Kind.NONE;
	}

	public static String dataForMessage(String message, int trailingSpaces) {
		return "";
	}

	private static String safeVisible(String value) {
		return value == null ? "" : value;
	}
}
