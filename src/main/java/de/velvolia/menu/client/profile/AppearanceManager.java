/*
 * Manages the client player's custom skin and equipped cosmetics, and persists both to a JSON
 * config under the game directory. Skins come from a URL, a player-name lookup, a generated image
 * or PNG presets in a library folder. Most public actions call initialize first, which loads the
 * config once and re-requests a saved URL or name skin. Network and file loads run on one worker
 * thread, and their result goes to client.execute, whose task calls finishSkinLoad to install the
 * texture, record mode and value, and save. A reset counter drops results from loads started
 * before the latest reset.
 */
package de.velvolia.menu.client.profile;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1068;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

@Environment(EnvType.CLIENT)
public final class AppearanceManager {
    /**
     * There is a single worker thread, so loads run one at a time in submission order. Daemon
     * status keeps it from holding the JVM open at exit.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "HB-AppearanceLoader");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Both paths are relative and are resolved against client.field_1697 at each use.
     */
    private static final Path CONFIG_FILE = Path.of("config", "velvolia_profile.json");
    private static final Path LIBRARY_DIR = Path.of("config", "velvolia_skin_library");

    /**
     * An EnumSet iterates in declaration order, so save writes equipped ids in that order whatever
     * order they were toggled in.
     */
    private static final Set<Cosmetic> EQUIPPED = EnumSet.noneOf(Cosmetic.class);

    /**
     * Set once in initialize. getPreviewSkin asks it for a skin only when no custom skin is
     * installed.
     */
    private static Supplier<class_8685> defaultSupplier;
    /**
     * Holds the texture registered for the current custom skin. destroyManagedTexture releases it
     * before a new install and on reset.
     */
    private static ManagedTexture managedTexture;
    private static class_8685 customSkin;
    /**
     * Kept alongside customSkin for presets and copyCurrentSkinImage. It is closed whenever it is
     * replaced or reset.
     */
    private static class_1011 currentSkinImage;
    private static class_7920 currentSkinModel = class_7920.field_41123;
    private static SavedAppearance savedAppearance = new SavedAppearance();
    private static boolean initialized;
    /**
     * True from the start of an async load until finishSkinLoad or a reset. While it is true,
     * getStatusMessage shows the loading text instead of statusMessage.
     */
    private static boolean loading;
    /** Raised by each reset, so that a load started before it is dropped when it finishes. */
    private static int resets;
    private static String statusMessage = "Standard-Skin aktiv";

    private AppearanceManager() {
    }

    /**
     * Setup runs on the first tick with a non-null client. Later ticks return at once because
     * initialized is set.
     */
    public static void tick(class_310 client) {
        initialize(client);
    }

    public static void initialize(class_310 client) {
        if (initialized || client == null) {
            return;
        }

        defaultSupplier = client.method_1582().method_73544(client.method_53462(), false);
        load(client);
        // The flag must be set before reloadSavedSkin, because applySkinUrl and applyPlayerName
        // call initialize again. With the flag still false they would rerun load and recurse into
        // reloadSavedSkin without end.
        initialized = true;
        reloadSavedSkin(client);
    }

    public static Supplier<class_8685> previewSupplier() {
        // The method reference is evaluated on each get, so holders of this supplier always see
        // the skin current at that moment.
        return AppearanceManager::getPreviewSkin;
    }

    /**
     * Resolution order is the installed custom skin, then a non-null result from defaultSupplier,
     * then a skin from class_1068.method_4648 keyed by the session profile id.
     */
    public static class_8685 getPreviewSkin() {
        if (customSkin != null) {
            return customSkin;
        }

        class_310 client = class_310.method_1551();
        if (defaultSupplier != null) {
            class_8685 supplied = defaultSupplier.get();
            if (supplied != null) {
                return supplied;
            }
        }

        // Without a profile id a fresh random UUID is used, so repeated calls in that case may
        // give different results.
        UUID uuid = client.method_53462() != null && client.method_53462().id() != null
                ? client.method_53462().id()
                : UUID.randomUUID();
        return class_1068.method_4648(uuid);
    }

    public static class_8685 getCustomSkin() {
        return customSkin;
    }

    public static String getStatusMessage() {
        return loading ? "Skin wird geladen..." : statusMessage;
    }

    public static String getSavedUrl() {
        return "url".equals(savedAppearance.mode) ? savedAppearance.value : "";
    }

    public static String getSavedPlayerName() {
        return "name".equals(savedAppearance.mode) ? savedAppearance.value : "";
    }

    public static boolean hasCustomSkin() {
        // This returns true while a saved URL or name is still loading, because the mode alone
        // counts even before customSkin is set. A generated skin is not reloaded at start, so its
        // mode alone does not count.
        return customSkin != null || "url".equals(savedAppearance.mode) || "name".equals(savedAppearance.mode);
    }

    public static List<Cosmetic> getCosmetics() {
        return List.of(Cosmetic.values());
    }

    public static boolean isEquipped(Cosmetic cosmetic) {
        return EQUIPPED.contains(cosmetic);
    }

    public static Set<Cosmetic> getEquippedCosmetics() {
        // Returns a separate EnumSet, so callers cannot change EQUIPPED through it.
        return EQUIPPED.isEmpty() ? EnumSet.noneOf(Cosmetic.class) : EnumSet.copyOf(EQUIPPED);
    }

    /**
     * Each toggle is saved to the config at once, and the status names the cosmetic's label.
     */
    public static void toggleCosmetic(Cosmetic cosmetic) {
        if (cosmetic == null) {
            return;
        }

        class_310 client = class_310.method_1551();
        initialize(client);
        if (EQUIPPED.contains(cosmetic)) {
            EQUIPPED.remove(cosmetic);
            statusMessage = cosmetic.label() + " abgelegt";
        } else {
            EQUIPPED.add(cosmetic);
            statusMessage = cosmetic.label() + " ausger\u00fcstet";
        }
        save(client);
    }

    /**
     * Releases the texture and image, stores default mode with an empty value, clears loading and
     * bumps resets, then saves.
     */
    public static void resetToDefault() {
        class_310 client = class_310.method_1551();
        initialize(client);

        destroyManagedTexture(client);
        customSkin = null;
        if (currentSkinImage != null) currentSkinImage.close();
        currentSkinImage = null;
        currentSkinModel = class_7920.field_41123;
        savedAppearance.mode = "default";
        savedAppearance.value = "";
        loading = false;
        // Example: applySkinUrl captures resets as 3, then this reset makes it 4. When the
        // download finishes, 3 != 4, so finishSkinLoad is skipped and neither the skin nor the
        // status changes.
        resets++;
        statusMessage = "Standard-Skin aktiv";
        save(client);
    }

    public static void applySkinUrl(String rawUrl) {
        class_310 client = class_310.method_1551();
        initialize(client);

        String skinUrl = normalizeUrl(rawUrl);
        // An invalid URL changes only the status. No load starts and the saved mode stays as it
        // was.
        if (skinUrl == null) {
            statusMessage = "Bitte eine g\u00fcltige Skin-URL eingeben";
            return;
        }

        loading = true;
        int resetsAtStart = resets;
        CompletableFuture
                .supplyAsync(() -> resolveSkinFromUrl(skinUrl), LOADER)
                .whenComplete((resolved, throwable) -> client.execute(() -> {
                    if (resetsAtStart == resets) finishSkinLoad(client, resolved, throwable, "url", skinUrl);
                }));
    }

    public static void applyPlayerName(String rawName) {
        class_310 client = class_310.method_1551();
        initialize(client);

        // Only whitespace is trimmed. Any other characters go unchanged into the lookup URL path.
        String name = rawName == null ? "" : rawName.trim();
        if (name.isEmpty()) {
            statusMessage = "Bitte einen Spielernamen eingeben";
            return;
        }

        loading = true;
        int resetsAtStart = resets;
        CompletableFuture
                .supplyAsync(() -> resolveSkinFromName(name), LOADER)
                .whenComplete((resolved, throwable) -> client.execute(() -> {
                    if (resetsAtStart == resets) finishSkinLoad(client, resolved, throwable, "name", name);
                }));
    }

    public static void applyGeneratedSkin(class_1011 image, String status) {
        class_310 client = class_310.method_1551();
        initialize(client);
        if (image == null) {
            statusMessage = "Skin konnte nicht erzeugt werden";
            return;
        }
        // Runs synchronously, without the loading flag or the reset check. Mode "generated" with
        // an empty value is ignored by reloadSavedSkin, so a generated skin is not restored at
        // start.
        finishSkinLoad(client, new ResolvedSkin(image, class_7920.field_41123, status), null, "generated", "");
    }

    public static List<String> listSavedSkinNames() {
        class_310 client = class_310.method_1551();
        initialize(client);

        // Presets are the .png files directly inside the library folder. Example: B.png and a.png
        // list as ["a", "B"], sorted by lowercase name with the extension stripped.
        Path dir = client.field_1697.toPath().resolve(LIBRARY_DIR);
        if (!Files.isDirectory(dir)) {
            return List.of();
        }

        try (Stream<Path> stream = Files.list(dir)) {
            return stream
                    .filter(path -> path.getFileName().toString().endsWith(".png"))
                    .sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase()))
                    .map(path -> stripExtension(path.getFileName().toString()))
                    .toList();
        } catch (IOException ignored) {
            // A listing error yields an empty list, the same result as a missing folder.
            return List.of();
        }
    }

    public static class_1011 copyCurrentSkinImage() {
        // Returns null when no skin has been installed since start or reset. Otherwise it maps
        // every pixel through the identity function.
        return currentSkinImage == null ? null : currentSkinImage.method_48462(pixel -> pixel);
    }

    public static void saveCurrentSkinPreset(String rawName) {
        class_310 client = class_310.method_1551();
        initialize(client);

        // The name is checked before the image, so an invalid name is reported even when no skin
        // is loaded.
        String presetName = sanitizePresetName(rawName);
        if (presetName == null) {
            statusMessage = "Bitte einen g\u00fcltigen Preset-Namen eingeben";
            return;
        }
        if (currentSkinImage == null) {
            statusMessage = "Erst einen Skin laden oder malen";
            return;
        }

        try {
            Path dir = client.field_1697.toPath().resolve(LIBRARY_DIR);
            Files.createDirectories(dir);
            currentSkinImage.method_4314(dir.resolve(presetName + ".png"));
            statusMessage = "Skin gespeichert: " + presetName;
        } catch (IOException exception) {
            statusMessage = "Skin konnte nicht gespeichert werden";
        }
    }

    public static void applySavedSkinPreset(String rawName) {
        class_310 client = class_310.method_1551();
        initialize(client);

        String presetName = sanitizePresetName(rawName);
        if (presetName == null) {
            statusMessage = "Preset nicht gefunden";
            return;
        }

        Path file = client.field_1697.toPath().resolve(LIBRARY_DIR).resolve(presetName + ".png");
        if (!Files.exists(file)) {
            statusMessage = "Preset nicht gefunden";
            return;
        }

        loading = true;
        int resetsAtStart = resets;
        // The file is read and decoded on the worker thread. An IOException becomes null and is
        // reported as a load failure.
        CompletableFuture
                .supplyAsync(() -> {
                    try {
                        return new ResolvedSkin(class_1011.method_49277(Files.readAllBytes(file)), class_7920.field_41123, "Preset aktiv: " + presetName);
                    } catch (IOException exception) {
                        return null;
                    }
                }, LOADER)
                .whenComplete((resolved, throwable) -> client.execute(() -> {
                    // The saved mode becomes "generated" with an empty value, so the preset is not
                    // reapplied when the game next starts.
                    if (resetsAtStart == resets) finishSkinLoad(client, resolved, throwable, "generated", "");
                }));
    }

    public static Path getSavedSkinPresetPath(String rawName) {
        class_310 client = class_310.method_1551();
        initialize(client);
        String presetName = sanitizePresetName(rawName);
        // Returns null for a name that sanitizes to nothing. The path is built even when no such
        // file exists.
        return presetName == null ? null : client.field_1697.toPath().resolve(LIBRARY_DIR).resolve(presetName + ".png");
    }

    public static void deleteSavedSkinPreset(String rawName) {
        class_310 client = class_310.method_1551();
        initialize(client);

        String presetName = sanitizePresetName(rawName);
        if (presetName == null) {
            statusMessage = "Preset nicht gefunden";
            return;
        }

        Path file = client.field_1697.toPath().resolve(LIBRARY_DIR).resolve(presetName + ".png");
        try {
            // A file that does not exist still yields the deleted status, because deleteIfExists
            // only returns false for it.
            Files.deleteIfExists(file);
            statusMessage = "Preset gel\u00f6scht: " + presetName;
        } catch (IOException exception) {
            statusMessage = "Preset konnte nicht gel\u00f6scht werden";
        }
    }

    private static void finishSkinLoad(class_310 client, ResolvedSkin resolved, Throwable throwable, String mode, String value) {
        loading = false;
        // On failure only loading and the status change. The previous skin and the saved mode stay
        // in place.
        if (throwable != null || resolved == null) {
            statusMessage = "Skin konnte nicht geladen werden";
            return;
        }

        // The skin is installed before mode and value are recorded, so save writes the appearance
        // that is actually shown.
        installSkin(client, resolved);
        savedAppearance.mode = mode;
        savedAppearance.value = value;
        statusMessage = resolved.status();
        save(client);
    }

    /**
     * Each install gets a new identifier from a random UUID with hyphens removed, which gives a
     * 32-character key. Because of this, the old registration is never reused.
     */
    private static void installSkin(class_310 client, ResolvedSkin resolved) {
        destroyManagedTexture(client);

        class_1011 skinImage = sanitizeSkinImage(resolved.image());
        String textureKey = UUID.randomUUID().toString().replace("-", "");
        class_2960 textureId = class_2960.method_60655("havenbuildmenu", "dynamic/skin/" + textureKey);
        class_1043 texture = new class_1043(() -> "velvolia_custom_skin", skinImage);

        client.method_1531().method_4616(textureId, texture);
        // method_4524 is called only after the texture has been registered under textureId.
        texture.method_4524();

        managedTexture = new ManagedTexture(textureId, texture);
        customSkin = class_8685.method_74884(new TextureAssetHandle(textureId), null, null, resolved.model());
        if (currentSkinImage != null) currentSkinImage.close();
        // currentSkinImage comes from an identity pixel mapping of skinImage rather than from
        // skinImage itself, which the texture was constructed with.
        currentSkinImage = skinImage.method_48462(pixel -> pixel);
        currentSkinModel = resolved.model();
    }

    private static class_1011 sanitizeSkinImage(class_1011 source) {
        class_1011 image = source.method_48462(pixel -> pixel);
        // Base (non-overlay) skin regions must be fully opaque
        makeOpaque(image, 0, 0, 32, 16);
        makeOpaque(image, 0, 16, 56, 16);
        makeOpaque(image, 16, 48, 32, 16);
        // The source image is closed here, so resolved.image() must not be used after installSkin.
        source.close();
        return image;
    }

    private static void makeOpaque(class_1011 image, int x, int y, int width, int height) {
        // Regions are clipped to the image size. On a 64x32 image, region (0,16,56,16) covers rows
        // 16 to 31, while region (16,48,32,16) has maxY 32, below y, so its loop never runs.
        int maxX = Math.min(image.method_4307(), x + width);
        int maxY = Math.min(image.method_4323(), y + height);
        for (int yy = y; yy < maxY; yy++) {
            for (int xx = x; xx < maxX; xx++) {
                int color = image.method_61940(xx, yy);
                // Only pixels whose top byte is below 255 are rewritten. The low 24 bits are kept,
                // so 0x80112233 becomes 0xFF112233.
                if (((color >>> 24) & 255) < 255) {
                    image.method_61941(xx, yy, 0xFF000000 | (color & 0xFFFFFF));
                }
            }
        }
    }

    /**
     * The null check lets this run safely more than once. Unregistering the id comes before
     * closing the texture.
     */
    private static void destroyManagedTexture(class_310 client) {
        if (managedTexture == null) {
            return;
        }

        client.method_1531().method_4615(managedTexture.id());
        managedTexture.texture().close();
        managedTexture = null;
    }

    /**
     * Only url and name modes with non-blank values reload. They use the async path, so
     * hasCustomSkin is true before the skin arrives.
     */
    private static void reloadSavedSkin(class_310 client) {
        if ("url".equals(savedAppearance.mode) && !savedAppearance.value.isBlank()) {
            applySkinUrl(savedAppearance.value);
        } else if ("name".equals(savedAppearance.mode) && !savedAppearance.value.isBlank()) {
            applyPlayerName(savedAppearance.value);
        }
    }

    private static ResolvedSkin resolveSkinFromUrl(String skinUrl) {
        try {
            class_1011 image = downloadImage(skinUrl);
            return new ResolvedSkin(image, class_7920.field_41123, "Skin per URL aktiv");
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Runs two lookups. First the name is resolved to a profile id, then the session profile is
     * fetched, whose properties hold base64-encoded JSON under the name "textures".
     */
    private static ResolvedSkin resolveSkinFromName(String playerName) {
        try {
            JsonObject profile = requestJson("https://api.mojang.com/users/profiles/minecraft/" + playerName.trim());
            if (profile == null || !profile.has("id")) {
                return null;
            }

            String uuid = profile.get("id").getAsString();
            JsonObject sessionProfile = requestJson("https://sessionserver.mojang.com/session/minecraft/profile/" + uuid);
            if (sessionProfile == null || !sessionProfile.has("properties")) {
                return null;
            }

            JsonArray properties = sessionProfile.getAsJsonArray("properties");
            // The first property named "textures" decides the result. A missing SKIN node or url
            // makes a chained call fail, and the catch below turns that into null.
            for (JsonElement element : properties) {
                JsonObject property = element.getAsJsonObject();
                if (!property.has("name") || !"textures".equals(property.get("name").getAsString())) {
                    continue;
                }

                String encoded = property.get("value").getAsString();
                JsonObject texturesRoot = JsonParser.parseString(
                        new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)
                ).getAsJsonObject();

                JsonObject skinNode = texturesRoot.getAsJsonObject("textures")
                        .getAsJsonObject("SKIN");
                String skinUrl = skinNode.get("url").getAsString();
                class_7920 model = class_7920.field_41123;
                if (skinNode.has("metadata")) {
                    JsonObject metadata = skinNode.getAsJsonObject("metadata");
                    // The slim model is chosen only when metadata.model equals "slim" ignoring
                    // case. Any other or missing value keeps class_7920.field_41123.
                    if (metadata.has("model") && "slim".equalsIgnoreCase(metadata.get("model").getAsString())) {
                        model = class_7920.field_41122;
                    }
                }

                return new ResolvedSkin(downloadImage(skinUrl), model, "Skin von " + playerName + " aktiv");
            }
        } catch (Exception exception) {
            return null;
        }

        // Reached when the properties contain no "textures" entry.
        return null;
    }

    private static class_1011 downloadImage(String url) throws IOException {
        HttpURLConnection connection = openConnection(url);
        // For an HTTP error status, getInputStream throws an IOException, which callers turn into
        // null. disconnect runs in every case.
        try (InputStream inputStream = connection.getInputStream()) {
            return class_1011.method_4309(inputStream);
        } finally {
            connection.disconnect();
        }
    }

    private static JsonObject requestJson(String url) throws IOException {
        HttpURLConnection connection = openConnection(url);
        try (InputStream inputStream = connection.getInputStream()) {
            // The whole body is read as UTF-8. JSON that is not an object throws, and the callers'
            // catch blocks turn that into null.
            return JsonParser.parseString(new String(inputStream.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        // Connect and read timeouts are 7000 ms each, so a stalled server blocks the single worker
        // thread for at most about that long per phase.
        connection.setConnectTimeout(7000);
        connection.setReadTimeout(7000);
        connection.setRequestProperty("User-Agent", "VelvoLia-Client");
        return connection;
    }

    private static String normalizeUrl(String rawUrl) {
        if (rawUrl == null) {
            return null;
        }

        String value = rawUrl.trim();
        if (value.isEmpty()) {
            return null;
        }
        if (!value.contains("://")) {
            value = "https://" + value;
        }

        try {
            URI uri = URI.create(value);
            // Any scheme passes as long as a host was parsed.
            return uri.getScheme() == null || uri.getHost() == null ? null : uri.toString();
        } catch (Exception exception) {
            return null;
        }
    }

    private static String sanitizePresetName(String rawName) {
        if (rawName == null) {
            return null;
        }
        // Example: " My Skin! " becomes "My Skin" and then "My_Skin". Dots and slashes are
        // removed, so "../x" becomes "x" and the result stays a single file name inside the
        // library folder.
        String cleaned = rawName.trim().replaceAll("[^A-Za-z0-9_\\- ]", "").trim();
        if (cleaned.isEmpty()) {
            return null;
        }
        return cleaned.replace(' ', '_');
    }

    private static String stripExtension(String value) {
        // Only the last dot counts, so "a.b.png" becomes "a.b".
        int index = value.lastIndexOf('.');
        return index >= 0 ? value.substring(0, index) : value;
    }

    private static void load(class_310 client) {
        // A missing config keeps the in-memory defaults and leaves EQUIPPED untouched.
        Path file = client.field_1697.toPath().resolve(CONFIG_FILE);
        if (!Files.exists(file)) {
            return;
        }

        try {
            SavedAppearance loaded = SavedAppearance.fromJson(Files.readString(file, StandardCharsets.UTF_8));
            savedAppearance = loaded == null ? new SavedAppearance() : loaded;
            EQUIPPED.clear();
            // Ids that byId does not know are skipped, so removed cosmetics drop out on the next
            // save.
            for (String id : savedAppearance.equipped) {
                Cosmetic cosmetic = Cosmetic.byId(id);
                if (cosmetic != null) {
                    EQUIPPED.add(cosmetic);
                }
            }
        } catch (Exception ignored) {
            savedAppearance = new SavedAppearance();
        }
    }

    private static void save(class_310 client) {
        try {
            // The equipped list is rebuilt from EQUIPPED on each save, so the config always
            // mirrors the live set.
            savedAppearance.equipped = new ArrayList<>();
            for (Cosmetic cosmetic : EQUIPPED) {
                savedAppearance.equipped.add(cosmetic.id());
            }
            Path file = client.field_1697.toPath().resolve(CONFIG_FILE);
            Files.createDirectories(file.getParent());
            Files.writeString(file, savedAppearance.toJson(), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class SavedAppearance {
        private String mode = "default";
        private String value = "";
        private List<String> equipped = new ArrayList<>();

        private String toJson() {
            JsonObject root = new JsonObject();
            root.addProperty("mode", mode);
            root.addProperty("value", value);
            JsonArray array = new JsonArray();
            for (String entry : equipped) {
                array.add(entry);
            }
            root.add("equipped", array);
            return root.toString();
        }

        private static SavedAppearance fromJson(String json) {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            SavedAppearance appearance = new SavedAppearance();
            if (root.has("mode")) {
                appearance.mode = root.get("mode").getAsString();
            }
            if (root.has("value")) {
                appearance.value = root.get("value").getAsString();
            }
            if (root.has("equipped")) {
                for (JsonElement element : root.getAsJsonArray("equipped")) {
                    appearance.equipped.add(element.getAsString());
                }
            }
            return appearance;
        }
    }

    @Environment(EnvType.CLIENT)
    private record ManagedTexture(class_2960 id, class_1043 texture) {
    }

    @Environment(EnvType.CLIENT)
    private record ResolvedSkin(class_1011 image, class_7920 model, String status) {
    }

    @Environment(EnvType.CLIENT)
    private record TextureAssetHandle(class_2960 id) implements class_12079.class_12081 {
        @Override
        public class_2960 comp_3627() {
            return this.id;
        }

        @Override
        public class_2960 comp_3626() {
            return this.id;
        }
    }

    @Environment(EnvType.CLIENT)
    public enum Cosmetic {
        HAT("hut", "Hut", 30L * 60L, "Schlicht und clean. Wird nach 30 Minuten Spielzeit freigeschaltet.", 0xFF9FB6CB),
        STAFF("stock", "Stock", 2L * 60L * 60L, "Ein kleines Style-Item f\u00fcr l\u00e4ngere Sessions ab 2 Stunden.", 0xFFC6A477),
        WINGS("fluegel", "Fl\u00fcgel", 6L * 60L * 60L, "Ein gr\u00f6\u00dferes Cosmetic f\u00fcr 6 Stunden VelvoLia-Spielzeit.", 0xFFB7C7E8),
        CROWN("krone", "Krone", 12L * 60L * 60L, "Die Krone ist dein sp\u00e4teres Langzeit-Cosmetic ab 12 Stunden.", 0xFFE2CC78);

        private final String id;
        private final String label;
        private final long requiredSeconds;
        private final String description;
        private final int accentColor;

        Cosmetic(String id, String label, long requiredSeconds, String description, int accentColor) {
            this.id = id;
            this.label = label;
            this.requiredSeconds = requiredSeconds;
            this.description = description;
            this.accentColor = accentColor;
        }

        public String id() {
            return this.id;
        }

        public String label() {
            return this.label;
        }

        public long requiredSeconds() {
            return this.requiredSeconds;
        }

        public String description() {
            return this.description;
        }

        public int accentColor() {
            return this.accentColor;
        }

        /**
         * Returns null for an unknown id and for null, because equalsIgnoreCase(null) is false.
         */
        static Cosmetic byId(String id) {
            for (Cosmetic cosmetic : values()) {
                if (cosmetic.id.equalsIgnoreCase(id)) {
                    return cosmetic;
                }
            }
            return null;
        }
    }
}
