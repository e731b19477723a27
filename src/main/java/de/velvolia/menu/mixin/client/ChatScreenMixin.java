/*
 * Intercepts each message the chat screen is about to send and tries four handlers in turn: dot
 * commands, whisper-style commands, inline calculation, then plain chat. A handler that takes the
 * message adds it to the chat history itself when addToHistory is set and cancels the vanilla
 * send, so vanilla neither records nor sends it again. Blank input and slash commands other than
 * whispers fall through to vanilla unchanged. Plain chat and whisper bodies pass through
 * MessageManager encoding before they reach the network handler, while local records keep the
 * readable text.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.chat.MessageManager;
import de.velvolia.menu.client.feature.ChatCalculator;
import de.velvolia.menu.client.hud.HudRenderer;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_408.class)
public abstract class ChatScreenMixin {
	@Inject(method = "method_44056", at = @At("HEAD"), cancellable = true)
	private void velvolia$interceptOutgoingMessage(String message, boolean addToHistory, CallbackInfo ci) {
		// A null message becomes empty, which later sends it back to vanilla through the blank
		// check.
		String trimmed = message == null ? "" : message.trim();

		if (velvolia$handleCustomCommand(message)) {
			// Only a handled dot command is added to the history here; an unknown one is added
			// once, by the path that sends it.
			if (addToHistory) {
				class_310.method_1551().field_1705.method_1743().method_1803(trimmed);
			}
			ci.cancel();
			return;
		}

		if (velvolia$handleDecoratedPrivateMessage(message, addToHistory)) {
			ci.cancel();
			return;
		}

		// The calculator sees the untrimmed message, and the message is swallowed only when
		// evaluation succeeds. The result is shown locally and nothing is sent. If the HUD is
		// missing, the message is still cancelled without output.
		if (ClientConfig.chatCalculator) {
			Optional<String> result = ChatCalculator.tryEvaluate(message);
			if (result.isPresent()) {
				class_310 client = class_310.method_1551();
				if (client.field_1705 != null) {
					if (addToHistory) {
						client.field_1705.method_1743().method_1803(trimmed);
					}
					ChatCalculator.record(message, result.get());
					client.field_1705.method_1743().method_1812(class_2561.method_43470(HBLang.tr("Calculator") + ": " + trimmed + " = " + result.get()));
				}
				ci.cancel();
				return;
			}
		}

		class_310 client = class_310.method_1551();
		// Slash commands reaching this point are not whispers, because those returned earlier, so
		// they are left to vanilla. The same happens when there is no connection or no HUD.
		if (trimmed.isBlank() || trimmed.startsWith("/") || client.method_1562() == null || client.field_1705 == null) {
			return;
		}

		if (addToHistory) {
			client.field_1705.method_1743().method_1803(trimmed);
		}
		// The encoded text is handed to the network handler in place of the raw text.
		client.method_1562().method_45729(MessageManager.encodeOutgoingChatMessage(trimmed));
		ci.cancel();
	}

	/**
	 * Returns true when a dot command was consumed. Matching is case-insensitive against the whole
	 * trimmed text, so ".IP" matches but ".ip now" does not. Without a HUD it returns false, and
	 * the message continues to the other handlers.
	 */
	private boolean velvolia$handleCustomCommand(String message) {
		if (message == null) {
			return false;
		}
		String trimmed = message.trim();
		if (!trimmed.startsWith(".")) {
			return false;
		}

		class_310 client = class_310.method_1551();
		if (client.field_1705 == null) {
			return false;
		}
		String lower = trimmed.toLowerCase();
		if (lower.equals(".ip")) {
			// Puts the address on the clipboard through field_1774, then confirms it with a popup
			// and a chat line.
			client.field_1774.method_1455("blockhub.example");
			HudRenderer.pushPopup("IP kopiert");
			client.field_1705.method_1743().method_1812(class_2561.method_43470(HBLang.tr("VelvoLia IP kopiert") + ": blockhub.example"));
			return true;
		}
		if (lower.equals(".discord")) {
			client.field_1705.method_1743().method_1812(class_2561.method_43470("Discord: https://discord.blockhub.example"));
			return true;
		}
		if (lower.equals(".website")) {
			client.field_1705.method_1743().method_1812(class_2561.method_43470("Website: https://blockhub.example"));
			return true;
		}
		if (lower.equals(".youtube")) {
			client.field_1705.method_1743().method_1812(class_2561.method_43470("YouTube: https://youtube.blockhub.example"));
			return true;
		}
		if (lower.equals(".instagram")) {
			client.field_1705.method_1743().method_1812(class_2561.method_43470("Instagram: https://instagram.blockhub.example"));
			return true;
		}
		// The trailing space is required. ".calc" alone returns false here and is later treated
		// like ordinary chat.
		if (lower.startsWith(".calc ")) {
			if (!ClientConfig.chatCalculator) {
				HudRenderer.pushPopup("Chat Rechner deaktiviert");
				client.field_1705.method_1743().method_1812(class_2561.method_43470(HBLang.tr("Chat-Rechner ist deaktiviert.")));
				return true;
			}
			// Skips the six characters of ".calc ", so ".calc 2+3" evaluates "2+3".
			String expression = trimmed.substring(6).trim();
			Optional<String> result = ChatCalculator.tryEvaluate(expression);
			if (result.isPresent()) {
				ChatCalculator.record(expression, result.get());
				client.field_1705.method_1743().method_1812(
						class_2561.method_43470(HBLang.tr("Calculator") + ": " + expression + " = " + result.get()));
			} else {
				client.field_1705.method_1743().method_1812(class_2561.method_43470(HBLang.tr("Invalid formula")));
			}
			return true;
		}

		return false;
	}

	/**
	 * Consumes /msg, /tell, /w and /whisper when a target and a body are present, sending the body
	 * encoded and logging the plain text.
	 */
	private boolean velvolia$handleDecoratedPrivateMessage(String message, boolean addToHistory) {
		if (message == null) {
			return false;
		}
		String trimmed = message.trim();
		if (trimmed.isBlank() || !trimmed.startsWith("/")) {
			return false;
		}

		// A limit of 3 keeps spaces inside the body, so "/msg Alex hi there" gives msg, Alex and
		// "hi there".
		String[] parts = trimmed.substring(1).split("\\s+", 3);
		// "/msg Alex" has only two parts and is left to vanilla.
		if (parts.length < 3) {
			return false;
		}

		String command = parts[0].toLowerCase();
		if (!command.equals("msg") && !command.equals("tell") && !command.equals("w") && !command.equals("whisper")) {
			return false;
		}

		class_310 client = class_310.method_1551();
		if (client.method_1562() == null || client.field_1705 == null) {
			return false;
		}

		if (addToHistory) {
			client.field_1705.method_1743().method_1803(trimmed);
		}
		String target = parts[1];
		String visibleMessage = parts[2].trim();
		// A body made only of whitespace is swallowed: it is recorded in history but nothing is
		// sent.
		if (visibleMessage.isBlank()) {
			return true;
		}

		// The command is rebuilt without its slash, using the lowercased name, and only the body
		// is encoded. MessageManager then records the readable body against the target.
		client.method_1562().method_45730(command + " " + target + " " + MessageManager.encodeOutgoingMessage(visibleMessage));
		MessageManager.addOutgoing(target, visibleMessage);
		return true;
	}
}
