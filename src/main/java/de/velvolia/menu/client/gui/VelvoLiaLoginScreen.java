/*
 * Keypad screen that either sets a six-digit code by asking for two matching entries, or checks an
 * entered code with VelvoLiaLoginGate before running onUnlock. Digits collect in input, and the
 * sixth digit triggers confirmInput. That method clears the buffer and advances the mode:
 * SET_FIRST goes to SET_CONFIRM, a mismatch goes back to SET_FIRST, and a wrong code in VERIFY
 * returns to the parent once the gate reports locked. In LOCKED mode only a Done button is built.
 * Title and body text are chosen from the current mode on every method_25394 call.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.security.VelvoLiaLoginGate;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class VelvoLiaLoginScreen extends class_437 {
    private final class_437 parent;
    private final Runnable onUnlock;
    /**
     * When true, the screen starts in SET_FIRST even if the gate already has a code.
     */
    private final boolean setupOnly;
    private final StringBuilder input = new StringBuilder();
    private Mode mode;
    /**
     * First entry, kept while in SET_CONFIRM and reset to empty on a mismatch.
     */
    private String firstCode = "";
    /**
     * Error text drawn under the dots. It is cleared only when the next complete entry is
     * processed, not by typing.
     */
    private String message = "";

    public VelvoLiaLoginScreen(class_437 parent, Runnable onUnlock, boolean setupOnly) {
        super(class_2561.method_43470(HBLang.tr("VelvoLia Login")));
        this.parent = parent;
        this.onUnlock = onUnlock;
        this.setupOnly = setupOnly;
        // setupOnly or no stored code leads to SET_FIRST. Otherwise the mode is LOCKED if the gate
        // is locked, else VERIFY.
        this.mode = !setupOnly && VelvoLiaLoginGate.hasCode()
                ? VelvoLiaLoginGate.isLocked() ? Mode.LOCKED : Mode.VERIFY
                : Mode.SET_FIRST;
    }

    @Override
    protected void method_25426() {
        method_37067();
        // A locked gate gets no keypad, only a button whose finish() returns to parent.
        if (mode == Mode.LOCKED) {
            method_37063(new SteampunkButtonWidget(panelX() + 52, panelY() + panelHeight() - 46,
                    panelWidth() - 104, 26, class_2561.method_43470(HBLang.tr("Done")), true, button -> finish()));
            return;
        }

        int keyW = 48;
        int keyH = 28;
        int gap = 7;
        // Three 48 px keys with two 7 px gaps make a 158 px grid, centred in the 330 px panel.
        int gridW = keyW * 3 + gap * 2;
        int startX = panelX() + (panelWidth() - gridW) / 2;
        int startY = panelY() + 126;
        int number = 1;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Each loop pass makes its own digit string for its lambda, so buttons 1 to 9, in
                // reading order, each append their own value.
                String digit = String.valueOf(number++);
                method_37063(new SteampunkButtonWidget(startX + col * (keyW + gap), startY + row * (keyH + gap), keyW, keyH,
                        class_2561.method_43470(digit), false, button -> addDigit(digit)));
            }
        }

        // The bottom row has delete under 1 and 0 under 2, and nothing under 3.
        method_37063(new SteampunkButtonWidget(startX, startY + 3 * (keyH + gap), keyW, keyH, class_2561.method_43470("X"),
                false, button -> removeDigit()));
        method_37063(new SteampunkButtonWidget(startX + keyW + gap, startY + 3 * (keyH + gap), keyW, keyH,
                class_2561.method_43470("0"), false, button -> addDigit("0")));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawBackdrop(ctx, field_22789, field_22790);
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());
        String title = switch (mode) {
            case SET_FIRST -> HBLang.tr("SET CODE");
            case SET_CONFIRM -> HBLang.tr("CONFIRM CODE");
            case VERIFY -> HBLang.tr("VELVOLIA CODE");
            case LOCKED -> HBLang.tr("LOCKED");
        };
        String body = switch (mode) {
            case SET_FIRST -> HBLang.tr("Optional extra: Set a 6 digit code for VelvoLia joins.");
            case SET_CONFIRM -> HBLang.tr("Enter the same code again.");
            case VERIFY -> HBLang.tr("Enter your code before joining VelvoLia.");
            // lockText() is read on every call, so the message shows whatever the gate currently
            // reports.
            case LOCKED -> HBLang.tr("Too many wrong attempts. VelvoLia is locked for") + " " + VelvoLiaLoginGate.lockText() + ".";
        };
        ctx.method_27534(field_22793, class_2561.method_43470(title), panelX() + panelWidth() / 2, panelY() + 22, VelvoLiaTheme.TEXT_PRIMARY);
        VelvoLiaTheme.drawWrappedText(ctx, field_22793, class_2561.method_43470(body), panelX() + 42, panelY() + 46, panelWidth() - 84, VelvoLiaTheme.TEXT_MUTED);

        if (mode != Mode.LOCKED) {
            drawCodeDots(ctx);
            if (!message.isEmpty()) {
                ctx.method_27534(field_22793, class_2561.method_43470(message), panelX() + panelWidth() / 2, panelY() + 104, VelvoLiaTheme.NEGATIVE);
            }
            if (mode == Mode.VERIFY) {
                String attempts = HBLang.tr("Wrong attempts") + ": " + VelvoLiaLoginGate.failedAttempts() + " / 3";
                ctx.method_27534(field_22793, class_2561.method_43470(attempts), panelX() + panelWidth() / 2, panelY() + panelHeight() - 24, VelvoLiaTheme.TEXT_SUBTLE);
            }
        }
        ctx.method_51439(field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void addDigit(String digit) {
        if (input.length() < 6) {
            input.append(digit);
            // Reaching six digits submits at once. Further presses are ignored until confirmInput
            // empties the buffer, which it does on every six-digit call.
            if (input.length() == 6) {
                confirmInput();
            }
        }
    }

    private void removeDigit() {
        // Does nothing on an empty buffer.
        if (!input.isEmpty()) {
            input.deleteCharAt(input.length() - 1);
        }
    }

    private void confirmInput() {
        if (input.length() != 6) {
            message = HBLang.tr("The code must have 6 digits");
            return;
        }

        String code = input.toString();
        // The buffer is cleared before the mode logic, so every outcome starts the next entry with
        // zero dots.
        input.setLength(0);
        message = "";

        if (mode == Mode.SET_FIRST) {
            firstCode = code;
            mode = Mode.SET_CONFIRM;
            // Runs method_25426 again so the keypad is built afresh for SET_CONFIRM.
            method_25426();
        } else if (mode == Mode.SET_CONFIRM) {
            // For example, first entry 123456 followed by 123465 fails here and restarts setup
            // from the first entry, showing a message.
            if (!code.equals(firstCode)) {
                message = HBLang.tr("Code does not match");
                mode = Mode.SET_FIRST;
                firstCode = "";
                method_25426();
                return;
            }
            // Only a matching second entry is stored, and onUnlock runs right after.
            VelvoLiaLoginGate.setCode(code);
            onUnlock.run();
        } else if (mode == Mode.VERIFY) {
            if (VelvoLiaLoginGate.verify(code)) {
                onUnlock.run();
            } else if (VelvoLiaLoginGate.isLocked()) {
                class_310.method_1551().method_1507(parent);
            } else {
                message = HBLang.tr("Wrong code");
            }
        }
    }

    private void finish() {
        class_310.method_1551().method_1507(parent);
    }

    private void drawCodeDots(class_332 ctx) {
        int dotW = 28;
        int gap = 8;
        int totalW = dotW * 6 + gap * 5;
        int x = panelX() + (panelWidth() - totalW) / 2;
        int y = panelY() + 82;
        // Six fields 28 px wide with 8 px gaps span 208 px. Field i is filled while i <
        // input.length(), so three digits fill fields 0 to 2 with an 8 by 8 square.
        for (int i = 0; i < 6; i++) {
            VelvoLiaTheme.drawInsetField(ctx, x + i * (dotW + gap), y, dotW, 18);
            if (i < input.length()) {
                ctx.method_25294(x + i * (dotW + gap) + 10, y + 5, x + i * (dotW + gap) + 18, y + 13, VelvoLiaTheme.TEXT_PRIMARY);
            }
        }
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    private int panelWidth() {
        return 330;
    }

    private int panelHeight() {
        return 310;
    }

    private int panelX() {
        return (field_22789 - panelWidth()) / 2;
    }

    private int panelY() {
        // The top edge is never above 80. For example, field_22790 = 360 gives (360 - 310) / 2 =
        // 25, which is raised to 80.
        return Math.max(80, (field_22790 - panelHeight()) / 2);
    }

    @Environment(EnvType.CLIENT)
    private enum Mode {
        SET_FIRST,
        SET_CONFIRM,
        VERIFY,
        LOCKED
    }
}
