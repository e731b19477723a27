/*
 * Shows a panel of five on/off rows, each bound to one boolean in ClientConfig through a getter
 * and a setter lambda, and flips that boolean when its button area is clicked. method_25394 reads
 * each flag fresh on every frame, so the drawn ON/OFF state follows the config field even if it
 * changes elsewhere. method_25402 recomputes the same geometry to hit-test clicks. Leaving the
 * screen through method_25419 passes parent to method_1507 on the client instance.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class PerformanceModeScreen extends class_437 {

    /**
     * Kept only so it can be shown again when this screen closes.
     */
    private final class_437 parent;

    public PerformanceModeScreen(class_437 parent) {
        super(class_2561.method_43470("Performance Mode"));
        this.parent = parent;
    }

    // ── layout constants ─────────────────────────────────────────────────────
    private static final int ROW_H = 24;

    // ── toggle definitions ───────────────────────────────────────────────────

    @Environment(EnvType.CLIENT)
    private record Toggle(String label, String hint, Getter get, Setter set) {}
    /**
     * A Toggle stores a read lambda and a write lambda, so each row can work on a different static
     * ClientConfig field without reflection.
     */
    @FunctionalInterface @Environment(EnvType.CLIENT) interface Getter { boolean get(); }
    @FunctionalInterface @Environment(EnvType.CLIENT) interface Setter { void set(boolean v); }

    /**
     * Array order is the on-screen order, top to bottom; both loops use toggles.length, so a new
     * entry grows the panel and the click area with no other change.
     */
    private final Toggle[] toggles = {
        new Toggle("Partikel deaktivieren",
            "Explosionen, Kritische Treffer, …",
            () -> ClientConfig.noParticles,
            v -> ClientConfig.noParticles = v),

        new Toggle("Blockbruch-Animation aus",
            "Risse beim Abbauen ausblenden",
            () -> ClientConfig.noBlockBreakAnim,
            v -> ClientConfig.noBlockBreakAnim = v),

        new Toggle("Fließendes Wasser/Lava aus",
            "Animierte Flüssigkeiten deaktivieren",
            () -> ClientConfig.noFlowingLiquid,
            v -> ClientConfig.noFlowingLiquid = v),

        new Toggle("Feuer-Animation aus",
            "Feuerblöcke statisch rendern",
            () -> ClientConfig.noFireAnim,
            v -> ClientConfig.noFireAnim = v),

        new Toggle("Explosionseffekte aus",
            "TNT/Creeper Partikel entfernen",
            () -> ClientConfig.noExplosionEffect,
            v -> ClientConfig.noExplosionEffect = v),
    };

    // ── screen rendering ─────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        class_310 mc = class_310.method_1551();
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, "PERFORMANCE MODUS", "FPS optimieren");

        // Panel
        int panelW = 420;
        // With five toggles the panel is 5 * 24 + 40 = 160 px tall.
        int panelH = toggles.length * ROW_H + 40;
        // Centred horizontally: at width 854, px = (854 - 420) / 2 = 217. The top stays at 170
        // whatever the window height.
        int px = (this.field_22789 - panelW) / 2;
        int py = 170;
        VelvoLiaTheme.drawPanel(ctx, px, py, panelW, panelH);

        int ix = px + 20;
        for (int i = 0; i < toggles.length; i++) {
            Toggle t = toggles[i];
            // Row top: for i = 2, ry = 170 + 16 + 48 = 234.
            int ry = py + 16 + i * ROW_H;
            boolean on = t.get().get();

            // The hover band spans the whole row, inset 20 px each side, which is wider than the
            // clickable button, so a highlight does not mean the spot is clickable.
            boolean hov = mouseX >= ix && mouseX < px + panelW - 20 &&
                          mouseY >= ry && mouseY < ry + ROW_H;
            if (hov) ctx.method_25294(ix - 6, ry, px + panelW - 14, ry + ROW_H - 1, 0x15FFFFFF);

            // Label + hint
            ctx.method_51439(mc.field_1772,
                class_2561.method_43470(HBLang.tr(t.label())),
                ix, ry + 4, VelvoLiaTheme.TEXT_PRIMARY, false);
            // The hint sits 9 px under the label and gets a formatting-code prefix; label and hint
            // both pass through HBLang.tr.
            ctx.method_51439(mc.field_1772,
                class_2561.method_43470("§7" + HBLang.tr(t.hint())),
                ix, ry + 13, 0xFFFFFFFF, false);

            // Toggle button
            int tx = px + panelW - 70;
            int tw = 56;
            // Both colours are picked from the current state of the flag.
            int bgCol  = on ? 0xFF1D3423 : 0xFF341E1E;
            int border = on ? 0xFF85C26E : 0xFFB67562;
            ctx.method_25294(tx, ry + 4, tx + tw, ry + ROW_H - 4, bgCol);
            // A 2-px strip (ry + 4 to ry + 6) is painted over the top edge of the button
            // background.
            ctx.method_25294(tx, ry + 4, tx + tw, ry + 6, border);
            String tl = HBLang.tr(on ? "ON" : "OFF");
            // The caption is centred in the 56-px button: a 14-px-wide caption starts (56 - 14) /
            // 2 = 21 px in.
            int tlW = mc.field_1772.method_1727(tl);
            ctx.method_51439(mc.field_1772, class_2561.method_43470(tl),
                tx + (tw - tlW) / 2, ry + 8, 0xFFF1E9DB, false);
        }

        ctx.method_51439(mc.field_1772,
            class_2561.method_43470(HBLang.tr("[Esc] Back")),
            6, this.field_22790 - 12, VelvoLiaTheme.TEXT_SUBTLE, false);

        // super runs last so any widgets it draws land above the panel.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Click coordinates are truncated to int before comparison.
        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();

        // These numbers must match method_25394; changing one side alone moves the click area away
        // from the drawn button.
        int panelW = 420;
        int px = (this.field_22789 - panelW) / 2;
        int py = 170;

        for (int i = 0; i < toggles.length; i++) {
            Toggle t = toggles[i];
            int ry = py + 16 + i * ROW_H;
            int tx = px + panelW - 70;
            // Only the 56-px button box, one row tall, counts: for px = 217 and i = 2 that is x
            // 567 to 622, y 234 to 257.
            if (mx >= tx && mx < tx + 56 && my >= ry && my < ry + ROW_H) {
                // Flips by reading the current value and writing its negation; the first matching
                // row consumes the click.
                t.set().set(!t.get().get());
                return true;
            }
        }
        // Clicks outside every button go to super.
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25421() { return true; }
}
