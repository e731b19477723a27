/*
 * Turns chat lines into a private-message history and tracks which contacts use the mod.
 * parseInternal decodes the trailing-space mark and strips § codes. It then tries the INCOMING
 * patterns, the OUTGOING patterns and a generic arrow-line parser, stopping at the first hit. Only
 * parseAndStore passes the result on to storeParsed. MESSAGES, CONTACTS, VELVOLIA_CONTACTS and
 * nextId are static and shared by every method, so the history lasts until deleteContact removes
 * it.
 */
package de.velvolia.menu.client.chat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class MessageManager {
	/**
	 * Finds "<Name>" at the line start or after whitespace; group 1 is the name.
	 */
	private static final Pattern PUBLIC_CHAT = Pattern.compile("(?:^|\\s)<([A-Za-z0-9_]{1,16})>");
	/**
	 * Optional [tag] blocks followed by "<Name> ". It is used with lookingAt, so it only matches
	 * from the line start.
	 */
	private static final Pattern PUBLIC_CHAT_LINE = Pattern.compile("(?:\\[[^\\]]*\\]\\s*)*<[A-Za-z0-9_]{1,16}> ");

	/**
	 * Group 1 is the sender and group 2 the text. Patterns are tried in order and the first match
	 * wins.
	 */
	private static final Pattern[] INCOMING = {
			Pattern.compile("^Nachricht von ([A-Za-z0-9_]{1,16})\\s*:\\s*(.+)$", Pattern.CASE_INSENSITIVE),
			Pattern.compile("^From ([A-Za-z0-9_]{1,16})\\s*:\\s*(.+)$", Pattern.CASE_INSENSITIVE),
			Pattern.compile("^([A-Za-z0-9_]{1,16}) (?:flüstert dir zu|whispers to you)\\s*:?\\s*(.+)$", Pattern.CASE_INSENSITIVE),
			Pattern.compile("^\\[([A-Za-z0-9_]{1,16})\\s*->\\s*(?:Ich|ich|Me|me|You|you|Dir|dir)\\]\\s*(.+)$", Pattern.CASE_INSENSITIVE),
			Pattern.compile("^\\[?([A-Za-z0-9_]{1,16})\\s*->\\s*(?:me|you|dir|ich)\\]?\\s*:?\\s*(.+)$", Pattern.CASE_INSENSITIVE)
	};

	/**
	 * Same layout as INCOMING, but group 1 is the recipient. These are tried only when no INCOMING
	 * pattern matched.
	 */
	private static final Pattern[] OUTGOING = {
			Pattern.compile("^Nachricht an ([A-Za-z0-9_]{1,16})\\s*:\\s*(.+)$", Pattern.CASE_INSENSITIVE),
			Pattern.compile("^To ([A-Za-z0-9_]{1,16})\\s*:\\s*(.+)$", Pattern.CASE_INSENSITIVE),
			Pattern.compile("^(?:Du|You) (?:flüsterst|whisper) (?:an |to )?([A-Za-z0-9_]{1,16})\\s*:?\\s*(.+)$", Pattern.CASE_INSENSITIVE),
			Pattern.compile("^\\[(?:Ich|ich|Me|me)\\s*->\\s*([A-Za-z0-9_]{1,16})\\]\\s*(.+)$", Pattern.CASE_INSENSITIVE),
			Pattern.compile("^\\[?(?:me|ich)\\s*->\\s*([A-Za-z0-9_]{1,16})\\]?\\s*:?\\s*(.+)$", Pattern.CASE_INSENSITIVE)
	};

	/**
	 * Oldest first, capped at 300 entries by add.
	 */
	private static final List<PrivateMessage> MESSAGES = new ArrayList<>();
	/**
	 * Insertion-ordered; add re-inserts a name to move it to the end, but contacts() returns the
	 * names sorted.
	 */
	private static final Set<String> CONTACTS = new LinkedHashSet<>();
	private static final Set<String> VELVOLIA_CONTACTS = new LinkedHashSet<>();
	/**
	 * Incremented once per stored message and never reset, so ids stay unique even after
	 * deleteContact.
	 */
	private static long nextId = 1L;

	private MessageManager() {}

	public static Parsed parseAndStore(class_2561 text) {
		if (text == null)
			return null;
		return parseInternal(text.getString(), true);
	}

	/**
	 * Parses like parseAndStore but stores nothing and marks no contact.
	 */
	public static Parsed parseRaw(String rawText) {
		return parseInternal(rawText, false);
	}

	private static Parsed parseInternal(String rawText, boolean store) {
		HBPrivateMessageCodec.Decoded decoded = HBPrivateMessageCodec.decode(rawText == null ? "" : rawText);
		String raw = clean(decoded.visibleText());
		Parsed parsed = parse(raw, INCOMING, false, decoded);
		// Incoming is tried first, so a line matching both readings counts as incoming.
		if (parsed == null)
			parsed = parse(raw, OUTGOING, true, decoded);
		if (parsed == null)
			parsed = parseArrowLine(raw, decoded);

		if (store && parsed != null)
			storeParsed(parsed);

		return parsed;
	}

	public static void addOutgoing(String contact, String message) {
		String self = currentPlayerName();
		// A message to oneself is dropped. When the own name is unknown (blank), nothing is
		// skipped.
		if (contact != null && !self.isBlank() && contact.equalsIgnoreCase(self))
			return;
		add(contact, message, true);
	}

	public static List<String> contacts() {
		List<String> contacts = new ArrayList<>(CONTACTS);
		// Sorted case-insensitively, so firstContact returns the alphabetically first name, not
		// the most recent.
		contacts.sort(Comparator.comparing(contact -> contact.toLowerCase(Locale.ROOT)));
		return contacts;
	}

	/**
	 * Returns the contact's messages oldest first, matched ignoring case; a null contact matches
	 * nothing.
	 */
	public static List<PrivateMessage> conversation(String contact) {
		List<PrivateMessage> result = new ArrayList<>();
		for (PrivateMessage message : MESSAGES) {
			if (message.contact().equalsIgnoreCase(contact))
				result.add(message);
		}

		return result;
	}

	public static List<PrivateMessage> pinnedConversation(String contact) {
		return List.of();
	}

	public static List<PrivateMessage> regularConversation(String contact) {
		return conversation(contact);
	}

	public static String firstContact() {
		List<String> contacts = contacts();
		return contacts.isEmpty() ? "" : contacts.get(0);
	}

	/**
	 * Removes the name from both sets and drops all its messages, ignoring case.
	 */
	public static void deleteContact(String contact) {
		if (contact == null || contact.isBlank())
			return;
		VELVOLIA_CONTACTS.removeIf(value -> value.equalsIgnoreCase(contact));
		CONTACTS.removeIf(value -> value.equalsIgnoreCase(contact));
		MESSAGES.removeIf(message -> message.contact().equalsIgnoreCase(contact));
	}

	public static boolean isVelvoLiaContact(String contact) {
		if (contact == null || contact.isBlank())
			return false;
		for (String value : VELVOLIA_CONTACTS) {
			if (value.equalsIgnoreCase(contact))
				return true;
		}
		return false;
	}

	public static void noteTaggedVisibleSender(String rawText) {
		HBPrivateMessageCodec.Decoded decoded = HBPrivateMessageCodec.decode(rawText == null ? "" : rawText);
		if (!decoded.velvoLia())
			return;

		// Only the first "<Name>" in the visible text is taken as the sender.
		Matcher matcher = PUBLIC_CHAT.matcher(clean(decoded.visibleText()));
		if (matcher.find())
			markVelvoLiaContact(matcher.group(1));
	}

	public static String encodeOutgoingMessage(String visibleMessage) {
		return visibleMessage == null ? "" : visibleMessage.trim();
	}

	public static String encodeOutgoingChatMessage(String visibleMessage) {
		// Trims the text, then appends exactly NORMAL_SPACES spaces, so "hello " becomes "hello
		// ".
		return HBPrivateMessageCodec.wrapNormal(visibleMessage == null ? "" : visibleMessage.trim());
	}

	public static int conversationSize(String contact) {
		return conversation(contact).size();
	}

	/**
	 * Returns the newest time in the contact's conversation, or 0 when it has none.
	 */
	public static long conversationStamp(String contact) {
		long stamp = 0L;
		for (PrivateMessage message : MESSAGES) {
			if (message.contact().equalsIgnoreCase(contact))
				stamp = Math.max(stamp, message.time());
		}

		return stamp;
	}

	private static void add(String contact, String message, boolean outgoing) {
		if (contact == null || contact.isBlank() || message == null || message.isBlank())
			return;

		String cleanContact = contact.trim();
		String cleanMessage = message.trim();
		long now = System.currentTimeMillis();
		// Checks at most the 12 newest entries for a duplicate: same direction, same contact
		// ignoring case, identical text, and less than 4000 ms apart. A repeat 3000 ms later is
		// dropped, one 4000 ms later is kept. The i >= 0 bound covers histories shorter than 12.
		for (int i = MESSAGES.size() - 1; i >= 0 && i >= MESSAGES.size() - 12; i--) {
			PrivateMessage existing = MESSAGES.get(i);
			if (existing.outgoing() == outgoing
					&& existing.contact().equalsIgnoreCase(cleanContact)
					&& existing.message().equals(cleanMessage)
					&& now - existing.time() < 4000L)
				return;
		}

		// Removing and re-adding moves the name to the end. Removal is case-sensitive, so "Bob"
		// and "bob" stay separate entries.
		CONTACTS.remove(cleanContact);
		CONTACTS.add(cleanContact);
		MESSAGES.add(new PrivateMessage(nextId++, cleanContact, cleanMessage, outgoing, now, false));
		while (MESSAGES.size() > 300)
			MESSAGES.remove(0);
	}

	private static void storeParsed(Parsed parsed) {
		if (parsed == null)
			return;

		String self = currentPlayerName();
		// Lines whose contact is the player's own name are ignored.
		if (!self.isBlank() && parsed.contact().equalsIgnoreCase(self))
			return;

		// Marks the sender of an incoming tagged line, never the recipient of an outgoing one.
		if (parsed.velvoLia() && !parsed.outgoing())
			markVelvoLiaContact(parsed.contact());

		// A line ending in exactly two spaces gets action NORMAL and stops here. It has already
		// been marked above but is not added to the history; only action NONE reaches add.
		if (parsed.action() != ControlAction.NONE)
			return;
		add(parsed.contact(), parsed.message(), parsed.outgoing());
	}

	private static Parsed parse(String raw, Pattern[] patterns, boolean outgoing, HBPrivateMessageCodec.Decoded decoded) {
		for (Pattern pattern : patterns) {
			Matcher matcher = pattern.matcher(raw);
			// The patterns carry ^ and $ anchors, so find still has to match the whole line.
			if (matcher.find())
				return buildParsed(matcher.group(1), matcher.group(2), outgoing, decoded);
		}

		return null;
	}

	private static Parsed parseArrowLine(String raw, HBPrivateMessageCodec.Decoded decoded) {
		if (raw == null || raw.isBlank())
			return null;
		// A public "<Name> text" line (after optional [tags]) is never a private message.
		if (PUBLIC_CHAT_LINE.matcher(raw).lookingAt())
			return null;

		// Maps guillemets and arrow symbols to < and >. If no -> or <- exists yet, "> " and "< "
		// are widened into arrows, so "Bob » Me: hi" becomes "Bob -> Me: hi".
		String normalized = raw
				.replace('»', '>')
				.replace('«', '<')
				.replace('→', '>')
				.replace('←', '<');
		if (!normalized.contains("->") && !normalized.contains("<-"))
			normalized = normalized.replace("> ", "-> ").replace("< ", "<- ");

		if (!normalized.contains("->") && !normalized.contains("<-"))
			return null;

		// Drops leading symbols until the first '[', '<' or name character.
		String stripped = normalized.replaceAll("^[^\\[<A-Za-z0-9_]+", "").trim();
		// The lazy prefix skips any tag text. Groups 1 and 3 are the two parties, group 2 is the
		// arrow, and group 4 is the message after an optional ']' and ':'. "Bob -> Me: hi" gives
		// Bob, ->, Me and hi.
		Matcher matcher = Pattern.compile(".*?([A-Za-z0-9_]{1,16}|ich|Ich|me|Me|you|You|dir|Dir)\\s*(->|<-)\\s*([A-Za-z0-9_]{1,16}|ich|Ich|me|Me|you|You|dir|Dir)\\]?\\s*:?\\s*(.+)$")
				.matcher(stripped);
		if (!matcher.matches())
			return null;

		String left = matcher.group(1);
		String arrow = matcher.group(2);
		String right = matcher.group(3);
		String message = matcher.group(4).trim();
		// The arrow points from sender to receiver, and the side that matches the player sets the
		// direction. In the example "Me" matches, so the line is incoming from Bob. If neither
		// side matches, the method returns null.
		String sender = "->".equals(arrow) ? left : right;
		String receiver = "->".equals(arrow) ? right : left;
		String self = currentPlayerName();
		if (matchesSelf(sender, self))
			return buildParsed(receiver, message, true, decoded);
		if (matchesSelf(receiver, self))
			return buildParsed(sender, message, false, decoded);
		return null;
	}

	private static Parsed buildParsed(String contact, String message, boolean outgoing, HBPrivateMessageCodec.Decoded decoded) {
		String cleanContact = contact == null ? "" : contact.trim();
		String cleanMessage = message == null ? "" : message.trim();
		// Action is NORMAL only for exactly two trailing spaces, while velvoLia is true for two or
		// more.
		HBPrivateMessageCodec.Kind kind = HBPrivateMessageCodec.kindForMessage(cleanMessage, decoded.trailingSpaces());
		return new Parsed(
				cleanContact,
				cleanMessage,
				outgoing,
				decoded.velvoLia(),
				kind == HBPrivateMessageCodec.Kind.NONE ? ControlAction.NONE : ControlAction.NORMAL,
				HBPrivateMessageCodec.dataForMessage(cleanMessage, decoded.trailingSpaces()));
	}

	/**
	 * Returns true only when the name was newly added; the name is stored trimmed.
	 */
	public static boolean markVelvoLiaContact(String contact) {
		if (contact == null || contact.isBlank())
			return false;
		for (String value : VELVOLIA_CONTACTS) {
			if (value.equalsIgnoreCase(contact))
				return false;
		}

		VELVOLIA_CONTACTS.add(contact.trim());
		return true;
	}

	private static boolean matchesSelf(String value, String self) {
		if (value == null || value.isBlank())
			return false;
		// The pronouns ich, me, you and dir always count as the player; the real name counts only
		// when known.
		return value.equalsIgnoreCase("ich")
				|| value.equalsIgnoreCase("me")
				|| value.equalsIgnoreCase("you")
				|| value.equalsIgnoreCase("dir")
				|| (!self.isBlank() && value.equalsIgnoreCase(self));
	}

	private static String currentPlayerName() {
		class_310 client = class_310.method_1551();
		// Returns an empty string when the client instance or either lookup is null; callers treat
		// a blank result as an unknown own name.
		if (client == null || client.field_1724 == null || client.field_1724.method_7334() == null)
			return "";
		return client.field_1724.method_7334().name();
	}

	private static String clean(String raw) {
		return raw == null ? "" : raw.replaceAll("§.", "").trim();
	}

	@Environment(EnvType.CLIENT)
	public enum ControlAction {
		NONE,
		NORMAL
	}

	@Environment(EnvType.CLIENT)
	public record Parsed(String contact, String message, boolean outgoing, boolean velvoLia, ControlAction action, String controlData) {
		public boolean isControl() {
			return false;
		}

		public String chatSummary() {
			return message;
		}
	}

	@Environment(EnvType.CLIENT)
	public static final class PrivateMessage {
		private final long id;
		private final String contact;
		private final String message;
		private final boolean outgoing;
		private final long time;

		private PrivateMessage(long id, String contact, String message, boolean outgoing, long time, boolean pinned) {
			this.id = id;
			this.contact = contact;
			this.message = message;
			this.outgoing = outgoing;
			this.time = time;
		}

		public long id() {
			return this.id;
		}

		public String contact() {
			return this.contact;
		}

		public String message() {
			return this.message;
		}

		public boolean outgoing() {
			return this.outgoing;
		}

		public long time() {
			return this.time;
		}

	}
}
