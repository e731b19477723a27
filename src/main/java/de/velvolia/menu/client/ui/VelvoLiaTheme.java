/*
 * Holds a shared palette and stateless static draw helpers for the menu screens; the button widget
 * also takes border and text colours from it. Most helpers stack rectangles and vertical gradients
 * on the given context, and later calls cover earlier ones to form bevels, shadows and highlights.
 * Text helpers translate through HBLang, trim with an ellipsis or wrap, and report heights so
 * callers can lay out what follows. The toast reads the system clock on each call, so the caller
 * only supplies its start and end timestamps.
 */
package de.velvolia.menu.client.ui;

import de.velvolia.menu.client.HBLang;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class VelvoLiaTheme {
    public static final int BACKDROP_TOP = 0xff090b0d;
    public static final int BACKDROP_BOTTOM = 0xff15191e;
    public static final int SURFACE = 0xff111418;
    public static final int SURFACE_HIGH = 0xff1a1f25;
    public static final int SURFACE_LOW = 0xff0c0f12;
    public static final int BORDER_STRONG = 0xff7b858f;
    public static final int BORDER_SOFT = 0xff343c45;
    public static final int BORDER_DIM = 0xff242a31;
    public static final int TEXT_PRIMARY = 0xfff1f4f7;
    public static final int TEXT_MUTED = 0xffa6afb8;
    public static final int TEXT_SUBTLE = 0xff77808a;
    public static final int POSITIVE = 0xff7d9a84;
    public static final int NEGATIVE = 0xff9c7373;
    /**
     * Translucent overlay drawn over a hovered tab's body.
     */
    public static final int HOVER = 0x16f2f5f8;

    private VelvoLiaTheme() {
    }

    /**
     * An opaque base gradient, then translucent darkening over the top third and the bottom half.
     * The overlays must come after the base to show.
     */
    public static void drawBackdrop(class_332 ctx, int width, int height) {
        drawVertGradient(ctx, 0, 0, width, height, BACKDROP_TOP, 0xff12161a);
        drawVertGradient(ctx, 0, 0, width, height / 3, 0x14000000, 0x00000000);
        drawVertGradient(ctx, 0, height / 2, width, height, 0x00000000, 0x18000000);
    }

    public static void drawFlatBackdrop(class_332 ctx, int width, int height) {
        ctx.method_25294(0, 0, width, height, 0xff0b0d10);
        drawVertGradient(ctx, 0, 0, width, height, 0x0affffff, 0x14000000);
    }

    public static void drawSubscreenBackground(class_332 ctx, class_437 screen, String title, String subtitle) {
        int width = screen.field_22789;
        int height = screen.field_22790;
        class_327 textRenderer = class_310.method_1551().field_1772;
        drawBackdrop(ctx, width, height);

        // The subtitle wraps at no more than 360 px, less on narrow screens: a width of 300 gives
        // 230.
        int headerX = 28;
        int headerY = 26;
        int maxSubtitleWidth = Math.min(360, width - headerX - 42);
        String localizedTitle = HBLang.tr(title);
        String localizedSubtitle = HBLang.tr(subtitle);
        // An empty subtitle is neither measured nor drawn, and it adds no height.
        int subtitleHeight = localizedSubtitle.isEmpty() ? 0 : textRenderer.method_44378(class_2561.method_43470(localizedSubtitle), maxSubtitleWidth);
        // With no subtitle the header bottom is y 50 (26 + 14 + 10), and the wrapped subtitle
        // height is added on top.
        int headerBottom = headerY + 14 + subtitleHeight + 10;
        // With a width of 300, headerRight is min(272, 384) = 272, which stops the box 28 px from
        // the right edge.
        int headerRight = Math.min(width - 28, headerX + Math.max(356, maxSubtitleWidth + 36));
        ctx.method_25294(headerX - 18, headerY - 10, headerRight, headerBottom, 0x4a07090b);
        ctx.method_25294(headerX - 18, headerY - 10, headerRight, headerY - 9, 0x507b858f);
        // The accent bar left of the title is 32 px tall whether or not there is a subtitle.
        ctx.method_25294(headerX - 12, headerY - 4, headerX - 10, headerY + 28, BORDER_STRONG);
        ctx.method_51439(textRenderer, class_2561.method_43470(localizedTitle), headerX, headerY, TEXT_PRIMARY, false);
        if (!localizedSubtitle.isEmpty()) {
            ctx.method_51440(textRenderer, class_2561.method_43470(localizedSubtitle), headerX, headerY + 14, maxSubtitleWidth, TEXT_MUTED, false);
        }
        ctx.method_25294(headerX, headerBottom, Math.min(width - 28, headerX + 264), headerBottom + 1, BORDER_STRONG);
        ctx.method_25294(headerX, headerBottom + 3, Math.min(width - 28, headerX + 340), headerBottom + 4, BORDER_DIM);
    }

    /**
     * The drop shadow is offset 8 px right and 10 px down and drawn first, so only its overhang
     * shows past the panel. An inner area inset 18 px gets a faint tint and a top highlight.
     */
    public static void drawPanel(class_332 ctx, int x, int y, int w, int h) {
        int right = x + w;
        int bottom = y + h;
        ctx.method_25294(x + 8, y + 10, right + 8, bottom + 12, 0x3a000000);
        ctx.method_25294(x, y, right, bottom, SURFACE_LOW);
        drawVertGradient(ctx, x + 1, y + 1, right - 1, bottom - 1, SURFACE_HIGH, SURFACE);
        ctx.method_25294(x + 1, y + 1, right - 1, y + 2, BORDER_STRONG);
        ctx.method_25294(x + 1, bottom - 2, right - 1, bottom - 1, BORDER_SOFT);
        ctx.method_25294(x + 1, y + 1, x + 2, bottom - 1, BORDER_SOFT);
        ctx.method_25294(right - 2, y + 1, right - 1, bottom - 1, BORDER_SOFT);
        ctx.method_25294(x + 18, y + 18, right - 18, bottom - 18, 0x17000000);
        ctx.method_25294(x + 18, y + 18, right - 18, y + 19, 0x20f5f8fb);
    }

    /**
     * Active tabs get a brighter body, a strong accent line and primary text. Hover adds an
     * overlay over either state. The translated label is trimmed to w - 14 and centred.
     */
    public static void drawTab(class_332 ctx, class_327 textRenderer, int x, int y, int w, int h, String label, boolean active, boolean hovered) {
        int outer = active ? 0xff0d1013 : BACKDROP_TOP;
        int bodyTop = active ? 0xff242b32 : 0xff171c21;
        int bodyBottom = active ? 0xff181c21 : SURFACE;
        int accent = active ? BORDER_STRONG : BORDER_SOFT;
        ctx.method_25294(x, y, x + w, y + h, outer);
        drawVertGradient(ctx, x + 1, y + 1, x + w - 1, y + h - 1, bodyTop, bodyBottom);
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + 2, accent);
        ctx.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, BORDER_DIM);
        if (hovered) {
            ctx.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, HOVER);
            ctx.method_25294(x + 3, y + 3, x + w - 3, y + 7, 0x1af5f7fa);
        }
        int textColor = active ? TEXT_PRIMARY : TEXT_MUTED;
        String trimmed = trimToWidth(textRenderer, HBLang.tr(label), w - 14);
        int labelW = textRenderer.method_1727(trimmed);
        // 9 is the font line height
        ctx.method_51439(textRenderer, class_2561.method_43470(trimmed), x + (w - labelW) / 2, y + (h - 9) / 2, textColor, false);
    }

    /**
     * A 3-pixel track from top to bottom with the thumb at barY; the caller works out barY and
     * barHeight.
     */
    public static void drawScrollbar(class_332 ctx, int x, int top, int bottom, int barY, int barHeight) {
        ctx.method_25294(x, top, x + 3, bottom, 0x44272d34);
        ctx.method_25294(x, barY, x + 3, barY + barHeight, BORDER_STRONG);
    }

    public static void drawInsetField(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_25294(x, y, x + w, y + h, 0xff0b0e12);
        drawVertGradient(ctx, x + 1, y + 1, x + w - 1, y + h - 1, 0xff151a20, 0xff0e1216);
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + 2, BORDER_SOFT);
        ctx.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, BORDER_DIM);
    }

    /**
     * Slides in from 10 px past the right edge to 18 px inside it over 260 ms with a cubic
     * ease-out. It slides back out with a cubic ease-in during the last 260 ms before until. A
     * null or empty message, or a time past until, draws nothing.
     */
    public static void drawFlyInToast(class_332 ctx, class_327 textRenderer, String message, long started, long until, int screenWidth, int y) {
        long now = System.currentTimeMillis();
        if (message == null || message.isEmpty() || now >= until) return;

        String translatedMessage = HBLang.tr(message);
        // The toast is at least 150 px wide, otherwise the text width plus 42 for the marker and
        // padding.
        int toastWidth = Math.max(150, textRenderer.method_1727(translatedMessage) + 42);
        int targetX = screenWidth - toastWidth - 18;
        int hiddenX = screenWidth + 10;
        long exitStart = until - 260L;

        float inProgress = clamp((now - started) / 260.0f);
        // outProgress stays 0 until exitStart. If until - started is under 520 ms, the exit starts
        // before the entry finishes.
        float outProgress = now <= exitStart ? 0.0f : clamp((now - exitStart) / 260.0f);
        float easedIn = 1.0f - (float) Math.pow(1.0f - inProgress, 3.0);
        float easedOut = outProgress * outProgress * outProgress;
        // With a screen 400 px wide and a toast 150 px wide: target 232, hidden 410. At 130 ms in,
        // easedIn is 0.875, so x = 410 + round(-155.75) = 254.
        int visibleX = hiddenX + Math.round((targetX - hiddenX) * easedIn);
        int x = visibleX + Math.round((hiddenX - targetX) * easedOut);

        drawInsetField(ctx, x, y, toastWidth, 28);
        ctx.method_25294(x + 1, y + 1, x + toastWidth - 1, y + 2, BORDER_STRONG);
        // A square marker in POSITIVE with a dark centre, left of the message.
        ctx.method_25294(x + 9, y + 9, x + 17, y + 17, POSITIVE);
        ctx.method_25294(x + 11, y + 11, x + 15, y + 15, 0xff0e1216);
        ctx.method_51439(textRenderer, class_2561.method_43470(translatedMessage), x + 28, y + 10, TEXT_PRIMARY, false);
    }

    public static void drawSlot(class_332 ctx, int x, int y) {
        ctx.method_25294(x, y, x + 16, y + 16, 0xff161b20);
        ctx.method_25294(x + 1, y + 1, x + 15, y + 2, BORDER_SOFT);
        ctx.method_25294(x + 1, y + 14, x + 15, y + 15, BORDER_DIM);
        ctx.method_25294(x + 1, y + 2, x + 15, y + 14, 0xff101419);
    }

    /**
     * Text that fits comes back unchanged. Otherwise it is cut to maxWidth minus the width of the
     * ellipsis, never below 0, and the ellipsis is added, so a very small maxWidth can still give
     * a result wider than maxWidth.
     */
    public static String trimToWidth(class_327 textRenderer, String text, int maxWidth) {
        if (textRenderer.method_1727(text) <= maxWidth) return text;
        String suffix = "...";
        int suffixWidth = textRenderer.method_1727(suffix);
        String trimmed = textRenderer.method_27523(text, Math.max(0, maxWidth - suffixWidth));
        return trimmed + suffix;
    }

    /**
     * Returns the wrapped height so callers can place the next element below it.
     */
    public static int drawWrappedText(class_332 ctx, class_327 textRenderer, class_2561 text, int x, int y, int width, int color) {
        ctx.method_51440(textRenderer, text, x, y, width, color, false);
        return textRenderer.method_44378(text, width);
    }

    private static void drawVertGradient(class_332 ctx, int x1, int y1, int x2, int y2, int top, int bottom) {
        ctx.method_25296(x1, y1, x2, y2, top, bottom);
    }

    /**
     * Keeps toast progress in 0..1 before the entry and after the exit window.
     */
    private static float clamp(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
