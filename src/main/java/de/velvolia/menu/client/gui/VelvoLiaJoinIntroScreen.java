/*
 * Full-screen loading view shown while a server connection is pending. On init it reads the slide
 * images from mod resources in shuffled order and registers each as a dynamic texture. Render
 * picks and zooms slides from the elapsed time kept by VelvoLiaConnectionState, then adds gradient
 * overlays, a progress bar and the current tip. Each tick polls that state and starts the pending
 * connection once it reports ready. Textures are released when the screen is removed, and Escape
 * stops the connection state before returning to the parent.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.connection.VelvoLiaConnectionState;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class VelvoLiaJoinIntroScreen extends class_437 {

    private static final class_2960[] SLIDE_SOURCES = new class_2960[]{
        class_2960.method_60655("havenbuildmenu", "textures/gui/join_intro/slide_01.png"),
        class_2960.method_60655("havenbuildmenu", "textures/gui/join_intro/slide_02.png"),
        class_2960.method_60655("havenbuildmenu", "textures/gui/join_intro/slide_03.png"),
        class_2960.method_60655("havenbuildmenu", "textures/gui/join_intro/slide_04.png"),
        class_2960.method_60655("havenbuildmenu", "textures/gui/join_intro/slide_05.png"),
        class_2960.method_60655("havenbuildmenu", "textures/gui/join_intro/slide_06.png"),
        class_2960.method_60655("havenbuildmenu", "textures/gui/join_intro/slide_07.png"),
        class_2960.method_60655("havenbuildmenu", "textures/gui/join_intro/slide_08.png")
    };

    /**
     * Each slide shows for 1500 ms, so all 8 loop every 12 s.
     */
    private static final long SLIDE_MS = 1500L;

    @Environment(EnvType.CLIENT)
    private record SlideTexture(class_2960 textureId, class_1043 texture, int width, int height) {}

    private final class_437 parent;
    /**
     * Slides in shuffled display order; empty before init and after removal.
     */
    private final List<SlideTexture> slides = new ArrayList<>();

    public VelvoLiaJoinIntroScreen(class_437 parent) {
        super(class_2561.method_43470("Connecting to VelvoLia"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        loadSlidesIfNeeded();
    }

    @Override
    public void method_25393() {
        // The pending connection is started from this screen's tick, so it only proceeds while
        // this screen is shown.
        if (VelvoLiaConnectionState.readyToConnect()) {
            VelvoLiaConnectionState.connectPendingNow();
        }
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTicks) {
        class_310 mc = class_310.method_1551();
        VelvoLiaTheme.drawFlatBackdrop(g, this.field_22789, this.field_22790);

        long elapsed = VelvoLiaConnectionState.elapsedMillis();
        renderSlides(g, elapsed);
        drawOverlay(g);

        String tip = VelvoLiaConnectionState.currentTip();

        int barW = Math.min(this.field_22789 - 56, 560);
        int barH = 10;
        int barX = (this.field_22789 - barW) / 2;
        int barY = this.field_22790 - 44;
        VelvoLiaTheme.drawInsetField(g, barX, barY, barW, barH);
        // barW - 4 is the inner width after a 2 px inset on each side; e.g. barW 560 at progress
        // 0.5 fills round(556 * 0.5) = 278 px.
        int filled = Math.round((barW - 4) * VelvoLiaConnectionState.introProgress());
        g.method_25294(barX + 2, barY + 2, barX + 2 + filled, barY + barH - 2, VelvoLiaTheme.BORDER_STRONG);

        g.method_51439(mc.field_1772, class_2561.method_43470("VelvoLia.de"), 28, 26, VelvoLiaTheme.TEXT_PRIMARY, true);
        g.method_51439(mc.field_1772, class_2561.method_43470(HBLang.tr("Server wird vorbereitet")), 28, 40, VelvoLiaTheme.TEXT_MUTED, false);

        g.method_27534(mc.field_1772, class_2561.method_43470(HBLang.tr("Verbinde mit VelvoLia.de")), this.field_22789 / 2, barY - 22, VelvoLiaTheme.TEXT_PRIMARY);
        g.method_27534(mc.field_1772, class_2561.method_43470(HBLang.tr(tip)), this.field_22789 / 2, barY + 18, VelvoLiaTheme.TEXT_MUTED);
    }

    private void renderSlides(class_332 g, long elapsed) {
        if (slides.isEmpty()) {
            return;
        }

        // Worked example with 8 slides: elapsed 4000 gives 4000 / 1500 = 2, so index 2 and next 3,
        // and localProgress = 1000 / 1500 ≈ 0.667.
        int index = (int) ((elapsed / SLIDE_MS) % slides.size());
        int nextIndex = (index + 1) % slides.size();
        float localProgress = (elapsed % SLIDE_MS) / (float) SLIDE_MS;

        // Zoom grows from 1.02 to 1.07 across a slide; during the last 8% (about 120 ms) the next
        // slide is drawn over it at 1.01.
        drawSlide(g, slides.get(index), 1.02f + localProgress * 0.05f);
        if (localProgress > 0.92f) {
            drawSlide(g, slides.get(nextIndex), 1.01f);
        }
    }

    private void drawSlide(class_332 g, SlideTexture slide, float zoom) {
        if (slide == null || slide.width <= 0 || slide.height <= 0) {
            return;
        }

        // Taking the larger ratio makes the image cover both axes, and centering crops the
        // overflow evenly; e.g. 1920x1080 on 960x600 gives max(0.5, 0.556) = 0.556, times zoom.
        float scale = Math.max(this.field_22789 / (float) slide.width, this.field_22790 / (float) slide.height) * zoom;
        float drawW = slide.width * scale;
        float drawH = slide.height * scale;
        float drawX = (this.field_22789 - drawW) * 0.5f;
        float drawY = (this.field_22790 - drawH) * 0.5f;

        // Push and pop keep the translate and scale limited to this one slide.
        g.method_51448().pushMatrix();
        g.method_51448().translate(drawX, drawY);
        g.method_51448().scale(scale, scale);
        // Drawn at its native size from the origin; the matrix above places and scales it.
        g.method_25290(class_10799.field_56883, slide.textureId, 0, 0, 0.0f, 0.0f, slide.width, slide.height, slide.width, slide.height);
        g.method_51448().popMatrix();
    }

    private void drawOverlay(class_332 g) {
        g.method_25296(0, 0, this.field_22789, this.field_22790, 0x5404070A, 0x9004070A);

        // Darkens the top third.
        g.method_25296(0, 0, this.field_22789, this.field_22790 / 3, 0x72000000, 0x00000000);

        // Darkens the lower half towards the bottom.
        g.method_25296(0, this.field_22790 / 2, this.field_22789, this.field_22790, 0x00000000, 0xAA000000);
    }

    private void loadSlidesIfNeeded() {
        // Skips reloading when init runs again while slides are still loaded.
        if (!slides.isEmpty()) {
            return;
        }

        unloadSlides();
        class_310 client = class_310.method_1551();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < SLIDE_SOURCES.length; i++) {
            order.add(i);
        }
        // A new random order each time the slides are loaded.
        Collections.shuffle(order);

        for (int orderIndex = 0; orderIndex < order.size(); orderIndex++) {
            int i = order.get(orderIndex);
            int slideIndex = i + 1;
            class_2960 source = SLIDE_SOURCES[i];
            // The id uses the slide's source number, not its shuffled position, so each image
            // always maps to the same id.
            class_2960 textureId = class_2960.method_60655("havenbuildmenu", "dynamic/join_intro_" + slideIndex);
            try (InputStream input = client.method_1478().open(source)) {
                class_1011 image = class_1011.method_4309(input);
                class_1043 texture = new class_1043(() -> "velvolia_join_intro_" + slideIndex, image);
                client.method_1531().method_4616(textureId, texture);
                slides.add(new SlideTexture(textureId, texture, image.method_4307(), image.method_4323()));
            } catch (IOException ignored) {
                // Missing or unreadable slide textures are skipped.
            }
        }
    }

    private void unloadSlides() {
        class_310 client = class_310.method_1551();
        for (SlideTexture slide : slides) {
            // Each texture is closed and unregistered before the list is cleared, so a later load
            // starts empty.
            slide.texture.close();
            client.method_1531().method_4615(slide.textureId);
        }
        slides.clear();
    }

    @Override
    public boolean method_25422() {
        // Allows Escape, which leads to the close handler below.
        return true;
    }

    @Override
    public void method_25432() {
        // Frees the textures when the screen goes away; a later init reloads and reshuffles them.
        unloadSlides();
    }

    @Override
    public void method_25419() {
        // The connection state is stopped before switching back to the parent screen.
        VelvoLiaConnectionState.stop();
        class_310.method_1551().method_1507(parent);
    }
}
