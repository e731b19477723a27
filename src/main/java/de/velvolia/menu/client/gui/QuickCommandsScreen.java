/*
 * Edits five shortcut slots, each a row with a key button, a Command/Text type toggle and a text
 * field. All of these write straight into parallel ClientConfig arrays and KeyBindings.shortcuts.
 * Pressing a key button sets pendingKey, after which method_25404 turns the next key press into
 * that binding instead of normal input. Toggling the type rebuilds every widget by calling
 * method_25426 again, which clears the old children first. The loops assume KeyBindings.shortcuts,
 * ClientConfig.shortcutValues and shortcutSendsCommand each hold at least five entries.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.KeyBindings;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class QuickCommandsScreen extends class_437 {

    private final class_437 parent;
    /**
     * Indexed by slot; filled in method_25426 and reused to route key and character input.
     */
    private final class_342[] fields = new class_342[5];
    /**
     * Binding waiting for the next key press; null when no capture is active.
     */
    private class_304 pendingKey;

    public QuickCommandsScreen(class_437 parent) {
        super(class_2561.method_43470("Kurzbefehle"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Clearing first keeps each rebuild triggered by the type toggle from stacking duplicate
        // widgets; the reset on the next line also cancels any capture in progress.
        this.method_37067();
        pendingKey = null;
        int px = panelX();
        int py = panelY();
        // Rows are 42 px apart from 52 px below the panel top: with py = 96 they start at 148,
        // 190, 232, 274 and 316.
        int rowY = py + 52;

        for (int i = 0; i < 5; i++) {
            // The lambdas need an effectively final copy of the loop index.
            final int index = i;
            // The field starts 176 px into the panel and is panelWidth - 314 wide: 306 px for a
            // 620-px panel.
            fields[i] = this.method_37063(new class_342(this.field_22793, px + 176, rowY + i * 42,
                panelWidth() - 314, 20, class_2561.method_43470("Aktion")));
            fields[i].method_1880(120);
            fields[i].method_1852(ClientConfig.shortcutValues[i]);
            // The hint string is chosen from the slot's current type; the rebuild after a toggle
            // refreshes it.
            fields[i].method_47404(class_2561.method_43470(ClientConfig.shortcutSendsCommand[i] ? "/spawn" : "Hallo zusammen"));
            // Each change is written at once into ClientConfig.shortcutValues[index]; this screen
            // has no separate save step.
            fields[i].method_1863(value -> ClientConfig.shortcutValues[index] = value);

            this.method_37063(new SteampunkButtonWidget(px + 18, rowY + i * 42, 68, 20,
                class_2561.method_43470("Taste"), false, button -> pendingKey = KeyBindings.shortcuts[index]));

            this.method_37063(new SteampunkButtonWidget(px + 92, rowY + i * 42, 76, 20,
                class_2561.method_43470(ClientConfig.shortcutSendsCommand[i] ? "Command" : "Text"),
                ClientConfig.shortcutSendsCommand[i], button -> {
                // After the flip, re-running method_25426 relabels the button and hint; the field
                // text is restored from shortcutValues, so typed text survives.
                ClientConfig.shortcutSendsCommand[index] = !ClientConfig.shortcutSendsCommand[index];
                method_25426();
            }));
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_310 mc = class_310.method_1551();
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "KURZBEFEHLE", "Tasten mit Befehlen oder Text belegen");
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());

        int px = panelX();
        int py = panelY();
        ctx.method_51439(mc.field_1772, class_2561.method_43470("Slot"), px + 18, py + 18, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("Type")), px + 92, py + 18, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("Action")), px + 176, py + 18, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_25294(px + 18, py + 31, px + panelWidth() - 18, py + 32, VelvoLiaTheme.BORDER_DIM);

        int rowY = py + 52;
        for (int i = 0; i < 5; i++) {
            int y = rowY + i * 42;
            // Compared by reference with the KeyBindings entry; the slot being captured shows a
            // prompt in the primary colour.
            String keyLabel = KeyBindings.shortcuts[i] == pendingKey
                ? HBLang.tr("< Press Key >")
                : KeyBindings.shortcuts[i].method_16007().getString();
            ctx.method_51439(mc.field_1772, class_2561.method_43470(keyLabel), px + 24, y + 25,
                KeyBindings.shortcuts[i] == pendingKey ? VelvoLiaTheme.TEXT_PRIMARY : VelvoLiaTheme.TEXT_MUTED, false);
            // Command slots are described by CommandBrowserScreen.describeCommand; text slots show
            // one of two fixed strings, chosen by whether the value is blank. The result is then
            // cut to panelWidth - 194.
            String desc = ClientConfig.shortcutSendsCommand[i]
                ? CommandBrowserScreen.describeCommand(ClientConfig.shortcutValues[i])
                : (ClientConfig.shortcutValues[i].isBlank() ? HBLang.tr("Kein Text eingetragen") : HBLang.tr("Sendet Text in den Chat"));
            desc = VelvoLiaTheme.trimToWidth(mc.field_1772, desc, panelWidth() - 194);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(desc), px + 176, y + 25, VelvoLiaTheme.TEXT_SUBTLE, false);
        }

        // The prompt appears only while a capture is active.
        if (pendingKey != null) {
            ctx.method_27534(mc.field_1772,
                class_2561.method_43470(HBLang.tr("Taste drücken - Esc löscht die Auswahl")),
                this.field_22789 / 2, py + panelHeight() - 20, VelvoLiaTheme.TEXT_PRIMARY);
        }

        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, this.field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // While a capture is active, every key press is consumed here and true is returned, so
        // neither the fields nor super see it.
        if (pendingKey != null) {
            // Escape clears the binding, any other key becomes the new binding
            if (input.method_74228() == GLFW.GLFW_KEY_ESCAPE) {
                // Escape unbinds the shortcut instead of closing the screen.
                pendingKey.method_1422(class_3675.field_16237);
                // class_304.method_1426 runs after each binding change, in both branches.
                class_304.method_1426();
                pendingKey = null;
            } else {
                // Any other key becomes the binding built from the input by
                // class_3675.method_15985.
                pendingKey.method_1422(class_3675.method_15985(input));
                class_304.method_1426();
                pendingKey = null;
            }
            return true;
        }

        // Only a field whose method_25370 reports true gets the key, and the first that handles it
        // ends the search; the null check covers calls before the first method_25426.
        for (class_342 field : fields) {
            if (field != null && field.method_25370() && field.method_25404(input)) return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Character input is routed the same way as key presses.
        for (class_342 field : fields) {
            if (field != null && field.method_25370() && field.method_25400(input)) return true;
        }
        return super.method_25400(input);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    /**
     * Width is min(620, width - 44), height min(330, height - 150), and the top is never above 96.
     */
    private int panelWidth() { return Math.min(620, this.field_22789 - 44); }
    private int panelHeight() { return Math.min(330, this.field_22790 - 150); }
    private int panelX() { return (this.field_22789 - panelWidth()) / 2; }
    private int panelY() { return Math.max(96, (this.field_22790 - panelHeight()) / 2 + 18); }
}
