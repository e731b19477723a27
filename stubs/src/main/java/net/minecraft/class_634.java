// Stand-in for the game's ClientPlayNetworkHandler (net/minecraft/client/network/ClientPlayNetworkHandler); not the real game.
package net.minecraft;

// A game's server is not rebuilt: this records and prints the chat messages and commands sent.
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private final List<String> sentChatMessages = new ArrayList<>();
    private final List<String> sentCommands = new ArrayList<>();

    /** The chat messages sent so far. */
    public List<String> sentChatMessages() { return sentChatMessages; }

    /** The commands sent so far, without the slash. */
    public List<String> sentCommands() { return sentCommands; }

    /** Adds a player to the tab list, as the server's player-list packet would. */
    public void addPlayer(class_640 entry) { playerList.put(entry.method_2966().id(), entry); }

    /** sendChatMessage. */
    public void method_45729(String message) {
        // This only records and prints the message; the game's handler sends it to the server.
        sentChatMessages.add(message);
        System.out.println("[sent chat] " + message);
    }

    /** sendChatCommand. */
    public void method_45730(String command) {
        sentCommands.add(command);
        System.out.println("[sent command] /" + command);
    }

    /** getPlayerList. */
    public Collection<class_640> method_2880() { return playerList.values(); }

    /** getPlayerListEntry. */
    public class_640 method_2871(UUID id) { return playerList.get(id); }
}
