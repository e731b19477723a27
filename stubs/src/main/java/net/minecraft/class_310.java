// Stand-in for the game's MinecraftClient (net/minecraft/client/MinecraftClient); not the real game.
package net.minecraft;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    /** world. */
    public class_638 field_1687;
    /** options. */
    public final class_315 field_1690 = new class_315();
    /** runDirectory. */
    public final File field_1697 = new File(System.getProperty("user.dir"));
    /** inGameHud. */
    public final class_329 field_1705 = new class_329(this);
    /** player. */
    public class_746 field_1724;
    /** currentScreen. */
    public class_437 field_1755;
    /** crosshairTarget. */
    public class_239 field_1765;
    /** textRenderer. */
    public final class_327 field_1772 = new class_327();
    /** gameRenderer. */
    public final class_757 field_1773 = new class_757();
    /** keyboard. */
    public final class_309 field_1774 = new class_309(this);
    /** The debug overlay's on/off state. */
    public final DebugHudEntries field_61504 = new DebugHudEntries();

    /**
     * A fixed 1920 by 1080 window; the game's window size follows the real one.
     */
    private final class_1041 window = new class_1041(1920, 1080);
    private final class_1060 textureManager = new class_1060();
    private final class_340 debugHud = new class_340(this);
    private final class_1076 languageManager = new class_1076();
    private final class_1144 soundManager = new class_1144();
    private final class_3300 resourceManager = new class_3300();
    private final GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player");
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_634 networkHandler;
    private class_642 currentServerEntry;

    /** getInstance. */
    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** setScreen: the old screen is removed, the new one initialised with the window size. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // A null screen stays null here; the game opens the title screen when no world is loaded.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** onResolutionChanged: the scale from the GUI-scale option, and the open screen laid out anew. */
    public void method_15993() {
        window.method_15997(window.method_4476(field_1690.method_42474().method_41753()));
        if (field_1755 != null) field_1755.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** tick: queued tasks, the screen's tick, then the END_CLIENT_TICK callbacks. */
    public void method_1574() {
        Runnable task;
        while ((task = pollTask()) != null) task.run();
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker(this);
    }

    private synchronized Runnable pollTask() { return tasks.poll(); }

    /** Runs a task on the next tick. */
    public synchronized void execute(Runnable task) { tasks.add(task); }

    /** joinWorld: the client enters a world on the given connection. */
    public void method_1481(class_638 world, class_634 handler, class_642 serverEntry) {
        this.networkHandler = handler;
        this.currentServerEntry = serverEntry;
        this.field_1687 = world;
        this.field_1724 = new class_746(world, profile);
        world.method_8649(field_1724);
        method_1507(null);
    }

    /** disconnect. */
    public void method_18099() {
        field_1687 = null;
        field_1724 = null;
        networkHandler = null;
        currentServerEntry = null;
    }

    /** getNetworkHandler. */
    public class_634 method_1562() { return networkHandler; }

    /** getCurrentServerEntry. */
    public class_642 method_1558() { return currentServerEntry; }

    /** getWindow. */
    public class_1041 method_22683() { return window; }

    /** getTextureManager. */
    public class_1060 method_1531() { return textureManager; }

    /** getDebugHud. */
    public class_340 method_53526() { return debugHud; }

    /** getLanguageManager. */
    public class_1076 method_1526() { return languageManager; }

    /** getSoundManager. */
    public class_1144 method_1483() { return soundManager; }

    /** getResourceManager. */
    public class_3300 method_1478() { return resourceManager; }

    /** getGameProfile. */
    public GameProfile method_53462() { return profile; }

    /** getCurrentFps. */
    public int method_47599() { return 60; }

    /** isWindowFocused. */
    public boolean method_1569() { return true; }

    /** doAttack. */
    public boolean method_1536() { return false; }

    /** doItemUse. */
    public void method_1583() { }

    /** scheduleStop: the host stops on its own "quit". */
    public void method_1592() { }

    /** getTutorialManager. */
    public class_1156 method_1577() { return null; }

    /** getSkinProvider. */
    public class_1071 method_1582() { return new class_1071(); }

    /** getLevelStorage. */
    public class_32 method_1586() { return new class_32(field_1697.toPath().resolve("saves")); }

    /** getEntityModelLoader. */
    public class_5599 method_31974() { return null; }

    /** createIntegratedServerLoader. */
    public class_7196 method_41735() { return new class_7196(); }

    /** The debug overlay's on/off state. */
    public static final class DebugHudEntries {
        private boolean f3Enabled;

        /** isF3Enabled. */
        public boolean method_72776() { return f3Enabled; }

        /** toggleF3Enabled. */
        public void method_72774() { f3Enabled = !f3Enabled; }
    }
}
