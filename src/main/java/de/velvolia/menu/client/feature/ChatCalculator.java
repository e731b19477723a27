package de.velvolia.menu.client.feature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Evaluates plain arithmetic typed into chat and keeps the calculation history that the chat
 * and the calculator screen share. The history lives in memory only.
 */
@Environment(EnvType.CLIENT)
public final class ChatCalculator {
    /**
     * The oldest entry drops out on the 21st record.
     */
    private static final int HISTORY_LIMIT = 20;

    /** Newest first, at most {@link #HISTORY_LIMIT} entries. */
    private static final List<Entry> history = new ArrayList<>();

    @Environment(EnvType.CLIENT)
    public record Entry(String expression, String result) {
    }

    private ChatCalculator() {}

    /**
     * Returns the formatted result of an expression made of numbers, + - * / (or × − ÷),
     * parentheses and unary minus. Empty for null or blank text, anything else, an expression
     * without a binary operator (so "5" and "-5" stay chat), and division by zero.
     */
    public static Optional<String> tryEvaluate(String input) {
        if (input == null || input.isBlank()) return Optional.empty();
        // Multiplication, division and minus glyphs become ASCII operators first, so the parser
        // only knows + - * /.
        Parser parser = new Parser(input.replace('×', '*').replace('÷', '/').replace('−', '-'));
        try {
            double value = parser.expression();
            // Leftover text means the input was not an expression; a non-finite value means
            // division by zero (or an overflow).
            if (parser.peek() != 0 || !parser.sawOperator || !Double.isFinite(value)) return Optional.empty();
            return Optional.of(fmt(value));
        } catch (IllegalArgumentException e) {
            // Includes NumberFormatException for runs like "1.2.3".
            return Optional.empty();
        }
    }

    public static void record(String expression, String result) {
        // Newest at index 0; the expression is stored stripped, the result as given.
        history.add(0, new Entry(expression.strip(), result));
        // At most one entry is over the limit, and it is the oldest, at index 20.
        if (history.size() > HISTORY_LIMIT) history.remove(HISTORY_LIMIT);
    }

    public static List<Entry> history() {
        // A read-only view, not a copy: later records show up in it.
        return Collections.unmodifiableList(history);
    }

    /** Same rule as the calculator screen: whole numbers print without a fraction, 6.0 as 6. */
    private static String fmt(double v) {
        // Whole values print as long: 6.0 gives "6", 2.5 stays "2.5".
        if (v == Math.floor(v) && !Double.isInfinite(v)) return String.valueOf((long) v);
        return String.valueOf(v);
    }

    /** Recursive descent over expression := term (('+'|'-') term)*, term := factor (('*'|'/') factor)*. */
    private static final class Parser {
        private final String text;
        private int pos;
        /**
         * Set by binary operators only; unary minus in factor leaves it false, so "-5" is not a
         * calculation.
         */
        private boolean sawOperator;

        Parser(String text) {
            this.text = text;
        }

        double expression() {
            double value = term();
            // Left-associative: 8-2-1 is (8-2)-1 = 5.
            for (char c = peek(); c == '+' || c == '-'; c = peek()) {
                pos++;
                sawOperator = true;
                value = c == '+' ? value + term() : value - term();
            }
            return value;
        }

        private double term() {
            double value = factor();
            for (char c = peek(); c == '*' || c == '/'; c = peek()) {
                pos++;
                sawOperator = true;
                // x/0 gives Infinity and 0/0 gives NaN; tryEvaluate rejects both through isFinite.
                value = c == '*' ? value * factor() : value / factor();
            }
            return value;
        }

        /** factor := '-' factor | '(' expression ')' | number */
        private double factor() {
            char c = peek();
            if (c == '-') {
                pos++;
                // Unary minus binds tighter than * and /, and nests: "--5" is 5, "-2*3" is -6.
                return -factor();
            }
            if (c == '(') {
                pos++;
                double value = expression();
                if (peek() != ')') throw new IllegalArgumentException("missing )");
                pos++;
                return value;
            }
            // Only digits and dots: ".5" parses, "." throws NumberFormatException, and "1e3"
            // leaves "e3" over, so the result is empty.
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
            if (start == pos) throw new IllegalArgumentException("number expected");
            return Double.parseDouble(text.substring(start, pos));
        }

        /** Skips whitespace and returns the next character, or 0 at the end. */
        char peek() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
            // 0 marks the end of input and matches no operator or parenthesis.
            return pos < text.length() ? text.charAt(pos) : 0;
        }
    }
}
