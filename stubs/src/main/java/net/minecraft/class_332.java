// Stand-in for the game's DrawContext (net/minecraft/client/gui/DrawContext); not the real game.
// It paints nothing, but keeps each string and item drawn in the frame with its position, and the colour
// of each filled rectangle and of each drawn in-memory texture, so a point's colour can be read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntBinaryOperator;

import org.joml.Matrix3x2fStack;

public class class_332 {
    /** One string drawn in this frame. */
    public record DrawnText(String text, int x, int y) { }

    private final class_310 client;
    /**
     * Never applied: positions are recorded as given, while the game draws through this matrix.
     */
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final List<DrawnText> drawn = new ArrayList<>();
    private final List<DrawnText> items = new ArrayList<>();
    private final List<Paint> painted = new ArrayList<>();
    /**
     * One rectangle, not a stack: a new scissor replaces the old, where the game intersects nested
     * ones.
     */
    private Paint scissor;

    /** A painted rectangle and the colour (ARGB) it gives each of its points. */
    private record Paint(int x1, int y1, int x2, int y2, IntBinaryOperator color) {
        boolean covers(int x, int y) { return x >= x1 && x < x2 && y >= y1 && y < y2; }
    }

    public class_332(class_310 client) {
        this.client = client;
    }

    /** The strings drawn so far, in order. */
    public List<DrawnText> drawnTexts() { return drawn; }

    /** The items drawn so far (their names), in order. */
    public List<DrawnText> drawnItems() { return items; }

    /** The colour (ARGB) painted last at a point in this frame; 0 where nothing was painted. */
    public int colorAt(int x, int y) {
        for (int i = painted.size() - 1; i >= 0; i--) {
            if (painted.get(i).covers(x, y)) return painted.get(i).color().applyAsInt(x, y);
        }
        return 0;
    }

    private void paint(int x1, int y1, int x2, int y2, IntBinaryOperator color) {
        Paint paint = new Paint(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color);
        if (scissor != null) paint = new Paint(Math.max(paint.x1(), scissor.x1()), Math.max(paint.y1(), scissor.y1()),
                Math.min(paint.x2(), scissor.x2()), Math.min(paint.y2(), scissor.y2()), color);
        painted.add(paint);
    }

    /** A texture drawn from an in-memory image; other textures are files, and nothing of them is kept. */
    private void paintTexture(class_2960 texture, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight) {
        if (!(client.method_1531().getTexture(texture) instanceof class_1043 dynamic) || dynamic.method_4525() == null) return;
        class_1011 image = dynamic.method_4525();
        paint(x, y, x + width, y + height, (px, py) -> image.method_61940(
                (int) (u + (px - x) * regionWidth / (double) width), (int) (v + (py - y) * regionHeight / (double) height)));
    }

    private int record(class_327 textRenderer, String text, int x, int y) {
        // Kept whatever the scissor, colour or shadow; the game clips text to the scissor.
        drawn.add(new DrawnText(text, x, y));
        return x + textRenderer.method_1727(text);
    }

    /** getScaledWindowWidth. */
    public int method_51421() { return client.method_22683().method_4486(); }

    /** getScaledWindowHeight. */
    public int method_51443() { return client.method_22683().method_4502(); }

    /** getMatrices. */
    public Matrix3x2fStack method_51448() { return matrices; }

    /** fill. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) { paint(x1, y1, x2, y2, (x, y) -> color); }

    /** fillGradient. */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) { }

    /** drawStrokedRectangle. */
    public void method_73198(int x, int y, int width, int height, int color) { }

    /** applyBlur. */
    public void method_71278() { }

    /** enableScissor. */
    public void method_44379(int x1, int y1, int x2, int y2) { scissor = new Paint(x1, y1, x2, y2, null); }

    /** disableScissor. */
    public void method_44380() { scissor = null; }

    /** drawTexture. */
    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        paintTexture(texture, x, y, u, v, width, height, width, height);
    }

    /** drawTexture with a region. */
    public void method_25302(Object pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight,
                             int textureWidth, int textureHeight) {
        paintTexture(texture, x, y, u, v, width, height, regionWidth, regionHeight);
    }

    /** drawItem. */
    public void method_51427(class_1799 stack, int x, int y) { items.add(new DrawnText(stack.method_7964().getString(), x, y)); }

    /** drawStackOverlay. */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack.method_7947() != 1) record(textRenderer, String.valueOf(stack.method_7947()), x, y);
    }

    /** drawText. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        return record(textRenderer, text, x, y);
    }

    /** drawText. */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return record(textRenderer, text.getString(), x, y);
    }

    /** drawText. */
    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return record(textRenderer, text.getString(), x, y);
    }

    /** drawTextWithShadow. */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return record(textRenderer, text.getString(), x, y);
    }

    /** drawCenteredTextWithShadow. */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        record(textRenderer, string, centerX - textRenderer.method_1727(string) / 2, y);
    }

    /** drawWrappedText. */
    public void method_51440(class_327 textRenderer, class_5348 text, int x, int y, int width, int color, boolean shadow) {
        for (class_5481 line : textRenderer.method_1728(text, width)) {
            record(textRenderer, line.getString(), x, y);
            y += textRenderer.field_2000;
        }
    }

    /** drawTooltip. */
    public void method_64038(class_327 textRenderer, List<class_2561> lines, Optional<?> data, int x, int y) {
        for (class_2561 line : lines) {
            record(textRenderer, line.getString(), x, y);
            y += textRenderer.field_2000 + 1;
        }
    }
}
