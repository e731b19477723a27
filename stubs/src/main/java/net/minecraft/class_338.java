// Stand-in for the game's ChatHud (net/minecraft/client/gui/hud/ChatHud); not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat lines are kept newest first without the game's cap of 100 lines, wrapped at a fixed width
 * of 320, and echoed to standard output.
 */
public class class_338 {
    /** messages. */
    public final List<class_303> field_2061 = new ArrayList<>();
    /** client. */
    public final class_310 field_2062;
    /** visibleMessages. */
    public final List<class_303.class_7590> field_2064 = new ArrayList<>();
    private final List<String> messageHistory = new ArrayList<>();

    public class_338(class_310 client) {
        this.field_2062 = client;
    }

    /** addMessage. */
    public void method_1812(class_2561 message) { method_44811(message, null, null); }

    /** addMessage. */
    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        method_58744(new class_303(0, message, signature, indicator));
    }

    /** addMessage: the line is kept and printed. */
    public void method_58744(class_303 line) {
        field_2061.add(0, line);
        for (class_5481 row : line.method_75757(field_2062.field_1772, method_1811())) {
            field_2064.add(0, new class_303.class_7590(line.comp_892(), row, line.comp_894(), false));
        }
        System.out.println("[chat] " + line.comp_893().getString());
    }

    /** addToMessageHistory. */
    public void method_1803(String message) { messageHistory.add(message); }

    /** getMessageHistory. */
    public List<String> method_1809() { return messageHistory; }

    /** clear. */
    public void method_1808(boolean clearHistory) {
        field_2061.clear();
        field_2064.clear();
        if (clearHistory) messageHistory.clear();
    }

    /** reset. */
    public void method_1817() { }

    /** getWidth. */
    public int method_1811() { return 320; }

    /** getChatScale. */
    public double method_1814() { return 1.0; }
}
