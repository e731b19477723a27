// Stand-in for the game's GameRenderer (net/minecraft/client/render/GameRenderer); not the real game.
package net.minecraft;

public class class_757 {
    private static final double NEAR = 0.05;
    private static final double FAR = 1024.0;

    /** getFov: the FOV option. */
    public float method_3196(class_4184 camera, float tickProgress, boolean changingFov) {
        // Ignores its arguments and returns the raw option; the game also applies sprint, speed
        // and underwater effects.
        return class_310.method_1551().field_1690.method_41808().method_41753();
    }

    /**
     * project: a world point seen from the player's eyes, yaw and pitch with the FOV and the window's aspect
     * ratio, as normalised device coordinates; z lies in (0, 1) in front of the camera, outside it behind.
     */
    public class_243 method_70778(class_243 worldPos) {
        class_310 client = class_310.method_1551();
        class_1297 camera = client.field_1724;
        if (camera == null) return new class_243(0, 0, -1);
        class_243 eye = camera.method_33571();
        double dx = worldPos.field_1352 - eye.field_1352, dy = worldPos.field_1351 - eye.field_1351, dz = worldPos.field_1350 - eye.field_1350;
        double yaw = Math.toRadians(camera.method_36454()), pitch = Math.toRadians(camera.method_36455());
        // Yaw 0 looks along +Z and 90 along -X; a positive pitch looks down.
        double fx = -Math.sin(yaw) * Math.cos(pitch), fy = -Math.sin(pitch), fz = Math.cos(yaw) * Math.cos(pitch);
        double rx = -Math.cos(yaw), rz = -Math.sin(yaw);
        double ux = -rz * fy, uy = rz * fx - rx * fz, uz = rx * fy;
        double depth = dx * fx + dy * fy + dz * fz;
        double right = dx * rx + dz * rz;
        double up = dx * ux + dy * uy + dz * uz;
        double tan = Math.tan(Math.toRadians(method_3196(null, 1f, true)) / 2);
        class_1041 window = client.method_22683();
        double aspect = (double) window.method_4486() / window.method_4502();
        return new class_243(right / (depth * tan * aspect), up / (depth * tan), FAR * (depth - NEAR) / (depth * (FAR - NEAR)));
    }
}
