/*
 * Places one random old-style structure at a surface point 42 to 99 blocks from a player.
 * tryPlaceFeature seeds a Random, asks findAnchor for a loaded surface position, then picks one
 * builder from the roll. The builders share flatten, clearColumn and buildClassicOak, and every
 * block goes through safeSet. All builders draw from that one Random, so the order of draws fixes
 * which layout a given seed produces.
 */
package com.brivavel.spectrums.worldgen;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class RetroOverworldGenerator {
	private RetroOverworldGenerator() {
	}

	public static boolean tryPlaceFeature(ServerLevel level, ServerPlayer player, int stage) {
		// The seed XORs m_7328_, m_46467_ and the high bits of the player's m_20148_, so equal
		// values give identical rolls. Reordering any nextX call downstream changes every later
		// result.
		Random random = new Random(level.m_7328_() ^ level.m_46467_() ^ player.m_20148_().getMostSignificantBits());
		BlockPos anchor = findAnchor(level, player.m_20183_(), random);
		// No write happens unless an anchor was found, and false tells the caller nothing was
		// placed.
		if (anchor == null) {
			return false;
		}

		// From stage 3 on, the map ruin and the floating island can also be rolled.
		int roll = random.nextInt(stage >= 3 ? 8 : 6);
		switch (roll) {
			case 0 -> buildClassicPatch(level, anchor, random, stage);
			case 1 -> buildOldOakCluster(level, anchor, random, stage);
			case 2 -> buildOldHut(level, anchor, random);
			case 3 -> buildGravelBeach(level, anchor, random);
			case 4 -> buildChunkScar(level, anchor, random, stage);
			case 5 -> buildTunnelMouth(level, anchor, random);
			case 6 -> buildOldMapRuin(level, anchor, random);
			// Roll 7 is reachable only from stage 3. The island is lifted 10 to 16 blocks above
			// the anchor.
			default -> buildFloatingClassicIsland(level, anchor.m_6630_(10 + random.nextInt(7)), random);
		}
		return true;
	}

	/**
	 * Up to 18 random polar offsets are tried. For example, distance 42 + 57 = 99 at angle 0 gives
	 * x + 99, z + 0. The first heightmap surface that is loaded and lies more than 8 above
	 * m_141937_ and more than 24 below m_151558_ is returned, which leaves vertical room for the
	 * builders.
	 */
	private static BlockPos findAnchor(ServerLevel level, BlockPos playerPos, Random random) {
		for (int attempt = 0; attempt < 18; attempt++) {
			double angle = random.nextDouble() * Math.PI * 2.0;
			int distance = 42 + random.nextInt(58);
			int x = playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
			int z = playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
			BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
			if (level.m_46805_(surface) && surface.m_123342_() > level.m_141937_() + 8 && surface.m_123342_() < level.m_151558_() - 24) {
				return surface;
			}
		}
		return null;
	}

	private static void buildClassicPatch(ServerLevel level, BlockPos anchor, Random random, int stage) {
		// For example, stage 2 with nextInt 3 gives radius 13.
		int radius = 8 + random.nextInt(7) + stage;
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				// This is a diamond whose cutoff grows by 0 to 3 per column, which roughens the
				// edge. Each column uses its own heightmap surface, so the patch follows the
				// terrain.
				if (Math.abs(x) + Math.abs(z) > radius + random.nextInt(4)) {
					continue;
				}
				BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anchor.m_7918_(x, 0, z));
				BlockPos ground = surface.m_7495_();
				BlockState top = random.nextFloat() < 0.16F ? Blocks.f_50493_.m_49966_() : Blocks.f_50440_.m_49966_();
				safeSet(level, ground, top);
				safeSet(level, ground.m_7495_(), Blocks.f_50493_.m_49966_());
				clearColumn(level, surface, 4);
				if (random.nextFloat() < 0.015F) {
					safeSet(level, surface, Blocks.f_50174_.m_49966_());
				}
			}
		}
		if (random.nextBoolean()) {
			// On a coin flip, one tree stands within 4 blocks of the anchor, rooted on the block
			// under that column's surface.
			buildClassicOak(level, level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anchor.m_7918_(random.nextInt(9) - 4, 0, random.nextInt(9) - 4)).m_7495_(), random);
		}
	}

	private static void buildOldOakCluster(ServerLevel level, BlockPos anchor, Random random, int stage) {
		// The count is 3 plus 0 to 2 + max(1, stage). For stage 0 that is 3 to 6 trees. The
		// underlying patch uses stage - 1, floored at 0.
		int count = 3 + random.nextInt(3 + Math.max(1, stage));
		buildClassicPatch(level, anchor, random, Math.max(0, stage - 1));
		for (int i = 0; i < count; i++) {
			// Trees land within 11 blocks of the anchor. buildClassicOak silently skips any spot
			// whose ground or headroom fails its checks.
			BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anchor.m_7918_(random.nextInt(23) - 11, 0, random.nextInt(23) - 11));
			buildClassicOak(level, surface.m_7495_(), random);
		}
	}

	private static void buildOldHut(ServerLevel level, BlockPos anchor, Random random) {
		// The hut is anchored at the unflattened surface height of the anchor, while flatten
		// covers 11 by 11 columns.
		BlockPos base = flatten(level, anchor, 5, Blocks.f_50440_.m_49966_());
		for (int x = -4; x <= 4; x++) {
			for (int z = -4; z <= 4; z++) {
				safeSet(level, base.m_7918_(x, -1, z), Blocks.f_50652_.m_49966_());
				clearColumn(level, base.m_7918_(x, 0, z), 5);
			}
		}
		for (int x = -3; x <= 3; x++) {
			for (int z = -3; z <= 3; z++) {
				// The 7 by 7 ring at distance 3 becomes walls four blocks high. Inner cells get a
				// single floor block at y 0.
				boolean wall = Math.abs(x) == 3 || Math.abs(z) == 3;
				if (!wall) {
					safeSet(level, base.m_7918_(x, 0, z), Blocks.f_50705_.m_49966_());
				} else {
					for (int y = 0; y <= 3; y++) {
						// The doorway is 3 wide and 3 high on the z = -3 side. It is tested before
						// the window, so the window slot at x 0 on that side stays open.
						boolean doorway = z == -3 && Math.abs(x) <= 1 && y <= 2;
						boolean window = y == 2 && (Math.abs(x) == 3 && z == 0 || Math.abs(z) == 3 && x == 0);
						safeSet(level, base.m_7918_(x, y, z), doorway ? Blocks.f_50016_.m_49966_() : window ? Blocks.f_50058_.m_49966_() : Blocks.f_50705_.m_49966_());
					}
				}
			}
		}
		for (int x = -4; x <= 4; x++) {
			for (int z = -4; z <= 4; z++) {
				safeSet(level, base.m_7918_(x, 4, z), Blocks.f_50652_.m_49966_());
			}
		}
		// This block sits just outside the doorway, one above the floor level.
		safeSet(level, base.m_7918_(0, 1, -4), Blocks.f_50174_.m_49966_());
	}

	private static void buildGravelBeach(ServerLevel level, BlockPos anchor, Random random) {
		// The radius is 7 to 14, and only cells inside the circle x² + z² ≤ r² are changed.
		int radius = 7 + random.nextInt(8);
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				if (x * x + z * z > radius * radius) {
					continue;
				}
				BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anchor.m_7918_(x, 0, z));
				BlockPos ground = surface.m_7495_();
				// About 65% of top blocks take the first state. The layer below is a coin flip
				// between two states.
				BlockState oldSurface = random.nextFloat() < 0.65F ? Blocks.f_49994_.m_49966_() : Blocks.f_49992_.m_49966_();
				safeSet(level, ground, oldSurface);
				safeSet(level, ground.m_7495_(), random.nextBoolean() ? Blocks.f_50493_.m_49966_() : Blocks.f_50069_.m_49966_());
				clearColumn(level, surface, 2);
			}
		}
	}

	private static void buildChunkScar(ServerLevel level, BlockPos anchor, Random random, int stage) {
		// The wall reaches x = ±6, beyond the radius 4 that flatten levels, so its ends may meet
		// uneven ground.
		BlockPos base = flatten(level, anchor, 4, Blocks.f_50069_.m_49966_());
		// The wall has height + 1 rows, since y runs 0..height. For example, stage 3 with nextInt
		// 4 gives 12, so 13 rows.
		int height = 5 + stage + random.nextInt(5);
		for (int x = -6; x <= 6; x++) {
			for (int y = 0; y <= height; y++) {
				// The bottom two rows use one fixed state. Higher rows mix in about 18% of a
				// second state.
				BlockState state = y < 2 ? Blocks.f_50493_.m_49966_() : random.nextFloat() < 0.18F ? Blocks.f_49994_.m_49966_() : Blocks.f_50069_.m_49966_();
				safeSet(level, base.m_7918_(x, y, 0), state);
			}
		}
		// A strip 5 wide and 6 deep in front of the wall, on the +z side, gets a floor one below
		// base and 3 blocks cleared above it.
		for (int z = 1; z <= 6; z++) {
			for (int x = -2; x <= 2; x++) {
				safeSet(level, base.m_7918_(x, -1, z), Blocks.f_50652_.m_49966_());
				clearColumn(level, base.m_7918_(x, 0, z), 3);
			}
		}
		safeSet(level, base.m_7918_(0, 1, 1), Blocks.f_50174_.m_49966_());
	}

	private static void buildTunnelMouth(ServerLevel level, BlockPos anchor, Random random) {
		BlockPos base = flatten(level, anchor, 4, Blocks.f_50069_.m_49966_());
		// The tunnel is 12 long, 5 wide and 4 high. Its sides at x = ±2 and its top at y = 3 take
		// the shell state, and the inner 3 by 3 takes the other state.
		for (int z = 0; z <= 11; z++) {
			for (int x = -2; x <= 2; x++) {
				for (int y = 0; y <= 3; y++) {
					boolean wall = Math.abs(x) == 2 || y == 3;
					safeSet(level, base.m_7918_(x, y, z), wall ? Blocks.f_50652_.m_49966_() : Blocks.f_50016_.m_49966_());
				}
				safeSet(level, base.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_());
			}
		}
		// This overwrites a shell block at the entrance, one block up.
		safeSet(level, base.m_7918_(-2, 1, 0), Blocks.f_50174_.m_49966_());
		if (random.nextBoolean()) {
			// On a coin flip, a block replaces part of the +x wall 8 blocks in.
			safeSet(level, base.m_7918_(2, 1, 8), Blocks.f_50033_.m_49966_());
		}
	}

	private static void buildOldMapRuin(ServerLevel level, BlockPos anchor, Random random) {
		BlockPos base = flatten(level, anchor, 6, Blocks.f_50440_.m_49966_());
		// The post covers y 0 to 7. The crossbar at y 3 re-sets the post's own block, and the z
		// row at y 1 overwrites the post at (0, 1, 0) with the other state.
		for (int y = 0; y < 8; y++) {
			safeSet(level, base.m_7918_(0, y, 0), Blocks.f_49999_.m_49966_());
		}
		for (int x = -3; x <= 3; x++) {
			safeSet(level, base.m_7918_(x, 3, 0), Blocks.f_49999_.m_49966_());
		}
		for (int z = -2; z <= 2; z++) {
			safeSet(level, base.m_7918_(0, 1, z), Blocks.f_50079_.m_49966_());
		}
		safeSet(level, base.m_7918_(0, 8, 0), Blocks.f_50174_.m_49966_());
		if (random.nextBoolean()) {
			// The tree uses base's height rather than the column's own surface, so on sloped
			// ground its ground check can fail and nothing grows.
			buildClassicOak(level, base.m_7918_(5, -1, 5), random);
		}
	}

	private static void buildFloatingClassicIsland(ServerLevel level, BlockPos center, Random random) {
		int radius = 4 + random.nextInt(3);
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				int dist = Math.abs(x) + Math.abs(z);
				// Cells reach Manhattan distance radius + 1. Each lower layer shrinks by one
				// because of the dist + |y| ≤ radius + 2 test. For radius 4, the top reaches
				// distance 5 and y = -3 reaches distance 3.
				if (dist > radius + 1) {
					continue;
				}
				for (int y = 0; y >= -3; y--) {
					BlockState state = y == 0 ? Blocks.f_50440_.m_49966_() : y == -1 ? Blocks.f_50493_.m_49966_() : Blocks.f_50069_.m_49966_();
					if (dist + Math.abs(y) <= radius + 2) {
						safeSet(level, center.m_7918_(x, y, z), state);
					}
				}
			}
		}
		// The tree's ground check reads center, which the y = 0 pass has just set to a state the
		// check accepts.
		buildClassicOak(level, center, random);
	}

	private static BlockPos flatten(ServerLevel level, BlockPos anchor, int radius, BlockState surface) {
		// Base is read before any edits, so callers build at the anchor's original surface height
		// even after columns are rewritten.
		BlockPos base = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anchor);
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				// Each column is resolved from its own surface. The surface block, the block below
				// it and 6 cleared blocks are laid relative to that column's height, not to base.
				BlockPos column = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, base.m_7918_(x, 0, z));
				safeSet(level, column.m_7495_(), surface);
				safeSet(level, column.m_6625_(2), Blocks.f_50493_.m_49966_());
				clearColumn(level, column, 6);
			}
		}
		return base;
	}

	private static void buildClassicOak(ServerLevel level, BlockPos groundPos, Random random) {
		BlockState ground = level.m_8055_(groundPos);
		// Growth is allowed only on one of the three accepted ground states.
		if (!ground.m_60713_(Blocks.f_50440_) && !ground.m_60713_(Blocks.f_50493_) && !ground.m_60713_(Blocks.f_50546_)) {
			return;
		}
		BlockPos base = groundPos.m_7494_();
		// The trunk is 4 or 5 logs. The leaves span 5 by 3 by 5 around base + trunkHeight, plus
		// one block on top. For trunk 4, the logs fill y 0 to 3, the leaves fill y 3 to 5 and the
		// top is at y 6, which is exactly the range the headroom check covers.
		int trunkHeight = 4 + random.nextInt(2);
		// Only grow when the whole space above the ground is replaceable.
		for (int y = 0; y < trunkHeight + 3; y++) {
			if (!level.m_8055_(base.m_6630_(y)).m_247087_()) {
				return;
			}
		}
		for (int y = 0; y < trunkHeight; y++) {
			safeSet(level, base.m_6630_(y), Blocks.f_49999_.m_49966_());
		}
		BlockPos leavesCenter = base.m_6630_(trunkHeight);
		for (int x = -2; x <= 2; x++) {
			for (int y = -1; y <= 1; y++) {
				for (int z = -2; z <= 2; z++) {
					// Corners of the canopy are randomly left out, and the trunk's top log is kept.
					if (Math.abs(x) == 2 && Math.abs(z) == 2 && random.nextBoolean() || x == 0 && y == -1 && z == 0) {
						continue;
					}
					safeSet(level, leavesCenter.m_7918_(x, y, z), Blocks.f_50050_.m_49966_());
				}
			}
		}
		// The single top block sits two above leavesCenter, on the canopy's centre column.
		safeSet(level, leavesCenter.m_6630_(2), Blocks.f_50050_.m_49966_());
	}

	private static void clearColumn(ServerLevel level, BlockPos base, int height) {
		// Positions run from base upward, including base itself. Only states passing m_247087_ are
		// overwritten, and all others stay.
		for (int y = 0; y < height; y++) {
			BlockPos pos = base.m_6630_(y);
			if (level.m_8055_(pos).m_247087_()) {
				safeSet(level, pos, Blocks.f_50016_.m_49966_());
			}
		}
	}

	// Skips positions at the edges of the build height or in unloaded chunks.
	private static void safeSet(ServerLevel level, BlockPos pos, BlockState state) {
		// The lowest allowed y is one above m_141937_, and the highest is two below m_151558_.
		if (pos.m_123342_() <= level.m_141937_() || pos.m_123342_() >= level.m_151558_() - 1 || !level.m_46805_(pos)) {
			return;
		}
		level.m_7731_(pos, state, 2);
	}
}
