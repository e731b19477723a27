// Stand-in for the game's CreateWorldScreen (net/minecraft/client/gui/screen/world/CreateWorldScreen); not the real game.
package net.minecraft;

public class class_525 extends class_437 {
    private final class_8100 worldCreator = new class_8100();
    private final Runnable onClosed;

    private class_525(Runnable onClosed) {
        super(class_2561.method_43470("CreateWorldScreen"));
        this.onClosed = onClosed;
    }

    /** show. */
    public static void method_31130(class_310 client, Runnable onClosed) {
        client.method_1507(new class_525(onClosed));
    }

    /** getWorldCreator. */
    public class_8100 method_48657() { return worldCreator; }

    /** createLevel: a fresh local world is saved and joined. */
    protected void method_2736() {
        class_310 client = class_310.method_1551();
        client.method_1586().create(worldCreator.method_48728());
        client.method_1481(new class_638(), new class_634(), null);
    }

    @Override
    public void method_25419() { onClosed.run(); }
}
