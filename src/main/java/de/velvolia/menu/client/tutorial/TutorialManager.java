/*
 * Runs a scripted, spotlighted walkthrough of the mod's config screens inside a dedicated world.
 * beginFromTitle resets all static state, then opens or creates the tutorial world. tick waits for
 * the player, world and handler to exist, sends setup commands and opens ConfigScreen. It then
 * activates the steps in STEPS one by one. Screens call renderOverlay, handleMouseClick,
 * handleKeyPress, isPulsingWidget and markAction to draw the dimmed overlay with its info card and
 * to route input. Steps advance on a "Weiter" click for INFO steps or on a matching action id for
 * ACTION steps, until finishTutorial closes the screen.
 */
package de.velvolia.menu.client.tutorial;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.feature.FullBright;
import de.velvolia.menu.client.gui.ConfigScreen;
import de.velvolia.menu.client.gui.PresetSetupScreen;
import de.velvolia.menu.client.hud.HudRenderer;
import de.velvolia.menu.client.ui.VelvoLiaTheme;
import de.velvolia.menu.mixin.client.CreateWorldScreenInvoker;

import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_525;
import net.minecraft.class_5317;
import net.minecraft.class_6880;
import net.minecraft.class_7145;
import net.minecraft.class_8100;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class TutorialManager {
    /**
     * Used both to find an existing tutorial world and as the name given to a newly created one,
     * so both paths agree.
     */
    private static final String TUTORIAL_WORLD_NAME = "Tutorial-Welt-VelvoLia";
    /**
     * Fifteen steps, shown in list order. Titles and bodies pass through HBLang.tr at render time,
     * so they also act as lookup keys. Row labels given to getRowBounds and button labels given to
     * buttonBounds must match what ConfigScreen shows. If they don't match, the resolver yields
     * null and the step is drawn with no spotlight.
     */
    private static final List<Step> STEPS = List.of(
            infoStep(ConfigScreen.class,
                    "Willkommen im Tutorial",
                    "Hier ist dein zentrales VelvoLia-Menü. Alle Mod-Features und alle normalen Minecraft-Einstellungen liegen jetzt sauber an einem Ort.",
                    screen -> Rect.from(((ConfigScreen) screen).getPanelBounds())),
            infoStep(ConfigScreen.class,
                    "Coordinates",
                    "Diese Zeile blendet deine Coordinates ein oder aus. So steuerst du wichtige HUD-Infos direkt in diesem cleanen Menü.",
                    screen -> Rect.from(((ConfigScreen) screen).getRowBounds("Coordinates"))),
            infoStep(ConfigScreen.class,
                    "Minimap",
                    "Hier steuerst du die Minimap. Sie zeigt dir Orientierung, Waypoints und jetzt auch den neuen Cursor direkt im gleichen Look.",
                    screen -> Rect.from(((ConfigScreen) screen).getRowBounds("Minimap"))),
            infoStep(ConfigScreen.class,
                    "Checklist Panel",
                    "Hier schaltest du das Checklist Panel im HUD an oder aus. Standardmäßig ist es aktiv, damit du direkt loslegen kannst.",
                    screen -> Rect.from(((ConfigScreen) screen).getRowBounds("Checklist Panel"))),
            infoStep(ConfigScreen.class,
                    "FullBright",
                    "Mit FullBright wird die Welt sofort heller. Das ist praktisch für Bauen, Erkunden und dunkle Innenräume.",
                    screen -> Rect.from(((ConfigScreen) screen).getRowBounds("FullBright"))),
            infoStep(ConfigScreen.class,
                    "Waypoints",
                    "Mit 3D Waypoints, Add Waypoint und dem Waypoint Manager baust du dir schnell Orientierungspunkte auf. Setzen geht per Taste, verwalten dann im Panel.",
                    screen -> Rect.from(((ConfigScreen) screen).getRowBounds("3D Waypoints"))),
            actionStep(ConfigScreen.class,
                    "Minecraft Settings",
                    "Klicke jetzt auf den markierten Tab. Dort liegen Video, Audio, Steuerung und alle normalen Minecraft-Kategorien im gleichen Look.",
                    screen -> buttonBounds(screen, "Minecraft Settings"),
                    pulseForLabel("Minecraft Settings"),
                    "config:page:minecraft"),
            infoStep(ConfigScreen.class,
                    "Vanilla Kategorien",
                    "Auf dieser Seite findest du die normalen Minecraft-Menüs wie Video, Audio, Tasten, Maus, Chat und Sprache direkt im VelvoLia-Stil.",
                    screen -> Rect.from(((ConfigScreen) screen).getPanelBounds())),
            actionStep(ConfigScreen.class,
                    "Zurück zur Mod-Seite",
                    "Klicke jetzt wieder auf den markierten Tab. Danach schauen wir uns Presets und die Screenshot-Galerie an.",
                    screen -> buttonBounds(screen, "HB Mod Settings"),
                    pulseForLabel("HB Mod Settings"),
                    "config:page:mod"),
            infoStep(ConfigScreen.class,
                    "Presets",
                    "Mit PvP- und CityBuild-Profilen wechselst du schnell zwischen unterschiedlichen Layouts. Rechts daneben liegt jeweils das Zahnrad für deine persönliche Preset-Konfiguration.",
                    screen -> buttonBounds(screen, "PvP Profile")),
            infoStep(ConfigScreen.class,
                    "Chat und Schutz",
                    "Im Chat-Bereich steuerst du Spielerköpfe, Spam-Schutz und den Streamer-Modus. Das ist praktisch, wenn du aufnehmen oder störende Dopplungen glätten willst.",
                    screen -> Rect.from(((ConfigScreen) screen).getRowBounds("Anti-Spam"))),
            infoStep(ConfigScreen.class,
                    "Visuals",
                    "Unter Visuals findest du Menu Blur, Low Fire und Low Shield. Das hilft dabei, den Screen clean zu halten, ohne dass wichtige Sicht verdeckt wird.",
                    screen -> Rect.from(((ConfigScreen) screen).getRowBounds("Menu Blur"))),
            actionStep(ConfigScreen.class,
                    "Preset öffnen",
                    "Klicke jetzt auf das markierte Zahnrad. Dort kannst du dein Preset speichern oder später exakt wieder laden.",
                    screen -> Rect.from(((ConfigScreen) screen).getPresetSettingsBounds(PresetSetupScreen.PresetType.PVP)),
                    pulseForPresetGear(PresetSetupScreen.PresetType.PVP),
                    "config:preset:pvp:settings"),
            new Step(PresetSetupScreen.class,
                    StepMode.INFO,
                    "Preset speichern",
                    "Auf dieser Seite speicherst du dein aktuelles Setup oder lädst das Preset später wieder. So bleibt dein persönliches Layout mit einem Klick abrufbar.",
                    screen -> centeredPanel(screen, 360, 214),
                    null,
                    null,
                    null,
                    () -> class_310.method_1551().method_1507(new ConfigScreen(null))),
            new Step(ConfigScreen.class,
                    StepMode.INFO,
                    "Fertig",
                    "Das war die Einführung. Nach dem Schließen des Menüs wartet direkt vor dir eine Praxisfläche mit Weizen, TNT und einem Lichtbereich zum Testen der Features.",
                    screen -> Rect.from(((ConfigScreen) screen).getPanelBounds()),
                    null,
                    null,
                    null,
                    null));

    /**
     * Set by beginFromTitle and cleared by tick once the world has been joined and the tutorial
     * starts, or by finishTutorial.
     */
    private static boolean pendingWorldStart;
    private static boolean active;
    /**
     * Becomes true the first time the blur call in renderOverlay throws IllegalStateException.
     * After that the blur is never tried again until beginFromTitle resets it, and overlays use
     * the fallback colour and outlines.
     */
    private static boolean blurFallbackOnly;
    /**
     * Stops prepareTutorialPracticeArea from rebuilding the practice area more than once per run.
     */
    private static boolean practiceAreaPrepared;
    /**
     * Counts tick calls made while the player, world and handler are all present. It is not reset
     * when they vanish, so the count carries over.
     */
    private static int worldJoinDelay;
    private static int stepIndex;
    /**
     * Index of the step whose onEnter has already run. -1 forces the next matching tick to run it
     * again for the current step.
     */
    private static int enteredStepIndex = -1;
    /**
     * Hit area of the "Weiter" button, rewritten on every renderInfoCard call and cleared on
     * advance. A click before the first render of a new step therefore finds null and does
     * nothing.
     */
    private static Rect continueButtonBounds;

    private TutorialManager() {
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Resets every static field first, so a restart from the title never carries over a previous
     * run's step or flags. The tutorial is not active yet: active only turns on in tick after the
     * world has loaded. Both branches pass a callback that reopens returnScreen.
     */
    public static void beginFromTitle(class_437 returnScreen) {
        class_310 client = class_310.method_1551();
        pendingWorldStart = true;
        active = false;
        blurFallbackOnly = false;
        practiceAreaPrepared = false;
        worldJoinDelay = 0;
        stepIndex = 0;
        enteredStepIndex = -1;
        continueButtonBounds = null;

        // If method_230 reports a world with the tutorial name, that name goes to method_57784
        // instead of making a new world. The existing layout is reused, and the practice area is
        // still rebuilt by tick.
        if (client.method_1586().method_230(TUTORIAL_WORLD_NAME)) {
            client.method_41735().method_57784(TUTORIAL_WORLD_NAME, () -> client.method_1507(returnScreen));
            return;
        }

        class_525.method_31130(client, () -> client.method_1507(returnScreen));
        // Configuration and level creation only happen when method_31130 has left a class_525 as
        // the current screen. Otherwise nothing more is done here, while pendingWorldStart stays
        // true.
        if (client.field_1755 instanceof class_525 createWorldScreen) {
            configureTutorialWorld(createWorldScreen);
            ((CreateWorldScreenInvoker) createWorldScreen).velvolia$createLevel();
        }
    }

    /**
     * Called repeatedly with the client. It has two phases: a delayed start while
     * pendingWorldStart is set, and per-step onEnter handling while active.
     */
    public static void tick(class_310 client) {
        if (pendingWorldStart && client.field_1724 != null && client.field_1687 != null && client.method_1562() != null) {
            worldJoinDelay++;
            // The start fires on the eighth qualifying call. After that, the time and weather
            // commands, feature flags, practice area, loadout and ConfigScreen follow in that
            // order.
            if (worldJoinDelay >= 8) {
                pendingWorldStart = false;
                active = true;
                stepIndex = 0;
                enteredStepIndex = -1;
                continueButtonBounds = null;
                client.method_1562().method_45730("time set day");
                client.method_1562().method_45730("weather clear");
                activateTutorialFeatures();
                prepareTutorialPracticeArea(client);
                equipTutorialLoadout(client);
                client.method_1507(new ConfigScreen(null));
                HudRenderer.pushPopup("Tutorial gestartet");
            }
        }

        if (!active) {
            return;
        }

        Step step = currentStep();
        // onEnter only runs once the step's own screen class is showing, so a step aimed at
        // PresetSetupScreen waits until that screen is open.
        if (step == null || client.field_1755 == null || !step.screenClass().isInstance(client.field_1755)) {
            return;
        }

        // Compares against stepIndex so onEnter runs exactly once per entry. advance sets
        // enteredStepIndex to -1 so the next step gets its own run.
        if (enteredStepIndex != stepIndex) {
            enteredStepIndex = stepIndex;
            if (step.onEnter() != null) {
                step.onEnter().run();
            }
        }
    }

    /**
     * Screens report user actions by id. Only the current step can consume one, and only if it is
     * ACTION mode with an equal actionId. Once it advances, a repeated id no longer matches and is
     * ignored.
     */
    public static void markAction(String actionId) {
        if (!active) {
            return;
        }
        Step step = currentStep();
        if (step == null || step.mode() != StepMode.ACTION || step.actionId() == null) {
            return;
        }
        if (step.actionId().equals(actionId)) {
            advance();
        }
    }

    /**
     * True only for widgets the current ACTION step's pulseMatcher accepts while that step's
     * screen is showing. INFO steps never pulse a widget.
     */
    public static boolean isPulsingWidget(class_339 widget) {
        if (!active) {
            return false;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1755 == null) {
            return false;
        }
        Step step = currentStep();
        return step != null
                && step.mode() == StepMode.ACTION
                && step.screenClass().isInstance(client.field_1755)
                && step.pulseMatcher() != null
                && step.pulseMatcher().test(client.field_1755, widget);
    }

    /**
     * Draws over the given screen only when it is an instance of the current step's screen class.
     * The target is grown by 10 px into the spotlight, which is the area left undimmed.
     */
    public static void renderOverlay(class_437 screen, class_332 ctx, int mouseX, int mouseY) {
        if (!active) {
            return;
        }
        Step step = currentStep();
        if (step == null || !step.screenClass().isInstance(screen)) {
            return;
        }

        Rect target = step.targetResolver() == null ? null : step.targetResolver().apply(screen);
        Rect spotlight = target == null ? null : target.expand(10);
        if (!blurFallbackOnly) {
            try {
                ctx.method_71278();
            } catch (IllegalStateException ignored) {
                blurFallbackOnly = true;
            }
        }

        // The fallback colour replaces the standard one when blur has failed, so the dimming still
        // separates the spotlight from the rest.
        int overlayColor = blurFallbackOnly ? -1743776488 : -2045766376;
        if (spotlight == null) {
            ctx.method_25294(0, 0, screen.field_22789, screen.field_22790, overlayColor);
        } else {
            // Four bands dim everything except the spotlight: a full-width band above, strips left
            // and right at the spotlight's height, and a full-width band below. The spotlight area
            // itself is never filled.
            ctx.method_25294(0, 0, screen.field_22789, spotlight.y(), overlayColor);
            ctx.method_25294(0, spotlight.y(), spotlight.x(), spotlight.y() + spotlight.height(), overlayColor);
            ctx.method_25294(spotlight.x() + spotlight.width(), spotlight.y(), screen.field_22789, spotlight.y() + spotlight.height(), overlayColor);
            ctx.method_25294(0, spotlight.y() + spotlight.height(), screen.field_22789, screen.field_22790, overlayColor);

            if (blurFallbackOnly) {
                ctx.method_73198(spotlight.x() - 6, spotlight.y() - 6, spotlight.width() + 12, spotlight.height() + 12, 821163255);
                ctx.method_73198(spotlight.x() - 12, spotlight.y() - 12, spotlight.width() + 24, spotlight.height() + 24, 335544320);
            }

            int borderColor = -1445643;
            // The sine swings pulse between 2 and 4, so pad rounds to 2, 3 or 4. The frame
            // therefore breathes by up to 2 px, with a period of about 1131 ms (2π × 180).
            float pulse = 2.0F + 2.0F * (float) Math.sin(System.currentTimeMillis() / 180.0);
            int pad = Math.round(pulse);
            ctx.method_73198(spotlight.x() - pad, spotlight.y() - pad, spotlight.width() + pad * 2, spotlight.height() + pad * 2, borderColor);
            ctx.method_73198(spotlight.x() - pad - 2, spotlight.y() - pad - 2, spotlight.width() + (pad * 2) + 4, spotlight.height() + (pad * 2) + 4, 1794242040);
        }

        renderInfoCard(screen, ctx, step, spotlight);
    }

    /**
     * Result for the current step's screen: in INFO mode, every click gives true; it only advances
     * if it lands inside continueButtonBounds. In ACTION mode, a click gives false when it is
     * inside the target grown by 8 px, and true everywhere else, and true for all clicks if the
     * target is null. Other screens, or an inactive tutorial, give false.
     */
    public static boolean handleMouseClick(class_437 screen, class_11909 click) {
        if (!active) {
            return false;
        }
        Step step = currentStep();
        if (step == null || !step.screenClass().isInstance(screen)) {
            return false;
        }

        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        if (step.mode() == StepMode.INFO) {
            if (continueButtonBounds != null && continueButtonBounds.contains(mx, my)) {
                // onContinue runs before advance. For the preset step it opens a new ConfigScreen,
                // so the following "Fertig" step, which needs ConfigScreen, finds its screen.
                if (step.onContinue() != null) {
                    step.onContinue().run();
                }
                advance();
            }
            return true;
        }

        Rect target = step.targetResolver() == null ? null : step.targetResolver().apply(screen);
        return target == null || !target.expand(8).contains(mx, my);
    }

    /**
     * Returns true only for Escape, and only while the current step's screen is shown.
     */
    public static boolean handleKeyPress(class_437 screen, class_11908 input) {
        if (!active) {
            return false;
        }
        return input.method_74228() == GLFW.GLFW_KEY_ESCAPE && currentStep() != null && currentStep().screenClass().isInstance(screen);
    }

    /**
     * Returns null for any index outside STEPS. Every caller checks for null, so a stale index is
     * harmless.
     */
    private static Step currentStep() {
        return stepIndex >= 0 && stepIndex < STEPS.size() ? STEPS.get(stepIndex) : null;
    }

    /**
     * Moving past the last step ends the tutorial at once, from inside the click or action handler
     * that advanced it.
     */
    private static void advance() {
        stepIndex++;
        enteredStepIndex = -1;
        continueButtonBounds = null;
        if (stepIndex >= STEPS.size()) {
            finishTutorial();
        }
    }

    /**
     * Clears state in the same way as the start does, then calls method_1507 with null and posts
     * the closing popup. The popup points at the TNT and the lever from the loadout.
     */
    private static void finishTutorial() {
        active = false;
        pendingWorldStart = false;
        stepIndex = 0;
        enteredStepIndex = -1;
        continueButtonBounds = null;
        class_310 client = class_310.method_1551();
        client.method_1507(null);
        HudRenderer.pushPopup("Tutorial fertig - setze den Schalter neben das TNT");
    }

    /**
     * Sets the new world's name and options, picks the class_5317.field_25054 entry from both
     * world-type lists, then sets eight game rules to false. It must run before
     * velvolia$createLevel, which uses this state.
     */
    private static void configureTutorialWorld(class_525 createWorldScreen) {
        class_8100 worldCreator = createWorldScreen.method_48657();
        worldCreator.method_48710(TUTORIAL_WORLD_NAME);
        worldCreator.method_48704(class_8100.class_4539.field_20624);
        worldCreator.method_48696(class_1267.field_5801);
        worldCreator.method_48713(true);
        worldCreator.method_48717(false);
        worldCreator.method_48720(false);
        applyFlatWorldType(worldCreator, worldCreator.method_48733());
        applyFlatWorldType(worldCreator, worldCreator.method_48732());

        class_1928 rules = worldCreator.method_48734();
        rules.method_76186(class_1928.field_19396, false, null);
        rules.method_76186(class_1928.field_19406, false, null);
        rules.method_76186(class_1928.field_19390, false, null);
        rules.method_76186(class_1928.field_62436, false, null);
        rules.method_76186(class_1928.field_21831, false, null);
        rules.method_76186(class_1928.field_20637, false, null);
        rules.method_76186(class_1928.field_21832, false, null);
        rules.method_76186(class_1928.field_19400, false, null);
    }

    /**
     * Picks the first entry whose preset matches field_25054 and stops there. If none matches, the
     * creator's selection is left unchanged.
     */
    private static void applyFlatWorldType(class_8100 worldCreator, List<class_8100.class_8101> worldTypes) {
        for (class_8100.class_8101 worldType : worldTypes) {
            class_6880<class_7145> preset = worldType.comp_1238();
            if (preset != null && preset.method_40225(class_5317.field_25054)) {
                worldCreator.method_48705(worldType);
                break;
            }
        }
    }

    private static Step infoStep(Class<? extends class_437> screenClass, String title, String body,
                                 Function<class_437, Rect> targetResolver) {
        return new Step(screenClass, StepMode.INFO, title, body, targetResolver, null, null, null, null);
    }

    private static Step actionStep(Class<? extends class_437> screenClass, String title, String body,
                                   Function<class_437, Rect> targetResolver,
                                   BiPredicate<class_437, class_339> pulseMatcher,
                                   String actionId) {
        return new Step(screenClass, StepMode.ACTION, title, body, targetResolver, pulseMatcher, actionId, null, null);
    }

    /**
     * Scans the screen's children and returns the bounds of the first class_339 whose message text
     * equals label exactly. If none matches, it returns null.
     */
    private static Rect buttonBounds(class_437 screen, String label) {
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 widget && widget.method_25369().getString().equals(label)) {
                return new Rect(widget.method_46426(), widget.method_46427(), widget.method_25368(), widget.method_25364());
            }
        }
        return null;
    }

    /**
     * Centres a fixed-size box horizontally. The y position is pushed down 10 px but never above
     * 150. For example, screen height 270 and panel height 214 give (270-214)/2+10 = 38, which is
     * raised to 150.
     */
    private static Rect centeredPanel(class_437 screen, int width, int height) {
        return new Rect((screen.field_22789 - width) / 2, Math.max(150, (screen.field_22790 - height) / 2 + 10), width, height);
    }

    private static BiPredicate<class_437, class_339> pulseForLabel(String label) {
        return (screen, widget) -> widget.method_25369().getString().equals(label);
    }

    /**
     * Matches the gear widget by comparing its position and size exactly with the bounds
     * ConfigScreen reports for that preset type. Any other screen class never matches.
     */
    private static BiPredicate<class_437, class_339> pulseForPresetGear(PresetSetupScreen.PresetType presetType) {
        return (screen, widget) -> {
            if (!(screen instanceof ConfigScreen configScreen)) {
                return false;
            }
            Rect rect = Rect.from(configScreen.getPresetSettingsBounds(presetType));
            return rect != null
                    && widget.method_46426() == rect.x()
                    && widget.method_46427() == rect.y()
                    && widget.method_25368() == rect.width()
                    && widget.method_25364() == rect.height();
        };
    }

    /**
     * Card width is at most 454 and leaves 36 px each side on narrower screens. Text is 18 px
     * inside each edge. Height is 44 plus the wrapped title and body heights, plus 50 for INFO
     * (button 28 plus 22) or 10 for ACTION. For example, a 480-wide screen gives a width of 408
     * and text width 372.
     */
    private static void renderInfoCard(class_437 screen, class_332 ctx, Step step, Rect spotlight) {
        int cardWidth = Math.min(454, screen.field_22789 - 72);
        int textWidth = cardWidth - 36;
        String title = HBLang.tr(step.title());
        String body = HBLang.tr(step.body());
        int titleHeight = screen.method_64506().method_44378(class_2561.method_43470(title), textWidth);
        int bodyHeight = screen.method_64506().method_44378(class_2561.method_43470(body), textWidth);
        int buttonHeight = step.mode() == StepMode.INFO ? 28 : 0;
        int cardHeight = 44 + titleHeight + bodyHeight + buttonHeight + (step.mode() == StepMode.INFO ? 22 : 10);
        Rect card = resolveCardRect(screen, cardWidth, cardHeight, spotlight);
        int cardX = card.x();
        int cardY = card.y();

        VelvoLiaTheme.drawPanel(ctx, cardX, cardY, cardWidth, cardHeight);
        int textY = cardY + 16;
        textY += VelvoLiaTheme.drawWrappedText(ctx, screen.method_64506(), class_2561.method_43470(title),
                cardX + 18, textY, textWidth, VelvoLiaTheme.TEXT_PRIMARY);
        textY += 10;
        VelvoLiaTheme.drawWrappedText(ctx, screen.method_64506(), class_2561.method_43470(body),
                cardX + 18, textY, textWidth, VelvoLiaTheme.TEXT_MUTED);

        if (step.mode() == StepMode.INFO) {
            int buttonW = 118;
            int buttonH = 24;
            int buttonX = cardX + cardWidth - buttonW - 18;
            int buttonY = cardY + cardHeight - buttonH - 16;
            // The stored button area is exactly what is drawn here. handleMouseClick tests clicks
            // against it, so the button can only be clicked after it has been drawn once.
            continueButtonBounds = new Rect(buttonX, buttonY, buttonW, buttonH);
            ctx.method_25294(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH, -16184562);
            ctx.method_25294(buttonX + 1, buttonY + 1, buttonX + buttonW - 1, buttonY + buttonH - 1, -14999256);
            ctx.method_25294(buttonX + 1, buttonY + 1, buttonX + buttonW - 1, buttonY + 2, VelvoLiaTheme.BORDER_STRONG);
            ctx.method_25294(buttonX + 4, buttonY + 4, buttonX + buttonW - 4, buttonY + 7, 418575864);
            String label = HBLang.tr("Weiter");
            int labelWidth = screen.method_64506().method_1727(label);
            ctx.method_51439(screen.method_64506(), class_2561.method_43470(label), buttonX + (buttonW - labelWidth) / 2, buttonY + 8, VelvoLiaTheme.TEXT_PRIMARY, false);
        } else {
            // ACTION steps clear the area so a click where an earlier INFO button was drawn can't
            // advance them.
            continueButtonBounds = null;
        }
    }

    /**
     * Tries to place the card below the spotlight, then above, then right, then left, each 24 px
     * away. It uses the first side whose free space, minus a 24 px margin, fits the card. If none
     * fits, it goes on the larger axis pinned to the screen edge. For example, on a 480×270 screen
     * with spotlight (100,40,200,30) and card 408×120: belowSpace = 270-70-24 = 176 ≥ 120, so y =
     * 94. x = 100+(200-408)/2 = -4, which is clamped to 24.
     */
    private static Rect resolveCardRect(class_437 screen, int cardWidth, int cardHeight, Rect spotlight) {
        int margin = 24;
        // With no spotlight, the card sits centred 34 px above the bottom and is not clamped.
        if (spotlight == null) {
            return new Rect((screen.field_22789 - cardWidth) / 2, screen.field_22790 - cardHeight - 34, cardWidth, cardHeight);
        }

        int belowSpace = screen.field_22790 - (spotlight.y() + spotlight.height()) - margin;
        int aboveSpace = spotlight.y() - margin;
        int rightSpace = screen.field_22789 - (spotlight.x() + spotlight.width()) - margin;
        int leftSpace = spotlight.x() - margin;

        if (belowSpace >= cardHeight) {
            return clampedRect(centeredAround(spotlight.x(), spotlight.width(), cardWidth), spotlight.y() + spotlight.height() + 24, cardWidth, cardHeight, screen, margin);
        }
        if (aboveSpace >= cardHeight) {
            return clampedRect(centeredAround(spotlight.x(), spotlight.width(), cardWidth), spotlight.y() - cardHeight - 24, cardWidth, cardHeight, screen, margin);
        }
        if (rightSpace >= cardWidth) {
            return clampedRect(spotlight.x() + spotlight.width() + 24, centeredAround(spotlight.y(), spotlight.height(), cardHeight), cardWidth, cardHeight, screen, margin);
        }
        if (leftSpace >= cardWidth) {
            return clampedRect(spotlight.x() - cardWidth - 24, centeredAround(spotlight.y(), spotlight.height(), cardHeight), cardWidth, cardHeight, screen, margin);
        }

        if (Math.max(belowSpace, aboveSpace) >= Math.max(leftSpace, rightSpace)) {
            int y = belowSpace >= aboveSpace ? screen.field_22790 - cardHeight - margin : margin;
            return clampedRect(centeredAround(spotlight.x(), spotlight.width(), cardWidth), y, cardWidth, cardHeight, screen, margin);
        }

        int x = rightSpace >= leftSpace ? screen.field_22789 - cardWidth - margin : margin;
        return clampedRect(x, centeredAround(spotlight.y(), spotlight.height(), cardHeight), cardWidth, cardHeight, screen, margin);
    }

    /**
     * Keeps the card at least margin px from every edge. If the card is wider or taller than the
     * screen minus both margins, Math.max wins and the card starts at margin, overflowing on the
     * far side.
     */
    private static Rect clampedRect(int x, int y, int width, int height, class_437 screen, int margin) {
        int clampedX = Math.max(margin, Math.min(x, screen.field_22789 - width - margin));
        int clampedY = Math.max(margin, Math.min(y, screen.field_22790 - height - margin));
        return new Rect(clampedX, clampedY, width, height);
    }

    /**
     * Integer halving rounds toward zero, so an odd difference shifts the result by up to 1 px.
     */
    private static int centeredAround(int origin, int span, int size) {
        return origin + (span - size) / 2;
    }

    /**
     * Every position is relative to the player. The first command sets the player's facing to yaw
     * 0, toward +Z, and every fill lies between z+4 and z+30, so the area is in front. Commands
     * are sent in this order, so later fills overwrite earlier ones: the volume is cleared first,
     * then floors, then contents. The room's air is cleared before its roof and walls are placed.
     */
    private static void prepareTutorialPracticeArea(class_310 client) {
        if (practiceAreaPrepared || client.method_1562() == null) {
            return;
        }

        practiceAreaPrepared = true;
        sendTutorialCommand(client, "tp @s ~ ~ ~ 0 0");
        sendTutorialCommand(client, "fill ~-12 ~ ~4 ~12 ~8 ~30 air");
        sendTutorialCommand(client, "fill ~-12 ~-1 ~4 ~12 ~-1 ~30 grass_block");
        // A 9×9 field of fully grown wheat. The water block placed next replaces the field's
        // centre tile (x-7, z+11).
        sendTutorialCommand(client, "fill ~-11 ~-1 ~7 ~-3 ~-1 ~15 farmland");
        sendTutorialCommand(client, "fill ~-11 ~ ~7 ~-3 ~ ~15 wheat[age=7]");
        sendTutorialCommand(client, "setblock ~-7 ~-1 ~11 water");
        // Covered room at x+4..x+10, z+7..z+23: a floor, air inside, a roof at y+3 and side walls
        // up to y+2, lit by three hanging lanterns. This matches the "Lichtbereich" mentioned in
        // the final step.
        sendTutorialCommand(client, "fill ~4 ~-1 ~7 ~10 ~-1 ~23 smooth_stone");
        sendTutorialCommand(client, "fill ~4 ~ ~7 ~10 ~3 ~23 air");
        sendTutorialCommand(client, "fill ~4 ~3 ~7 ~10 ~3 ~23 smooth_stone");
        sendTutorialCommand(client, "fill ~4 ~ ~7 ~4 ~2 ~23 smooth_stone");
        sendTutorialCommand(client, "fill ~10 ~ ~7 ~10 ~2 ~23 smooth_stone");
        sendTutorialCommand(client, "setblock ~7 ~2 ~10 lantern[hanging=true]");
        sendTutorialCommand(client, "setblock ~7 ~2 ~15 lantern[hanging=true]");
        sendTutorialCommand(client, "setblock ~7 ~2 ~20 lantern[hanging=true]");
        // A 5×5 pad centred at z+23, with TNT in its middle and a stone block beside it for the
        // lever from the loadout.
        sendTutorialCommand(client, "fill ~-2 ~-1 ~21 ~2 ~-1 ~25 polished_blackstone");
        sendTutorialCommand(client, "setblock ~0 ~ ~23 tnt");
        sendTutorialCommand(client, "setblock ~1 ~ ~23 smooth_stone");
    }

    /**
     * Switches on the HUD and feature flags the steps talk about. chatHeads is set to false.
     * FullBright is turned on directly.
     */
    private static void activateTutorialFeatures() {
        ClientConfig.showMinimap = true;
        ClientConfig.showFpsCps = true;
        ClientConfig.showCoords = true;
        ClientConfig.showPing = true;
        ClientConfig.showEntityCount = true;
        ClientConfig.showArmorHud = true;
        ClientConfig.showItemCount = true;
        ClientConfig.showPotions = true;
        ClientConfig.showBlockName = true;
        ClientConfig.showKeystrokes = true;
        ClientConfig.showLightLevel = true;
        ClientConfig.showTotemCounter = true;
        ClientConfig.showChecklist = true;
        ClientConfig.cleanF3 = true;
        ClientConfig.shulkerPreview = true;
        ClientConfig.waypointsIn3D = true;
        ClientConfig.lowFire = true;
        ClientConfig.lowShield = true;
        ClientConfig.chatHeads = false;
        ClientConfig.chatSpamBlock = true;
        ClientConfig.showTntTimer = true;
        ClientConfig.showCropIndicator = true;
        FullBright.setActive(true);
    }

    /**
     * The lever in the main hand is the "Schalter" the finish popup asks the player to place next
     * to the TNT.
     */
    private static void equipTutorialLoadout(class_310 client) {
        sendTutorialCommand(client, "item replace entity @s armor.head with diamond_helmet");
        sendTutorialCommand(client, "item replace entity @s armor.chest with diamond_chestplate");
        sendTutorialCommand(client, "item replace entity @s armor.legs with diamond_leggings");
        sendTutorialCommand(client, "item replace entity @s armor.feet with diamond_boots");
        sendTutorialCommand(client, "item replace entity @s weapon.mainhand with lever");
        sendTutorialCommand(client, "item replace entity @s weapon.offhand with shield");
        sendTutorialCommand(client, "item replace entity @s hotbar.0 with diamond_sword");
        sendTutorialCommand(client, "item replace entity @s hotbar.1 with shulker_box");
    }

    /**
     * Skips the command silently when method_1562 returns null.
     */
    private static void sendTutorialCommand(class_310 client, String command) {
        if (client.method_1562() != null) {
            client.method_1562().method_45730(command);
        }
    }

    @Environment(EnvType.CLIENT)
    private enum StepMode {
        INFO,
        ACTION
    }

    @Environment(EnvType.CLIENT)
    private record Rect(int x, int y, int width, int height) {
        boolean contains(int px, int py) {
            return px >= x && px < x + width && py >= y && py < y + height;
        }

        Rect expand(int padding) {
            return new Rect(x - padding, y - padding, width + padding * 2, height + padding * 2);
        }

        /**
         * Reads bounds as x, y, width, height, passing null through so resolvers can report a
         * missing target.
         */
        static Rect from(int[] bounds) {
            return bounds == null ? null : new Rect(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
    }

    @Environment(EnvType.CLIENT)
    private record Step(
            Class<? extends class_437> screenClass,
            StepMode mode,
            String title,
            String body,
            Function<class_437, Rect> targetResolver,
            BiPredicate<class_437, class_339> pulseMatcher,
            String actionId,
            Runnable onEnter,
            Runnable onContinue) {
    }
}
