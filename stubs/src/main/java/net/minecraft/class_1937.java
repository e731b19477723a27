// Stand-in for the game's World (net/minecraft/world/World); not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Block states and block entities by position (air elsewhere), light levels, entities, map states by id. */
public abstract class class_1937 implements class_1920 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<class_2338, Integer> blockLight = new HashMap<>();
    private final Map<Integer, class_22> mapStates = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    /**
     * One biome serves every position here, unlike the game, where biomes vary by position.
     */
    private final class_6880<class_1959> biome = class_6880.method_40223(new class_1959(0.8f));

    /** getBlockState. */
    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** setBlockState. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    /** getBlockEntity. */
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** Puts a block entity at a position. */
    public void setBlockEntity(class_2338 pos, class_2586 blockEntity) { blockEntities.put(pos, blockEntity); }

    /** The map state kept under a map id, or null. */
    public class_22 mapState(int mapId) { return mapStates.get(mapId); }

    /** Keeps a map state under a map id. */
    public void putMapState(int mapId, class_22 state) { mapStates.put(mapId, state); }

    /** Sets the block light at a position. */
    public void setBlockLight(class_2338 pos, int level) { blockLight.put(pos, level); }

    /** getLightLevel: sky light is full, block light as set. */
    @Override
    public int method_8314(class_1944 type, class_2338 pos) {
        // Sky light is always 15 here, unlike the game, where it drops under cover.
        return type == class_1944.field_9284 ? 15 : blockLight.getOrDefault(pos, 0);
    }

    /** spawnEntity. */
    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    /** Every entity in the world. */
    public List<class_1297> entities() { return entities; }

    /** getEntitiesByClass. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && box.method_1008(entity.method_23317(), entity.method_23318(), entity.method_23321())
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** getBottomY. */
    public int method_31607() { return -64; }

    /** getHeight. */
    public int method_31605() { return 384; }

    /** getSeaLevel. */
    public int method_8615() { return 63; }

    /** getTopY: one above the highest non-air block of the column. */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        // The heightmap type is ignored here, unlike the game, where the types count different
        // blocks, such as leaves.
        for (int y = method_31607() + method_31605() - 1; y >= method_31607(); y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return method_31607();
    }

    /** isChunkLoaded. */
    public boolean method_8393(int chunkX, int chunkZ) { return true; }

    /** getChunk. */
    public class_2818 method_8497(int chunkX, int chunkZ) { return new class_2818(this, new class_1923(chunkX, chunkZ)); }

    /** getBiome. */
    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

    /** isSpaceEmpty: no non-air block's cube overlaps the box. */
    public boolean method_8587(class_1297 entity, class_238 box) { return !box.overlapsBlock(this); }

    /** addParticle: no particles are drawn here. */
    public void method_8406(class_2394 parameters, double x, double y, double z, double vx, double vy, double vz) { }

    /** addParticle. */
    public void method_8466(class_2394 parameters, boolean force, boolean important, double x, double y, double z, double vx, double vy, double vz) { }

    /** addImportantParticle. */
    public void method_8494(class_2394 parameters, double x, double y, double z, double vx, double vy, double vz) { }

    /** addImportantParticle. */
    public void method_17452(class_2394 parameters, boolean force, double x, double y, double z, double vx, double vy, double vz) { }

    /** setBlockBreakingInfo. */
    public void method_8517(int entityId, class_2338 pos, int progress) { }

    /** addFireworkParticle. */
    public void method_8547(double x, double y, double z, double vx, double vy, double vz, List<?> explosions) { }

    /** addBlockBreakParticles. */
    public void method_31595(class_2338 pos, class_2680 state) { }
}
