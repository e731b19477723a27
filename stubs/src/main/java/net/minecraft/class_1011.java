// Stand-in for the game's NativeImage (net/minecraft/client/texture/NativeImage); not the real game.
package net.minecraft;

// Keeps its pixels in memory and reads and writes PNG through javax.imageio.
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.function.IntUnaryOperator;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] argb;

    /**
     * The format and useStb are ignored, and the pixels live in a Java int array, where the game's
     * class allocates native memory.
     */
    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.argb = new int[width * height];
    }

    /** read. */
    public static class_1011 method_4309(InputStream input) throws IOException {
        BufferedImage image = ImageIO.read(input);
        if (image == null) throw new IOException("Not an image");
        class_1011 result = new class_1011(class_1012.field_4997, image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.argb, 0, result.width);
        return result;
    }

    /** read. */
    public static class_1011 method_49277(byte[] bytes) throws IOException {
        return method_4309(new ByteArrayInputStream(bytes));
    }

    /** writeTo. */
    public void method_4314(Path path) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, argb, 0, width);
        ImageIO.write(image, "png", path.toFile());
    }

    /** getWidth. */
    public int method_4307() { return width; }

    /** getHeight. */
    public int method_4323() { return height; }

    /** getColorArgb. */
    public int method_61940(int x, int y) { return argb[y * width + x]; }

    /** setColorArgb. */
    public void method_61941(int x, int y, int color) { argb[y * width + x] = color; }

    /** setColor: the color as ABGR. */
    public void method_4305(int x, int y, int abgr) {
        method_61941(x, y, abgr & 0xFF00FF00 | (abgr & 0xFF) << 16 | (abgr >> 16) & 0xFF);
    }

    /** applyToCopy. */
    public class_1011 method_48462(IntUnaryOperator operator) {
        class_1011 copy = new class_1011(class_1012.field_4997, width, height, false);
        for (int i = 0; i < argb.length; i++) copy.argb[i] = operator.applyAsInt(argb[i]);
        return copy;
    }

    /**
     * Frees nothing here, where the game's class releases its native pixel memory on close.
     */
    @Override
    public void close() { }

    /** Format. */
    public enum class_1012 {
        /** RGBA. */
        field_4997
    }
}
