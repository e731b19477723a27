/*
 * A four-function calculator screen. Its state is a text display, a stored left operand, a pending
 * operator and a freshInput flag meaning the next digit starts a new number. Every button press
 * goes through handleKey: digits append to the display, an operator saves the display as the left
 * operand, and = applies the pending operator and records the calculation in ChatCalculator's
 * history, which a side panel lists. method_25426 and method_25394 compute the grid layout the
 * same way, so the display box sits just above the buttons.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.feature.ChatCalculator;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class CalculatorScreen extends class_437 {
    private final class_437 parent;

    /**
     * The shown text, kept to 18 characters by appendDigit; parseDisplay reads it back as a
     * number.
     */
    private final StringBuilder display = new StringBuilder("0");
    private double stored = 0;
    private char pendingOp = '\0';
    /**
     * True right after C, an operator or =, so the next digit or dot replaces the display instead
     * of appending to it.
     */
    private boolean freshInput = true;

    /**
     * The button grid, five rows of four. Each label is also the key passed to handleKey, and the
     * operator glyphs are the characters stored in pendingOp.
     */
    private static final String[][] KEYS = {
        {"C",  "±",  "%",  "÷"},
        {"7",  "8",  "9",  "×"},
        {"4",  "5",  "6",  "−"},
        {"1",  "2",  "3",  "+"},
        {"00", "0",  ".",  "="},
    };

    public CalculatorScreen(class_437 parent) {
        super(class_2561.method_43470("Calculator"));
        this.parent = parent;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_310 mc = class_310.method_1551();
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "RECHNER", "ESC-Menü Calculator");
        int bw = 50, bh = 22, gap = 4;
        int cols = 4, rows = 5;
        int totalW = cols * bw + (cols - 1) * gap;
        int totalH = rows * bh + (rows - 1) * gap;
        int startX = (field_22789 - totalW) / 2;
        // The grid is centred and pushed down 10; the display box sits 30 pixels above it.
        int startY = (field_22790 - totalH) / 2 + 10;

        String disp = display.toString();
        // A result longer than 18 characters is shown rounded to 12 significant digits, so its
        // leading digits and exponent stay in view.
        if (disp.length() > 18) disp = new BigDecimal(parseDisplay()).round(new MathContext(12)).stripTrailingZeros().toString();
        int dw = totalW + 2;
        int dx = startX - 1, dy = startY - 30;
        VelvoLiaTheme.drawInsetField(ctx, dx, dy, dw, 22);
        int tw = mc.field_1772.method_1727(disp);
        // Right-aligned, 6 pixels in from the display's right edge.
        ctx.method_51439(mc.field_1772, class_2561.method_43470(disp), dx + dw - tw - 6, dy + 7, VelvoLiaTheme.TEXT_PRIMARY, true);

        if (pendingOp != '\0') {
            // A pending operator shows at the display's left edge.
            ctx.method_51439(mc.field_1772, class_2561.method_43470(String.valueOf(pendingOp)), dx + 4, dy + 7, VelvoLiaTheme.TEXT_MUTED, false);
        }

        // The history panel sits 18 pixels to the right of the grid and spans the display and grid
        // height.
        drawHistory(ctx, startX + totalW + 18, dy, 194, totalH + 30);

        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("[Esc] Back")), 6, field_22790 - 12, VelvoLiaTheme.TEXT_SUBTLE, false);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    protected void method_25426() {
        int bw = 50, bh = 22, gap = 4;
        int cols = 4;
        int totalW = cols * bw + (cols - 1) * gap;
        int startX = (field_22789 - totalW) / 2;
        int startY = (field_22790 - (5 * bh + 4 * gap)) / 2 + 10;

        for (int r = 0; r < KEYS.length; r++) {
            for (int c = 0; c < KEYS[r].length; c++) {
                String label = KEYS[r][c];
                int bx = startX + c * (bw + gap);
                int by = startY + r * (bh + gap);
                boolean primary = label.equals("=");
                // label is a fresh variable per iteration, so each button's lambda keeps its own
                // key.
                method_37063(new SteampunkButtonWidget(bx, by, bw, bh, class_2561.method_43470(label), primary, btn -> handleKey(label)));
            }
        }
    }

    private void handleKey(String k) {
        switch (k) {
            // C resets every piece of state to a blank 0.
            case "C" -> { display.setLength(0); display.append("0"); stored = 0; pendingOp = '\0'; freshInput = true; }
            // ± and % rewrite the shown value in place; e.g. 50 then % shows 0.5.
            case "±" -> { double v = parseDisplay(); display.setLength(0); display.append(fmt(-v)); }
            case "%" -> { double v = parseDisplay(); display.setLength(0); display.append(fmt(v / 100)); }
            // Operators chain: a second operator after a new number first computes the pending
            // one, so 2 + 3 × gives 5 × next.
            case "÷", "×", "−", "+" -> {
                if (pendingOp != '\0' && !freshInput) handleKey("=");
                // Pressing a second operator right after the first only swaps pendingOp, since
                // freshInput blocks the chained =.
                stored = parseDisplay();
                pendingOp = k.charAt(0);
                freshInput = true;
            }
            case "=" -> {
                double a = stored, b = parseDisplay();
                char op = pendingOp;
                // With no operator pending, = just echoes the display. Division by zero yields 0;
                // e.g. 5 ÷ 0 = 0.
                double r = switch (pendingOp) {
                    case '+' -> a + b;
                    case '−' -> a - b;
                    case '×' -> a * b;
                    case '÷' -> b != 0 ? a / b : 0;
                    default -> b;
                };
                display.setLength(0);
                display.append(fmt(r));
                pendingOp = '\0';
                freshInput = true;
                // Only real operations reach the history; a bare = with nothing pending is not
                // recorded.
                if (op != '\0') {
                    ChatCalculator.record(fmt(a) + " " + op + " " + fmt(b), fmt(r));
                }
            }
            case "." -> {
                // A dot after an operator or = starts the number as 0.; a second dot in the same
                // number is ignored.
                if (freshInput) { display.setLength(0); display.append("0"); freshInput = false; }
                if (!display.toString().contains(".")) display.append(".");
            }
            case "00" -> appendDigit("00");
            default -> appendDigit(k);
        }
    }

    private void appendDigit(String d) {
        if (freshInput) { display.setLength(0); freshInput = false; }
        // A lone 0 is replaced by the next digit; e.g. 0 then 7 gives 7, not 07.
        if (display.toString().equals("0") && !d.equals(".")) display.setLength(0);
        // Digits past 18 characters are dropped, matching what the display can show; 00 on an
        // empty display adds a single 0.
        if (display.length() < 18) display.append(display.length() == 0 && d.equals("00") ? "0" : d);
    }

    private double parseDisplay() {
        // Unparseable text counts as 0.
        try { return Double.parseDouble(display.toString()); }
        catch (NumberFormatException e) { return 0; }
    }

    private static String fmt(double v) {
        // Whole numbers print without a fraction, e.g. 6.0 prints as 6; values beyond the long
        // range keep the double's form, e.g. 1.0E19.
        if (v == Math.floor(v) && Math.abs(v) < Long.MAX_VALUE) return String.valueOf((long) v);
        return String.valueOf(v);
    }

    private void drawHistory(class_332 ctx, int x, int y, int width, int height) {
        class_310 mc = class_310.method_1551();
        VelvoLiaTheme.drawPanel(ctx, x, y, width, height);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("History")), x + 14, y + 12, VelvoLiaTheme.TEXT_PRIMARY, false);
        ctx.method_25294(x + 14, y + 24, x + width - 14, y + 25, VelvoLiaTheme.BORDER_DIM);

        int rowY = y + 34;
        // An empty history shows a placeholder text instead of rows.
        if (ChatCalculator.history().isEmpty()) {
            VelvoLiaTheme.drawWrappedText(ctx, mc.field_1772, class_2561.method_43470(HBLang.tr("No calculations yet.")), x + 14, rowY, width - 28, VelvoLiaTheme.TEXT_SUBTLE);
            return;
        }

        // method_44379 is paired with method_44380 on both exit paths below, including the early
        // return.
        ctx.method_44379(x + 10, y + 30, x + width - 10, y + height - 10);
        for (ChatCalculator.Entry entry : ChatCalculator.history()) {
            // Each entry is wrapped to the panel width. Lines are 12 pixels apart, with 2 extra
            // pixels between entries.
            List<class_5481> lines = mc.field_1772.method_1728(
                class_2561.method_43470(entry.expression() + " = " + entry.result()),
                width - 28
            );
            for (class_5481 line : lines) {
                ctx.method_51430(mc.field_1772, line, x + 14, rowY, VelvoLiaTheme.TEXT_MUTED, false);
                rowY += 12;
                // Drawing stops once a row passes 18 pixels above the panel bottom, so later
                // entries are not shown.
                if (rowY > y + height - 18) {
                    ctx.method_44380();
                    return;
                }
            }
            rowY += 2;
        }
        ctx.method_44380();
    }

    public boolean method_25421() { return true; }

    @Override
    public void method_25419() {
        // Returns to the screen this one was opened from.
        class_310.method_1551().method_1507(parent);
    }
}
