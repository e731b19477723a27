/*
 * Supplies menu text in German, English, French or Spanish, and picks the language again on every
 * call. A non-blank ClientConfig.uiLanguageOverride decides the language; otherwise a string read
 * from the client object returned by class_310.method_1551() does. Keyed labels come from the
 * fixed TEXTS tables through text(), while tr() translates whole display strings written in German
 * or English by exact match. tr() first tries a few German status prefixes that carry a variable
 * tail, then passes the string to one per-language switch. The French and Spanish switches run the
 * English one first, so they accept German or English input and key their own cases by English.
 * Nothing is cached; cycleOverride() writes the override, and the next lookup already uses the new
 * language.
 */
package de.velvolia.menu.client;

import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class HBLang {
	/**
	 * Order used by cycleOverride(), which wraps from the last code back to the first. Each code
	 * here is one that normalize() can return and a key of TEXTS, so cycling always lands on a
	 * language that has a table.
	 */
	private static final String[] CODES = {"de", "en", "fr", "es"};

	/**
	 * Fixed labels per language code, reached only through text(). The four inner maps use the
	 * same keys. A key added to one map but not the others is shown from the English map, or as
	 * the raw key if English lacks it as well. Map.of and Map.ofEntries build immutable maps and
	 * reject duplicate keys, so a repeated key fails class initialisation instead of silently
	 * overriding an earlier entry.
	 */
	private static final Map<String, Map<String, String>> TEXTS = Map.of(
			"de", Map.ofEntries(
					Map.entry("join", "VelvoLia beitreten"),
					Map.entry("singleplayer", "Singleplayer"),
					Map.entry("multiplayer", "Multiplayer"),
					Map.entry("rules", "Serverregeln"),
					Map.entry("settings", "Einstellungen"),
					Map.entry("features", "Features"),
					Map.entry("tutorial", "Tutorial"),
					Map.entry("quit", "Spiel beenden"),
					Map.entry("copy_ip", "IP kopieren"),
					Map.entry("events", "Instagram"),
					Map.entry("wardrobe", "Kleiderständer"),
					Map.entry("main_menu", "HAUPTMENÜ"),
					Map.entry("server_status", "SERVER STATUS"),
					Map.entry("online", "Online"),
					Map.entry("playtime", "Spielzeit"),
					Map.entry("address", "Adresse"),
					Map.entry("next_event", "Nächstes Event"),
					Map.entry("no_events", "Keine Events geplant"),
					Map.entry("skin_menu", "SKIN MENÜ"),
					Map.entry("drag_rotate", "Zum Drehen ziehen"),
					Map.entry("copied", "IP kopiert"),
					Map.entry("hidden_streamer", "Im Streamer-Modus verborgen"),
					Map.entry("tutorial_title", "TUTORIAL STARTEN"),
					Map.entry("tutorial_question", "Willst du das Tutorial starten?"),
					Map.entry("tutorial_body", "Die Tutorial-Welt wird bei Bedarf erstellt oder direkt wieder geladen. Danach wirst du Schritt für Schritt durch alle wichtigen Menüs geführt."),
					Map.entry("tutorial_yes", "Ja, starten")
			),
			"en", Map.ofEntries(
					Map.entry("join", "Join VelvoLia"),
					Map.entry("singleplayer", "Singleplayer"),
					Map.entry("multiplayer", "Multiplayer"),
					Map.entry("rules", "Server rules"),
					Map.entry("settings", "Settings"),
					Map.entry("features", "Features"),
					Map.entry("tutorial", "Tutorial"),
					Map.entry("quit", "Quit game"),
					Map.entry("copy_ip", "Copy IP"),
					Map.entry("events", "Instagram"),
					Map.entry("wardrobe", "Wardrobe"),
					Map.entry("main_menu", "MAIN MENU"),
					Map.entry("server_status", "SERVER STATUS"),
					Map.entry("online", "Online"),
					Map.entry("playtime", "Playtime"),
					Map.entry("address", "Address"),
					Map.entry("next_event", "Next Event"),
					Map.entry("no_events", "No events scheduled"),
					Map.entry("skin_menu", "SKIN MENU"),
					Map.entry("drag_rotate", "Drag to rotate"),
					Map.entry("copied", "IP copied"),
					Map.entry("hidden_streamer", "Hidden in streamer mode"),
					Map.entry("tutorial_title", "START TUTORIAL"),
					Map.entry("tutorial_question", "Do you want to start the tutorial?"),
					Map.entry("tutorial_body", "The tutorial world will be created if needed or loaded again. Then you will be guided through the important menus step by step."),
					Map.entry("tutorial_yes", "Yes, start")
			),
			"fr", Map.ofEntries(
					Map.entry("join", "Rejoindre VelvoLia"),
					Map.entry("singleplayer", "Solo"),
					Map.entry("multiplayer", "Multijoueur"),
					Map.entry("rules", "Règles du serveur"),
					Map.entry("settings", "Paramètres"),
					Map.entry("features", "Fonctions"),
					Map.entry("tutorial", "Tutoriel"),
					Map.entry("quit", "Quitter le jeu"),
					Map.entry("copy_ip", "Copier l'IP"),
					Map.entry("events", "Instagram"),
					Map.entry("wardrobe", "Garde-robe"),
					Map.entry("main_menu", "MENU PRINCIPAL"),
					Map.entry("server_status", "ÉTAT DU SERVEUR"),
					Map.entry("online", "En ligne"),
					Map.entry("playtime", "Temps de jeu"),
					Map.entry("address", "Adresse"),
					Map.entry("next_event", "Prochain événement"),
					Map.entry("no_events", "Aucun événement prévu"),
					Map.entry("skin_menu", "MENU SKIN"),
					Map.entry("drag_rotate", "Glisser pour tourner"),
					Map.entry("copied", "IP copiée"),
					Map.entry("hidden_streamer", "Masqué en mode streamer"),
					Map.entry("tutorial_title", "LANCER LE TUTORIEL"),
					Map.entry("tutorial_question", "Voulez-vous lancer le tutoriel ?"),
					Map.entry("tutorial_body", "Le monde du tutoriel sera créé si nécessaire ou rechargé. Ensuite, vous serez guidé dans les menus importants étape par étape."),
					Map.entry("tutorial_yes", "Oui, lancer")
			),
			"es", Map.ofEntries(
					Map.entry("join", "Unirse a VelvoLia"),
					Map.entry("singleplayer", "Un jugador"),
					Map.entry("multiplayer", "Multijugador"),
					Map.entry("rules", "Reglas del servidor"),
					Map.entry("settings", "Ajustes"),
					Map.entry("features", "Funciones"),
					Map.entry("tutorial", "Tutorial"),
					Map.entry("quit", "Salir del juego"),
					Map.entry("copy_ip", "Copiar IP"),
					Map.entry("events", "Instagram"),
					Map.entry("wardrobe", "Guardarropa"),
					Map.entry("main_menu", "MENÚ PRINCIPAL"),
					Map.entry("server_status", "ESTADO DEL SERVIDOR"),
					Map.entry("online", "En línea"),
					Map.entry("playtime", "Tiempo jugado"),
					Map.entry("address", "Dirección"),
					Map.entry("next_event", "Próximo evento"),
					Map.entry("no_events", "No hay eventos programados"),
					Map.entry("skin_menu", "MENÚ DE SKIN"),
					Map.entry("drag_rotate", "Arrastra para girar"),
					Map.entry("copied", "IP copiada"),
					Map.entry("hidden_streamer", "Oculto en modo streamer"),
					Map.entry("tutorial_title", "INICIAR TUTORIAL"),
					Map.entry("tutorial_question", "¿Quieres iniciar el tutorial?"),
					Map.entry("tutorial_body", "El mundo del tutorial se creará si hace falta o se cargará de nuevo. Después se te guiará paso a paso por los menús importantes."),
					Map.entry("tutorial_yes", "Sí, iniciar")
			)
	);

	/**
	 * Private constructor that prevents instantiation; the class offers only static methods.
	 */
	private HBLang() {
	}

	/**
	 * Looks up a fixed label by key in the current language. For example, when currentCode()
	 * returns "fr", text("quit") yields "Quitter le jeu". text("unknown_key") finds nothing in the
	 * French map or in the English one and returns "unknown_key" itself, so a misspelt key appears
	 * on screen as the raw key instead of throwing.
	 */
	public static String text(String key) {
		// The code is resolved once here and used for the whole lookup.
		String code = currentCode();
		// Lookups fall back from the language map to the English map and then to the key itself.
		// The outer getOrDefault guards against a code that is missing from TEXTS; this cannot
		// happen while currentCode() only yields the four codes present. The inner default
		// argument is evaluated on every call, even when the language map already has the key.
		return TEXTS.getOrDefault(code, TEXTS.get("en")).getOrDefault(key, TEXTS.get("en").getOrDefault(key, key));
	}

	/**
	 * Translates a display string written in German or English into the current language, matching
	 * the whole string exactly and case-sensitively. Null becomes "" and blank input is returned
	 * as it is. Otherwise dynamicTranslation handles messages that have a variable tail, and the
	 * per-language table handles the rest. A string that no table knows comes back as given, so
	 * untranslated text falls back to its source instead of causing an error.
	 */
	public static String tr(String source) {
		// This guard also keeps null away from the String switch statements below, which throw on
		// a null selector.
		if (source == null || source.isBlank()) {
			// Whitespace-only input such as "   " is returned with its spaces intact; only null is
			// replaced by "".
			return source == null ? "" : source;
		}
		// Runs before the static tables, because a message such as "Preset geladen: PvP" has a
		// variable name that no exact-match case can cover.
		String dynamic = dynamicTranslation(source);
		// A non-null result means a German prefix matched and the text is already in the target
		// language.
		if (dynamic != null) {
			return dynamic;
		}
		// currentCode() is read again here and can be only "de", "en", "fr" or "es". Each of the
		// last three methods returns the source itself when it has no entry for it.
		return switch (currentCode()) {
			case "de" -> toDe(source);
			case "fr" -> toFr(source);
			case "es" -> toEs(source);
			// The default branch covers "en". toEn only translates German input, so an English
			// source string reaches the screen unchanged.
			default -> toEn(source);
		};
	}

	/**
	 * Handles status messages that start with a fixed German phrase followed by a name. Only
	 * German-prefixed input is recognised: column 0 is the match key, and columns 1 to 3 supply
	 * the English, French and Spanish text for the same row. The method returns null when no row
	 * matches, which tells tr() to fall through to the static tables. For example, "Preset
	 * geladen: PvP" with code "fr" becomes "Preset chargé : PvP". An English input such as "Skin
	 * saved: x" matches no row and takes the static path.
	 */
	private static String dynamicTranslation(String source) {
		// Each row: German, English, French, Spanish prefix
		String[][] prefixes = {
				{"Skin gespeichert: ", "Skin saved: ", "Skin enregistré : ", "Skin guardada: "},
				{"Preset gelöscht: ", "Preset deleted: ", "Preset supprimé : ", "Preset eliminado: "},
				{"Preset geladen: ", "Preset loaded: ", "Preset chargé : ", "Preset cargado: "},
				{"Preset ausgewählt: ", "Preset selected: ", "Preset sélectionné : ", "Preset seleccionado: "},
				{"Preset aktiv: ", "Preset active: ", "Preset actif : ", "Preset activo: "},
				{"Skin von ", "Skin from ", "Skin de ", "Skin de "}
		};
		// Rows are tried in order and the first matching prefix wins. None of the six German
		// prefixes starts another, so the order decides no result. A new row whose prefix begins
		// another row's prefix would have to come after that longer row.
		for (String[] prefix : prefixes) {
			// The prefixes include their trailing space or colon, so "Preset aktiv: x" matches the
			// "Preset aktiv: " row while a bare "Preset aktiv" matches no row.
			if (source.startsWith(prefix[0])) {
				// The tail after the prefix, such as a skin or preset name, is carried unchanged
				// into every language.
				String suffix = source.substring(prefix[0].length());
				// Only the "Skin von " row has a trailing word of its own. A final " aktiv" is
				// swapped for the form in the current language, so "Skin von Steve aktiv" becomes
				// "Skin from Steve active" in English and "Skin de Steve activo" in Spanish. A
				// tail without that ending, such as "Skin von Steve", keeps its name as is.
				if (prefix[0].equals("Skin von ") && suffix.endsWith(" aktiv")) {
					// Cuts the six characters of " aktiv", leading space included, off the end.
					// The suffix "Steve aktiv" leaves the stem "Steve".
					String stem = suffix.substring(0, suffix.length() - " aktiv".length());
					// Each replacement starts with a space, which restores the gap removed along
					// with the stem.
					String activeWord = switch (currentCode()) {
						case "de" -> " aktiv";
						case "fr" -> " actif";
						case "es" -> " activo";
						default -> " active";
					};
					// The suffix is rebuilt before the language switch below, so the fr, es and en
					// branches all pick up the translated trailing word.
					suffix = stem + activeWord;
				}
				// Builds the result from the current language's column in the matched row plus the
				// suffix, which may have been rewritten. The default branch covers "en".
				return switch (currentCode()) {
					// The German output reassembles the prefix with the untouched tail, which
					// equals the source itself. The " aktiv" rewrite is not needed here because
					// the German form is the same word.
					case "de" -> prefix[0] + source.substring(prefix[0].length());
					case "fr" -> prefix[2] + suffix;
					case "es" -> prefix[3] + suffix;
					default -> prefix[1] + suffix;
				};
			}
		}
		// Returns null rather than the source to signal no match; tr() checks for it before using
		// the static tables.
		return null;
	}

	/**
	 * Resolves the active two-letter code on every call, so a change to the override or to the
	 * client's string shows up on the next lookup. Both paths go through normalize(), so the
	 * result is always "de", "en", "fr" or "es".
	 */
	public static String currentCode() {
		// The override is trimmed and lower-cased before the blank check. " DE " therefore counts
		// as "de", and a value made only of spaces counts as no override.
		String override = ClientConfig.uiLanguageOverride == null ? "" : ClientConfig.uiLanguageOverride.trim().toLowerCase(Locale.ROOT);
		// The override takes precedence; once it is non-blank, the client's string is not read at
		// all.
		if (!override.isBlank()) {
			// Only the first two letters count, so an override like "french" also normalises to
			// "fr".
			return normalize(override);
		}
		class_310 client = class_310.method_1551();
		// Both the client object and its field_1690 are null-checked. If either is null, the
		// result is "", which normalize() maps to "en".
		String minecraftLanguage = client != null && client.field_1690 != null ? client.field_1690.field_1883 : "";
		// For example, a value of "es_mx" normalises to "es", while "ja_jp" or "" becomes "en".
		return normalize(minecraftLanguage);
	}

	/**
	 * Upper-case label for the current code, for example "FR" when currentCode() is "fr". "en"
	 * reaches the default branch and shows "EN".
	 */
	public static String codeLabel() {
		return switch (currentCode()) {
			case "de" -> "DE";
			case "fr" -> "FR";
			case "es" -> "ES";
			default -> "EN";
		};
	}

	/**
	 * Moves the override one step along CODES and wraps round: de to en, en to fr, fr to es, and
	 * es back to de. It starts from the effective code, so with no override the first step moves
	 * on from the client's language. For example, a client string of "es_es" gives currentCode()
	 * "es" at index 3, and the override becomes CODES[0], "de". After one call the override is
	 * non-blank, so later lookups ignore the client's string until the override is blank again.
	 */
	public static void cycleOverride() {
		String current = currentCode();
		// Index 0 would remain if the code were missing from CODES, making the next value "en".
		// Because currentCode() only yields codes that are in CODES, the loop always finds a
		// match.
		int index = 0;
		for (int i = 0; i < CODES.length; i++) {
			// Codes are compared with equals against the normalised value, which is already lower
			// case, as the entries of CODES are.
			if (CODES[i].equals(current)) {
				index = i;
				// Stops at the first match; CODES holds no duplicates, so there is only one.
				break;
			}
		}
		// The modulo keeps the index in range: (3 + 1) % 4 is 0, so the last code wraps to the
		// first.
		ClientConfig.uiLanguageOverride = CODES[(index + 1) % CODES.length];
	}

	/**
	 * Reduces any language string to one of four codes by its first two letters, ignoring case.
	 * "de_at" and "DE" give "de", and "fr_ca" gives "fr". Null, the empty string and every string
	 * that does not start with de, fr or es give "en".
	 */
	private static String normalize(String code) {
		// Lower-casing with Locale.ROOT keeps the result independent of the JVM default locale,
		// since some locales map letter case differently.
		String lower = code == null ? "" : code.toLowerCase(Locale.ROOT);
		// Only prefixes are checked, so region variants such as "de_ch" or "es_ar" collapse to
		// their base code.
		if (lower.startsWith("de")) return "de";
		if (lower.startsWith("fr")) return "fr";
		if (lower.startsWith("es")) return "es";
		// English is the catch-all, because TEXTS and the tr() tables only cover these four codes;
		// any other language shows English text.
		return "en";
	}

	/**
	 * Maps English display strings to German by exact match. Input that is already German matches
	 * no English case and falls to the default, so German source text passes through. For example,
	 * "Cancel" becomes "Abbrechen", while "Abbrechen" stays as it is.
	 */
	private static String toDe(String source) {
		// String switches compare with equals, so keys are case-sensitive and include any spaces,
		// brackets and trailing dots. "Search..." matches, but "Search" and "search..." do not.
		return switch (source) {
			case "HB Mod Settings" -> "HB Mod Einstellungen";
			case "Minecraft Settings" -> "Minecraft Einstellungen";
			case "Minecraft Options" -> "Minecraft Optionen";
			case "All mod options in one polished menu" -> "Alle Mod-Optionen in einem sauberen Menü";
			case "Minecraft categories without the usual clutter" -> "Minecraft-Kategorien ohne das normale Durcheinander";
			case "Setting" -> "Einstellung";
			case "State" -> "Status";
			case "Key" -> "Taste";
			// ON and OFF are translated here, while the French and Spanish tables keep them in
			// English.
			case "ON" -> "AN";
			case "OFF" -> "AUS";
			case "enabled" -> "aktiviert";
			case "disabled" -> "deaktiviert";
			case "< Press Key >" -> "< Taste drücken >";
			case "Press a key - [Esc] to cancel" -> "Taste drücken - [Esc] zum Abbrechen";
			case "[Esc] Back" -> "[Esc] Zurück";
			case "Search..." -> "Suchen...";
			case "PvP Profile" -> "PvP Profil";
			case "CityBuild Profile" -> "CityBuild Profil";
			case "Screenshots" -> "Screenshots";
			// Some labels are not literal: "Video" is shown as "Grafik" and "Keybinds" as
			// "Tasten". toEn maps these German words back to the same English labels, so both
			// directions agree.
			case "Video" -> "Grafik";
			case "Audio" -> "Audio";
			case "Controls" -> "Steuerung";
			case "Keybinds" -> "Tasten";
			case "Mouse" -> "Maus";
			case "Chat" -> "Chat";
			case "Language" -> "Sprache";
			case "Skin" -> "Skin";
			case "Accessibility" -> "Barrierefreiheit";
			case "HUD" -> "HUD";
			case "Features" -> "Features";
			case "Security" -> "Sicherheit";
			case "Visuals" -> "Anzeige";
			case "Gameplay" -> "Gameplay";
			case "Performance" -> "Performance";
			case "Coordinates" -> "Koordinaten";
			case "Entity Counter" -> "Entity-Zähler";
			case "Armor HUD" -> "Rüstungs-HUD";
			case "Item Counter" -> "Item-Zähler";
			case "Status Effects" -> "Statuseffekte";
			case "Target Info" -> "Ziel-Info";
			case "Movement Keys" -> "Bewegungstasten";
			case "Space Bar" -> "Leertaste";
			case "Mouse Clicks" -> "Mausklicks";
			case "Light Level" -> "Lichtlevel";
			case "Totem Counter" -> "Totem-Zähler";
			case "Checklist Panel" -> "Checklisten-Panel";
			case "Pickup Feed" -> "Item-Anzeige";
			case "UI Click Sound" -> "UI-Klicksound";
			case "Clean F3" -> "Sauberes F3";
			case "Shulker Preview" -> "Shulker-Vorschau";
			case "Map Preview" -> "Karten-Vorschau";
			case "Preview on Shift" -> "Vorschau mit Shift";
			case "3D Waypoints" -> "3D-Waypoints";
			case "Add Waypoint" -> "Waypoint setzen";
			case "Waypoint Manager" -> "Waypoint-Verwaltung";
			case "Chat Heads" -> "Chat-Köpfe";
			case "Anti-Spam" -> "Anti-Spam";
			case "Chat Calculator" -> "Chat-Rechner";
			case "Streamer Mode" -> "Streamer-Modus";
			case "Join PIN" -> "Beitritts-PIN";
			case "Menu Blur" -> "Menü-Unschärfe";
			case "Saturation HUD" -> "Sättigungs-HUD";
			case "Held Enchants" -> "Item-Verzauberungen";
			case "Better Armor Hint" -> "Bessere-Rüstung-Hinweis";
			case "Compact Tools" -> "Kompakte Werkzeuge";
			case "Low Fire" -> "Niedriges Feuer";
			case "Low Shield" -> "Niedriges Schild";
			case "TNT Timer" -> "TNT-Timer";
			case "Harvest Indicator" -> "Ernte-Anzeige";
			case "No Particles" -> "Keine Partikel";
			case "No Break Animation" -> "Keine Abbau-Animation";
			case "No Fluid Particles" -> "Keine Flüssigkeitspartikel";
			case "No Fire Animation" -> "Keine Feuer-Animation";
			case "No Explosion FX" -> "Keine Explosions-Effekte";
			// Upper-case and mixed-case forms are separate entries, as with "Messages" and
			// "MESSAGES"; a new heading in capitals needs its own line.
			case "Messages" -> "Nachrichten";
			case "MESSAGES" -> "NACHRICHTEN";
			case "Private messages in one clean overview" -> "Private Nachrichten in einer sauberen Übersicht";
			case "Contacts" -> "Kontakte";
			case "History" -> "Verlauf";
			case "Ignore" -> "Ignorieren";
			case "No messages" -> "Keine Nachrichten";
			case "As soon as a private message arrives, the contact appears here." -> "Sobald eine private Nachricht kommt, erscheint der Kontakt hier.";
			case "No chat selected" -> "Kein Chat ausgewählt";
			case "Select a contact on the left." -> "Wähle links einen Kontakt aus.";
			case "No history yet" -> "Noch kein Verlauf";
			case "Write the first message below." -> "Schreibe unten die erste Nachricht.";
			case "Pinned" -> "Angepinnt";
			case "Message" -> "Nachricht";
			case "Offline - You can only message this contact while they are online" -> "Offline - Du kannst diesem Kontakt nur schreiben, solange er online ist";
			case "Select a contact..." -> "Kontakt wählen...";
			case "Write a message..." -> "Nachricht schreiben...";
			case "Delete contact" -> "Kontakt löschen";
			case "Do you really want to delete this contact?" -> "Willst du diesen Kontakt wirklich löschen?";
			case "Delete" -> "Löschen";
			case "VelvoLia Login" -> "VelvoLia Login";
			case "Done" -> "Fertig";
			case "SET CODE" -> "CODE SETZEN";
			case "CONFIRM CODE" -> "CODE WIEDERHOLEN";
			case "LOCKED" -> "GESPERRT";
			case "Optional extra: Set a 6 digit code for VelvoLia joins." -> "Optionales Extra: Lege einen 6-stelligen Code für VelvoLia-Joins fest.";
			case "Enter the same code again." -> "Gib denselben Code nochmal ein.";
			case "Enter your code before joining VelvoLia." -> "Gib deinen Code ein, bevor du VelvoLia beitrittst.";
			// This key stops before the duration that follows it on screen. It only matches when a
			// caller translates the fragment on its own; a string with the number already appended
			// falls to the default and is returned in English.
			case "Too many wrong attempts. VelvoLia is locked for" -> "Zu oft falsch. VelvoLia ist noch gesperrt für";
			case "Wrong attempts" -> "Fehlversuche";
			case "The code must have 6 digits" -> "Der Code muss 6-stellig sein";
			case "Code does not match" -> "Code stimmt nicht überein";
			case "Wrong code" -> "Falscher Code";
			case "Enabled" -> "Aktiv";
			case "Disabled" -> "Deaktiviert";
			case "Change code" -> "Code ändern";
			case "Set code" -> "Code setzen";
			case "Reset code" -> "Code resetten";
			case "Do you really want to delete your VelvoLia code?" -> "Willst du deinen VelvoLia-Code wirklich löschen?";
			case "After that, join protection stays off until you set a new code." -> "Danach bleibt der Join-Schutz aus, bis du wieder einen neuen Code setzt.";
			case "SECURITY" -> "SICHERHEIT";
			case "Code, prompt mode and timeout for VelvoLia" -> "Code, Abfrage und Sperrzeit für VelvoLia";
			case "Code active" -> "Code aktiv";
			case "No code set" -> "Kein Code gesetzt";
			case "Join protection" -> "Join Schutz";
			case "Turns the VelvoLia code prompt on or off." -> "Schaltet die Code-Abfrage für VelvoLia an oder aus.";
			case "Currently off. Without protection you can join directly." -> "Aktuell aus. Ohne Schutz kannst du direkt joinen.";
			case "Prompt" -> "Abfrage";
			case "The code is requested on every VelvoLia join." -> "Der Code wird bei jedem VelvoLia-Join abgefragt.";
			case "After one successful join the code stays unlocked until the client restarts." -> "Nach einem erfolgreichen Join bleibt der Code bis zum Client-Neustart entsperrt.";
			case "Timeout" -> "Timeout";
			case "After 3 wrong attempts the prompt is locked for" -> "Nach 3 falschen Eingaben bleibt die Abfrage gesperrt für";
			case "Always" -> "Immer";
			case "Once per session" -> "1x pro Session";
			// Singular and plural are separate keys; this code does no pluralisation, so choosing
			// between them is up to the caller.
			case "Minute" -> "Minute";
			case "Minutes" -> "Minuten";
			case "Choose which keys should be visible" -> "Wähle, welche Tasten sichtbar sein sollen";
			case "Visible Inputs" -> "Sichtbare Eingaben";
			case "Cancel" -> "Abbrechen";
			case "You pinned a message" -> "Du hast eine Nachricht angepinnt";
			case "pinned a message" -> "hat eine Nachricht angepinnt";
			case "You removed the pin" -> "Du hast die Anheftung entfernt";
			case "removed the pin" -> "hat die Anheftung entfernt";
			// Leading and trailing spaces are part of these keys, so the fragments keep their
			// spacing when joined with a name. "Message to " matches, but "Message to" does not.
			case "Message to " -> "Nachricht an ";
			case "Message from " -> "Nachricht von ";
			case " : Hover " -> " : Hover ";
			case " to view the message" -> " um die Nachricht zu sehen";
			case "Command Browser" -> "Befehlsreferenz";
			// This German input maps to itself, while toEn maps the same string to "COMMAND
			// REFERENCE".
			case "BEFEHLSREFERENZ" -> "BEFEHLSREFERENZ";
			case "VelvoLia Commands" -> "VelvoLia Kommandos";
			case "Command" -> "Befehl";
			case "Description" -> "Beschreibung";
			case "Category" -> "Kategorie";
			case "Commands" -> "Befehle";
			case "Action" -> "Aktion";
			case "Type" -> "Typ";
			case "Text" -> "Text";
			case "No command entered" -> "Kein Befehl eingetragen";
			case "Not found in the command reference" -> "Nicht in der Befehlsreferenz gefunden";
			case "Rules" -> "Regeln";
			case "VELVOLIA RULES" -> "VELVOLIA REGELWERK";
			case "Server and Discord at a glance" -> "Server und Discord in einem Blick";
			case "Server Rules" -> "Server Regeln";
			case "Discord Rules" -> "Discord Regeln";
			case "Only on VelvoLia" -> "Nur auf VelvoLia";
			case "Server areas and extras" -> "Serverbereiche und Extras";
			case "HB Settings" -> "HB Einstellungen";
			case "Calculator" -> "Rechner";
			case "Checklist" -> "Checkliste";
			case "Command Reference" -> "Befehlsreferenz";
			case "Quick Commands" -> "Kurzbefehle";
			case "Name Generator" -> "Namens Generator";
			case "Screenshot Gallery" -> "Screenshot Galerie";
			case "Back" -> "Zurück";
			case "Save" -> "Speichern";
			case "Load" -> "Laden";
			case "Reset" -> "Zurücksetzen";
			case "Preview" -> "Vorschau";
			case "Current Preview" -> "Aktuelle Vorschau";
			case "Custom Name" -> "Individueller Name";
			case "Saved Skins" -> "Gespeicherte Skins";
			case "No saved skins." -> "Keine Skins gespeichert.";
			case "Player Name" -> "Spielername";
			case "Generate names" -> "Namen generieren";
			case "Categories" -> "Kategorien";
			case "New entry..." -> "Neuer Eintrag...";
			case "New name" -> "Neuer Name";
			// The lower-case "open" is a status word separate from any capitalised entry; toEn
			// maps "offen" back to it.
			case "open" -> "offen";
			case "Save preset" -> "Preset speichern";
			case "No saved skins yet" -> "Noch keine gespeicherten Skins";
			case "Erase" -> "Radier";
			case "No calculations yet." -> "Noch keine Rechnungen.";
			case "Details" -> "Details";
			case "Color" -> "Farbe";
			case "No waypoints set yet." -> "Noch keine Waypoints gesetzt.";
			case "Set one with [N] and edit it here." -> "Setze einen mit [N] und bearbeite ihn hier.";
			case "Close" -> "Schließen";
			case "Apply" -> "Anwenden";
			case "Enable" -> "Aktivieren";
			case "Disable" -> "Deaktivieren";
			// The unit word stays lower case; toEn has a matching "blocks" entry that leaves
			// English input unchanged.
			case "blocks" -> "Blöcke";
			case "No screenshots found." -> "Keine Screenshots gefunden.";
			case "No screenshot selected" -> "Keine Aufnahme ausgewählt";
			case "Preview could not be loaded" -> "Vorschau konnte nicht geladen werden";
			case "Yes, delete" -> "Ja, löschen";
			case "Invalid formula" -> "Ungültige Formel";
			case "KEYS" -> "TASTEN";
			case "POTIONS" -> "EFFEKTE";
			case "VELVOLIA WORLD MAP" -> "VELVOLIA WELTKARTE";
			case "[Drag] move   [M / Esc] close" -> "[Drag] bewegen   [M / Esc] schließen";
			// Unknown input is returned untouched, which is how German source strings and names
			// pass through.
			default -> source;
		};
	}

	/**
	 * Maps German display strings to English by exact match, and also serves as the first stage of
	 * toFr and toEs. English input falls to the default and comes back unchanged, so both source
	 * languages end up in English: "Abbrechen" becomes "Cancel", and "Cancel" stays "Cancel".
	 * Adding a German string here also lets it reach the French and Spanish tables, which are
	 * keyed by the English result.
	 */
	private static String toEn(String source) {
		return switch (source) {
			case "HB Mod Einstellungen" -> "HB Mod Settings";
			case "Minecraft Einstellungen" -> "Minecraft Settings";
			case "Normale Einstellungen" -> "Normal Settings";
			case "Mod Einstellungen" -> "Mod Settings";
			case "Einstellung" -> "Setting";
			// German "Status" becomes "State", the same English word that toDe turns into
			// "Status". The French and Spanish tables therefore see "State" and show "État" and
			// "Estado".
			case "Status" -> "State";
			case "Taste" -> "Key";
			case "AN" -> "ON";
			case "AUS" -> "OFF";
			case "aktiviert" -> "enabled";
			case "deaktiviert" -> "disabled";
			case "[Esc] Zurück" -> "[Esc] Back";
			case "Suchen..." -> "Search...";
			case "Koordinaten" -> "Coordinates";
			case "Checklisten-Panel" -> "Checklist Panel";
			case "Waypoint setzen" -> "Add Waypoint";
			case "Waypoint-Verwaltung" -> "Waypoint Manager";
			case "Sicherheit" -> "Security";
			case "Anzeige" -> "Visuals";
			case "UI-Klicksound" -> "UI Click Sound";
			case "Sauberes F3" -> "Clean F3";
			case "Sprache" -> "Language";
			case "Grafik" -> "Video";
			case "Steuerung" -> "Controls";
			case "Tasten" -> "Keybinds";
			case "Maus" -> "Mouse";
			case "Barrierefreiheit" -> "Accessibility";
			case "Nachrichten" -> "Messages";
			case "NACHRICHTEN" -> "MESSAGES";
			case "Kontakte" -> "Contacts";
			case "Verlauf" -> "History";
			case "Ignorieren" -> "Ignore";
			case "Keine Nachrichten" -> "No messages";
			case "Kein Chat ausgewählt" -> "No chat selected";
			case "Noch kein Verlauf" -> "No history yet";
			case "Angepinnt" -> "Pinned";
			case "Nachricht" -> "Message";
			case "Kontakt löschen" -> "Delete contact";
			case "Löschen" -> "Delete";
			case "Fertig" -> "Done";
			case "Aktiv" -> "Enabled";
			case "Deaktiviert" -> "Disabled";
			case "Code ändern" -> "Change code";
			case "Code setzen" -> "Set code";
			case "Code resetten" -> "Reset code";
			case "SICHERHEIT" -> "SECURITY";
			case "Code aktiv" -> "Code active";
			case "Kein Code gesetzt" -> "No code set";
			case "Join Schutz" -> "Join protection";
			case "Abfrage" -> "Prompt";
			case "Fehlversuche" -> "Wrong attempts";
			case "Abbrechen" -> "Cancel";
			case "Du hast eine Nachricht angepinnt" -> "You pinned a message";
			case "hat eine Nachricht angepinnt" -> "pinned a message";
			case "Du hast die Anheftung entfernt" -> "You removed the pin";
			case "hat die Anheftung entfernt" -> "removed the pin";
			case "Nachricht an " -> "Message to ";
			case "Nachricht von " -> "Message from ";
			case " um die Nachricht zu sehen" -> " to view the message";
			case "Befehlsreferenz" -> "Command Reference";
			case "BEFEHLSREFERENZ" -> "COMMAND REFERENCE";
			case "VelvoLia Kommandos" -> "VelvoLia Commands";
			case "Befehl" -> "Command";
			case "Beschreibung" -> "Description";
			case "Kategorie" -> "Category";
			case "Befehle" -> "Commands";
			// The plain word is a separate key from the formatted rule heading below, which
			// carries its own colour code.
			case "Allgemein" -> "General";
			case "Kein Befehl eingetragen" -> "No command entered";
			case "Nicht in der Befehlsreferenz gefunden" -> "Not found in the command reference";
			case "VELVOLIA REGELWERK" -> "VELVOLIA RULES";
			case "Server und Discord in einem Blick" -> "Server and Discord at a glance";
			case "Server Regeln" -> "Server Rules";
			case "Discord Regeln" -> "Discord Rules";

			// Rule lines are matched together with their leading § formatting code. "§fAllgemein"
			// is translated, but plain "Allgemein" uses the separate entry above. Changing a
			// colour code in the caller's text breaks the match and leaves the line in German.
			case "§fAllgemein" -> "§fGeneral";
			case "§7- Private Daten anderer Personen dürfen nicht weitergegeben werden." -> "§7- Do not share other people's private data.";
			case "§7- Fremdwerbung ist untersagt." -> "§7- Advertising other projects is not allowed.";
			case "§7- Verlorene Items durch Bugs oder Lags nur mit Beweis." -> "§7- Lost items from bugs or lag require proof.";
			case "§7- Cheats, Hacked Clients, Bots und X-Ray sind verboten." -> "§7- Cheats, hacked clients, bots and X-Ray are forbidden.";
			case "§7- Unangemessene Skins oder Namen sind nicht erlaubt." -> "§7- Inappropriate skins or names are not allowed.";
			case "§7- Maximal zwei Accounts pro Person." -> "§7- Maximum two accounts per person.";
			case "§7- Bannumgehung führt zu einer dauerhaften Sperre." -> "§7- Ban evasion leads to a permanent ban.";

			case "§fKommunikation" -> "§fCommunication";
			case "§7- Spam, Beleidigungen, Mobbing und Drohungen sind untersagt." -> "§7- Spam, insults, bullying and threats are forbidden.";
			case "§7- Rassistische, pornografische oder extremistische Inhalte sind verboten." -> "§7- Racist, pornographic or extremist content is forbidden.";
			case "§7- Politische Diskussionen im Chat sind nicht erwünscht." -> "§7- Political discussions in chat are not wanted.";

			case "§fAdministration" -> "§fAdministration";
			case "§7- Ein Screen-Share kann bei Verdacht gefordert werden." -> "§7- Screen sharing may be requested if there is suspicion.";
			case "§7- Das Team kann Spieler bei grobem Fehlverhalten entfernen." -> "§7- The team may remove players for serious misconduct.";
			case "§7- Die Regeln können jederzeit erweitert oder angepasst werden." -> "§7- The rules may be expanded or changed at any time.";

			// The %s placeholder is part of the key, so the template must be translated before
			// values are filled in. A formatted string that contains the actual value would not
			// match and would pass through unchanged.
			case "§8Server: §f%s" -> "§8Server: §f%s";
			case "§fDiscord Verhalten" -> "§fDiscord Behavior";
			case "§7- Respektvoll bleiben, kein Flame oder Drama." -> "§7- Stay respectful, no flaming or drama.";
			case "§7- Kein NSFW, keine Leaks und keine Hetze." -> "§7- No NSFW, leaks or hate speech.";
			case "§7- Ping-Spam, Soundboard-Spam und Channel-Missbrauch sind verboten." -> "§7- Ping spam, soundboard spam and channel abuse are forbidden.";
			case "§7- Werbung für andere Projekte oder Server ist nicht erlaubt." -> "§7- Advertising other projects or servers is not allowed.";

			case "§fVoice & Support" -> "§fVoice & Support";
			case "§7- Support-Tickets nur für echte Anliegen nutzen." -> "§7- Use support tickets only for real issues.";
			case "§7- Kein Trollen in Voice-Channels." -> "§7- No trolling in voice channels.";
			case "§7- Staff-Anweisungen sind Folge zu leisten." -> "§7- Staff instructions must be followed.";

			case "§fSicherheit" -> "§fSecurity";
			case "§7- Keine gefährlichen Dateien oder Phishing-Links posten." -> "§7- Do not post dangerous files or phishing links.";
			case "§7- Keine personenbezogenen Daten veröffentlichen." -> "§7- Do not publish personal data.";
			case "§7- Melde verdächtiges Verhalten direkt dem Team." -> "§7- Report suspicious behavior directly to the team.";
			case "§8Discord: §f%s" -> "§8Discord: §f%s";

			case "VELVOLIA FEATURES" -> "VELVOLIA FEATURES";
			case "Serverbereiche und Extras" -> "Server areas and extras";
			case "Nur auf VelvoLia" -> "Only on VelvoLia";

			// Each list item must match the caller's German text character for character,
			// including the "§7- " lead-in and the spelling used there. A mismatch shows the
			// German text unchanged in English.
			case "§fCityBuild" -> "§fCityBuild";
			case "§fNUR AUF VELVOLIA!" -> "§fONLY ON VELVOLIA!";
			case "§7- Clans" -> "§7- Clans";
			case "§7- Wirtschaft" -> "§7- Economy";
			case "§7- Shop" -> "§7- Shop";
			case "§7- Auktionshaus" -> "§7- Auction House";
			case "§7- AFK" -> "§7- AFK";
			case "§7- Spawner" -> "§7- Spawners";
			case "§7- Crates" -> "§7- Crates";
			case "§7- TPA" -> "§7- TPA";
			case "§7- RTP" -> "§7- RTP";
			case "§7- Custome Items" -> "§7- Custom Items";
			case "§7- Farmen" -> "§7- Farms";
			case "§7- Plots" -> "§7- Plots";
			case "§7- Farming Welt" -> "§7- Farming World";
			case "§7- Pets" -> "§7- Pets";
			case "§7- Dropper" -> "§7- Dropper";
			case "§7- Trades" -> "§7- Trades";
			case "§7- Custome Rüstungen" -> "§7- Custom Armor";
			case "§7- Knock-IT" -> "§7- Knock-IT";
			case "§7- Privat Server" -> "§7- Private Server";
			case "§7- Custoem Reccourcepack" -> "§7- Custom Resource Pack";
			case "§7- Zepeline" -> "§7- Zeppelins";
			case "§7- Spaß" -> "§7- Fun";

			// Command descriptions are whole sentences ending in a full stop, and the stop is part
			// of the key; a description passed without it stays in German.
			case "Verwaltet dein eigenes Grundstück." -> "Manages your own plot.";
			case "Überweist Geld an andere Spieler." -> "Transfers money to other players.";
			case "Zeigt die reichsten Token-Besitzer." -> "Shows the richest token owners.";
			case "Zeigt aktive Server-Vorteile an." -> "Shows active server bonuses.";
			case "Zeigt dein aktuelles Kontoguthaben." -> "Shows your current balance.";
			case "Öffnet das Dropper-Minigame." -> "Opens the dropper minigame.";
			case "Teleportiert dich zur Farmwelt." -> "Teleports you to the farming world.";
			case "Infos zur speziellen Farm-Harke." -> "Info about the special farming hoe.";
			case "Öffnet das Clan-Menü." -> "Opens the clan menu.";
			case "Zeigt allgemeine Informationen an." -> "Shows general information.";
			case "Zeigt dein aktuelles Level." -> "Shows your current level.";
			case "Fordert deine Monatsbelohnung ein." -> "Claims your monthly reward.";
			case "Öffnet dein Haustier-Menü." -> "Opens your pet menu.";
			case "Kombiniert zwei Haustiere." -> "Combines two pets.";
			case "Bestätigt Grundstücks-Aktionen." -> "Confirms plot actions.";
			case "Ändert deinen Chat-Präfix." -> "Changes your chat prefix.";
			case "Zeigt verfügbare Chat-Präfixe." -> "Shows available chat prefixes.";
			case "Zeigt deine aktuellen Aufgaben." -> "Shows your current quests.";
			case "Führt eine Wiedergeburt durch." -> "Performs a rebirth.";
			case "Zeigt Informationen über dich." -> "Shows information about you.";
			case "Öffnet den Server-Shop." -> "Opens the server shop.";
			case "Zeigt deine Spielstatistiken." -> "Shows your player statistics.";
			case "Zeigt deine aktuellen Token." -> "Shows your current tokens.";
			case "Zeigt den Wert von Items." -> "Shows item values.";
			case "Sendet Geld an Spieler." -> "Sends money to players.";
			case "Öffnet das Auktionshaus." -> "Opens the auction house.";
			case "Verkauft Items im Auktionshaus." -> "Sells items in the auction house.";
			case "Öffnet deine Endertruhe überall." -> "Opens your ender chest anywhere.";
			case "Zeigt deine Edelsteine an." -> "Shows your gems.";
			case "Teleportiert dich nach Hause." -> "Teleports you home.";
			case "Infos zur Streitkolben-Waffe." -> "Info about the mace weapon.";
			case "Zeigt SMP-Informationen." -> "Shows SMP information.";
			case "Öffnet das Handelsmenü." -> "Opens the trading menu.";
			case "Deaktiviert den Anfängerschutz." -> "Disables beginner protection.";
			case "Verwaltet deine Monster-Spawner." -> "Manages your monster spawners.";
			case "Sendet Teleportanfrage an Spieler." -> "Sends a teleport request to players.";
			case "Zeigt Clan-Optionen an." -> "Shows clan options.";
			case "Markiert dich als abwesend." -> "Marks you as away.";
			case "Liste der reichsten Spieler." -> "List of the richest players.";
			case "Teleportiert dich zum Startpunkt." -> "Teleports you to spawn.";
			case "Bringt dich zurück zur Lobby." -> "Returns you to the lobby.";
			case "Zeigt deine Server-Erfolge." -> "Shows your server achievements.";
			case "Unterstütze einen Ersteller." -> "Support a creator.";
			case "Holt deine tägliche Belohnung." -> "Claims your daily reward.";
			case "Link zum Discord-Server." -> "Link to the Discord server.";
			case "Link zum Instagram-Profil." -> "Link to the Instagram profile.";
			case "Link zum YouTube-Kanal." -> "Link to the YouTube channel.";
			case "Link zum TikTok-Profil." -> "Link to the TikTok profile.";
			case "Teleportiert dich zufällig weg." -> "Teleports you to a random location.";
			case "Infos für Content Creator." -> "Information for content creators.";
			case "Zeigt die Server-Regeln." -> "Shows the server rules.";
			case "Meldet einen Spieler." -> "Reports a player.";
			case "Holt deine täglichen Belohnungen." -> "Claims your daily rewards.";
			case "Zeigt dein Bargeld an." -> "Shows your cash.";
			case "Startet die Server-Einleitung." -> "Starts the server introduction.";
			case "Zeigt Informationen zu Rängen." -> "Shows rank information.";
			case "Antwortet auf Privatnachrichten." -> "Replies to private messages.";
			case "Verkauft Items aus dem Inventar." -> "Sells items from your inventory.";
			case "Ignoriert einen Spieler dauerhaft." -> "Ignores a player permanently.";
			case "Hebt die Ignorierung auf." -> "Removes the ignore.";
			case "Zeigt deine Transaktionen." -> "Shows your transactions.";

			// toDe holds the reverse pairs for these titles, so renaming a title on one side needs
			// the matching change on the other for both directions to agree.
			case "HB Einstellungen" -> "HB Settings";
			case "Rechner" -> "Calculator";
			case "Checkliste" -> "Checklist";
			case "Kurzbefehle" -> "Quick Commands";
			case "Namens Generator" -> "Name Generator";
			case "Screenshot Galerie" -> "Screenshot Gallery";

			case "Aktion" -> "Action";
			case "Typ" -> "Type";
			case "Taste drücken - Esc löscht die Auswahl" -> "Press a key - Esc clears the binding";
			case "Sendet Text in den Chat" -> "Sends text to chat";
			case "Kein Text eingetragen" -> "No text entered";
			case "Namen generieren" -> "Generate names";
			case "Kategorien" -> "Categories";
			case "Aktuelle Verzögerung" -> "Current delay";
			case "Sekunden" -> "seconds";
			case "Nach dem Raus-Tabben und ohne Aktivität wird nach dieser Zeit auf 30 FPS reduziert." -> "After tabbing out and with no activity, FPS will be reduced to 30 after this time.";
			case "Im ESC-Menü Punkte hinzufügen" -> "Add entries in the ESC menu";
			case "Shift für Vorschau" -> "Shift for preview";
			case "KURZBEFEHLE" -> "QUICK COMMANDS";
			case "Tasten mit Befehlen oder Text belegen" -> "Bind keys to commands or text";
			case "CHECKLISTEN" -> "CHECKLISTS";
			case "Mehrere Aufgabenlisten verwalten" -> "Manage multiple task lists";
			case "Neuer Eintrag" -> "New entry";
			case "Neuer Eintrag..." -> "New entry...";
			case "Hinzufügen" -> "Add";
			case "Keine Einträge. Füge einen hinzu!" -> "No entries. Add one!";
			case "offen" -> "open";
			case "Checkliste umbenennen" -> "Rename checklist";
			case "CHECKLISTE" -> "CHECKLIST";
			case "Name ändern" -> "Change name";
			case "Neuer Name" -> "New name";
			// The same phrase also exists in TEXTS under the key "quit". This entry covers callers
			// that pass the German text through tr() instead of using text().
			case "Spiel beenden" -> "Quit game";
			case "Ja, beenden" -> "Yes, quit";
			case "SPIEL BEENDEN" -> "QUIT GAME";
			case "Kurz bestätigen, damit nichts versehentlich geschlossen wird" -> "Confirm briefly so nothing closes by accident";
			case "Willst du Minecraft wirklich beenden?" -> "Do you really want to quit Minecraft?";
			case "Die Mod fragt jetzt immer vorher nach." -> "The mod will always ask before quitting now.";
			case "F3 bestaetigen" -> "Confirm F3";
			case "Debug Overlay bestaetigen" -> "Confirm debug overlay";
			case "Deaktivieren" -> "Disable";
			case "Aktivieren" -> "Enable";
			case "F3 wirklich deaktivieren?" -> "Really disable F3?";
			case "F3 wirklich aktivieren?" -> "Really enable F3?";
			case "Achtung pass auf das du keine Discord Bildschirmuebertragung an hast oder deinen Bildschirm live streamst!" -> "Careful: make sure you are not sharing your screen on Discord or livestreaming.";
			case "Server wird vorbereitet" -> "Server is being prepared";
			case "Verbinde mit VelvoLia.de" -> "Connecting to mc.server.example";
			case "Tipp: Mit /plot kommst du zu deinem Plot-Menü." -> "Tip: Use /plot to open your plot menu.";
			case "Tipp: Waypoints kannst du im ESC-Menü verwalten." -> "Tip: You can manage waypoints in the ESC menu.";
			case "Tipp: Der Chat-Rechner rechnet Formeln direkt aus." -> "Tip: The chat calculator evaluates formulas directly.";
			case "Tipp: Screenshots findest du sauber in der HB Galerie." -> "Tip: You can find screenshots neatly in the HB gallery.";
			case "Tipp: Der Server-Join wird vorbereitet." -> "Tip: The server join is being prepared.";
			case "KLEIDERSTAENDER" -> "WARDROBE";
			case "Skin per URL oder Namen laden und eigene Skins speichern." -> "Load skins by URL or name and save your own skins.";
			case "Skin speichern" -> "Save skin";
			case "URL anwenden" -> "Apply URL";
			case "Zurücksetzen" -> "Reset";
			case "Namen laden" -> "Load name";
			case "Spielername" -> "Player name";
			case "Aktuelle Vorschau" -> "Current Preview";
			case "Individueller Name" -> "Custom Name";
			case "Gespeicherte Skins" -> "Saved Skins";
			case "Keine Skins gespeichert." -> "No saved skins.";
			case "SKIN STUDIO" -> "SKIN STUDIO";
			case "Eigenen Skin pixeln, zwischenspeichern oder gespeicherte Skins wieder laden" -> "Paint your own skin, save it temporarily or reload saved skins";
			case "Preset speichern" -> "Save preset";
			case "Gemalten Skin anwenden" -> "Apply painted skin";
			case "Editor leeren" -> "Clear editor";
			case "Eigenen Skin malen oder einen gespeicherten Skin laden" -> "Paint your own skin or load a saved skin";
			case "Noch keine gespeicherten Skins" -> "No saved skins yet";
			case "Radier" -> "Erase";
			case "Farbe ausgewählt" -> "Color selected";
			case "Radierer aktiv" -> "Eraser active";
			case "Editor geleert" -> "Editor cleared";
			case "Gemalter Skin aktiv" -> "Painted skin active";
			case "Skin wird per Namen geladen" -> "Skin is loading by name";
			case "PERFORMANCE MODUS" -> "PERFORMANCE MODE";
			case "FPS optimieren" -> "Optimize FPS";
			case "Partikel deaktivieren" -> "Disable particles";
			case "Explosionen, Kritische Treffer, …" -> "Explosions, critical hits, ...";
			case "Blockbruch-Animation aus" -> "Disable block breaking animation";
			case "Risse beim Abbauen ausblenden" -> "Hide cracks while mining";
			case "Fließendes Wasser/Lava aus" -> "Disable flowing water/lava";
			case "Animierte Flüssigkeiten deaktivieren" -> "Disable animated fluids";
			case "Feuer-Animation aus" -> "Disable fire animation";
			case "Feuerblöcke statisch rendern" -> "Render fire blocks statically";
			case "Explosionseffekte aus" -> "Disable explosion effects";
			case "TNT/Creeper Partikel entfernen" -> "Remove TNT/creeper particles";
			case "PRESET EINSTELLUNGEN" -> "PRESET SETTINGS";
			case "PvP Preset" -> "PvP Preset";
			case "CityBuild Preset" -> "CityBuild Preset";
			case "Schnell für PvP: saubere Infos, klare Sicht und kompakte HUD-Elemente." -> "Fast for PvP: clean information, clear visibility and compact HUD elements.";
			case "Ruhiger für CityBuild: mehr Übersicht, mehr Komfort und mehr Management-Infos." -> "Calmer for CityBuild: more overview, more comfort and more management information.";
			case "Speichern übernimmt dein aktuelles Setup. Anwenden lädt es später wieder exakt so zurück." -> "Saving stores your current setup. Applying loads it back exactly later.";
			case "STREAMER MODE" -> "STREAMER MODE";
			case "These options are only applied while Streamer Mode is active" -> "These options are only applied while Streamer Mode is active";
			case "Set up your privacy preset here, then enable Streamer Mode when you are ready to go live." -> "Set up your privacy preset here, then enable Streamer Mode when you are ready to go live.";
			case "Waypoint Visibility" -> "Waypoint Visibility";
			case "blocks" -> "blocks";
			case "VANILLA EINSTELLUNGEN" -> "VANILLA SETTINGS";
			case "Minecraft sauber im VelvoLia Stil" -> "Minecraft settings in the VelvoLia style";
			case "SCREENSHOT GALERIE" -> "SCREENSHOT GALLERY";
			case "Aufnahmen ansehen, favorisieren, umbenennen und löschen" -> "View, favorite, rename and delete captures";
			case "Favorisieren, umbenennen und sauber verwalten, ohne im Ordner suchen zu müssen." -> "Favorite, rename and manage cleanly without searching through folders.";
			case "Aktualisieren" -> "Refresh";
			case "Favorit" -> "Favorite";
			case "Umbenennen" -> "Rename";
			case "Dateiname" -> "Filename";
			case "Galerie aktualisiert" -> "Gallery refreshed";
			case "Keine Screenshots gefunden." -> "No screenshots found.";
			case "Keine Aufnahme ausgewählt" -> "No screenshot selected";
			case "Vorschau konnte nicht geladen werden" -> "Preview could not be loaded";
			case "Ja, löschen" -> "Yes, delete";
			case "WAYPOINT-MENÜ" -> "WAYPOINT MENU";
			case "Waypoints benennen, einfärben und sauber verwalten" -> "Name, color and manage waypoints cleanly";
			case "Waypoint-Menü" -> "Waypoint menu";
			case "Farbe wählen" -> "Choose color";
			case "Farbe" -> "Color";
			case "Noch keine Waypoints gesetzt." -> "No waypoints set yet.";
			case "Setze einen mit [N] und bearbeite ihn hier." -> "Set one with [N] and edit it here.";
			case "Waypoint gespeichert" -> "Waypoint saved";
			case "Waypoint gelöscht" -> "Waypoint deleted";
			case "Alle löschen" -> "Delete all";
			case "Farbe auswählen" -> "Choose color";
			case "VELVOLIA WORLD MAP" -> "VELVOLIA WORLD MAP";
			case "[Drag] bewegen   [M / Esc] schließen" -> "[Drag] move   [M / Esc] close";
			case "KEYS" -> "KEYS";
			case "POTIONS" -> "POTIONS";
			case "VelvoLia IP kopiert" -> "VelvoLia IP copied";
			case "Chat-Rechner ist deaktiviert." -> "Chat calculator is disabled.";
			case "Ungültige Formel" -> "Invalid formula";
			case "Invalid formula" -> "Invalid formula";
			case "Städte" -> "Cities";
			case "Shops" -> "Shops";
			case "Clans" -> "Clans";
			case "Projekte" -> "Projects";
			case "NAMENS GENERATOR" -> "NAME GENERATOR";
			case "Städte, Shops, Clans und Projekte mit Wunschwort" -> "Cities, shops, clans and projects with a chosen word";
			case "RECHNER" -> "CALCULATOR";
			case "ESC-Menü Calculator" -> "ESC menu calculator";
			case "Karte noch nicht geladen" -> "Map not loaded yet";
			case "Shift für mehr" -> "Shift for more";
			case "[Esc] schließen" -> "[Esc] close";
			// These weather and temperature words are translated one at a time. A caller that
			// joins them into a phrase has to translate each piece separately, or the joined
			// string matches nothing.
			case "unbekannt" -> "unknown";
			case "gefrierend" -> "freezing";
			case "kalt" -> "cold";
			case "gemäßigt" -> "temperate";
			case "warm/heiß" -> "warm/hot";
			case "Regen" -> "Rain";
			case "Schnee" -> "Snow";
			case "Keiner" -> "None";
			case "Temperatur" -> "Temperature";
			case "Niederschlag" -> "Precipitation";
			case "Im Menü" -> "In menu";
			case "Spielt VelvoLia.de" -> "Playing mc.server.example";
			case "SCREENSHOT LÖSCHEN" -> "DELETE SCREENSHOT";
			case "Willst du dieses Bild wirklich löschen?" -> "Do you really want to delete this image?";
			case "Screenshot umbenannt" -> "Screenshot renamed";
			case "Umbenennen fehlgeschlagen" -> "Rename failed";
			case "Screenshot gelöscht" -> "Screenshot deleted";
			case "Löschen fehlgeschlagen" -> "Delete failed";

			// Tutorial paragraphs are matched as whole strings, so any edit to the German text,
			// down to a comma, must be repeated here or the English tutorial shows German. French
			// and Spanish have no cases for these paragraphs, so in those languages they appear in
			// English.
			case "Weiter" -> "Next";
			case "Willkommen im Tutorial" -> "Welcome to the tutorial";
			case "Hier ist dein zentrales VelvoLia-Menü. Alle Mod-Features und alle normalen Minecraft-Einstellungen liegen jetzt sauber an einem Ort." -> "This is your central VelvoLia menu. All mod features and normal Minecraft settings are now cleanly in one place.";
			case "Diese Zeile blendet deine Coordinates ein oder aus. So steuerst du wichtige HUD-Infos direkt in diesem cleanen Menü." -> "This row toggles your coordinates. It lets you control important HUD information directly in this clean menu.";
			case "Hier steuerst du die Minimap. Sie zeigt dir Orientierung, Waypoints und jetzt auch den neuen Cursor direkt im gleichen Look." -> "This controls the minimap. It shows orientation, waypoints and the new cursor in the same style.";
			case "Hier schaltest du das Checklist Panel im HUD an oder aus. Standardmäßig ist es aktiv, damit du direkt loslegen kannst." -> "This toggles the checklist panel in the HUD. It is enabled by default so you can start right away.";
			case "Mit FullBright wird die Welt sofort heller. Das ist praktisch für Bauen, Erkunden und dunkle Innenräume." -> "FullBright makes the world brighter immediately. That helps with building, exploring and dark interiors.";
			case "Mit 3D Waypoints, Add Waypoint und dem Waypoint Manager baust du dir schnell Orientierungspunkte auf. Setzen geht per Taste, verwalten dann im Panel." -> "With 3D waypoints, Add Waypoint and the waypoint manager you can quickly create orientation points. Set them with a key, then manage them in the panel.";
			case "Klicke jetzt auf den markierten Tab. Dort liegen Video, Audio, Steuerung und alle normalen Minecraft-Kategorien im gleichen Look." -> "Click the highlighted tab now. Video, audio, controls and all normal Minecraft categories are there in the same style.";
			case "Vanilla Kategorien" -> "Vanilla categories";
			case "Auf dieser Seite findest du die normalen Minecraft-Menüs wie Video, Audio, Tasten, Maus, Chat und Sprache direkt im VelvoLia-Stil." -> "On this page you will find the normal Minecraft menus like video, audio, keybinds, mouse, chat and language directly in the VelvoLia style.";
			case "Zurück zur Mod-Seite" -> "Back to the mod page";
			case "Klicke jetzt wieder auf den markierten Tab. Danach schauen wir uns Presets und die Screenshot-Galerie an." -> "Click the highlighted tab again. After that we will look at presets and the screenshot gallery.";
			case "Presets" -> "Presets";
			case "Mit PvP- und CityBuild-Profilen wechselst du schnell zwischen unterschiedlichen Layouts. Rechts daneben liegt jeweils das Zahnrad für deine persönliche Preset-Konfiguration." -> "PvP and CityBuild profiles let you switch quickly between different layouts. The gear next to each one opens your personal preset configuration.";
			case "Chat und Schutz" -> "Chat and protection";
			case "Im Chat-Bereich steuerst du Spielerköpfe, Spam-Schutz und den Streamer-Modus. Das ist praktisch, wenn du aufnehmen oder störende Dopplungen glätten willst." -> "In the chat section you control chat heads, spam protection and streamer mode. This is useful when recording or smoothing out annoying duplicates.";
			case "Unter Visuals findest du Menu Blur, Low Fire und Low Shield. Das hilft dabei, den Screen clean zu halten, ohne dass wichtige Sicht verdeckt wird." -> "Under Visuals you will find Menu Blur, Low Fire and Low Shield. This keeps the screen clean without blocking important visibility.";
			case "Preset öffnen" -> "Open preset";
			case "Klicke jetzt auf das markierte Zahnrad. Dort kannst du dein Preset speichern oder später exakt wieder laden." -> "Click the highlighted gear now. There you can save your preset or load it back exactly later.";
			case "Auf dieser Seite speicherst du dein aktuelles Setup oder lädst das Preset später wieder. So bleibt dein persönliches Layout mit einem Klick abrufbar." -> "On this page you save your current setup or load the preset again later. Your personal layout stays available with one click.";
			case "Das war die Einführung. Nach dem Schließen des Menüs wartet direkt vor dir eine Praxisfläche mit Weizen, TNT und einem Lichtbereich zum Testen der Features." -> "That was the introduction. After closing the menu, a practice area with wheat, TNT and a light test area waits right in front of you.";

			// Skin status messages without a variable name are handled here. Messages with a name
			// after a fixed prefix go through dynamicTranslation before this table is reached.
			case "Standard-Skin aktiv" -> "Default skin active";
			case "Skin wird geladen..." -> "Skin is loading...";
			case "Bitte eine gültige Skin-URL eingeben" -> "Please enter a valid skin URL";
			case "Bitte einen Spielernamen eingeben" -> "Please enter a player name";
			case "Bitte einen gültigen Preset-Namen eingeben" -> "Please enter a valid preset name";
			case "Erst einen Skin laden oder malen" -> "Load or paint a skin first";
			case "Skin konnte nicht gespeichert werden" -> "Skin could not be saved";
			case "Preset nicht gefunden" -> "Preset not found";
			case "Preset konnte nicht gelöscht werden" -> "Preset could not be deleted";
			case "Skin konnte nicht geladen werden" -> "Skin could not be loaded";
			case "Skin per URL aktiv" -> "Skin from URL active";
			case "Eigenes Skin-Design aktiv" -> "Custom skin design active";
			// Unknown input, including strings that are already English, is returned as given.
			default -> source;
		};
	}

	/**
	 * Produces French in two stages: the source first goes through toEn, then the English result
	 * is looked up here. A single French entry therefore serves both German and English callers;
	 * for example, "Tasten" gives "Keybinds" and then "Touches". A string with an English entry
	 * but no French one, such as "Calculator" from "Rechner", stays in English, and a string toEn
	 * does not know stays in its source language.
	 */
	private static String toFr(String source) {
		// toEn has to run first because every case below is keyed by English text.
		String english = toEn(source);
		return switch (english) {
			case "HB Mod Settings" -> "Paramètres HB Mod";
			case "Minecraft Settings" -> "Paramètres Minecraft";
			case "Minecraft Options" -> "Options Minecraft";
			case "All mod options in one polished menu" -> "Toutes les options du mod dans un menu clair";
			case "Minecraft categories without the usual clutter" -> "Catégories Minecraft sans désordre";
			case "Setting" -> "Réglage";
			case "State" -> "État";
			case "Key" -> "Touche";
			// ON and OFF are kept in English here, unlike in toDe.
			case "ON" -> "ON";
			case "OFF" -> "OFF";
			case "enabled" -> "activé";
			case "disabled" -> "désactivé";
			case "< Press Key >" -> "< Appuyez >";
			case "Press a key - [Esc] to cancel" -> "Appuyez sur une touche - [Esc] annuler";
			case "[Esc] Back" -> "[Esc] Retour";
			case "Search..." -> "Rechercher...";
			case "PvP Profile" -> "Profil PvP";
			case "CityBuild Profile" -> "Profil CityBuild";
			case "Screenshots" -> "Captures";
			case "Video" -> "Vidéo";
			case "Audio" -> "Audio";
			case "Controls" -> "Contrôles";
			case "Keybinds" -> "Touches";
			case "Mouse" -> "Souris";
			case "Chat" -> "Chat";
			case "Language" -> "Langue";
			case "Skin" -> "Skin";
			case "Accessibility" -> "Accessibilité";
			case "HUD" -> "HUD";
			case "Features" -> "Fonctions";
			case "Security" -> "Sécurité";
			case "Visuals" -> "Affichage";
			case "Gameplay" -> "Gameplay";
			case "Performance" -> "Performance";
			// "Minimap" and "Keystrokes" have no entry in toDe, so they appear untranslated in
			// German but do get French and Spanish forms.
			case "Minimap" -> "Minicarte";
			case "Coordinates" -> "Coordonnées";
			case "Entity Counter" -> "Compteur d'entités";
			case "Armor HUD" -> "HUD armure";
			case "Item Counter" -> "Compteur d'objets";
			case "Status Effects" -> "Effets de statut";
			case "Target Info" -> "Info cible";
			case "Keystrokes" -> "Touches affichées";
			case "Movement Keys" -> "Touches déplacement";
			case "Space Bar" -> "Barre espace";
			case "Mouse Clicks" -> "Clics souris";
			case "Light Level" -> "Niveau lumière";
			case "Totem Counter" -> "Compteur de totems";
			case "Checklist Panel" -> "Panneau checklist";
			case "Pickup Feed" -> "Flux d'objets";
			case "UI Click Sound" -> "Son de clic UI";
			case "Clean F3" -> "F3 propre";
			case "Shulker Preview" -> "Aperçu shulker";
			case "Map Preview" -> "Aperçu carte";
			case "Preview on Shift" -> "Aperçu avec Shift";
			case "3D Waypoints" -> "Waypoints 3D";
			case "Add Waypoint" -> "Ajouter waypoint";
			case "Waypoint Manager" -> "Gestion waypoints";
			case "Chat Heads" -> "Têtes dans le chat";
			case "Anti-Spam" -> "Anti-spam";
			case "Chat Calculator" -> "Calculatrice chat";
			case "Streamer Mode" -> "Mode streamer";
			case "Join PIN" -> "PIN de connexion";
			case "Menu Blur" -> "Flou du menu";
			case "Saturation HUD" -> "HUD saturation";
			case "Held Enchants" -> "Enchantements tenus";
			case "Better Armor Hint" -> "Indice meilleure armure";
			case "Compact Tools" -> "Outils compacts";
			case "Low Fire" -> "Feu réduit";
			case "Low Shield" -> "Bouclier réduit";
			case "TNT Timer" -> "Minuteur TNT";
			case "Harvest Indicator" -> "Indicateur récolte";
			case "No Particles" -> "Sans particules";
			case "No Break Animation" -> "Sans animation de casse";
			case "No Fluid Particles" -> "Sans particules fluides";
			case "No Fire Animation" -> "Sans animation feu";
			case "No Explosion FX" -> "Sans effets d'explosion";
			case "Messages" -> "Messages";
			case "MESSAGES" -> "MESSAGES";
			case "Private messages in one clean overview" -> "Messages privés dans une vue claire";
			case "Contacts" -> "Contacts";
			case "History" -> "Historique";
			case "Ignore" -> "Ignorer";
			case "No messages" -> "Aucun message";
			case "As soon as a private message arrives, the contact appears here." -> "Dès qu'un message privé arrive, le contact apparaît ici.";
			case "No chat selected" -> "Aucun chat sélectionné";
			case "Select a contact on the left." -> "Choisissez un contact à gauche.";
			case "No history yet" -> "Pas encore d'historique";
			case "Write the first message below." -> "Écrivez le premier message ci-dessous.";
			case "Pinned" -> "Épinglé";
			case "Message" -> "Message";
			case "Offline - You can only message this contact while they are online" -> "Hors ligne - vous ne pouvez écrire à ce contact que lorsqu'il est en ligne";
			case "Select a contact..." -> "Choisir un contact...";
			case "Write a message..." -> "Écrire un message...";
			case "Delete contact" -> "Supprimer le contact";
			case "Do you really want to delete this contact?" -> "Voulez-vous vraiment supprimer ce contact ?";
			case "Delete" -> "Supprimer";
			case "VelvoLia Login" -> "Connexion VelvoLia";
			case "Done" -> "Terminé";
			case "SET CODE" -> "DÉFINIR LE CODE";
			case "CONFIRM CODE" -> "CONFIRMER LE CODE";
			case "LOCKED" -> "VERROUILLÉ";
			case "Optional extra: Set a 6 digit code for VelvoLia joins." -> "Option en plus : définissez un code à 6 chiffres pour les connexions VelvoLia.";
			case "Enter the same code again." -> "Entrez le même code une deuxième fois.";
			case "Enter your code before joining VelvoLia." -> "Entrez votre code avant de rejoindre VelvoLia.";
			case "Too many wrong attempts. VelvoLia is locked for" -> "Trop d'erreurs. VelvoLia reste verrouillé pendant";
			case "Wrong attempts" -> "Erreurs";
			case "The code must have 6 digits" -> "Le code doit avoir 6 chiffres";
			case "Code does not match" -> "Le code ne correspond pas";
			case "Wrong code" -> "Code incorrect";
			case "Enabled" -> "Activé";
			case "Disabled" -> "Désactivé";
			case "Change code" -> "Changer le code";
			case "Set code" -> "Définir le code";
			case "Reset code" -> "Réinitialiser le code";
			case "Do you really want to delete your VelvoLia code?" -> "Voulez-vous vraiment supprimer votre code VelvoLia ?";
			case "After that, join protection stays off until you set a new code." -> "Ensuite, la protection de connexion reste désactivée jusqu'à ce que vous définissiez un nouveau code.";
			case "SECURITY" -> "SÉCURITÉ";
			case "Code, prompt mode and timeout for VelvoLia" -> "Code, mode de demande et délai pour VelvoLia";
			case "Status" -> "Statut";
			case "Code active" -> "Code actif";
			case "No code set" -> "Aucun code défini";
			case "Join protection" -> "Protection d'entrée";
			case "Turns the VelvoLia code prompt on or off." -> "Active ou désactive la demande de code VelvoLia.";
			case "Currently off. Without protection you can join directly." -> "Actuellement désactivé. Sans protection, vous pouvez rejoindre directement.";
			case "Prompt" -> "Demande";
			case "The code is requested on every VelvoLia join." -> "Le code est demandé à chaque connexion VelvoLia.";
			case "After one successful join the code stays unlocked until the client restarts." -> "Après une connexion réussie, le code reste déverrouillé jusqu'au redémarrage du client.";
			case "Timeout" -> "Délai";
			case "After 3 wrong attempts the prompt is locked for" -> "Après 3 erreurs, la demande reste verrouillée pendant";
			case "Always" -> "Toujours";
			case "Once per session" -> "1x par session";
			// Both units become lower case in French; the singular and plural keys still have to
			// be chosen by the caller.
			case "Minute" -> "minute";
			case "Minutes" -> "minutes";
			case "Choose which keys should be visible" -> "Choisissez quelles touches doivent être visibles";
			case "Visible Inputs" -> "Entrées visibles";
			case "Cancel" -> "Annuler";
			case "You pinned a message" -> "Vous avez épinglé un message";
			case "pinned a message" -> "a épinglé un message";
			case "You removed the pin" -> "Vous avez retiré l'épingle";
			case "removed the pin" -> "a retiré l'épingle";
			case "Message to " -> "Message à ";
			case "Message from " -> "Message de ";
			case " : Hover " -> " : Survoler ";
			case " to view the message" -> " pour voir le message";
			// Falls back to the English stage result, not to the original source. German
			// "Rechner", which has no French entry, shows "Calculator" rather than "Rechner".
			default -> english;
		};
	}

	/**
	 * Produces Spanish with the same two stages as toFr: toEn converts German or English input to
	 * English, and this switch is keyed on that English text. A label added to toFr needs its own
	 * line here too, or Spanish shows the English stage result.
	 */
	private static String toEs(String source) {
		// Without this first stage, German callers would match none of the English keys below and
		// would see German in Spanish mode.
		String english = toEn(source);
		return switch (english) {
			case "HB Mod Settings" -> "Ajustes de HB Mod";
			case "Minecraft Settings" -> "Ajustes de Minecraft";
			case "Minecraft Options" -> "Opciones de Minecraft";
			case "All mod options in one polished menu" -> "Todas las opciones del mod en un menú claro";
			case "Minecraft categories without the usual clutter" -> "Categorías de Minecraft sin desorden";
			case "Setting" -> "Ajuste";
			case "State" -> "Estado";
			case "Key" -> "Tecla";
			case "ON" -> "ON";
			case "OFF" -> "OFF";
			case "enabled" -> "activado";
			case "disabled" -> "desactivado";
			// The Spanish key-capture prompt is shorter than the English key it replaces; the
			// lookup still needs the English text exactly, brackets and spaces included.
			case "< Press Key >" -> "< Pulsa tecla >";
			case "Press a key - [Esc] to cancel" -> "Pulsa una tecla - [Esc] cancelar";
			case "[Esc] Back" -> "[Esc] Volver";
			case "Search..." -> "Buscar...";
			case "PvP Profile" -> "Perfil PvP";
			case "CityBuild Profile" -> "Perfil CityBuild";
			case "Screenshots" -> "Capturas";
			case "Video" -> "Vídeo";
			case "Audio" -> "Audio";
			case "Controls" -> "Controles";
			case "Keybinds" -> "Teclas";
			case "Mouse" -> "Ratón";
			case "Chat" -> "Chat";
			case "Language" -> "Idioma";
			case "Skin" -> "Skin";
			case "Accessibility" -> "Accesibilidad";
			case "HUD" -> "HUD";
			case "Features" -> "Funciones";
			case "Security" -> "Seguridad";
			case "Visuals" -> "Visuales";
			case "Gameplay" -> "Jugabilidad";
			case "Performance" -> "Rendimiento";
			case "Minimap" -> "Minimapa";
			case "Coordinates" -> "Coordenadas";
			case "Entity Counter" -> "Contador de entidades";
			case "Armor HUD" -> "HUD de armadura";
			case "Item Counter" -> "Contador de objetos";
			case "Status Effects" -> "Efectos de estado";
			case "Target Info" -> "Info del objetivo";
			case "Keystrokes" -> "Teclas en pantalla";
			case "Movement Keys" -> "Teclas de movimiento";
			case "Space Bar" -> "Barra espaciadora";
			case "Mouse Clicks" -> "Clics del ratón";
			case "Light Level" -> "Nivel de luz";
			case "Totem Counter" -> "Contador de tótems";
			case "Checklist Panel" -> "Panel de checklist";
			case "Pickup Feed" -> "Feed de objetos";
			case "UI Click Sound" -> "Sonido de clic UI";
			case "Clean F3" -> "F3 limpio";
			case "Shulker Preview" -> "Vista shulker";
			case "Map Preview" -> "Vista mapa";
			case "Preview on Shift" -> "Vista con Shift";
			case "3D Waypoints" -> "Waypoints 3D";
			case "Add Waypoint" -> "Añadir waypoint";
			case "Waypoint Manager" -> "Gestor de waypoints";
			case "Chat Heads" -> "Cabezas en chat";
			case "Anti-Spam" -> "Anti-spam";
			case "Chat Calculator" -> "Calculadora de chat";
			case "Streamer Mode" -> "Modo streamer";
			case "Join PIN" -> "PIN de entrada";
			case "Menu Blur" -> "Desenfoque del menú";
			case "Saturation HUD" -> "HUD de saturación";
			case "Held Enchants" -> "Encantamientos en mano";
			case "Better Armor Hint" -> "Aviso de mejor armadura";
			case "Compact Tools" -> "Herramientas compactas";
			case "Low Fire" -> "Fuego bajo";
			case "Low Shield" -> "Escudo bajo";
			case "TNT Timer" -> "Temporizador TNT";
			case "Harvest Indicator" -> "Indicador de cosecha";
			case "No Particles" -> "Sin partículas";
			case "No Break Animation" -> "Sin animación de rotura";
			case "No Fluid Particles" -> "Sin partículas de fluidos";
			case "No Fire Animation" -> "Sin animación de fuego";
			case "No Explosion FX" -> "Sin efectos de explosión";
			case "Messages" -> "Mensajes";
			case "MESSAGES" -> "MENSAJES";
			case "Private messages in one clean overview" -> "Mensajes privados en una vista limpia";
			case "Contacts" -> "Contactos";
			case "History" -> "Historial";
			case "Ignore" -> "Ignorar";
			case "No messages" -> "Sin mensajes";
			case "As soon as a private message arrives, the contact appears here." -> "En cuanto llegue un mensaje privado, el contacto aparecerá aquí.";
			case "No chat selected" -> "Ningún chat seleccionado";
			case "Select a contact on the left." -> "Elige un contacto a la izquierda.";
			case "No history yet" -> "Todavía no hay historial";
			case "Write the first message below." -> "Escribe el primer mensaje abajo.";
			case "Pinned" -> "Fijado";
			case "Message" -> "Mensaje";
			case "Offline - You can only message this contact while they are online" -> "Desconectado: solo puedes escribir a este contacto cuando esté en línea";
			case "Select a contact..." -> "Elegir contacto...";
			case "Write a message..." -> "Escribir un mensaje...";
			case "Delete contact" -> "Eliminar contacto";
			case "Do you really want to delete this contact?" -> "¿De verdad quieres eliminar este contacto?";
			case "Delete" -> "Eliminar";
			case "VelvoLia Login" -> "Inicio de VelvoLia";
			case "Done" -> "Listo";
			case "SET CODE" -> "PONER CÓDIGO";
			case "CONFIRM CODE" -> "CONFIRMAR CÓDIGO";
			case "LOCKED" -> "BLOQUEADO";
			case "Optional extra: Set a 6 digit code for VelvoLia joins." -> "Extra opcional: configura un código de 6 dígitos para las entradas a VelvoLia.";
			case "Enter the same code again." -> "Introduce el mismo código otra vez.";
			case "Enter your code before joining VelvoLia." -> "Introduce tu código antes de entrar en VelvoLia.";
			case "Too many wrong attempts. VelvoLia is locked for" -> "Demasiados errores. VelvoLia queda bloqueado durante";
			case "Wrong attempts" -> "Intentos fallidos";
			case "The code must have 6 digits" -> "El código debe tener 6 dígitos";
			case "Code does not match" -> "El código no coincide";
			case "Wrong code" -> "Código incorrecto";
			case "Enabled" -> "Activado";
			case "Disabled" -> "Desactivado";
			case "Change code" -> "Cambiar código";
			case "Set code" -> "Poner código";
			case "Reset code" -> "Restablecer código";
			case "Do you really want to delete your VelvoLia code?" -> "¿De verdad quieres borrar tu código de VelvoLia?";
			case "After that, join protection stays off until you set a new code." -> "Después de eso, la protección de entrada seguirá desactivada hasta que pongas un código nuevo.";
			case "SECURITY" -> "SEGURIDAD";
			case "Code, prompt mode and timeout for VelvoLia" -> "Código, modo de solicitud y tiempo de bloqueo para VelvoLia";
			case "Status" -> "Estado";
			case "Code active" -> "Código activo";
			case "No code set" -> "No hay código";
			case "Join protection" -> "Protección de entrada";
			case "Turns the VelvoLia code prompt on or off." -> "Activa o desactiva la solicitud de código de VelvoLia.";
			case "Currently off. Without protection you can join directly." -> "Ahora está desactivado. Sin protección puedes entrar directamente.";
			case "Prompt" -> "Solicitud";
			case "The code is requested on every VelvoLia join." -> "El código se pide en cada entrada a VelvoLia.";
			case "After one successful join the code stays unlocked until the client restarts." -> "Después de una entrada correcta, el código queda desbloqueado hasta reiniciar el cliente.";
			case "Timeout" -> "Tiempo";
			case "After 3 wrong attempts the prompt is locked for" -> "Después de 3 errores la solicitud queda bloqueada durante";
			case "Always" -> "Siempre";
			case "Once per session" -> "1x por sesión";
			case "Minute" -> "minuto";
			case "Minutes" -> "minutos";
			case "Choose which keys should be visible" -> "Elige qué teclas deben verse";
			case "Visible Inputs" -> "Entradas visibles";
			case "Cancel" -> "Cancelar";
			case "You pinned a message" -> "Has fijado un mensaje";
			case "pinned a message" -> "ha fijado un mensaje";
			case "You removed the pin" -> "Has quitado el fijado";
			case "removed the pin" -> "ha quitado el fijado";
			case "Message to " -> "Mensaje a ";
			case "Message from " -> "Mensaje de ";
			case " : Hover " -> " : Pasa por ";
			case " to view the message" -> " para ver el mensaje";
			// Returns the English stage result when no Spanish case matches. For example,
			// "Sekunden" becomes "seconds" in toEn and, with no Spanish case, is shown as
			// "seconds".
			default -> english;
		};
	}
}
