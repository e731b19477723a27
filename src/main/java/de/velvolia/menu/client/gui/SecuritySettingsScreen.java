/*
 * Settings screen for the join-code gate, with controls for protection on/off, prompt mode and
 * lockout timeout, plus buttons to set, change or reset the code. Each change goes through
 * VelvoLiaLoginGate and is followed by a UI rebuild, either by running the init method again or by
 * opening a fresh SecuritySettingsScreen for the same parent. Turning protection on or off
 * requires the code first when one exists.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.ClientConfig;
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

/**
 * Client-only settings screen for the VelvoLia login code, prompt mode and lockout timeout.
 */
@Environment(EnvType.CLIENT)
public class SecuritySettingsScreen extends class_437 {
    private final class_437 parent;

    public SecuritySettingsScreen(class_437 parent) {
        super(class_2561.method_43470(HBLang.tr("Security")));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Clears the existing widgets, so the button callbacks below can run this method again and
        // rebuild the labels in place.
        this.method_37067();
        int rightX = panelX() + panelWidth() - 164;
        int rowY = panelY() + 82;

        // The click does not flip the flag itself; requestToggleLoginProtection decides whether a
        // code prompt comes first.
        this.method_37063(new SteampunkButtonWidget(rightX, rowY - 4, 140, 24,
            class_2561.method_43470(ClientConfig.havenLoginEnabled ? HBLang.tr("Enabled") : HBLang.tr("Disabled")), ClientConfig.havenLoginEnabled, button -> requestToggleLoginProtection()));
        rowY += 42;

        this.method_37063(new SteampunkButtonWidget(rightX, rowY - 4, 140, 24,
            class_2561.method_43470(VelvoLiaLoginGate.promptLabel()), true, button -> {
                // Running init again rebuilds every button, so the new prompt label shows at once.
                VelvoLiaLoginGate.togglePromptMode();
                method_25426();
            }));
        rowY += 42;

        this.method_37063(new SteampunkButtonWidget(rightX, rowY - 4, 140, 24,
            class_2561.method_43470(VelvoLiaLoginGate.timeoutLabel()), false, button -> {
                // Each click moves to the next timeout value; the rebuild refreshes the label.
                VelvoLiaLoginGate.cycleLockMinutes();
                method_25426();
            }));

        int buttonY = panelY() + panelHeight() - 42;
        int buttonW = 138;
        this.method_37063(new SteampunkButtonWidget(panelX() + 24, buttonY, buttonW, 24,
            class_2561.method_43470(VelvoLiaLoginGate.hasCode() ? HBLang.tr("Change code") : HBLang.tr("Set code")), true,
            button -> field_22787.method_1507(new VelvoLiaLoginScreen(this, () -> field_22787.method_1507(new SecuritySettingsScreen(parent)), true))));

        SteampunkButtonWidget resetButton = this.method_37063(new SteampunkButtonWidget(panelX() + panelWidth() - 24 - buttonW, buttonY, buttonW, 24,
            class_2561.method_43470(HBLang.tr("Reset code")), false, button -> field_22787.method_1507(new ConfirmActionScreen(
                this,
                HBLang.tr("Reset code"),
                HBLang.tr("Do you really want to delete your VelvoLia code?"),
                HBLang.tr("After that, join protection stays off until you set a new code."),
                class_2561.method_43470(HBLang.tr("Delete")),
                () -> {
                    VelvoLiaLoginGate.resetCode();
                    field_22787.method_1507(new SecuritySettingsScreen(parent));
                }))));
        // The reset button can only be clicked while a code exists.
        resetButton.field_22763 = VelvoLiaLoginGate.hasCode();
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        VelvoLiaTheme.drawSubscreenBackground(ctx, this, HBLang.tr("SECURITY"), HBLang.tr("Code, prompt mode and timeout for VelvoLia"));
        VelvoLiaTheme.drawPanel(ctx, panelX(), panelY(), panelWidth(), panelHeight());

        int leftX = panelX() + 24;
        int rowY = panelY() + 40;

        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("Status")), leftX, rowY, VelvoLiaTheme.TEXT_SUBTLE, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470(VelvoLiaLoginGate.hasCode() ? HBLang.tr("Code active") : HBLang.tr("No code set")), leftX, rowY + 14, VelvoLiaTheme.TEXT_PRIMARY, false);

        int fieldY = panelY() + 78;
        // Rows start at panelY() + 78 and step by 42px, so they line up with the buttons that init
        // places at panelY() + 82 minus 4.
        drawSettingRow(ctx, fieldY, HBLang.tr("Join protection"), ClientConfig.havenLoginEnabled ? HBLang.tr("Turns the VelvoLia code prompt on or off.") : HBLang.tr("Currently off. Without protection you can join directly."));
        drawSettingRow(ctx, fieldY + 42, HBLang.tr("Prompt"), VelvoLiaLoginGate.promptMode() == VelvoLiaLoginGate.PromptMode.ALWAYS ? HBLang.tr("The code is requested on every VelvoLia join.") : HBLang.tr("After one successful join the code stays unlocked until the client restarts."));
        // The attempt count in this sentence is fixed text, while the lock duration comes from the
        // gate's current setting.
        drawSettingRow(ctx, fieldY + 84, HBLang.tr("Timeout"), HBLang.tr("After 3 wrong attempts the prompt is locked for") + " " + VelvoLiaLoginGate.timeoutLabel() + ".");

        ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, this.field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void drawSettingRow(class_332 ctx, int y, String title, String description) {
        int x = panelX() + 24;
        int w = panelWidth() - 48;
        ctx.method_25294(x, y, x + w, y + 32, 335544320);
        ctx.method_25294(x, y, x + w, y + 1, VelvoLiaTheme.BORDER_DIM);
        ctx.method_51439(this.field_22793, class_2561.method_43470(title), x + 10, y + 6, VelvoLiaTheme.TEXT_PRIMARY, false);
        // The description is trimmed to leave 170px on the right for the row's button.
        ctx.method_51439(this.field_22793, class_2561.method_43470(VelvoLiaTheme.trimToWidth(this.field_22793, description, w - 170)), x + 10, y + 17, VelvoLiaTheme.TEXT_MUTED, false);
    }

    private void requestToggleLoginProtection() {
        boolean nextEnabled = !ClientConfig.havenLoginEnabled;
        Runnable finish = () -> {
            VelvoLiaLoginGate.setEnabled(nextEnabled);
            field_22787.method_1507(new SecuritySettingsScreen(parent));
        };
        // When a code exists, any change, on or off, first opens the login screen, with finish
        // handed over as its follow-up.
        if (VelvoLiaLoginGate.hasCode()) {
            field_22787.method_1507(new VelvoLiaLoginScreen(this, finish, false));
            return;
        }
        // Enabling without a code opens the login screen with its last argument true, the same way
        // the Set code button does.
        if (nextEnabled) {
            field_22787.method_1507(new VelvoLiaLoginScreen(this, finish, true));
            return;
        }
        // Disabling when no code exists needs no prompt.
        finish.run();
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    private int panelWidth() { return 420; }
    private int panelHeight() { return 252; }
    private int panelX() { return (this.field_22789 - panelWidth()) / 2; }
    private int panelY() { return Math.max(82, (this.field_22790 - panelHeight()) / 2); }
}
