/*
 * Appends a four-space chat marker at most once, checks for it, and keeps a set of UUIDs that can
 * be remembered and queried until clear. Four trailing spaces also decode as tagged in
 * HBPrivateMessageCodec, with kind NONE.
 */
package de.velvolia.menu.client.chat;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ModUserMarkerCache {
	public static final String CHAT_MARKER = "    ";

	private static final ObjectOpenHashSet<UUID> MOD_USERS = new ObjectOpenHashSet<>();

	private ModUserMarkerCache() {}

	public static String appendChatMarker(String message) {
		// Null becomes "", while empty or already-marked text is returned unchanged, so repeated
		// calls add the marker only once.
		if (message == null || message.isEmpty() || message.endsWith(CHAT_MARKER))
			return message == null ? "" : message;
		return message + CHAT_MARKER;
	}

	public static boolean hasChatMarker(String message) {
		return message != null && message.endsWith(CHAT_MARKER);
	}

	public static void remember(UUID uuid) {
		if (uuid != null)
			MOD_USERS.add(uuid);
	}

	public static boolean contains(UUID uuid) {
		return uuid != null && MOD_USERS.contains(uuid);
	}

	public static void clear() {
		MOD_USERS.clear();
	}
}
