/*
 * Replaces the target screen's layout with a themed landing page. The init injection rebuilds the
 * button set, and two HEAD injections cancel the original background and render paths and redraw
 * everything themselves. All placement comes from a chain of size helpers that are recomputed from
 * field_22789 and field_22790 on each call, so init and rendering agree without storing any
 * coordinates. The avatar panel on the left and the info panel on the right exist only when the
 * window is wide enough; otherwise only the logo and central menu panel are built and drawn. The
 * copy toast's timing fields are shared between the click handler and the render pass.
 */
package de.velvolia.menu.mixin.client;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.connection.VelvoLiaConnectionState;
import de.velvolia.menu.client.gui.ConfigScreen;
import de.velvolia.menu.client.gui.ConfirmActionScreen;
import de.velvolia.menu.client.gui.ConfirmExitScreen;
import de.velvolia.menu.client.gui.FeaturesScreen;
import de.velvolia.menu.client.gui.VelvoLiaLoginScreen;
import de.velvolia.menu.client.gui.RulesScreen;
import de.velvolia.menu.client.gui.SkinWardrobeScreen;
import de.velvolia.menu.client.profile.AppearanceManager;
import de.velvolia.menu.client.security.VelvoLiaLoginGate;
import de.velvolia.menu.client.stats.PlaytimeTracker;
import de.velvolia.menu.client.stats.ServerStats;
import de.velvolia.menu.client.tutorial.TutorialManager;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.client.ui.SteampunkButtonWidget;

import java.net.URI;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_8765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {
    @Unique private static final String SERVER_ADDR = "mc.server.example";
    @Unique private static final String DISCORD_URL = "https://discord.server.example";
    @Unique private static final String YOUTUBE_URL = "https://youtube.server.example";
    @Unique private static final String WEBSITE_URL = "https://server.example";
    @Unique private static final String WIKI_URL = "https://wiki.server.example";
    @Unique private static final String INSTAGRAM_URL = "https://instagram.server.example";
    /**
     * Every logo height below is derived as width × 700 / 2048, which keeps the texture's aspect
     * ratio.
     */
    @Unique private static final class_2960 LOGO_TEXTURE = class_2960.method_60655("havenbuildmenu", "textures/gui/velvolia_title_logo.png");
    @Unique private static final int LOGO_TEXTURE_WIDTH = 2048;
    @Unique private static final int LOGO_TEXTURE_HEIGHT = 700;
    /**
     * Toast window in System.currentTimeMillis() milliseconds, written only by copyServerAddress
     * and read on every frame by drawCopyToast; both values start at 0 until the first copy click.
     */
    @Unique private long copyToastUntil;
    @Unique private long copyToastStarted;
    @Unique private String copyToastText = "IP kopiert";
    /**
     * Preview widget from the last init, or null when that init ran without side panels.
     */
    @Unique private class_8765 appearancePreviewWidget;

    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void velvolia$injectButtons(CallbackInfo ci) {
        this.method_37067();
        // Reset before building, so a narrow layout, which skips the side-panel block below,
        // leaves null instead of a widget from an earlier, wider init.
        this.appearancePreviewWidget = null;
        AppearanceManager.initialize(this.field_22787);

        // Main-panel buttons are eight rows 28 px high with 6 px gaps, starting 28 px below the
        // panel top; the last row spans +266 to +294, inside the fixed 320 px panel height.
        int innerX = this.mainPanelX() + 24;
        int innerW = this.mainPanelWidth() - 48;
        int rowY = this.mainPanelY() + 28;
        int buttonH = 28;
        int gap = 6;

        this.method_37063(new SteampunkButtonWidget(innerX, rowY, innerW, buttonH, class_2561.method_43470(HBLang.text("join")), true, b -> this.joinServer()));
        rowY += buttonH + gap;
        this.method_37063(new SteampunkButtonWidget(innerX, rowY, innerW, buttonH, class_2561.method_43470(HBLang.text("singleplayer")), false, b -> this.field_22787.method_1507(new class_526(this))));
        rowY += buttonH + gap;
        this.method_37063(new SteampunkButtonWidget(innerX, rowY, innerW, buttonH, class_2561.method_43470(HBLang.text("multiplayer")), false, b -> this.field_22787.method_1507(new class_500(this))));
        rowY += buttonH + gap;
        this.method_37063(new SteampunkButtonWidget(innerX, rowY, innerW, buttonH, class_2561.method_43470(HBLang.text("rules")), false, b -> this.field_22787.method_1507(new RulesScreen())));
        rowY += buttonH + gap;
        this.method_37063(new SteampunkButtonWidget(innerX, rowY, innerW, buttonH, class_2561.method_43470(HBLang.text("settings")), false, b -> this.field_22787.method_1507(new ConfigScreen(this))));
        rowY += buttonH + gap;
        this.method_37063(new SteampunkButtonWidget(innerX, rowY, innerW, buttonH, class_2561.method_43470(HBLang.text("features")), false, b -> this.field_22787.method_1507(new FeaturesScreen())));
        rowY += buttonH + gap;
        // The tutorial does not start on this click; ConfirmActionScreen receives
        // TutorialManager.beginFromTitle(this) as the action to run on confirmation.
        this.method_37063(new SteampunkButtonWidget(innerX, rowY, innerW, buttonH, class_2561.method_43470(HBLang.text("tutorial")), false, b -> this.field_22787.method_1507(new ConfirmActionScreen(this, HBLang.text("tutorial_title"), HBLang.text("tutorial_question"), HBLang.text("tutorial_body"), class_2561.method_43470(HBLang.text("tutorial_yes")), () -> TutorialManager.beginFromTitle(this)))));
        rowY += buttonH + gap;
        this.method_37063(new SteampunkButtonWidget(innerX, rowY, innerW, buttonH, class_2561.method_43470(HBLang.text("quit")), false, b -> this.field_22787.method_1507(new ConfirmExitScreen(this))));

        // The language button spans field_22789-88 to field_22789-8, and drawLanguageFlag later
        // paints inside it. Its handler calls method_25426 again, which re-enters this TAIL
        // injection, so every label is rebuilt through HBLang after the override cycles.
        this.method_37063(new SteampunkButtonWidget(this.field_22789 - 88, 8, 80, 22, class_2561.method_43470(HBLang.codeLabel()), false, b -> {
            HBLang.cycleOverride();
            this.method_25426();
        }));
        // Wiki sits 6 px left of the language button: both are 80 wide, starting at width-174 and
        // width-88.
        this.method_37063(new SteampunkButtonWidget(this.field_22789 - 174, 8, 80, 22, class_2561.method_43470("Wiki"), false, b -> this.openUrl(WIKI_URL)));
        // rightPanelWidth is 0 whenever sidePanelWidth is, so both side panels and all their
        // widgets appear or vanish together.
        if (this.rightPanelWidth() > 0) {
            // Social buttons sit under the divider drawn at infoPanelY+146, in rows at +152, +180,
            // +208 and +236, each 24 high with a 4 px gap and inset 18 px on each side.
            int socialW = this.rightPanelWidth() - 36;
            int socialY = this.infoPanelY() + 152;
            int socialX = this.infoPanelX() + 18;
            this.method_37063(new SteampunkButtonWidget(socialX, socialY, socialW, 24, class_2561.method_43470("Discord"), false, b -> this.openUrl(DISCORD_URL)));
            this.method_37063(new SteampunkButtonWidget(socialX, socialY + 28, socialW, 24, class_2561.method_43470("YouTube"), false, b -> this.openUrl(YOUTUBE_URL)));
            this.method_37063(new SteampunkButtonWidget(socialX, socialY + 56, socialW, 24, class_2561.method_43470("Website"), false, b -> this.openUrl(WEBSITE_URL)));
            this.method_37063(new SteampunkButtonWidget(socialX, socialY + 84, socialW, 24, class_2561.method_43470("Instagram"), false, b -> this.openUrl(INSTAGRAM_URL)));
            // Pinned 30 px above the info panel's bottom, which is infoPanelY+290 for the 320 px
            // panel.
            this.method_37063(new SteampunkButtonWidget(this.infoPanelX() + 18, this.infoPanelY() + this.infoPanelHeight() - 30, this.rightPanelWidth() - 36, 24, class_2561.method_43470(HBLang.text("copy_ip")), false, b -> this.copyServerAddress()));
            this.appearancePreviewWidget = this.method_37063(new class_8765(118, 160, this.field_22787.method_31974(), AppearanceManager.previewSupplier()));
            // Centred with 118 taken as the widget's width, so a 220 px avatar panel puts it 51 px
            // in; it is placed after being added, 42 px below the panel top.
            this.appearancePreviewWidget.method_46421(this.avatarPanelX() + (this.avatarPanelWidth() - 118) / 2);
            this.appearancePreviewWidget.method_46419(this.avatarPanelY() + 42);
            // Sits 34 px above the avatar panel's bottom, which is +286 for its 320 px height.
            this.method_37063(new SteampunkButtonWidget(this.avatarPanelX() + 24, this.avatarPanelY() + this.avatarPanelHeight() - 34, this.avatarPanelWidth() - 48, 24, class_2561.method_43470(HBLang.text("wardrobe")), false, b -> this.field_22787.method_1507(new SkinWardrobeScreen(this))));
        }
    }

    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void velvolia$renderBackground(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Cancelling at HEAD replaces the original background drawing entirely with the same
        // backdrop, stars and panels that the render injection draws.
        VelvoLiaTheme.drawFlatBackdrop(ctx, this.field_22789, this.field_22790);
        this.drawBackgroundStars(ctx);
        this.drawLandingLayout(ctx);
        ci.cancel();
    }

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void velvolia$renderCustomScreen(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Order matters. Backdrop, stars and panels come first, then super.method_25394 runs the
        // class_437 implementation instead of the target's own body, which ci.cancel() skips. The
        // flag and toast are drawn after it, so they are painted over whatever it draws, including
        // the language button.
        VelvoLiaTheme.drawFlatBackdrop(ctx, this.field_22789, this.field_22790);
        this.drawBackgroundStars(ctx);
        this.drawLandingLayout(ctx);
        super.method_25394(ctx, mouseX, mouseY, delta);
        this.drawLanguageFlag(ctx);
        this.drawCopyToast(ctx);
        ci.cancel();
    }

    @Unique
    private void drawLanguageFlag(class_332 ctx) {
        // The 15×10 flag at (width-81, 13) with a 1 px dark frame lies inside the language
        // button's box (width-88 to width-8, y 8 to 30).
        int x = this.field_22789 - 81;
        int y = 13;
        String code = HBLang.currentCode();
        ctx.method_25294(x - 1, y - 1, x + 16, y + 11, 0xFF050608);
        // Only HBLang.currentCode() picks the flag: "de" and "es" give three horizontal bands and
        // "fr" gives three vertical 5 px bands. Any other code, null included, falls to the last
        // branch, which draws five 1 px red stripes every 2 px, a 7×6 canton and four white dots.
        if ("de".equals(code)) {
            ctx.method_25294(x, y, x + 15, y + 3, 0xFF000000);
            ctx.method_25294(x, y + 3, x + 15, y + 7, 0xFFDD0000);
            ctx.method_25294(x, y + 7, x + 15, y + 10, 0xFFFFCE00);
        } else if ("fr".equals(code)) {
            ctx.method_25294(x, y, x + 5, y + 10, 0xFF0055A4);
            ctx.method_25294(x + 5, y, x + 10, y + 10, 0xFFFFFFFF);
            ctx.method_25294(x + 10, y, x + 15, y + 10, 0xFFEF4135);
        } else if ("es".equals(code)) {
            ctx.method_25294(x, y, x + 15, y + 3, 0xFFAA151B);
            ctx.method_25294(x, y + 3, x + 15, y + 7, 0xFFF1BF00);
            ctx.method_25294(x, y + 7, x + 15, y + 10, 0xFFAA151B);
        } else {
            ctx.method_25294(x, y, x + 15, y + 10, 0xFFFFFFFF);
            for (int i = 0; i < 5; i++) ctx.method_25294(x, y + i * 2, x + 15, y + i * 2 + 1, 0xFFB22234);
            ctx.method_25294(x, y, x + 7, y + 6, 0xFF3C3B6E);
            ctx.method_25294(x + 1, y + 1, x + 2, y + 2, 0xFFFFFFFF);
            ctx.method_25294(x + 4, y + 1, x + 5, y + 2, 0xFFFFFFFF);
            ctx.method_25294(x + 2, y + 3, x + 3, y + 4, 0xFFFFFFFF);
            ctx.method_25294(x + 5, y + 3, x + 6, y + 4, 0xFFFFFFFF);
        }
    }

    @Unique
    private void drawLandingLayout(class_332 ctx) {
        int logoWidth = this.logoWidth();
        // For a 760 px wide logo, 760 × 700 / 2048 = 259.77, which rounds to 260.
        int logoHeight = (int)Math.round(logoWidth * (double)LOGO_TEXTURE_HEIGHT / LOGO_TEXTURE_WIDTH);
        int logoX = (this.field_22789 - logoWidth) / 2;
        // The logo sits 16 px above the main panel but never above y=10. At 1280×720, mainPanelY
        // is 272, so 272-260-16 = -4 and the logo is clamped to y=10.
        int logoY = Math.max(10, this.mainPanelY() - logoHeight - 16);
        ctx.method_25302(class_10799.field_56883, LOGO_TEXTURE, logoX, logoY, 0.0f, 0.0f, logoWidth, logoHeight, LOGO_TEXTURE_WIDTH, LOGO_TEXTURE_HEIGHT, LOGO_TEXTURE_WIDTH, LOGO_TEXTURE_HEIGHT);

        VelvoLiaTheme.drawPanel(ctx, this.mainPanelX(), this.mainPanelY(), this.mainPanelWidth(), this.mainPanelHeight());
        if (this.rightPanelWidth() > 0) {
            VelvoLiaTheme.drawPanel(ctx, this.infoPanelX(), this.infoPanelY(), this.infoPanelWidth(), this.infoPanelHeight());
            VelvoLiaTheme.drawPanel(ctx, this.avatarPanelX(), this.avatarPanelY(), this.avatarPanelWidth(), this.avatarPanelHeight());
        }
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.text("main_menu")), this.mainPanelX() + 24, this.mainPanelY() - 12, VelvoLiaTheme.TEXT_MUTED, false);
        ctx.method_25294(this.mainPanelX() + 24, this.mainPanelY() - 2, this.mainPanelX() + this.mainPanelWidth() - 24, this.mainPanelY() - 1, VelvoLiaTheme.BORDER_DIM);

        // The label is built before the narrow-layout return; a negative online count shows the
        // loading text instead of "online / max".
        int online = ServerStats.getOnlinePlayers();
        int maxPlayers = ServerStats.getMaxPlayers();
        String onlineLabel = online < 0 ? "Wird geladen" : online + " / " + maxPlayers;
        // Without side panels, only the logo, the main panel and its heading are drawn.
        if (this.rightPanelWidth() <= 0) { return; }
        // The info text column starts at x+18. Labels sit at +40, +72 and +104 with their values
        // 12 px below each, then the SOCIAL heading at +136 and its divider at +146, directly
        // above the social buttons added in init.
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.text("server_status")), this.infoPanelX() + 18, this.infoPanelY() - 12, VelvoLiaTheme.TEXT_MUTED, false);
        ctx.method_25294(this.infoPanelX() + 18, this.infoPanelY() - 2, this.infoPanelX() + this.infoPanelWidth() - 18, this.infoPanelY() - 1, VelvoLiaTheme.BORDER_DIM);
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.text("online")), this.infoPanelX() + 18, this.infoPanelY() + 40, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(onlineLabel), this.infoPanelX() + 18, this.infoPanelY() + 52, VelvoLiaTheme.TEXT_PRIMARY, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.text("playtime")), this.infoPanelX() + 18, this.infoPanelY() + 72, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(PlaytimeTracker.getFormatted()), this.infoPanelX() + 18, this.infoPanelY() + 84, VelvoLiaTheme.TEXT_PRIMARY, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.text("address")), this.infoPanelX() + 18, this.infoPanelY() + 104, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(SERVER_ADDR), this.infoPanelX() + 18, this.infoPanelY() + 116, VelvoLiaTheme.TEXT_PRIMARY, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("SOCIAL")), this.infoPanelX() + 18, this.infoPanelY() + 136, VelvoLiaTheme.TEXT_MUTED, false);
        ctx.method_25294(this.infoPanelX() + 18, this.infoPanelY() + 146, this.infoPanelX() + this.infoPanelWidth() - 18, this.infoPanelY() + 147, VelvoLiaTheme.BORDER_DIM);

        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.text("skin_menu")), this.avatarPanelX() + 18, this.avatarPanelY() - 12, VelvoLiaTheme.TEXT_MUTED, false);
        ctx.method_25294(this.avatarPanelX() + 18, this.avatarPanelY() - 2, this.avatarPanelX() + this.avatarPanelWidth() - 18, this.avatarPanelY() - 1, VelvoLiaTheme.BORDER_DIM);
        // Both the client field and method_53462() are checked before name() is read; the name is
        // cut to the panel width minus 40 px and centred at +208.
        if (this.field_22787 != null && this.field_22787.method_53462() != null) {
            String name = VelvoLiaTheme.trimToWidth(this.field_22793, this.field_22787.method_53462().name(), this.avatarPanelWidth() - 40);
            ctx.method_27534(this.field_22793, class_2561.method_43470(name), this.avatarPanelX() + this.avatarPanelWidth() / 2, this.avatarPanelY() + 208, VelvoLiaTheme.TEXT_PRIMARY);
        }
        ctx.method_27534(this.field_22793, class_2561.method_43470(HBLang.text("drag_rotate")), this.avatarPanelX() + this.avatarPanelWidth() / 2, this.avatarPanelY() + 222, VelvoLiaTheme.TEXT_SUBTLE);
    }

    /**
     * Main width is what remains after both side panels, two gaps and a 24 px margin, clamped to
     * 276–332. At width 1280: 1280-220-220-28-24 = 788, giving 332. At 672: 672-160-160-16-24 =
     * 312. At 640 with no side panels: 600, giving 332.
     */
    @Unique private int mainPanelWidth() { return Math.max(276, Math.min(332, this.field_22789 - this.sidePanelWidth() - this.rightPanelWidth() - this.layoutGap() * 2 - 24)); }

    @Unique private int mainPanelHeight() { return 320; }

    /**
     * The whole row is centred, then the avatar panel and one gap are skipped. At width 1280, with
     * a total of 800: (1280-800)/2 + 220 + 14 = 474. At 640 with no side panels: (640-348)/2 + 0 +
     * 8 = 154, which centres the 332 px panel.
     */
    @Unique private int mainPanelX() { return (this.field_22789 - this.totalLayoutWidth()) / 2 + this.sidePanelWidth() + this.layoutGap(); }

    /**
     * The desired top is the larger of logo height + 12 and 38 px below vertical centre. It is
     * capped so the panel's bottom stays 16 px inside the window, with a floor of 96 that wins on
     * short windows. At 1280×720: max(272, 238) = 272, under the cap of 384.
     */
    @Unique private int mainPanelY() {
        int desired = Math.max(this.logoHeight() + 12, (this.field_22790 - this.mainPanelHeight()) / 2 + 38);
        return Math.max(96, Math.min(desired, this.field_22790 - this.mainPanelHeight() - 16));
    }

    /**
     * Side panels take half of what is left after a 332 px main panel, two gaps and a 24 px
     * margin, clamped to 160–220, and vanish when less than 300 is left. With a gap of 8 below 760
     * px, they first appear at width 672 (300 left, giving 160); at 1280, 896 is left, giving 220.
     */
    @Unique private int sidePanelWidth() {
        int availableForSides = this.field_22789 - 332 - this.layoutGap() * 2 - 24;
        if (availableForSides < 300) {
            return 0;
        }
        return Math.max(160, Math.min(220, availableForSides / 2));
    }

    @Unique private int rightPanelWidth() { return this.sidePanelWidth(); }

    @Unique private int socialPanelWidth() { return this.rightPanelWidth(); }

    @Unique private int socialPanelHeight() { return 172; }

    @Unique private int socialPanelX() { return this.infoPanelX(); }

    @Unique private int socialPanelY() { return this.infoPanelY() + this.infoPanelHeight() + 14; }

    @Unique private int infoPanelWidth() { return this.rightPanelWidth(); }

    @Unique private int infoPanelHeight() { return this.mainPanelHeight(); }

    @Unique private int infoPanelX() { return this.mainPanelX() + this.mainPanelWidth() + this.layoutGap(); }

    @Unique private int infoPanelY() { return this.mainPanelY(); }

    @Unique private int avatarPanelWidth() { return this.sidePanelWidth(); }

    @Unique private int avatarPanelHeight() { return 320; }

    @Unique private int avatarPanelX() { return (this.field_22789 - this.totalLayoutWidth()) / 2; }

    @Unique private int avatarPanelY() { return this.mainPanelY(); }

    /**
     * Both gaps are counted even when the side panels are 0, which is what keeps mainPanelX
     * centred in the narrow case.
     */
    @Unique private int totalLayoutWidth() { return this.sidePanelWidth() + this.mainPanelWidth() + this.rightPanelWidth() + this.layoutGap() * 2; }

    /**
     * The gap is 8 below a width of 760 px and 14 from 760 on.
     */
    @Unique private int layoutGap() { return this.field_22789 < 760 ? 8 : 14; }

    /**
     * The width limit is the window minus 80, clamped to 300–760. The height limit turns the space
     * left after the 320 px panel and 40 px into a width through the 2048/700 ratio, floored at
     * 260. At 1280×720: 760 versus (720-320-40) × 2.926 = 1053, so 760.
     */
    @Unique private int logoWidth() {
        int maxByWidth = Math.max(300, Math.min(760, this.field_22789 - 80));
        int maxByHeight = Math.max(260, (int)((this.field_22790 - this.mainPanelHeight() - 40) * ((double)LOGO_TEXTURE_WIDTH / LOGO_TEXTURE_HEIGHT)));
        return Math.min(maxByWidth, maxByHeight);
    }

    @Unique private int logoHeight() { return (int)Math.round(this.logoWidth() * (double)LOGO_TEXTURE_HEIGHT / LOGO_TEXTURE_WIDTH); }

    @Unique
    private void openUrl(String url) {
        if (this.field_22787 != null) {
            class_437.method_71843(this.field_22787, this, URI.create(url));
        }
    }

    @Unique
    private void joinServer() {
        if (this.field_22787 == null) { return; }

        // The login gate may insert a login screen first. That screen calls connectToVelvoLia as
        // its continuation, so the connection only starts after login.
        if (VelvoLiaLoginGate.shouldPromptForJoin()) {
            this.field_22787.method_1507(new VelvoLiaLoginScreen(this, this::connectToVelvoLia, false));
            return;
        }

        this.connectToVelvoLia();
    }

    @Unique
    private void connectToVelvoLia() {
        // Checked again because this also runs later as the login screen's continuation.
        if (this.field_22787 == null) { return; }

        // The same SERVER_ADDR is parsed by class_639.method_2950 for whichever join path runs
        // below.
        class_642 info = new class_642("ExampleServer", SERVER_ADDR, class_642.class_8678.field_45611);
        info.method_2995(class_642.class_643.field_3768);

        // ClientConfig.instantJoin chooses between calling class_412.method_36877 directly and
        // VelvoLiaConnectionState.beginIntro, which receives the same arguments.
        if (ClientConfig.instantJoin) {
            class_412.method_36877(this, this.field_22787, class_639.method_2950(SERVER_ADDR), info, false, null);
        } else {
            VelvoLiaConnectionState.beginIntro(this, this.field_22787, class_639.method_2950(SERVER_ADDR), info, false, null);
        }
    }

    @Unique
    private void copyServerAddress() {
        if (this.field_22787 == null) { return; }

        // In streamer mode the address is never handed to method_1455; only the toast text
        // changes, to the hidden message.
        if (ClientConfig.streamerMode) {
            this.copyToastText = HBLang.text("hidden_streamer");
            this.copyToastStarted = System.currentTimeMillis();
            // Each click restarts the 2200 ms window, so repeated clicks extend the toast rather
            // than stack new ones.
            this.copyToastUntil = this.copyToastStarted + 2200L;
            return;
        }

        this.field_22787.field_1774.method_1455(SERVER_ADDR);
        this.copyToastText = HBLang.text("copied");
        this.copyToastStarted = System.currentTimeMillis();
        this.copyToastUntil = this.copyToastStarted + 2200L;
    }

    @Unique
    private void drawCopyToast(class_332 ctx) {
        VelvoLiaTheme.drawFlyInToast(ctx, this.field_22793, this.copyToastText, this.copyToastStarted, this.copyToastUntil, this.field_22789, 18);
    }

    // Twinkling stars, sparkles and shooting stars, animated from the current time.
    @Unique
    private void drawBackgroundStars(class_332 ctx) {
        // No state is kept between frames: positions depend only on the index i and the window
        // size, and brightness and motion depend on the current time.
        long now = System.currentTimeMillis();
        // The count scales with area, with a minimum of 140: 1280×720 gives 921600 / 2800 = 329.
        int count = Math.max(140, this.field_22789 * this.field_22790 / 2800);
        for (int i = 0; i < count; i++) {
            // Periods run from 2600 to 5700 ms (i % 11 from 0 to 10, times 310), and the i × 997
            // offset spreads the phases.
            long duration = 2600L + (i % 11) * 310L;
            long local = (now + i * 997L) % duration;
            float phase = (float)local / duration;
            // The quadratic term scatters the stars, and Math.max(32, …) keeps the modulus
            // positive on tiny windows.
            int x = 10 + ((i * 83 + i * i * 17) % Math.max(32, this.field_22789 - 20));
            int y = 8 + ((i * 47 + i * i * 29) % Math.max(32, this.field_22790 - 18));
            // 0.45 + 0.55·sin ranges from -0.1 to 1.0, so alpha runs from 45 − 15 = 30 to 45 + 150
            // = 195 and the 255 cap is never reached.
            int alpha = 45 + Math.round(150f * (0.45f + 0.55f * (float)Math.sin(phase * Math.PI * 2.0)));
            int color = (Math.min(255, alpha) << 24) | 0xEAF4FF;
            // Every ninth star is 2 px wide. Every fifth gets a cross glow whose alpha is 55
            // lower, floored at 0.
            int size = i % 9 == 0 ? 2 : 1;
            ctx.method_25294(x, y, x + size, y + size, color);
            if (i % 5 == 0) {
                int glow = (Math.max(0, alpha - 55) << 24) | 0xBFD8FF;
                ctx.method_25294(x - 1, y, x + 3, y + 1, glow);
                ctx.method_25294(x, y - 1, x + 1, y + 3, glow);
            }
        }
        // Sparkles are at least 8 static crosses, one per 130 px of width. Their y modulus is half
        // the height, which keeps them in the upper half, and they ignore time.
        for (int i = 0; i < Math.max(8, this.field_22789 / 130); i++) {
            int x = 24 + ((i * 211) % Math.max(40, this.field_22789 - 48));
            int y = 18 + ((i * 97) % Math.max(40, this.field_22790 / 2));
            ctx.method_25294(x - 2, y, x + 3, y + 1, 0x66DCEBFF);
            ctx.method_25294(x, y - 2, x + 1, y + 3, 0x66DCEBFF);
            ctx.method_25294(x, y, x + 1, y + 1, 0xFFEAF4FF);
        }

        // Shooting stars number at least 9, one per 150 px of width, each with a period of
        // 3200–5240 ms.
        int meteorCount = Math.max(9, this.field_22789 / 150);
        for (int i = 0; i < meteorCount; i++) {
            long duration = 3200L + (i % 7) * 340L;
            float phase = (float)((now + i * 431L) % duration) / duration;
            int startYOffset = -200 + (i * 137) % Math.max(this.field_22790 + 400, 100);

            // Over one period the head travels from x = width+200 to x = -600, a distance of
            // width+800, while falling half that distance. It therefore enters past the right edge
            // and leaves past the left.
            int distance = this.field_22789 + 800;
            int headX = (int)(this.field_22789 + 200 - (phase * distance));
            int headY = (int)(startYOffset + (phase * distance * 0.5f));

            int tailLength = 22;
            // Tail points step 6 px right and 3 px up from the head, back along the path. Alpha
            // follows fade squared, from 199 at the head down to 14 at tail 21.
            for (int tail = 0; tail < tailLength; tail++) {
                float fade = 1.0f - ((float)tail / tailLength);
                int alpha = Math.max(0, 14 + Math.round(185f * fade * fade));

                int color = (alpha << 24) | (tail < 2 ? 0xF8FBFF : 0xBFE0FF);

                int px = headX + tail * 6;
                int py = headY - tail * 3;

                // Points more than 12 px outside the window are skipped without ending the loop,
                // because later tail points may still be on screen.
                if (px < -12 || px >= this.field_22789 + 12 || py < -12 || py >= this.field_22790 + 12) { continue; }

                // The head is 3 px wide and gets three extra glow strips. Tail points 1–3 are 2 px
                // wide with a half-alpha 1 px extension, and the rest are 1 px.
                int width = tail == 0 ? 3 : (tail < 4 ? 2 : 1);
                ctx.method_25294(px, py, px + width, py + 1, color);

                if (tail == 0) {
                    ctx.method_25294(px - 1, py, px + 4, py + 1, 0xA0FFFFFF);
                    ctx.method_25294(px, py - 1, px + 3, py, 0x48D8EEFF);
                    ctx.method_25294(px, py + 1, px + 2, py + 2, 0x369FD4FF);
                } else if (tail < 4) {
                    ctx.method_25294(px, py, px + width + 1, py + 1, ((alpha / 2) << 24) | 0xD6ECFF);
                }
            }
        }
    }
}
