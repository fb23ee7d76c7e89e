/*
 * Builds block structures in 32-by-32-column cells of any level for which LiminalLevels returns a
 * definition, and builds each cell at most once per save. For a ServerPlayer in a ServerLevel,
 * onPlayerTick runs every time the player's f_19797_ is a multiple of 40 and hands the level and
 * definition to buildNearPlayer, which builds the player's cell and nearby cells. prepareArrival
 * builds the cell around a given position and its four edge neighbours, carves an open chamber and
 * returns a spot one above that cell's anchor. buildCell records each anchor in the level's
 * BuiltCells saved data, picks one builder by the first substring its type matches, then runs
 * decorateCell. Builders take per-cell choices from routeHash and write every block through
 * safeSet.
 */
package com.brivavel.spectrums.worldgen;

import com.brivavel.spectrums.Spectrums;
import com.brivavel.spectrums.dimensions.LiminalLevelDefinition;
import com.brivavel.spectrums.dimensions.LiminalLevels;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spectrums", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LiminalLevelBuilder {
    /**
     * Cell width in blocks on both x and z. A block coordinate maps to its cell by floorDiv, so x
     * = -1 falls in cell -1 rather than 0. cellAnchor centres a cell at cellX * 32 + 16, so cell
     * -1 is centred on x = -16.
     */
    private static final int CELL_SIZE = 32;
    /**
     * Keys come from cellKey and carry a per-level prefix, so equal cell coordinates in two levels
     * are tracked apart. The built cells of a level are saved with it (BuiltCells), so a save keeps
     * them across restarts and another save starts with none; they are only ever added to.
     */
    private static final String BUILT_CELLS_DATA = "spectrums_built_cells";
    /**
     * placeWarningSign picks a line by floorMod(hash, 6). Hash 64 gives index 4 ("TURN AROUND"),
     * 127 gives 1 ("RUN") and 1748 gives 2 ("DON'T SLEEP").
     */
    private static final String[] SIGN_TEXTS = {
            "LOOK UP",
            "RUN",
            "DON'T SLEEP",
            "HE SEES YOU",
            "TURN AROUND",
            "NO EXIT"
    };

    /**
     * Every member is static, so the class is never instantiated.
     */
    private LiminalLevelBuilder() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Returns on the START phase, when the player's m_9236_().f_46443_ is set, and for players
        // that are not a ServerPlayer. Later code can then call server-level methods on the
        // player.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Throttles work to one pass whenever f_19797_ is a multiple of 40 (0, 40, 80, ...). That
        // also guarantees the world is a ServerLevel, which is what BuiltCells and safeSet need.
        if (player.f_19797_ % 40 != 0 || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // An empty Optional means the level has no definition, so no building happens in it.
        Optional<LiminalLevelDefinition> definition = LiminalLevels.definition(level);
        definition.ifPresent(value -> buildNearPlayer(level, player, value));
    }

    /**
     * Lays a 7-by-7 pad (dx and dz from -3 to 3, 49 columns) around center: Blocks.f_50752_ at
     * layer -1, the floorFor block at layer 0, and Blocks.f_50016_ at layers 1 and 2. It neither
     * reads nor writes BuiltCells, so calling it twice just rewrites the same blocks, and safeSet
     * skips the ones already equal.
     */
    public static void buildArrivalPad(ServerLevel level, BlockPos center, LiminalLevelDefinition definition) {
        BlockState floor = floorFor(definition);
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                safeSet(level, center.m_7918_(dx, -1, dz), Blocks.f_50752_.m_49966_());
                safeSet(level, center.m_7918_(dx, 0, dz), floor);
                safeSet(level, center.m_7918_(dx, 1, dz), Blocks.f_50016_.m_49966_());
                safeSet(level, center.m_7918_(dx, 2, dz), Blocks.f_50016_.m_49966_());
            }
        }
    }

    /**
     * Prepares a landing spot in the cell containing near. buildCell is a no-op for cells already
     * built, but the chamber carving at the end runs on every call. The returned position is one
     * above the stored anchor.
     */
    public static BlockPos prepareArrival(ServerLevel level, BlockPos near, LiminalLevelDefinition definition) {
        // floorDiv keeps negative coordinates in the right cell. For example, x = -5 gives -1,
        // whereas -5 / 32 would give 0.
        int cellX = Math.floorDiv(near.m_123341_(), CELL_SIZE);
        int cellZ = Math.floorDiv(near.m_123343_(), CELL_SIZE);
        loadCellChunks(level, cellX, cellZ);
        buildCell(level, definition, cellX, cellZ);
        // Builds the four edge-adjacent cells too, so the area around the arrival has structures
        // at once rather than waiting for the first player tick pass.
        buildArrivalCluster(level, definition, cellX, cellZ);

        String key = cellKey(level, cellX, cellZ);
        // buildCell stores a cell's anchor in BuiltCells the first time it builds that cell. By
        // this point the stored anchor is always present and is the one used. It was read before
        // the structures went up, whereas cellAnchor called now would measure the surface on top
        // of them. The default argument is still evaluated on every call.
        BlockPos anchor = BuiltCells.of(level).anchors.getOrDefault(key, cellAnchor(level, cellX, cellZ));
        // The spot one above the anchor is layer 1 in the builders' frame, the first layer most
        // builders clear above their floor at layer 0.
        BlockPos arrival = anchor.m_7918_(0, 1, 0);
        // Clears a chamber and four corridors around the arrival spot. A wall or fixture that the
        // cell builder or decorateCell put there cannot trap the arriving player.
        ensureArrivalChamber(level, arrival, definition);
        return arrival;
    }

    /**
     * Builds at most 9 new cells per call, starting with the player's own cell. Cells already in
     * BuiltCells do not count toward the cap, so repeated passes spread outward until the
     * neighbourhood is complete.
     */
    private static void buildNearPlayer(ServerLevel level, ServerPlayer player, LiminalLevelDefinition definition) {
        // The player's m_146903_() and m_146907_() are divided into cell indices exactly like the
        // arrival position in prepareArrival.
        int playerCellX = Math.floorDiv(player.m_146903_(), CELL_SIZE);
        int playerCellZ = Math.floorDiv(player.m_146907_(), CELL_SIZE);
        // Counts only cells that buildCell reports as newly built. Because of that, a
        // neighbourhood that is already finished costs just the map lookups.
        int built = 0;
        if (buildCell(level, definition, playerCellX, playerCellZ)) {
            built++;
        }
        // This covers cells at Manhattan distance 1 to 3 inside the 5x5 block around the player,
        // which is every neighbour except the four corners at (±2, ±2): up to 20 cells. The shared
        // counter caps one call at 9 newly built cells, the player's own cell included; the rest
        // are left for later calls. buildCell requests each new cell's chunks before building it.
        for (int dx = -2; dx <= 2 && built < 9; dx++) {
            for (int dz = -2; dz <= 2 && built < 9; dz++) {
                int distance = Math.abs(dx) + Math.abs(dz);
                // Example: dx = 2, dz = 1 gives distance 3 and is built, while dx = 2, dz = 2
                // gives 4 and is skipped. Distance 0 is skipped because the player's own cell was
                // tried before the loop.
                if (distance == 0 || distance > 3) {
                    continue;
                }
                int cellX = playerCellX + dx;
                int cellZ = playerCellZ + dz;
                if (buildCell(level, definition, cellX, cellZ)) {
                    built++;
                }
            }
        }
    }

    /**
     * Unlike buildNearPlayer, this has no cap: all four edge neighbours of the given cell are
     * tried on every call. buildCell ignores any that are already built.
     */
    private static void buildArrivalCluster(ServerLevel level, LiminalLevelDefinition definition, int cellX, int cellZ) {
        int[][] offsets = {
                {1, 0},
                {-1, 0},
                {0, 1},
                {0, -1}
        };
        for (int[] offset : offsets) {
            int x = cellX + offset[0];
            int z = cellZ + offset[1];
            // Chunks are requested for each neighbour even when it turns out to be built already.
            loadCellChunks(level, x, z);
            buildCell(level, definition, x, z);
        }
    }

    /**
     * Returns true only when it built the cell now. That return value feeds the cap in
     * buildNearPlayer; prepareArrival and buildArrivalCluster ignore it.
     */
    private static boolean buildCell(ServerLevel level, LiminalLevelDefinition definition, int cellX, int cellZ) {
        String key = cellKey(level, cellX, cellZ);
        // The key is recorded before any block is placed. A cell is therefore built at most once
        // per key in a save, even when safeSet dropped part of it beyond the height bounds.
        // Nothing here removes keys. Its chunks are requested first, so none of it falls in an
        // unloaded chunk.
        BuiltCells cells = BuiltCells.of(level);
        // Already-built cells end here, so every later step runs once per key.
        if (cells.anchors.containsKey(key)) {
            return false;
        }
        loadCellChunks(level, cellX, cellZ);

        // The anchor is measured from the heightmap before anything is placed. prepareArrival
        // later reuses this stored anchor instead of measuring again.
        BlockPos anchor = cellAnchor(level, cellX, cellZ);
        cells.anchors.put(key, anchor);
        cells.m_77762_();
        // portal depends on the level's index and the cell's routeHash, so it is repeatable for a
        // given cell. whitePortal is a subset of it: a portal cell gets a white frame when
        // floorMod(routeHash, 5) is 0. For example, index 0 and cell (0, 0) give hash 0, so that
        // cell has a white portal.
        boolean portal = shouldPlacePortal(definition, cellX, cellZ);
        boolean whitePortal = portal && Math.floorMod(routeHash(definition, cellX, cellZ), 5) == 0;
        String type = definition.type();

        // Branches are tested in order and the first substring match wins. "moss labyrinth"
        // therefore has to be tested before the plain "labyrinth" that it contains, and a type
        // like "flooded hallways" goes to buildCorridor because "hallways" is tested before
        // "flooded". Types that match nothing fall through to buildSmallRuin.
        if (type.contains("tree line")) {
            buildTreeLineForest(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("false overworld")) {
            buildFalseOverworld(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("the heaven")) {
            buildHeavenLevel(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("moss labyrinth")) {
            buildMossLabyrinth(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("labyrinth")) {
            buildVariantLabyrinth(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("netherrack level")) {
            buildNetherrackLevel(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("dirt level")) {
            buildDirtLevel(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("dead forests") || type.contains("red fog forests")) {
            buildDeadForest(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("red rooms")) {
            buildRedRooms(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("staircases")) {
            buildImpossibleStaircase(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("abandoned villages")) {
            buildDeadVillage(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("reservoir")) {
            buildReservoir(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("storage maze")) {
            buildStorageMaze(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("giant empty cities")) {
            buildEmptyCity(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("hallways") || type.contains("brickways") || type.contains("hospital")
                || type.contains("school") || type.contains("concrete") || type.contains("industrial")
                || type.contains("warehouse") || type.contains("library")) {
            buildCorridor(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("flooded") || type.contains("pipes") || type.contains("tunnels")) {
            buildTunnel(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("houses")) {
            buildHouseRoom(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("void") || type.contains("abyss") || type.contains("transit")
                || type.contains("terminal")) {
            buildVoidPlatform(level, anchor, definition, portal, whitePortal);
        } else if (type.contains("fields")) {
            buildFieldMarker(level, anchor, definition, portal, whitePortal);
        } else {
            buildSmallRuin(level, anchor, definition, portal, whitePortal);
        }

        // Decoration runs after every builder, so its fixed spots can overwrite what the builder
        // put there; the block at (0, 1, 7) is written in every cell. It gets the stored anchor,
        // so for buildVoidPlatform its blocks sit relative to the anchor's original y, not the
        // raised platform.
        decorateCell(level, anchor, definition, cellX, cellZ);
        return true;
    }

    /**
     * Makes a 15-by-15 base at layer -1, with the Blocks.f_50440_ floor only inside a disc. Nine
     * trees, two roots and an optional portal go on top; nothing above the floor is cleared first.
     */
    private static void buildDeadForest(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                        boolean portal, boolean whitePortal) {
        BlockState floor = Blocks.f_50440_.m_49966_();
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                // The disc test keeps columns with x² + z² below 62. (7, 3) gives 58 and gets
                // floor; (7, 4) gives 65 and does not.
                if (x * x + z * z < 62) {
                    safeSet(level, anchor.m_7918_(x, 0, z), floor);
                }
            }
        }
        for (int i = 0; i < 9; i++) {
            // The tree positions step through the grid. i = 1 lands at (-2, 2) and i = 2 at (3,
            // -4). Heights cycle through 3, 4 and 5 with i % 3.
            int x = (i * 5 % 15) - 7;
            int z = (i * 9 % 15) - 7;
            buildDeadTree(level, anchor.m_7918_(x, 1, z), 3 + (i % 3));
        }
        buildRoot(level, anchor.m_7918_(-5, 1, 5), Blocks.f_50004_);
        buildRoot(level, anchor.m_7918_(4, 1, -6), Blocks.f_50004_);
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(-6, 1, -6), whitePortal);
        }
    }

    /**
     * Builds a 37-by-37 area (−18 to 18) with three ground layers and air at layers 1 to 4, then
     * places posts, a reversed cross, the shrine at the centre, a ruin house, a sign, a chest and
     * a figure.
     */
    private static void buildHeavenLevel(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                         boolean portal, boolean whitePortal) {
        for (int x = -18; x <= 18; x++) {
            for (int z = -18; z <= 18; z++) {
                safeSet(level, anchor.m_7918_(x, -2, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50493_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50493_.m_49966_());
                for (int y = 1; y <= 4; y++) {
                    safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
        buildBigPost(level, anchor.m_7918_(-12, 1, -9), Blocks.f_49999_);
        buildBigPost(level, anchor.m_7918_(13, 1, 8), Blocks.f_50001_);
        buildReversedCross(level, anchor.m_7918_(0, 1, 11), Blocks.f_50004_);
        buildRecordShrine(level, anchor.m_7918_(0, 1, 0));
        buildRuinHouse(level, anchor.m_7918_(-8, 1, 9), Blocks.f_50705_.m_49966_(), Blocks.f_50493_.m_49966_());
        // Hash 64 gives sign rotation floorMod(64, 16) = 0 and the text "TURN AROUND". The sign
        // goes on layer 1 over the layer 0 block, so placeWarningSign's check for a non-air block
        // below is met.
        placeWarningSign(level, anchor.m_7918_(5, 1, -5), 64);
        // (-5, 1, 5) is just outside the ruin house, whose footprint is x -11 to -5 and z 6 to 12.
        // Layers 1 to 4 were cleared above it, so the chest's air check passes.
        placeLootChest(level, anchor.m_7918_(-5, 1, 5));
        buildShadowFigure(level, anchor.m_7918_(16, 1, 0));
        // This is the only builder that ignores whitePortal: its frame is always the white kind.
        // Level index 64 gets a portal in every cell, even where shouldPlacePortal said no.
        if (portal || definition.index() == 64) {
            buildPortalFrame(level, anchor.m_7918_(16, 1, 16), true);
        }
    }

    /**
     * Fills a 33-by-33 maze with Blocks.f_50752_ at layers -1 and 5 and the Blocks.f_50079_ floor
     * at layer 0. Every column from layer 1 to 4 becomes either wall or air, so any existing
     * terrain inside the box is replaced.
     */
    private static void buildMossLabyrinth(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                           boolean portal, boolean whitePortal) {
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50079_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 5, z), Blocks.f_50752_.m_49966_());
                boolean centralCross = Math.abs(x) <= 2 || Math.abs(z) <= 2;
                boolean edgeOpening = Math.abs(x) == 16 && Math.abs(z) <= 2 || Math.abs(z) == 16 && Math.abs(x) <= 2;
                // Besides the border, walls run along x lines where x + 16 is a multiple of 4,
                // with a gap wherever z + 3 is a multiple of 7, and along z lines where z + 16 is
                // a multiple of 5, with a gap wherever x + 5 is a multiple of 6. For example, x =
                // -12 is a wall line; z = 4 is a gap in it because 4 + 3 = 7, while z = 5 is wall.
                boolean wall = Math.abs(x) == 16 || Math.abs(z) == 16
                        || Math.floorMod(x + 16, 4) == 0 && Math.floorMod(z + 3, 7) != 0
                        || Math.floorMod(z + 16, 5) == 0 && Math.floorMod(x + 5, 6) != 0;
                // The five-wide cross through the centre is always open. That keeps the anchor
                // column, the figure at (0, 1, 13), the portal at (14, 1, 0) and the arrival
                // chamber clear of maze walls.
                if (centralCross || edgeOpening) {
                    wall = false;
                }
                if (wall) {
                    for (int y = 1; y <= 4; y++) {
                        // Wall columns are Blocks.f_50223_ at layers 1 to 3 with Blocks.f_152544_
                        // on top at layer 4.
                        safeSet(level, anchor.m_7918_(x, y, z), y == 4 ? Blocks.f_152544_.m_49966_() : Blocks.f_50223_.m_49966_());
                    }
                } else {
                    for (int y = 1; y <= 4; y++) {
                        safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
        safeSet(level, anchor.m_7918_(-11, 1, 11), Blocks.f_50191_.m_49966_());
        safeSet(level, anchor.m_7918_(11, 1, -11), Blocks.f_50033_.m_49966_());
        buildShadowFigure(level, anchor.m_7918_(0, 1, 13));
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(14, 1, 0), whitePortal);
        }
    }

    /**
     * Uses the same layout as buildMossLabyrinth, but with Blocks.f_50134_ for the floor and all
     * wall layers and a wider grid.
     */
    private static void buildNetherrackLevel(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                             boolean portal, boolean whitePortal) {
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50134_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 5, z), Blocks.f_50752_.m_49966_());
                boolean centralCross = Math.abs(x) <= 2 || Math.abs(z) <= 2;
                boolean edgeOpening = Math.abs(x) == 16 && Math.abs(z) <= 2 || Math.abs(z) == 16 && Math.abs(x) <= 2;
                // Here the x lines fall where x + 16 is a multiple of 6, with gaps where z + 2 is
                // a multiple of 8; the z lines fall where z + 16 is a multiple of 7, with gaps
                // where x + 4 is a multiple of 6. For example, x = -10 is a wall line, open at z =
                // 6 and walled at z = 7.
                boolean wall = Math.abs(x) == 16 || Math.abs(z) == 16
                        || Math.floorMod(x + 16, 6) == 0 && Math.floorMod(z + 2, 8) != 0
                        || Math.floorMod(z + 16, 7) == 0 && Math.floorMod(x + 4, 6) != 0;
                if (centralCross || edgeOpening) {
                    wall = false;
                }
                if (wall) {
                    for (int y = 1; y <= 4; y++) {
                        safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50134_.m_49966_());
                    }
                } else {
                    for (int y = 1; y <= 4; y++) {
                        safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
        safeSet(level, anchor.m_7918_(-9, 1, 0), Blocks.f_50174_.m_49966_());
        safeSet(level, anchor.m_7918_(9, 1, 0), Blocks.f_50174_.m_49966_());
        safeSet(level, anchor.m_7918_(0, 1, -9), Blocks.f_50084_.m_49966_());
        buildShadowFigure(level, anchor.m_7918_(0, 1, 13));
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(14, 1, 0), whitePortal);
        }
    }

    /**
     * Like the other labyrinths, but floor, wall and ceiling blocks come from keywords in the
     * type, and the wall grid is shifted per level by salt.
     */
    private static void buildVariantLabyrinth(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                              boolean portal, boolean whitePortal) {
        BlockState floor = labyrinthFloor(definition);
        BlockState wall = labyrinthWall(definition);
        BlockState ceiling = labyrinthCeiling(definition);
        // The salt moves every wall line by index * 11. With index 3 (salt 33), x lines fall where
        // x + 49 is a multiple of 5: x = -14, -9, -4, 6, 11, with x = 1 removed by the central
        // cross.
        int salt = definition.index() * 11;
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), floor);
                safeSet(level, anchor.m_7918_(x, 5, z), ceiling);
                boolean centralCross = Math.abs(x) <= 2 || Math.abs(z) <= 2;
                boolean edgeOpening = Math.abs(x) == 16 && Math.abs(z) <= 2 || Math.abs(z) == 16 && Math.abs(x) <= 2;
                boolean wallHere = Math.abs(x) == 16 || Math.abs(z) == 16
                        || Math.floorMod(x + 16 + salt, 5) == 0 && Math.floorMod(z + 3 + salt, 7) != 0
                        || Math.floorMod(z + 16 + salt, 6) == 0 && Math.floorMod(x + 5 + salt, 8) != 0;
                if (centralCross || edgeOpening) {
                    wallHere = false;
                }
                for (int y = 1; y <= 4; y++) {
                    safeSet(level, anchor.m_7918_(x, y, z), wallHere ? wall : Blocks.f_50016_.m_49966_());
                }
            }
        }
        safeSet(level, anchor.m_7918_(-10, 1, 0), Blocks.f_50174_.m_49966_());
        safeSet(level, anchor.m_7918_(10, 1, 0), Blocks.f_50174_.m_49966_());
        safeSet(level, anchor.m_7918_(0, 1, -10), Blocks.f_50081_.m_49966_());
        placeLootChest(level, anchor.m_7918_(6, 1, -6));
        // The sign hash index * 17 picks both rotation and text. For index 3 that is 51, which
        // gives rotation 3 and "HE SEES YOU".
        placeWarningSign(level, anchor.m_7918_(-6, 1, 6), definition.index() * 17);
        buildShadowFigure(level, anchor.m_7918_(0, 1, 13));
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(14, 1, 0), whitePortal);
        }
    }

    /**
     * Makes a 29-by-29 block of Blocks.f_50493_ two layers deep over Blocks.f_50752_. Layer 1 is
     * either cleared or gets a scattered Blocks.f_50546_; nothing above layer 1 is touched, and
     * there is no ceiling.
     */
    private static void buildDirtLevel(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                       boolean portal, boolean whitePortal) {
        for (int x = -14; x <= 14; x++) {
            for (int z = -14; z <= 14; z++) {
                safeSet(level, anchor.m_7918_(x, -2, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50493_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50493_.m_49966_());
                // A column gets the layer 1 block when 5x + 3z is a multiple of 23. (0, 0) and (1,
                // 6) do (0 and 23); (2, -1) gives 7 and does not.
                if (Math.floorMod(x * 5 + z * 3, 23) == 0) {
                    safeSet(level, anchor.m_7918_(x, 1, z), Blocks.f_50546_.m_49966_());
                } else {
                    safeSet(level, anchor.m_7918_(x, 1, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
        buildRoot(level, anchor.m_7918_(-10, 1, -4), Blocks.f_50004_);
        buildRoot(level, anchor.m_7918_(6, 1, 7), Blocks.f_50004_);
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(-12, 1, 12), whitePortal);
        }
    }

    /**
     * Makes a 21-by-21 grass patch over Blocks.f_50493_ and Blocks.f_50752_, with some surface
     * blocks lifted by one layer. Two trees, a ruin house and an optional portal follow.
     */
    private static void buildFalseOverworld(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                            boolean portal, boolean whitePortal) {
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                // wobble is 1 where 31x + 17z + index is a multiple of 5. There the
                // Blocks.f_50440_ surface goes to layer 1 and layer 0 keeps whatever block it had.
                // Example: with index 0, the anchor column (0, 0) is lifted.
                int wobble = Math.floorMod(x * 31 + z * 17 + definition.index(), 5) == 0 ? 1 : 0;
                safeSet(level, anchor.m_7918_(x, -2, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50493_.m_49966_());
                safeSet(level, anchor.m_7918_(x, wobble, z), Blocks.f_50440_.m_49966_());
                // Only unlifted columns get layer 1 cleared, since on lifted ones that layer
                // already holds the surface block.
                if (wobble == 0) {
                    safeSet(level, anchor.m_7918_(x, 1, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
        buildDeadTree(level, anchor.m_7918_(-5, 1, -3), 5);
        buildDeadTree(level, anchor.m_7918_(6, 1, 4), 4);
        buildRuinHouse(level, anchor.m_7918_(2, 1, -6), Blocks.f_50705_.m_49966_(), Blocks.f_50652_.m_49966_());
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(-8, 1, 7), whitePortal);
        }
    }

    /**
     * Makes a 13-by-13 room with floor at layer 0, ceiling at layer 5, walls at layers 1 to 4 on
     * the border, and an inner partition at x = ±1.
     */
    private static void buildRedRooms(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                      boolean portal, boolean whitePortal) {
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50504_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 5, z), Blocks.f_50197_.m_49966_());
                // The partitions run from z -4 to 2. At z = 0 the partition is left open, so (1,
                // 0) is a doorway, (1, 2) is wall and (1, 3) is open again past the partition's
                // end.
                boolean wall = Math.abs(x) == 6 || Math.abs(z) == 6 || Math.abs(x) == 1 && z > -5 && z < 3;
                if (!wall || z == 0 && Math.abs(x) == 1) {
                    for (int y = 1; y <= 4; y++) {
                        safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                    }
                } else {
                    for (int y = 1; y <= 4; y++) {
                        safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50452_.m_49966_());
                    }
                }
            }
        }
        safeSet(level, anchor.m_7918_(-4, 1, 4), Blocks.f_50215_.m_49966_());
        safeSet(level, anchor.m_7918_(4, 1, -4), Blocks.f_50174_.m_49966_());
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(5, 1, 5), whitePortal);
        }
    }

    /**
     * Makes a 15-by-15 floor and scatters 26 single steps that climb from layer 1 to 7, plus two
     * 8-high corner pillars. Space above the floor is not cleared.
     */
    private static void buildImpossibleStaircase(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                                 boolean portal, boolean whitePortal) {
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50470_.m_49966_());
            }
        }
        for (int i = 0; i < 26; i++) {
            // 3 and 5 share no factor with 13, so i and i + 13 land on the same column at
            // different heights. i = 0 puts a step at (-6, 1, -6) and i = 13 at (-6, 4, -6); i = 5
            // gives (-4, 2, 6).
            int x = Math.floorMod(i * 3, 13) - 6;
            int z = Math.floorMod(i * 5, 13) - 6;
            int y = 1 + i / 4;
            safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50194_.m_49966_());
            // The block under each step is Blocks.f_50222_. For steps at y = 1 it replaces the
            // floor block at layer 0.
            safeSet(level, anchor.m_7918_(x, y - 1, z), Blocks.f_50222_.m_49966_());
        }
        for (int y = 1; y <= 8; y++) {
            safeSet(level, anchor.m_7918_(-7, y, -7), Blocks.f_50224_.m_49966_());
            safeSet(level, anchor.m_7918_(7, y, 7), Blocks.f_50224_.m_49966_());
        }
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(0, 1, 6), whitePortal);
        }
    }

    /**
     * Makes a 23-by-23 ground with a three-wide cross of Blocks.f_50546_ through the centre (|x| <
     * 2 or |z| < 2, e.g. (1, 5)) and Blocks.f_50440_ elsewhere, then adds two ruin houses with
     * different materials and a tree.
     */
    private static void buildDeadVillage(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                         boolean portal, boolean whitePortal) {
        for (int x = -11; x <= 11; x++) {
            for (int z = -11; z <= 11; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Math.abs(x) >= 2 && Math.abs(z) >= 2 ? Blocks.f_50440_.m_49966_() : Blocks.f_50546_.m_49966_());
            }
        }
        buildRuinHouse(level, anchor.m_7918_(-6, 1, -6), Blocks.f_50741_.m_49966_(), Blocks.f_50652_.m_49966_());
        buildRuinHouse(level, anchor.m_7918_(6, 1, 5), Blocks.f_50745_.m_49966_(), Blocks.f_50079_.m_49966_());
        buildDeadTree(level, anchor.m_7918_(0, 1, -8), 4);
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(8, 1, -8), whitePortal);
        }
    }

    /**
     * Makes a 19-by-19 basin. The border ring (|x| or |z| equal to 9) is Blocks.f_50652_ at layers
     * -1 and 0 with Blocks.f_50183_ on layer 1. The inside has Blocks.f_50069_ at layer -1 and
     * Blocks.f_49990_ at layer 0. Nothing above the inside is cleared.
     */
    private static void buildReservoir(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                       boolean portal, boolean whitePortal) {
        for (int x = -9; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                boolean border = Math.abs(x) == 9 || Math.abs(z) == 9;
                safeSet(level, anchor.m_7918_(x, -2, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, -1, z), border ? Blocks.f_50652_.m_49966_() : Blocks.f_50069_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), border ? Blocks.f_50652_.m_49966_() : Blocks.f_49990_.m_49966_());
                if (border) {
                    safeSet(level, anchor.m_7918_(x, 1, z), Blocks.f_50183_.m_49966_());
                }
            }
        }
        buildRoot(level, anchor.m_7918_(-8, 1, 0), Blocks.f_50004_);
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(0, 1, -8), whitePortal);
        }
    }

    /**
     * Makes a 19-by-19 room with a ceiling at layer 4. Layers 1 to 3 are solid on the border
     * (Blocks.f_50009_) and on shelf columns (Blocks.f_50078_), and air elsewhere.
     */
    private static void buildStorageMaze(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                         boolean portal, boolean whitePortal) {
        for (int x = -9; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50741_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 4, z), Blocks.f_50745_.m_49966_());
                // Shelves stand where 11x + 7z is a multiple of 4 and stay within |x|, |z| < 8, so
                // they never meet the border. (0, 0) and (1, -1) are shelves; (1, 1) gives 18 and
                // is open.
                boolean shelf = Math.floorMod(x * 11 + z * 7, 4) == 0 && Math.abs(x) < 8 && Math.abs(z) < 8;
                if (Math.abs(x) == 9 || Math.abs(z) == 9 || shelf) {
                    for (int y = 1; y <= 3; y++) {
                        safeSet(level, anchor.m_7918_(x, y, z), shelf ? Blocks.f_50078_.m_49966_() : Blocks.f_50009_.m_49966_());
                    }
                } else {
                    for (int y = 1; y <= 3; y++) {
                        safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(-7, 1, 7), whitePortal);
        }
    }

    /**
     * Makes a 25-by-25 ground with a Blocks.f_50497_ cross through the centre and Blocks.f_50069_
     * elsewhere. Two tower shells of heights 5 and 8 stand on it; each shell spans 6 by 6 columns
     * from its corner.
     */
    private static void buildEmptyCity(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                       boolean portal, boolean whitePortal) {
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Math.abs(x) >= 2 && Math.abs(z) >= 2 ? Blocks.f_50069_.m_49966_() : Blocks.f_50497_.m_49966_());
            }
        }
        buildCityShell(level, anchor.m_7918_(-7, 1, -7), 5);
        buildCityShell(level, anchor.m_7918_(7, 1, 6), 8);
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(0, 1, 11), whitePortal);
        }
    }

    /**
     * Builds a corridor five columns wide (x -2 to 2) and 25 long (z -12 to 12): floor at layer 0,
     * side walls at |x| = 2 for layers 1 to 3, Blocks.f_50752_ at layer 4 and the wall block at
     * layer 5.
     */
    private static void buildCorridor(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                      boolean portal, boolean whitePortal) {
        // "brickways" changes only the floor and "school" changes only the walls. Every other
        // corridor type keeps Blocks.f_50470_ floors and Blocks.f_50652_ walls.
        BlockState floor = definition.type().contains("brickways") ? Blocks.f_50222_.m_49966_() : Blocks.f_50470_.m_49966_();
        BlockState wall = definition.type().contains("school") ? Blocks.f_50222_.m_49966_() : Blocks.f_50652_.m_49966_();
        for (int x = -2; x <= 2; x++) {
            for (int z = -12; z <= 12; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), floor);
                safeSet(level, anchor.m_7918_(x, 4, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 5, z), wall);
                if (Math.abs(x) == 2) {
                    safeSet(level, anchor.m_7918_(x, 1, z), wall);
                    safeSet(level, anchor.m_7918_(x, 2, z), wall);
                    safeSet(level, anchor.m_7918_(x, 3, z), wall);
                } else {
                    safeSet(level, anchor.m_7918_(x, 1, z), Blocks.f_50016_.m_49966_());
                    safeSet(level, anchor.m_7918_(x, 2, z), Blocks.f_50016_.m_49966_());
                    safeSet(level, anchor.m_7918_(x, 3, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
        // Even level indices get a door on the centre column at z = 0.
        if (definition.index() % 2 == 0) {
            placeDoor(level, anchor.m_7918_(0, 1, 0));
        }
        if (portal) {
            // The frame's three columns at z = 10 cover the whole inner width (x -1 to 1) for
            // layers 1 to 3.
            buildPortalFrame(level, anchor.m_7918_(0, 1, 10), whitePortal);
        }
    }

    /**
     * Builds a tunnel seven columns wide and 21 long with Blocks.f_49990_ in the middle three
     * columns at layer 1, side walls at layers 1 and 2, and Blocks.f_50752_ at layer 4. Layers 2
     * and 3 inside are not cleared.
     */
    private static void buildTunnel(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                    boolean portal, boolean whitePortal) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -10; z <= 10; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50069_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 1, z), Math.abs(x) <= 1 ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_());
                if (Math.abs(x) == 3) {
                    // The walls at |x| = 3 overwrite the air that was written at layer 1 a moment
                    // earlier.
                    safeSet(level, anchor.m_7918_(x, 1, z), Blocks.f_50652_.m_49966_());
                    safeSet(level, anchor.m_7918_(x, 2, z), Blocks.f_50652_.m_49966_());
                }
                safeSet(level, anchor.m_7918_(x, 4, z), Blocks.f_50752_.m_49966_());
            }
        }
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(0, 1, 8), whitePortal);
        }
    }

    /**
     * Builds an 11-by-11 room. Its border columns stack Blocks.f_50005_, Blocks.f_50078_,
     * Blocks.f_50005_ and Blocks.f_50745_ from layer 1 to 4, and the ceiling at layer 5 is
     * Blocks.f_50745_.
     */
    private static void buildHouseRoom(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                       boolean portal, boolean whitePortal) {
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50741_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 5, z), Blocks.f_50745_.m_49966_());
                if (Math.abs(x) == 5 || Math.abs(z) == 5) {
                    safeSet(level, anchor.m_7918_(x, 1, z), Blocks.f_50005_.m_49966_());
                    safeSet(level, anchor.m_7918_(x, 2, z), Blocks.f_50078_.m_49966_());
                    safeSet(level, anchor.m_7918_(x, 3, z), Blocks.f_50005_.m_49966_());
                    safeSet(level, anchor.m_7918_(x, 4, z), Blocks.f_50745_.m_49966_());
                } else {
                    for (int y = 1; y <= 4; y++) {
                        safeSet(level, anchor.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
        // The door replaces the two lowest wall blocks of the column at z = -5, which opens the
        // north wall.
        placeDoor(level, anchor.m_7918_(0, 1, -5));
        safeSet(level, anchor.m_7918_(3, 1, 3), Blocks.f_50091_.m_49966_());
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(-3, 1, 3), whitePortal);
        }
    }

    /**
     * The platform's y is raised to at least m_141937_() + 32. The anchor stored in BuiltCells
     * keeps its original y.
     */
    private static void buildVoidPlatform(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                          boolean portal, boolean whitePortal) {
        // An anchor y below m_141937_() + 32 is raised to that value, and a higher anchor keeps
        // its y. An anchor at m_141937_() + 16, as cellAnchor sets for low surfaces, becomes
        // m_141937_() + 32.
        BlockPos center = new BlockPos(anchor.m_123341_(), Math.max(level.m_141937_() + 32, anchor.m_123342_()), anchor.m_123343_());
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                safeSet(level, center.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, center.m_7918_(x, 0, z), Blocks.f_50109_.m_49966_());
                // Rail blocks go on border columns where x + z is a multiple of 3. (5, 1) and (5,
                // -2) get one, (5, 0) does not. With Java's % the remainder is 0 for negative
                // multiples as well, so the test works on every side.
                if ((Math.abs(x) == 5 || Math.abs(z) == 5) && (x + z) % 3 == 0) {
                    safeSet(level, center.m_7918_(x, 1, z), Blocks.f_50215_.m_49966_());
                }
            }
        }
        if (portal) {
            buildPortalFrame(level, center.m_7918_(0, 1, -4), whitePortal);
        }
    }

    /**
     * Makes a 17-by-17 grass square with a height 5 tree on the anchor column and one block at (3,
     * 1, 1). Nothing above the floor is cleared.
     */
    private static void buildFieldMarker(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                         boolean portal, boolean whitePortal) {
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), Blocks.f_50440_.m_49966_());
            }
        }
        buildDeadTree(level, anchor.m_7918_(0, 1, 0), 5);
        safeSet(level, anchor.m_7918_(3, 1, 1), Blocks.f_50095_.m_49966_());
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(6, 1, 0), whitePortal);
        }
    }

    /**
     * Fallback for types that match no branch in buildCell: a 9-by-9 floor from floorFor and
     * alternating posts around its edge.
     */
    private static void buildSmallRuin(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition,
                                       boolean portal, boolean whitePortal) {
        BlockState floor = floorFor(definition);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                safeSet(level, anchor.m_7918_(x, -1, z), Blocks.f_50752_.m_49966_());
                safeSet(level, anchor.m_7918_(x, 0, z), floor);
                // Posts stand where x + z is even: (4, 0) and (-4, -2) get one, while (4, 1) and
                // (-4, -3) do not.
                if ((Math.abs(x) == 4 || Math.abs(z) == 4) && (x + z) % 2 == 0) {
                    safeSet(level, anchor.m_7918_(x, 1, z), Blocks.f_50224_.m_49966_());
                }
            }
        }
        if (portal) {
            buildPortalFrame(level, anchor.m_7918_(0, 1, -3), whitePortal);
        }
    }

    /**
     * The trunk fills y 0 to height - 1, with branches at (1, height - 1, 0), (-1, height - 2, 0)
     * and (0, height - 1, 1). For height 3 that is a trunk at y 0 to 2 and branches at y 2, 1 and
     * 2. Callers pass 3 to 5, which keeps the lowest branch at or above base.
     */
    private static void buildDeadTree(ServerLevel level, BlockPos base, int height) {
        for (int y = 0; y < height; y++) {
            safeSet(level, base.m_7918_(0, y, 0), Blocks.f_50004_.m_49966_());
        }
        safeSet(level, base.m_7918_(1, height - 1, 0), Blocks.f_50004_.m_49966_());
        safeSet(level, base.m_7918_(-1, height - 2, 0), Blocks.f_50004_.m_49966_());
        safeSet(level, base.m_7918_(0, height - 1, 1), Blocks.f_50004_.m_49966_());
    }

    /**
     * Places seven blocks stepping along x and rising one layer every three blocks, i / 3 giving
     * heights 0, 0, 0, 1, 1, 1, 2.
     */
    private static void buildRoot(ServerLevel level, BlockPos base, Block block) {
        for (int i = 0; i < 7; i++) {
            safeSet(level, base.m_7918_(i, i / 3, 0), block.m_49966_());
        }
    }

    /**
     * Builds a 7-by-7 footprint: the foundation goes one layer below center, the border gets
     * broken walls, and the two interior layers are cleared.
     */
    private static void buildRuinHouse(ServerLevel level, BlockPos center, BlockState wall, BlockState foundation) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                safeSet(level, center.m_7918_(x, -1, z), foundation);
                if (Math.abs(x) == 3 || Math.abs(z) == 3) {
                    // Wall heights vary from 1 to 3 by position: (3, 0) gives 39 mod 3 = 0 and
                    // height 1, and (3, 1) gives 46 mod 3 = 1 and height 2.
                    int height = Math.floorMod(x * 13 + z * 7, 3) + 1;
                    for (int y = 0; y < height; y++) {
                        safeSet(level, center.m_7918_(x, y, z), wall);
                    }
                } else {
                    safeSet(level, center.m_7918_(x, 0, z), Blocks.f_50016_.m_49966_());
                    safeSet(level, center.m_7918_(x, 1, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
    }

    /**
     * Covers only the walls of a 6-by-6 box from corner, across height + 1 layers (0 to height).
     * The inside is left as it was.
     */
    private static void buildCityShell(ServerLevel level, BlockPos corner, int height) {
        for (int x = 0; x <= 5; x++) {
            for (int z = 0; z <= 5; z++) {
                for (int y = 0; y <= height; y++) {
                    boolean wall = x == 0 || x == 5 || z == 0 || z == 5;
                    // Every layer where y % 3 == 2 is a window band. Only positions with even x +
                    // z get a Blocks.f_50215_ block there, and odd ones such as (0, 1) on layer 2
                    // are left unchanged. All other wall layers are Blocks.f_50222_.
                    if (wall && (y % 3 != 2 || Math.floorMod(x + z, 2) == 0)) {
                        safeSet(level, corner.m_7918_(x, y, z), y % 3 == 2 ? Blocks.f_50215_.m_49966_() : Blocks.f_50222_.m_49966_());
                    }
                }
            }
        }
    }

    private static void placeDoor(ServerLevel level, BlockPos lower) {
        // Both halves go through safeSet separately, so near the height bounds one half can be
        // placed without the other.
        safeSet(level, lower, Blocks.f_50154_.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
        safeSet(level, lower.m_7494_(), Blocks.f_50154_.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
    }

    /**
     * Builds a three-wide, three-tall frame: pillars at x = ±1 on y 0 to 2 and a lintel across y
     * 2. Two core blocks go in the centre column, and one more block goes at
     * lowerCenter.m_7495_(). white switches all three block choices together.
     */
    private static void buildPortalFrame(ServerLevel level, BlockPos lowerCenter, boolean white) {
        BlockState frame = white ? Blocks.f_50041_.m_49966_() : Blocks.f_50080_.m_49966_();
        BlockState core = white ? Blocks.f_50147_.m_49966_() : Blocks.f_50215_.m_49966_();
        for (int y = 0; y <= 2; y++) {
            safeSet(level, lowerCenter.m_7918_(-1, y, 0), frame);
            safeSet(level, lowerCenter.m_7918_(1, y, 0), frame);
        }
        for (int x = -1; x <= 1; x++) {
            safeSet(level, lowerCenter.m_7918_(x, 2, 0), frame);
        }
        safeSet(level, lowerCenter, core);
        safeSet(level, lowerCenter.m_7494_(), core);
        safeSet(level, lowerCenter.m_7495_(), white ? Blocks.f_50225_.m_49966_() : Blocks.f_50723_.m_49966_());
    }

    /**
     * Carves a 5-by-5 room with floor one below playerPos and air on layers 0 to 3, then four
     * straight arms ten blocks long along ±x and ±z. This runs on every prepareArrival call, so it
     * can cut through structures that were built earlier.
     */
    private static void ensureArrivalChamber(ServerLevel level, BlockPos playerPos, LiminalLevelDefinition definition) {
        BlockState floor = floorFor(definition);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                safeSet(level, playerPos.m_7918_(x, -1, z), floor);
                for (int y = 0; y <= 3; y++) {
                    safeSet(level, playerPos.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
        // i = 0 repeats the room's centre column, and the arms then reach ten blocks out from it
        // on each axis.
        for (int i = 0; i <= 10; i++) {
            safeSet(level, playerPos.m_7918_(i, -1, 0), floor);
            safeSet(level, playerPos.m_7918_(-i, -1, 0), floor);
            safeSet(level, playerPos.m_7918_(0, -1, i), floor);
            safeSet(level, playerPos.m_7918_(0, -1, -i), floor);
            for (int y = 0; y <= 3; y++) {
                safeSet(level, playerPos.m_7918_(i, y, 0), Blocks.f_50016_.m_49966_());
                safeSet(level, playerPos.m_7918_(-i, y, 0), Blocks.f_50016_.m_49966_());
                safeSet(level, playerPos.m_7918_(0, y, i), Blocks.f_50016_.m_49966_());
                safeSet(level, playerPos.m_7918_(0, y, -i), Blocks.f_50016_.m_49966_());
            }
        }
    }

    /**
     * Every cell gets the block at (0, 1, 7). The other decorations follow from a hash in 0..996;
     * maze-like types get the first three regardless of the hash. Example: hash 60 is divisible by
     * 5, 3 and 4, so it gets all three but no figure, since 60 % 9 = 6. Hash 36 gets the chest,
     * the sign and the figure.
     */
    private static void decorateCell(ServerLevel level, BlockPos anchor, LiminalLevelDefinition definition, int cellX, int cellZ) {
        int hash = Math.floorMod(routeHash(definition, cellX, cellZ), 997);
        safeSet(level, anchor.m_7918_(0, 1, 7), Blocks.f_50174_.m_49966_());
        boolean mazeLike = definition.type().contains("labyrinth") || definition.type().contains("netherrack level");
        if (hash % 5 == 0 || mazeLike) {
            safeSet(level, anchor.m_7918_(-6, 1, -6), Blocks.f_50081_.m_49966_());
        }
        if (hash % 3 == 0 || mazeLike) {
            placeLootChest(level, anchor.m_7918_(4, 1, -4));
        }
        if (hash % 4 == 0 || mazeLike) {
            placeWarningSign(level, anchor.m_7918_(-4, 1, 4), hash);
        }
        if (hash % 9 == 0) {
            buildShadowFigure(level, anchor.m_7918_(9, 1, -9));
        }
    }

    /**
     * Places the chest only when both pos and pos.m_7494_() pass m_60795_(), so chests are not put
     * inside walls. If safeSet skipped the block, no ChestBlockEntity is found and no items are
     * added.
     */
    private static void placeLootChest(ServerLevel level, BlockPos pos) {
        if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) {
            return;
        }
        safeSet(level, pos, Blocks.f_50087_.m_49966_());
        BlockEntity entity = level.m_7702_(pos);
        if (entity instanceof ChestBlockEntity chest) {
            // The parity of 31x + 17z + y decides which of Items.f_42329_ and Items.f_42594_ fills
            // slot 0 with 64 and which fills slot 1 with 16. Example: pos (1, 64, 0) gives 95,
            // which is odd, so slot 0 gets Items.f_42594_.
            boolean dirtLoot = Math.floorMod(pos.m_123341_() * 31 + pos.m_123343_() * 17 + pos.m_123342_(), 2) == 0;
            chest.m_6836_(0, new ItemStack(dirtLoot ? Items.f_42329_ : Items.f_42594_, 64));
            chest.m_6836_(1, new ItemStack(dirtLoot ? Items.f_42594_ : Items.f_42329_, 16));
            chest.m_6836_(2, new ItemStack(Items.f_42000_, 4));
            chest.m_6836_(3, new ItemStack(Items.f_41978_, 2));
            chest.m_6836_(4, new ItemStack(Items.f_42398_, 3));
            chest.m_6596_();
        }
    }

    /**
     * Needs pos to pass m_60795_() and the block below it not to, so signs only go in open space
     * with a block beneath. The rotation property takes floorMod(hash, 16), from 0 to 15; for 1748
     * that is 4.
     */
    private static void placeWarningSign(ServerLevel level, BlockPos pos, int hash) {
        if (!level.m_8055_(pos).m_60795_() || level.m_8055_(pos.m_7495_()).m_60795_()) {
            return;
        }
        BlockState state = Blocks.f_50153_.m_49966_().m_61124_(StandingSignBlock.f_56987_, Math.floorMod(hash, 16));
        safeSet(level, pos, state);
        setSignText(level, pos, SIGN_TEXTS[Math.floorMod(hash, SIGN_TEXTS.length)]);
    }

    /**
     * Sign text is set through reflection by the runtime method names of getFrontText (m_277142_),
     * setMessage(int, Component) (m_276913_) and setText (m_276956_). If any lookup or call throws
     * a ReflectiveOperationException, it is logged at debug level and the sign is left as placed.
     */
    private static void setSignText(ServerLevel level, BlockPos pos, String line) {
        var entity = level.m_7702_(pos);
        // No block entity, for instance because safeSet skipped the sign, means no text is
        // written.
        if (entity == null) {
            return;
        }
        try {
            var getFrontText = entity.getClass().getMethod("m_277142_");
            Object text = getFrontText.invoke(entity);
            Method setMessage = text.getClass().getMethod("m_276913_", int.class, Component.class);
            Object updated = setMessage.invoke(text, 0, Component.m_237113_(line));
            updated = setMessage.invoke(updated, 1, Component.m_237113_(""));
            updated = setMessage.invoke(updated, 2, Component.m_237113_(""));
            updated = setMessage.invoke(updated, 3, Component.m_237113_(""));
            Method setText = entity.getClass().getMethod("m_276956_", text.getClass(), boolean.class);
            setText.invoke(entity, updated, true);
            entity.m_6596_();
            level.m_7260_(pos, level.m_8055_(pos), level.m_8055_(pos), 3);
        } catch (ReflectiveOperationException exception) {
            // Exceptions thrown inside the invoked methods arrive wrapped in
            // InvocationTargetException, which is a ReflectiveOperationException, so they end up
            // here as well.
            Spectrums.LOGGER.debug("Could not write liminal sign text at {}", pos, exception);
        }
    }

    /**
     * Stacks two Blocks.f_50109_ blocks and one Blocks.f_50505_ block in a column, with
     * Blocks.f_50351_ on each side at the second level.
     */
    private static void buildShadowFigure(ServerLevel level, BlockPos base) {
        safeSet(level, base, Blocks.f_50109_.m_49966_());
        safeSet(level, base.m_7494_(), Blocks.f_50109_.m_49966_());
        safeSet(level, base.m_6630_(2), Blocks.f_50505_.m_49966_());
        safeSet(level, base.m_7918_(1, 1, 0), Blocks.f_50351_.m_49966_());
        safeSet(level, base.m_7918_(-1, 1, 0), Blocks.f_50351_.m_49966_());
    }

    /**
     * Builds an 11-block column (y 0 to 10) with Blocks.f_50132_ on both sides at y 0, 3, 6 and 9,
     * capped by Blocks.f_50174_ at base.m_6630_(11).
     */
    private static void buildBigPost(ServerLevel level, BlockPos base, Block block) {
        for (int y = 0; y < 11; y++) {
            safeSet(level, base.m_7918_(0, y, 0), block.m_49966_());
            if (y % 3 == 0) {
                safeSet(level, base.m_7918_(1, y, 0), Blocks.f_50132_.m_49966_());
                safeSet(level, base.m_7918_(-1, y, 0), Blocks.f_50132_.m_49966_());
            }
        }
        safeSet(level, base.m_6630_(11), Blocks.f_50174_.m_49966_());
    }

    /**
     * Builds a 7-block column with a seven-wide crossbar at y = 2, near the bottom, and one
     * Blocks.f_50109_ block at base.m_6630_(7).
     */
    private static void buildReversedCross(ServerLevel level, BlockPos base, Block block) {
        for (int y = 0; y < 7; y++) {
            safeSet(level, base.m_7918_(0, y, 0), block.m_49966_());
        }
        for (int x = -3; x <= 3; x++) {
            safeSet(level, base.m_7918_(x, 2, 0), block.m_49966_());
        }
        safeSet(level, base.m_6630_(7), Blocks.f_50109_.m_49966_());
    }

    /**
     * Lays a 5-by-5 Blocks.f_50546_ pad at the centre's own layer, then three blocks and a sign on
     * top of it. Hash 127 gives rotation 15 and "RUN"; the pad under the sign meets
     * placeWarningSign's check for a non-air block below.
     */
    private static void buildRecordShrine(ServerLevel level, BlockPos center) {
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                safeSet(level, center.m_7918_(x, 0, z), Blocks.f_50546_.m_49966_());
            }
        }
        safeSet(level, center.m_7918_(0, 1, 0), Blocks.f_50131_.m_49966_());
        safeSet(level, center.m_7918_(2, 1, 0), Blocks.f_50174_.m_49966_());
        safeSet(level, center.m_7918_(-2, 1, 0), Blocks.f_50174_.m_49966_());
        placeWarningSign(level, center.m_7918_(0, 1, -2), 127);
    }

    /**
     * Portal chance per cell is hash < limit out of 100: 1 in 100 for maze-like and "dirt level"
     * types and for indices 40, 56, 58 and 60, 3 in 100 for indices 0, 1 and 13, and 2 in 100
     * otherwise. The type test comes first, so a labyrinth with index 0 still gets 1 in 100.
     */
    private static boolean shouldPlacePortal(LiminalLevelDefinition definition, int cellX, int cellZ) {
        int hash = Math.floorMod(routeHash(definition, cellX, cellZ), 100);
        if (definition.type().contains("labyrinth") || definition.type().contains("netherrack level") || definition.type().contains("dirt level")) {
            return hash < 1;
        }
        if (definition.index() == 40 || definition.index() == 56 || definition.index() == 58 || definition.index() == 60) {
            return hash < 1;
        }
        if (definition.index() == 0 || definition.index() == 1 || definition.index() == 13) {
            return hash < 3;
        }
        return hash < 2;
    }

    /** The anchors of a level's built cells by key, saved with the level. */
    private static final class BuiltCells extends SavedData {
        /**
         * Maps a cellKey string to the anchor measured when that cell was built. Presence of a key
         * is what marks the cell as built.
         */
        private final Map<String, BlockPos> anchors = new HashMap<>();

        /**
         * Returns this level's instance stored under BUILT_CELLS_DATA in m_8895_(). It is made by
         * load from a saved tag, or by the no-argument constructor when none exists.
         */
        private static BuiltCells of(ServerLevel level) {
            return level.m_8895_().m_164861_(BuiltCells::load, BuiltCells::new, BUILT_CELLS_DATA);
        }

        private static BuiltCells load(CompoundTag tag) {
            BuiltCells cells = new BuiltCells();
            for (String key : tag.m_128431_()) {
                // Each tag key becomes a map key, and its long value is turned back into a
                // BlockPos by BlockPos.m_122022_.
                cells.anchors.put(key, BlockPos.m_122022_(tag.m_128454_(key)));
            }
            return cells;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Writes each anchor as the long from m_121878_ under its key, which is the form load
            // reads back.
            anchors.forEach((key, anchor) -> tag.m_128356_(key, anchor.m_121878_()));
            return tag;
        }
    }

    private static String cellKey(ServerLevel level, int cellX, int cellZ) {
        // Example: cell (-1, 2) gives the key prefix + ":-1:2", where the prefix is the level's
        // m_46472_().m_135782_().
        return level.m_46472_().m_135782_() + ":" + cellX + ":" + cellZ;
    }

    private static BlockPos cellAnchor(ServerLevel level, int cellX, int cellZ) {
        // The anchor column is the middle of the cell: cell (-1, 2) gives x = -16 and z = 80. The
        // heightmap then sets y.
        BlockPos anchor = new BlockPos(cellX * CELL_SIZE + CELL_SIZE / 2, 0, cellZ * CELL_SIZE + CELL_SIZE / 2);
        anchor = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anchor);
        // A surface under m_141937_() + 4, for example one at m_141937_() + 2, is replaced by
        // m_141937_() + 16, giving structures room below the anchor.
        if (anchor.m_123342_() < level.m_141937_() + 4) {
            anchor = new BlockPos(anchor.m_123341_(), level.m_141937_() + 16, anchor.m_123343_());
        }
        return anchor;
    }

    /**
     * Requests every chunk overlapping x from cellX * 32 - 18 to cellX * 32 + 50, and the same on
     * z. For cell 0 that is blocks -18 to 50, chunks -2 to 3: six per axis, 36 in all. This covers
     * the widest builder, which reaches 18 blocks either side of the anchor at +16.
     */
    private static void loadCellChunks(ServerLevel level, int cellX, int cellZ) {
        int minBlockX = cellX * CELL_SIZE - CELL_SIZE / 2 - 2;
        int minBlockZ = cellZ * CELL_SIZE - CELL_SIZE / 2 - 2;
        int maxBlockX = cellX * CELL_SIZE + CELL_SIZE + CELL_SIZE / 2 + 2;
        int maxBlockZ = cellZ * CELL_SIZE + CELL_SIZE + CELL_SIZE / 2 + 2;
        for (int chunkX = Math.floorDiv(minBlockX, 16); chunkX <= Math.floorDiv(maxBlockX, 16); chunkX++) {
            for (int chunkZ = Math.floorDiv(minBlockZ, 16); chunkZ <= Math.floorDiv(maxBlockZ, 16); chunkZ++) {
                level.m_6325_(chunkX, chunkZ);
            }
        }
    }

    /**
     * Int overflow wraps in Java, so the result can be negative, and every caller reduces it with
     * floorMod. Index 0 with cell (0, 0) gives exactly 0, so that cell gets a white portal and
     * every decoration.
     */
    private static int routeHash(LiminalLevelDefinition definition, int cellX, int cellZ) {
        int h = definition.index() * 73428767;
        h ^= cellX * 912931;
        h ^= cellZ * 15485863;
        h ^= (cellX + cellZ) * 32452843;
        return h;
    }

    /**
     * The first keyword found wins, so a type containing both "dirt" and "brick" gets the dirt
     * floor. labyrinthWall uses the same order, so floor and walls always come from the same
     * keyword.
     */
    private static BlockState labyrinthFloor(LiminalLevelDefinition definition) {
        String type = definition.type();
        if (type.contains("dirt")) return Blocks.f_50493_.m_49966_();
        if (type.contains("brick")) return Blocks.f_50222_.m_49966_();
        if (type.contains("yellow")) return Blocks.f_50291_.m_49966_();
        if (type.contains("redstone")) return Blocks.f_50330_.m_49966_();
        if (type.contains("blackstone")) return Blocks.f_50730_.m_49966_();
        if (type.contains("sandstone")) return Blocks.f_50062_.m_49966_();
        if (type.contains("ice")) return Blocks.f_50354_.m_49966_();
        if (type.contains("deepslate")) return Blocks.f_152551_.m_49966_();
        if (type.contains("glass")) return Blocks.f_152498_.m_49966_();
        if (type.contains("wood")) return Blocks.f_50745_.m_49966_();
        return Blocks.f_50223_.m_49966_();
    }

    private static BlockState labyrinthWall(LiminalLevelDefinition definition) {
        String type = definition.type();
        if (type.contains("dirt")) return Blocks.f_50546_.m_49966_();
        if (type.contains("brick")) return Blocks.f_50224_.m_49966_();
        if (type.contains("yellow")) return Blocks.f_50494_.m_49966_();
        if (type.contains("redstone")) return Blocks.f_50197_.m_49966_();
        if (type.contains("blackstone")) return Blocks.f_50735_.m_49966_();
        if (type.contains("sandstone")) return Blocks.f_50063_.m_49966_();
        if (type.contains("ice")) return Blocks.f_50568_.m_49966_();
        if (type.contains("deepslate")) return Blocks.f_152589_.m_49966_();
        if (type.contains("glass")) return Blocks.f_50215_.m_49966_();
        if (type.contains("wood")) return Blocks.f_50009_.m_49966_();
        return Blocks.f_50223_.m_49966_();
    }

    /**
     * Only "glass" and "wood" change the ceiling; every other labyrinth gets Blocks.f_50752_.
     */
    private static BlockState labyrinthCeiling(LiminalLevelDefinition definition) {
        if (definition.type().contains("glass")) return Blocks.f_50505_.m_49966_();
        if (definition.type().contains("wood")) return Blocks.f_50745_.m_49966_();
        return Blocks.f_50752_.m_49966_();
    }

    /**
     * Used by buildArrivalPad, buildSmallRuin and ensureArrivalChamber. "moss labyrinth" must come
     * before "labyrinth" for the same reason as in buildCell. Types matching nothing get
     * Blocks.f_50652_.
     */
    private static BlockState floorFor(LiminalLevelDefinition definition) {
        if (definition.type().contains("moss labyrinth")) return Blocks.f_50079_.m_49966_();
        if (definition.type().contains("labyrinth")) return labyrinthFloor(definition);
        if (definition.type().contains("netherrack level")) return Blocks.f_50134_.m_49966_();
        if (definition.type().contains("dirt level")) return Blocks.f_50493_.m_49966_();
        if (definition.type().contains("the heaven")) return Blocks.f_50493_.m_49966_();
        if (definition.type().contains("frozen")) return Blocks.f_50354_.m_49966_();
        if (definition.type().contains("caves")) return Blocks.f_50069_.m_49966_();
        if (definition.type().contains("city") || definition.type().contains("brickways")) return Blocks.f_50222_.m_49966_();
        return Blocks.f_50652_.m_49966_();
    }

    /**
     * All placements go through here. Positions at or below m_141937_(), at or above m_151558_() -
     * 1, or failing m_46805_ are dropped without notice, so parts of a structure can be missing
     * near the bounds. Blocks already in the requested state are not rewritten.
     */
    private static void safeSet(ServerLevel level, BlockPos pos, BlockState state) {
        if (pos.m_123342_() <= level.m_141937_() || pos.m_123342_() >= level.m_151558_() - 1 || !level.m_46805_(pos)) {
            return;
        }
        if (!level.m_8055_(pos).equals(state)) {
            level.m_7731_(pos, state, 2);
        }
    }

    /**
     * Builds a 31-by-31 grass clearing with air up to layer 5. Two rows of dead trees at x = ±11
     * stand every four blocks from z -14 to 14, eight per row. A ruin house sits at the south end,
     * an open passage at the north end, and a chest, sign, figure and optional portal are added.
     */
    private static void buildTreeLineForest(ServerLevel level, BlockPos pos, LiminalLevelDefinition definition, boolean hasPortal, boolean whitePortal) {
        // Ground layers with open air above
        for (int x = -15; x <= 15; x++) {
            for (int z = -15; z <= 15; z++) {
                safeSet(level, pos.m_7918_(x, -2, z), Blocks.f_50752_.m_49966_());
                safeSet(level, pos.m_7918_(x, -1, z), Blocks.f_50493_.m_49966_());
                safeSet(level, pos.m_7918_(x, 0, z), Blocks.f_50440_.m_49966_());
                for (int y = 1; y <= 5; y++) {
                    safeSet(level, pos.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
        
        // Dead trees along the line
        for (int i = -14; i <= 14; i += 4) {
            // Left side dead tree
            buildDeadTree(level, pos.m_7918_(-11, 1, i), 5);
            // Right side dead tree
            buildDeadTree(level, pos.m_7918_(11, 1, i), 4);
        }

        // Ruin house
        buildRuinHouse(level, pos.m_7918_(0, 1, 13), Blocks.f_50705_.m_49966_(), Blocks.f_50652_.m_49966_());

        // Open-ended passage: side walls and roof around a hollow interior
        for (int x = -3; x <= 3; x++) {
            // The passage covers z -15 to -12 and x -3 to 3. Its walls are at x = ±3 and its roof
            // at layer 4, leaving a three-high opening five columns wide.
            for (int y = 1; y <= 4; y++) {
                for (int z = -15; z <= -12; z++) {
                    if (x == -3 || x == 3 || y == 4) {
                        safeSet(level, pos.m_7918_(x, y, z), Blocks.f_50652_.m_49966_());
                    } else {
                        safeSet(level, pos.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }

        // (2, 1, 13) is inside the ruin house, whose interior layers were just cleared, so the
        // chest's air check passes.
        placeLootChest(level, pos.m_7918_(2, 1, 13));
        // Hash 1748 gives rotation 4 and the text "DON'T SLEEP".
        placeWarningSign(level, pos.m_7918_(0, 1, -10), 1748);
        // The figure stands in the passage's open interior at its outer end, z = -15.
        buildShadowFigure(level, pos.m_7918_(0, 1, -15));
        // The last level, LiminalLevels.MAX_LEVEL, always gets a portal. It uses whitePortal,
        // which is false when hasPortal is false, so the forced frame is the non-white kind. At
        // (0, 1, 15) it falls inside the ruin house footprint, which spans z 10 to 16.
        if (hasPortal || definition.index() == LiminalLevels.MAX_LEVEL) {
            buildPortalFrame(level, pos.m_7918_(0, 1, 15), whitePortal);
        }
    }

}
