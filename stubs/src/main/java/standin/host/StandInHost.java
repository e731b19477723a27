// Stand-in for the game and Fabric Loader's start-up; not the real game or loader.
package standin.host;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_9779;

/**
 * Starts the mod as Fabric Loader would (its entrypoints from fabric.mod.json), opens the title screen,
 * then runs the client on commands read from standard input, one a line.
 */
public final class StandInHost {
    private static final String USAGE = "commands: tick [n] | key <translation key> | click <label> | clickat <x> <y>"
            + " | type <text> | press <GLFW key name> | join <address> | show | quit";

    private static Map<String, Integer> glfwKeys;

    private StandInHost() { }

    public static void main(String[] args) throws Exception {
        JsonObject mod;
        try (InputStream in = StandInHost.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (var name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name.getAsString())).onInitialize();
        for (var name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        System.out.println("[host] started " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());

        class_310 client = class_310.method_1551();
        client.method_1507(new class_442());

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

    private static void run(class_310 client, String command, String rest) throws IOException {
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
            case "type" -> {
                if (screen == null) throw new IllegalStateException("no screen is open");
                rest.codePoints().forEach(c -> screen.method_25400(new class_11905(c, 0)));
            }
            case "press" -> {
                Integer code = glfwKey(rest.toUpperCase());
                if (code == null) throw new IllegalArgumentException("no GLFW key GLFW_KEY_" + rest.toUpperCase());
                if (screen != null) screen.method_25404(new class_11908(code, 0, 0));
                else class_304.method_1420(class_3675.class_307.field_1668.method_1447(code));
            }
            case "join" -> {
                class_642 entry = new class_642(rest, rest, class_642.class_8678.field_45611);
                class_634 handler = new class_634();
                class_638 world = new class_638();
                client.method_1481(world, handler, entry);
                System.out.println("[host] joined " + rest);
            }
            case "show" -> {
                class_332 context = new class_332(client);
                if (screen != null) {
                    screen.method_25394(context, -1, -1, 0f);
                    String name = screen.getClass().getSimpleName();
                    System.out.println("== " + (name.isEmpty() ? screen.getClass().getName() : name));
                } else {
                    HudRenderCallback.EVENT.invoker(context, new class_9779() { });
                    System.out.println("== HUD");
                }
                for (class_332.DrawnText text : context.drawnTexts()) {
                    System.out.println(text.x() + "," + text.y() + "  " + text.text());
                }
            }
            default -> System.out.println(USAGE);
        }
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
