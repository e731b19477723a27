/*
 * Draws a client-side menu button and runs a supplied PressAction, with a click sound, when it is
 * pressed. Each frame its colours ease towards hover values, and it pulses in scale while the
 * tutorial targets it. The render method blends palette constants, some taken from VelvoLiaTheme,
 * through lerpColor and stacks rectangles and a moving diagonal sheen. It then draws either a gear
 * icon or the translated, trimmed label. hoverBlend and hoverSoundPlayed are per-instance state
 * changed only while rendering, so the easing speed follows the frame rate.
 */
package de.velvolia.menu.client.ui;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.tutorial.TutorialManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3417;
import net.minecraft.class_6382;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public final class SteampunkButtonWidget extends class_339 {
    /**
     * When the raw message string, before translation, equals this exact text, the label is
     * replaced by the drawn gear icon.
     */
    public static final String GEAR_SYMBOL = "[gear]";

    private static final int OUTER = 0xff050608;
    private static final int DISABLED = 0xff0a0c0f;
    private static final int BODY_TOP = 0xff191e24;
    private static final int BODY_BOTTOM = 0xff11151a;
    private static final int BODY_HOVER_TOP = 0xff252c34;
    private static final int BODY_HOVER_BOTTOM = 0xff171c22;
    private static final int BODY_PRIMARY_TOP = 0xff22282f;
    private static final int BODY_PRIMARY_BOTTOM = 0xff181d23;
    private static final int BORDER = 0xff313942;
    private static final int BORDER_PRIMARY = 0xff7d8792;
    private static final int GLOW = 0x16323942;
    private static final int TEXT = 0xffeaf0f5;
    private static final int TEXT_MUTED = 0xffd1d7dd;

    private final PressAction onPress;
    private final boolean primary;
    /**
     * Eased hover amount in 0..1; it starts at 0 and covers 22% of the remaining distance per
     * rendered frame.
     */
    private float hoverBlend;
    /**
     * Set once the hover sound has played and cleared when the pointer leaves, so the sound plays
     * once each time the pointer enters.
     */
    private boolean hoverSoundPlayed;

    public SteampunkButtonWidget(int x, int y, int width, int height, class_2561 message, boolean primary, PressAction onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.primary = primary;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        boolean hovered = this.field_22763 && this.method_25405(mouseX, mouseY);
        boolean tutorialTarget = TutorialManager.isPulsingWidget(this);
        // Exponential easing: hovering from 0 gives 0.22 after one frame and 0.3916 after two, and
        // the factor below 1 keeps it from overshooting.
        this.hoverBlend += (((hovered) ? 1.0f : 0.0f) - this.hoverBlend) * 0.22f;
        if (hovered && !this.hoverSoundPlayed) { playHoverSound(); this.hoverSoundPlayed = true; }
        else if (!hovered) this.hoverSoundPlayed = false;
        int x1 = this.method_46426();
        int y1 = this.method_46427();
        int x2 = x1 + this.field_22758;
        int y2 = y1 + this.field_22759;

        if (tutorialTarget) {
            // Scale the button around its centre to make it pulse
            float pulse = 1.0f + 0.038f * (float) Math.sin(System.currentTimeMillis() / 140.0);
            Matrix3x2fStack matrices = context.method_51448();
            matrices.pushMatrix();
            matrices.translate(x1 + this.field_22758 * 0.5f, y1 + this.field_22759 * 0.5f);
            matrices.scale(pulse, pulse);
            matrices.translate(-(x1 + this.field_22758 * 0.5f), -(y1 + this.field_22759 * 0.5f));
        }

        int bodyTop = this.primary ? BODY_PRIMARY_TOP : BODY_TOP;
        int bodyBottom = this.primary ? BODY_PRIMARY_BOTTOM : BODY_BOTTOM;
        bodyTop = lerpColor(bodyTop, BODY_HOVER_TOP, this.hoverBlend);
        bodyBottom = lerpColor(bodyBottom, BODY_HOVER_BOTTOM, this.hoverBlend);
        // The border moves at most 75% of the way to its hover colour: BORDER_PRIMARY for primary
        // buttons, the theme's BORDER_STRONG for the rest.
        int border = lerpColor(BORDER, this.primary ? BORDER_PRIMARY : VelvoLiaTheme.BORDER_STRONG, this.hoverBlend * 0.75f);
        int sheenColor = lerpColor(0x00000000, 0x32eef2f7, this.hoverBlend);
        // The glow, one pixel larger on every side, is skipped once hoverBlend has decayed to 0.01
        // or below, and so is the sheen further down.
        if (this.hoverBlend > 0.01f) {
            context.method_25294(x1 - 1, y1 - 1, x2 + 1, y2 + 1, lerpColor(0x00000000, GLOW, this.hoverBlend));
        }
        // The order forms the bevel: outer frame, then the body inset by one pixel, then the top,
        // bottom and side lines over it, since later calls cover earlier ones.
        context.method_25294(x1, y1, x2, y2, this.field_22763 ? OUTER : DISABLED);
        fillVerticalGradient(context, x1 + 1, y1 + 1, x2 - 1, y2 - 1, bodyTop, bodyBottom);
        context.method_25294(x1 + 1, y1 + 1, x2 - 1, y1 + 2, border);
        context.method_25294(x1 + 1, y2 - 2, x2 - 1, y2 - 1, 0xff20262d);
        context.method_25294(x1 + 1, y1 + 1, x1 + 2, y2 - 1, VelvoLiaTheme.BORDER_DIM);
        context.method_25294(x2 - 2, y1 + 1, x2 - 1, y2 - 1, VelvoLiaTheme.BORDER_DIM);
        context.method_25294(x1 + 4, y1 + 3, x2 - 4, y1 + 6, lerpColor(0x08000000, 0x12f4f7fb, this.hoverBlend));
        if (this.hoverBlend > 0.01f) drawDiagonalSheen(context, x1 + 3, y1 + 3, x2 - 3, y2 - 3, sheenColor);

        class_310 client = class_310.method_1551();
        // Primary labels start 55% of the way from TEXT_MUTED to TEXT and reach TEXT at full
        // hover. Other labels reach only 65%.
        int textColor = this.field_22763 ? lerpColor(TEXT_MUTED, TEXT, this.primary ? 0.55f + this.hoverBlend * 0.45f : this.hoverBlend * 0.65f) : VelvoLiaTheme.TEXT_SUBTLE;
        if (GEAR_SYMBOL.equals(this.method_25369().getString())) {
            drawGearIcon(context, x1, y1, x2, y2, textColor);
        } else {
            // The label is trimmed to leave 9 px of padding per side, then centred: a width of 100
            // and a text width of 40 put it at x1 + 30.
            String buttonText = VelvoLiaTheme.trimToWidth(client.field_1772, HBLang.tr(this.method_25369().getString()), this.field_22758 - 18);
            int textWidth = client.field_1772.method_1727(buttonText);
            int textX = x1 + (this.field_22758 - textWidth) / 2;
            // 9 is the font line height
            int textY = y1 + (this.field_22759 - 9) / 2;
            context.method_51439(client.field_1772, class_2561.method_43470(buttonText), textX, textY, textColor, false);
        }

        // tutorialTarget is read once per frame, so this pop always matches the push above, even
        // if the tutorial state changes while drawing.
        if (tutorialTarget) {
            context.method_51448().popMatrix();
        }
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        // Presses on a button with field_22763 false do nothing: no sound and no action.
        if (!this.field_22763) {
            return;
        }
        playClickSound();
        this.onPress.onPress(this);
    }

    public static void playClickSound() {
        playUiSound(1.0f, 1.0f);
    }

    public static void playHoverSound() {
        playUiSound(0.35f, 1.18f);
    }

    /**
     * Both sounds use the same sound event at different volume and pitch. Nothing plays when
     * ClientConfig.uiClickSounds is off or no client instance exists.
     */
    private static void playUiSound(float volume, float pitch) {
        if (!ClientConfig.uiClickSounds) return;
        class_310 client = class_310.method_1551();
        if (client == null) return;
        client.method_1483().method_4873(class_1109.method_4757(
                class_3417.field_15015.comp_349(), volume, pitch));
    }

    private void fillVerticalGradient(class_332 context, int x1, int y1, int x2, int y2, int top, int bottom) {
        context.method_25296(x1, y1, x2, y2, top, bottom);
    }

    private void drawDiagonalSheen(class_332 context, int x1, int y1, int x2, int y2, int color) {
        int width = Math.max(1, x2 - x1);
        int height = Math.max(1, y2 - y1);
        // phase repeats every 1500 ms, so over each cycle center runs from -18 to width + height +
        // 24.
        float phase = (System.currentTimeMillis() % 1500L) / 1500.0f;
        float center = -18.0f + (width + height + 42.0f) * phase;
        // Half-width of the band is a seventh of the width, at least 10: a width of 94 gives 13.
        int band = Math.max(10, width / 7);
        for (int y = 0; y < height; y += 2) {
            // Each 2-pixel row moves the centre 0.9 px left, which slants the band.
            float diagonalCenter = center - y * 0.9f;
            int rowStart = Math.max(x1, Math.round(x1 + diagonalCenter - band));
            int rowEnd = Math.min(x2, Math.round(x1 + diagonalCenter + band));
            if (rowEnd <= rowStart) continue;
            // An unclipped row's midpoint is the centre, giving distance 0 and full colour. Rows
            // clipped at an edge have shifted midpoints and fade towards transparent.
            float distance = Math.abs(((rowStart + rowEnd) * 0.5f) - (x1 + diagonalCenter)) / Math.max(1.0f, band);
            int rowColor = lerpColor(color, 0x00000000, Math.min(1.0f, distance));
            context.method_25294(rowStart, y1 + y, rowEnd, y1 + y + 2, rowColor);
        }
    }

    /**
     * A 10-pixel icon around the integer centre: four 4-pixel arms and four 3-pixel diagonal
     * teeth, then a dark 6-pixel hub over their inner ends, then a 2-pixel dot. The hub must
     * follow the teeth to cut them back.
     */
    public static void drawGearIcon(class_332 context, int x1, int y1, int x2, int y2, int color) {
        int cx = (x1 + x2) / 2;
        int cy = (y1 + y2) / 2;
        context.method_25294(cx - 2, cy - 5, cx + 2, cy - 1, color);
        context.method_25294(cx - 2, cy + 1, cx + 2, cy + 5, color);
        context.method_25294(cx - 5, cy - 2, cx - 1, cy + 2, color);
        context.method_25294(cx + 1, cy - 2, cx + 5, cy + 2, color);
        context.method_25294(cx - 4, cy - 4, cx - 1, cy - 1, color);
        context.method_25294(cx + 1, cy - 4, cx + 4, cy - 1, color);
        context.method_25294(cx - 4, cy + 1, cx - 1, cy + 4, color);
        context.method_25294(cx + 1, cy + 1, cx + 4, cy + 4, color);
        context.method_25294(cx - 3, cy - 3, cx + 3, cy + 3, 0xff1a2027);
        context.method_25294(cx - 1, cy - 1, cx + 1, cy + 1, color);
    }

    /**
     * Interpolates each ARGB byte separately, with t clamped to 0..1. The >>> shift keeps alpha
     * unsigned. A channel going from 0x10 to 0x30 at 0.5 gives 0x20.
     */
    private static int lerpColor(int start, int end, float t) {
        float clamped = Math.max(0.0f, Math.min(1.0f, t));
        int a = lerp(start >>> 24, end >>> 24, clamped);
        int r = lerp((start >>> 16) & 0xff, (end >>> 16) & 0xff, clamped);
        int g = lerp((start >>> 8) & 0xff, (end >>> 8) & 0xff, clamped);
        int b = lerp(start & 0xff, end & 0xff, clamped);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * The int cast truncates toward zero, so going from 10 to 3 at 0.5 gives 6, not 7.
     */
    private static int lerp(int start, int end, float t) {
        return (int) (start + (end - start) * t);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }

    /**
     * Called with the pressed button after the click sound, and only for buttons whose field_22763
     * is true.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface PressAction {
        void onPress(SteampunkButtonWidget button);
    }
}
