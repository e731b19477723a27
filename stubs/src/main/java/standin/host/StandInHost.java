// Stand-in for the game and Fabric Loader's start-up; not the real game or loader.
package standin.host;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import de.velvolia.menu.client.ClientConfig;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_2627;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3620;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

/**
 * Starts the mod as Fabric Loader would (its entrypoints from fabric.mod.json), opens the title screen,
 * then runs the client on commands read from standard input, one a line.
 */
public final class StandInHost {
    private static final String USAGE = "commands: tick [n] | key <translation key> | click <label> | clickat <x> <y>"
            + " | scale <GUI scale, 0 = auto> | open <screen class> | scroll <x> <y> <amount> | type <text> | press <GLFW key name> | join <address>"
            + " | tp <x> <y> <z> [<yaw> <pitch>] | block <x> <y> <z> <name> [#rrggbb] | target <x> <y> <z> | target none"
            + " | hold <name> [count] | hold air | pack <name> <count> | show | color <x> <y> | f3 | quit";

    /** The blocks and items the commands named, made on first use. */
    private static final Map<String, class_2248> blocks = new HashMap<>();
    private static final Map<String, class_1792> items = new HashMap<>();

    private static Map<String, Integer> glfwKeys;

    private StandInHost() { }

    public static void main(String[] args) throws Exception {
        JsonObject mod;
        // Only the first fabric.mod.json on the classpath is read, so only one mod starts; Fabric
        // Loader reads every mod's file and runs all main entrypoints before any client one.
        try (InputStream in = StandInHost.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entrypoint must be a plain class name with a no-argument constructor, and a missing
        // entrypoints object, main array or client array fails here; Fabric Loader also accepts
        // objects with an adapter and a value, and Class::member references, and starts a mod that
        // lacks either array.
        for (var name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name.getAsString())).onInitialize();
        for (var name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        System.out.println("[host] started " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());

        class_310 client = class_310.method_1551();
        client.field_1690.load(); // the game reads options.txt at its start, with the mod's key bindings registered
        client.method_1507(new class_442());
        client.method_1574(); // the game ticks on its own: the first tick applies the options the mod sets then

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String command = line.split("\\s+", 2)[0];
            String rest = line.substring(command.length()).strip();
            if (command.equals("quit")) break;
            try {
                run(client, command, rest);
            } catch (Exception | LinkageError e) {
                System.out.println("[host] error in '" + line + "': " + e);
            }
        }
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void run(class_310 client, String command, String rest) throws IOException, ReflectiveOperationException {
        class_437 screen = client.field_1755;
        switch (command) {
            case "tick" -> {
                int n = rest.isEmpty() ? 1 : Integer.parseInt(rest);
                for (int i = 0; i < n; i++) client.method_1574();
            }
            case "key" -> {
                class_304 binding = class_304.byId(rest);
                if (binding == null) throw new IllegalArgumentException("no key binding " + rest);
                binding.press(); // counted directly: many bindings have no key, and onKeyPressed skips those
                client.method_1574(); // one tick, so the tick handlers see the press
            }
            case "click" -> {
                class_339 widget = find(screen, rest);
                click(screen, widget.method_46426() + widget.method_25368() / 2, widget.method_46427() + widget.method_25364() / 2);
            }
            case "clickat" -> {
                String[] xy = rest.split("\\s+");
                click(screen, Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
            }
            case "scale" -> client.field_1690.method_42474().method_41748(Integer.parseInt(rest)); // the video settings' GUI Scale
            case "open" -> {
                // What the buttons the mod's mixins add to the game's screens do; there is no weaving here.
                Class<?> type = Class.forName(rest.contains(".") ? rest : "de.velvolia.menu.client.gui." + rest);
                try {
                    client.method_1507((class_437) type.getConstructor(class_437.class).newInstance(screen));
                } catch (NoSuchMethodException noParent) {
                    client.method_1507((class_437) type.getConstructor().newInstance());
                }
            }
            case "scroll" -> {
                String[] xya = rest.split("\\s+");
                if (screen == null) throw new IllegalStateException("no screen is open");
                screen.method_25401(Double.parseDouble(xya[0]), Double.parseDouble(xya[1]), 0, Double.parseDouble(xya[2]));
            }
            case "type" -> {
                if (screen == null) throw new IllegalStateException("no screen is open");
                rest.codePoints().forEach(c -> screen.method_25400(new class_11905(c, 0)));
            }
            case "press" -> {
                Integer code = glfwKey(rest.toUpperCase());
                if (code == null) throw new IllegalArgumentException("no GLFW key GLFW_KEY_" + rest.toUpperCase());
                // With no screen, only the matching binding's press count rises; the game's
                // keyboard handler also marks the binding as held until the key is released, and
                // no release ever follows here.
                if (screen != null) screen.method_25404(new class_11908(code, 0, 0));
                else class_304.method_1420(class_3675.class_307.field_1668.method_1447(code));
            }
            case "join" -> {
                class_642 entry = new class_642(rest, rest, class_642.class_8678.field_45611);
                class_634 handler = new class_634();
                class_638 world = new class_638();
                // No connection is made: a new world and network handler are joined at once, where
                // the game first connects to the address, so nothing arrives from a server.
                client.method_1481(world, handler, entry);
                System.out.println("[host] joined " + rest);
            }
            case "tp" -> {
                String[] args = rest.split("\\s+");
                class_746 player = player(client);
                player.method_5814(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
                if (args.length == 5) {
                    player.method_36456(Float.parseFloat(args[3]));
                    player.method_36457(Float.parseFloat(args[4]));
                }
            }
            case "block" -> {
                String[] args = rest.split("\\s+");
                class_2338 pos = position(args);
                player(client); // there is a world to build in
                class_2248 block = args[3].equals("air") ? class_2246.field_10124 : blocks.computeIfAbsent(args[3], name -> {
                    class_2960 id = class_2960.method_60655("minecraft", name);
                    if (name.endsWith("shulker_box")) return new class_2480(id);
                    return new class_2248(id, args.length > 4 ? new class_3620(Integer.parseInt(args[4].substring(1), 16)) : class_3620.field_16008);
                });
                client.field_1687.method_8501(pos, block.method_9564());
                if (block instanceof class_2480) client.field_1687.setBlockEntity(pos, new class_2627());
            }
            case "target" -> client.field_1765 = rest.equals("none") ? null : new class_3965(position(rest.split("\\s+")), false);
            case "hold" -> {
                String[] args = rest.split("\\s+");
                class_1661 inventory = player(client).method_31548();
                inventory.method_5447(inventory.method_67532(), args[0].equals("air") ? class_1799.field_8037
                        : new class_1799(item(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1));
            }
            case "pack" -> {
                String[] args = rest.split("\\s+");
                class_1799 stack = new class_1799(item(args[0]), Integer.parseInt(args[1]));
                class_746 player = player(client);
                if (client.field_1765 instanceof class_3965 hit && client.field_1687.method_8321(hit.method_17777()) instanceof class_2627 box) {
                    for (int slot = 0; slot < box.method_5439(); slot++) {
                        if (box.method_5438(slot).method_7960()) { box.method_5447(slot, stack); return; }
                    }
                    throw new IllegalStateException("the box is full");
                }
                class_1799 held = player.method_6047();
                if (!(held.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2480)) {
                    throw new IllegalStateException("no shulker box under the crosshair or in the main hand");
                }
                class_2371<class_1799> contents = class_2371.method_10213(27, class_1799.field_8037);
                held.method_58695(class_9334.field_49622, class_9288.field_49334).method_57492(contents);
                int slot = 0;
                while (!contents.get(slot).method_7960()) slot++;
                contents.set(slot, stack);
                held.method_57379(class_9334.field_49622, new class_9288(contents));
            }
            case "show" -> {
                class_332 context = frame(client);
                for (class_332.DrawnText text : context.drawnTexts()) {
                    System.out.println(text.x() + "," + text.y() + "  " + text.text());
                }
                for (class_332.DrawnText item : context.drawnItems()) {
                    System.out.println(item.x() + "," + item.y() + "  [item] " + item.text());
                }
            }
            case "color" -> {
                String[] xy = rest.split("\\s+");
                int color = frame(client).colorAt(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                System.out.printf("%s,%s  #%08X%n", xy[0], xy[1], color);
            }
            case "f3" -> {
                // The debug screen's left column as the mod's DebugHud mixin hands it on: there is no weaving
                // here, so the steps of its handler are called directly.
                class_746 player = player(client);
                class_2338 pos = player.method_24515();
                List<String> lines = List.of(
                        String.format(Locale.ROOT, "XYZ: %.3f / %.5f / %.3f", player.method_23317(), player.method_23318(), player.method_23321()),
                        "Block: " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260(),
                        "Biome: " + client.field_1687.method_23753(pos).method_40230().map(key -> key.method_29177().toString()).orElse("[unregistered]"));
                Class<?> mixin = Class.forName("de.velvolia.menu.mixin.client.feature.DebugHudMixin");
                Method inject = mixin.getDeclaredMethod("injectBiomeInfo", List.class);
                Method clean = mixin.getDeclaredMethod("cleanLeft", List.class);
                inject.setAccessible(true);
                clean.setAccessible(true);
                Object shown = inject.invoke(null, lines);
                if (ClientConfig.cleanF3) shown = clean.invoke(null, shown);
                for (Object line : (List<?>) shown) System.out.println(line);
            }
            default -> System.out.println(USAGE);
        }
    }

    /** One frame of the current screen, or of the HUD with no screen open; prints which. */
    private static class_332 frame(class_310 client) {
        class_332 context = new class_332(client);
        class_437 screen = client.field_1755;
        if (screen != null) {
            // The screen draws with the cursor at (-1, -1), away from every widget, and a tick
            // progress of 0; the game passes the real cursor position and frame progress, so hover
            // effects never show here.
            screen.method_25394(context, -1, -1, 0f);
            String name = screen.getClass().getSimpleName();
            System.out.println("== " + (name.isEmpty() ? screen.getClass().getName() : name));
        } else {
            // Only the listeners registered on HudRenderCallback draw; the game also draws its own
            // HUD, such as the hotbar, crosshair and chat, which is absent from this frame.
            HudRenderCallback.EVENT.invoker(context, new class_9779() { });
            System.out.println("== HUD");
        }
        return context;
    }

    private static class_746 player(class_310 client) {
        if (client.field_1724 == null) throw new IllegalStateException("no player: join a server first");
        return client.field_1724;
    }

    private static class_2338 position(String[] args) {
        return new class_2338(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
    }

    /** The named item: a block's item for a block the commands made, else an item of that name. */
    private static class_1792 item(String name) {
        return items.computeIfAbsent(name, n -> blocks.containsKey(n)
                ? new class_1747(blocks.get(n), class_2960.method_60655("minecraft", n))
                : new class_1792(class_2960.method_60655("minecraft", n)));
    }

    /** The visible widget whose message is the label; else the first whose message contains it (case and § codes aside). */
    private static class_339 find(class_437 screen, String label) {
        if (screen == null) throw new IllegalStateException("no screen is open");
        String wanted = plain(label);
        class_339 partial = null;
        for (class_364 child : screen.method_25396()) {
            if (!(child instanceof class_339 widget) || !widget.field_22764) continue;
            String message = widget.method_25369().getString().strip();
            if (message.equals(label.strip())) return widget;
            if (partial == null && plain(message).contains(wanted)) partial = widget;
        }
        if (partial == null) throw new IllegalArgumentException("no widget '" + label + "' on " + screen.getClass().getSimpleName());
        return partial;
    }

    private static String plain(String text) {
        return text.replaceAll("§.", "").strip().toLowerCase();
    }

    private static void click(class_437 screen, double x, double y) {
        if (screen == null) throw new IllegalStateException("no screen is open");
        class_11909 click = new class_11909(x, y, new class_11910(0, 0));
        screen.method_25402(click, false);
        screen.method_25406(click);
    }

    /**
     * GLFW_KEY_&lt;name&gt;, read from the ConstantValue attributes of GLFW.class itself. Reading the fields by
     * reflection would initialise the class, and its static initialiser loads the native GLFW library.
     */
    private static Integer glfwKey(String name) throws IOException {
        if (glfwKeys == null) {
            Map<String, Integer> keys = new HashMap<>();
            try (DataInputStream in = new DataInputStream(
                    StandInHost.class.getClassLoader().getResourceAsStream("org/lwjgl/glfw/GLFW.class"))) {
                in.skipBytes(8); // magic, version
                Object[] pool = new Object[in.readUnsignedShort()];
                for (int i = 1; i < pool.length; i++) {
                    switch (in.readUnsignedByte()) {
                        case 1 -> pool[i] = in.readUTF();
                        case 3 -> pool[i] = in.readInt();
                        case 5, 6 -> { in.skipBytes(8); i++; }
                        case 7, 8, 16, 19, 20 -> in.skipBytes(2);
                        case 15 -> in.skipBytes(3);
                        default -> in.skipBytes(4); // float, refs, name-and-type, dynamic
                    }
                }
                in.skipBytes(6); // access, this, super
                in.skipBytes(2 * in.readUnsignedShort()); // interfaces
                for (int fields = in.readUnsignedShort(); fields > 0; fields--) {
                    in.skipBytes(2);
                    String field = (String) pool[in.readUnsignedShort()];
                    in.skipBytes(2);
                    for (int attributes = in.readUnsignedShort(); attributes > 0; attributes--) {
                        String attribute = (String) pool[in.readUnsignedShort()];
                        int length = in.readInt();
                        if (attribute.equals("ConstantValue") && field.startsWith("GLFW_KEY_")) {
                            Object value = pool[in.readUnsignedShort()];
                            if (value instanceof Integer code) keys.put(field.substring(9), code);
                        } else {
                            in.skipBytes(length);
                        }
                    }
                }
            }
            glfwKeys = keys;
        }
        return glfwKeys.get(name);
    }
}
