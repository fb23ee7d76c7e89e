/*
 * Picks where a player goes next: a numbered liminal level, or back to the overworld. The choice
 * depends on the cause, the player's sanity and the current level. routeForEntity maps the horror
 * entity's registry path to a fixed pool, and falls back to routeForTrigger with ENTITY.
 * routeForTrigger splits players into three cases: outside any liminal level, on a bridge level,
 * or on another level. Each branch builds its result through level() or overworld(), and level()
 * yields empty when the index has no registered level. The class holds no state, and all
 * randomness comes from the Random passed in.
 */
package com.brivavel.spectrums.dimensions;

import com.brivavel.spectrums.entities.AbstractHorrorEntity;
import com.brivavel.spectrums.sanity.SanityManager;

import java.util.Optional;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;

public final class DimensionRouteNetwork {
	/**
	 * OVERWORLD_PULLS serves RANDOM_EVENT and STAY_TOO_LONG from the overworld, and BRIDGE_LEVELS
	 * decides isBridgeLevel. MAIN_LEVELS serves ENTITY from the overworld. DARK_LEVELS serves
	 * static, null and husk entities and is also the nextWorse default. DARK_LEVELS differs from
	 * the hasNoVisibleExit set because it also holds 7 and 62.
	 */
	private static final int[] OVERWORLD_PULLS = {0, 1, 5, 13, 16, 41, 42, 49};
	private static final int[] BRIDGE_LEVELS = {3, 8, 12, 18, 24, 30, 36, 55, 56};
	private static final int[] MAIN_LEVELS = {0, 1, 5, 7, 13, 16, 21, 31, 40, 41, 44, 46, 50, 52, 58, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75};
	private static final int[] DARK_LEVELS = {7, 12, 18, 24, 30, 36, 40, 56, 58, 60, 61, 62, 65, 69, 70, 73};

	private DimensionRouteNetwork() {
	}

	/**
	 * A missing registry key gives an empty path, which matches none of the substring tests.
	 * Inside a liminal level that gives black_vignette with "route accepted"; outside one it falls
	 * through to routeForTrigger with ENTITY.
	 */
	public static Optional<DimensionRouteTarget> routeForEntity(AbstractHorrorEntity source, ServerPlayer player, Random random) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(source.m_6095_());
		String path = id == null ? "" : id.m_135815_();
		Optional<LiminalLevelDefinition> current = LiminalLevels.definition(player.m_9236_());
		// Inside a known liminal level the path only chooses the screen mode and message. The
		// destination there is always nextForward from the current index, so the per-entity pools
		// below apply only outside liminal levels.
		if (current.isPresent()) {
			String mode = path.contains("null") || path.contains("static") ? "void_pull" : path.contains("facebent") ? "black_tunnel" : "black_vignette";
			String message = path.contains("entity1") ? "it followed the route" : "route accepted";
			return level(nextForward(current.get().index(), random), mode, message);
		}
		// The tests run in order and the first match wins, so a path holding both "spectrum" and
		// "static" uses the spectrum pool. This test is an exact match, unlike the substring tests
		// that follow.
		if (path.equals("entity1")) {
			// 55% of draws land on 60, and the rest split evenly among 40, 56 and 58 at about 15%
			// each.
			return level(random.nextFloat() < 0.55F ? 60 : pick(random, 40, 56, 58), "void_pull", "entity1 is already here");
		}
		if (path.contains("spectrum")) {
			return level(pick(random, 12, 18, 31, 40, 46, 58, 60), "nightmare", "route accepted");
		}
		if (path.contains("watcher") || path.contains("window")) {
			return level(pick(random, 5, 13, 21, 30, 41, 45, 59), "black_static", "i see you");
		}
		if (path.contains("facebent")) {
			return level(pick(random, 44, 46, 48, 61), "black_tunnel", "corridor accepted");
		}
		if (path.contains("bloodclaw")) {
			return level(pick(random, 53, 58, 62), "black_static", "something is under the floor");
		}
		if (path.contains("static") || path.contains("null") || path.contains("husk")) {
			return level(pick(random, DARK_LEVELS), "void_pull", "do not look for an exit");
		}
		if (path.contains("echo") || path.contains("skin") || path.contains("smiler")) {
			return level(pick(random, 13, 24, 31, 51, 57, 59), "no_signal", "hello");
		}
		// An unmatched entity type is routed as a plain ENTITY trigger. Outside a liminal level
		// that means a uniform draw from MAIN_LEVELS.
		return routeForTrigger(player, DimensionRouteTrigger.ENTITY, random);
	}

	public static Optional<DimensionRouteTarget> routeForTrigger(ServerPlayer player, DimensionRouteTrigger trigger, Random random) {
		Optional<LiminalLevelDefinition> current = LiminalLevels.definition(player.m_9236_());
		// Sanity thresholds used: below 35 or 25 in routeFromOverworld, and below 18 for
		// RANDOM_EVENT in routeFromLevel.
		int sanity = SanityManager.getSanity(player);
		if (current.isEmpty()) {
			return routeFromOverworld(trigger, sanity, random);
		}

		int index = current.get().index();
		// Bridge levels are tested first, so they take the transit route and never reach the
		// per-trigger screen modes of routeFromLevel.
		if (isBridgeLevel(index)) {
			return routeFromBridge(index, trigger, sanity, random);
		}
		return routeFromLevel(index, trigger, sanity, random);
	}

	public static boolean isBridgeLevel(int index) {
		for (int bridge : BRIDGE_LEVELS) {
			if (bridge == index) {
				return true;
			}
		}
		return false;
	}

	/**
	 * canEscapeToOverworld uses this to cut the WHITE_PORTAL escape chance from 0.30 to 0.08.
	 */
	public static boolean hasNoVisibleExit(int index) {
		return index == 12 || index == 18 || index == 24 || index == 30 || index == 36
				|| index == 40 || index == 56 || index == 58 || index == 60 || index == 61
				|| index == 65 || index == 69 || index == 70 || index == 73;
	}

	private static Optional<DimensionRouteTarget> routeFromOverworld(DimensionRouteTrigger trigger, int sanity, Random random) {
		// This switch expression has no default, so adding a DimensionRouteTrigger constant stops
		// compilation here and in canEscapeToOverworld until a case is added. Low sanity moves
		// SLEEP, VOID and DEATH to darker pools; for example, VOID below 35 is always level 40.
		return switch (trigger) {
			case SLEEP -> level(sanity < 35 ? pick(random, 13, 24, 31, 59) : pick(random, 0, 5, 13, 41), "corrupted_loading", "Downloading terrain");
			case VOID -> level(sanity < 35 ? 40 : pick(random, 7, 16, 36, 58), "void_pull", "No exit vector found");
			case BLACK_PORTAL -> level(pick(random, 16, 18, 24, 40, 56, 58), "black_static", "route opened");
			case WHITE_PORTAL -> level(pick(random, 1, 5, 13, 41, 55, 64), "alpha_glitch", "old_world=true");
			case BREAK_BLOCK, STRUCTURE -> level(pick(random, 0, 3, 8, 16, 44, 46, 51, 61, 62, 63, 65, 67, 68, 69, 73), "black_tunnel", "chunk route rebuilt");
			case DEATH -> level(sanity < 25 ? pick(random, 30, 36, 40, 58, 60) : pick(random, 0, 5, 13, 41), "false_error", "respawn dimension mismatch");
			case RANDOM_EVENT, STAY_TOO_LONG -> level(pick(random, OVERWORLD_PULLS), "black_vignette", "terrain is repeating");
			case ENTITY -> level(pick(random, MAIN_LEVELS), "nightmare", "taken");
		};
	}

	private static Optional<DimensionRouteTarget> routeFromBridge(int index, DimensionRouteTrigger trigger, int sanity, Random random) {
		// If the escape roll fails, the player moves forward 1 to 3 levels, and only SLEEP changes
		// the screen mode.
		if (canEscapeToOverworld(index, trigger, random)) {
			return overworld("alpha_glitch", "old world restored");
		}

		int target = nextForward(index, random);
		return level(target, trigger == DimensionRouteTrigger.SLEEP ? "corrupted_loading" : "black_tunnel", "transit space unstable");
	}

	private static Optional<DimensionRouteTarget> routeFromLevel(int index, DimensionRouteTrigger trigger, int sanity, Random random) {
		// The escape roll comes first for every trigger. Each later branch moves forward through
		// nextForward and only picks the screen mode and message.
		if (canEscapeToOverworld(index, trigger, random)) {
			return overworld("alpha_glitch", "you are back where it started");
		}

		if (trigger == DimensionRouteTrigger.VOID) {
			return level(nextForward(index, random), "void_pull", "fall accepted");
		}
		if (trigger == DimensionRouteTrigger.SLEEP) {
			return level(nextForward(index, random), "corrupted_loading", "sleep cycle rerouted");
		}
		if (trigger == DimensionRouteTrigger.BLACK_PORTAL) {
			return level(nextForward(index, random), "black_static", "route opened");
		}
		if (trigger == DimensionRouteTrigger.BREAK_BLOCK || trigger == DimensionRouteTrigger.STRUCTURE) {
			return level(nextForward(index, random), "black_tunnel", "wall moved");
		}
		if (trigger == DimensionRouteTrigger.DEATH) {
			return level(nextForward(index, random), "false_error", "respawn dimension mismatch");
		}
		if (trigger == DimensionRouteTrigger.STAY_TOO_LONG) {
			return level(nextForward(index, random), "no_signal", "loop detected");
		}
		// ENTITY, WHITE_PORTAL after a failed escape, and RANDOM_EVENT at sanity 18 or above fall
		// through to black_vignette.
		if (trigger == DimensionRouteTrigger.RANDOM_EVENT && sanity < 18) {
			return level(nextForward(index, random), "void_pull", "wrong save loaded");
		}
		return level(nextForward(index, random), "black_vignette", "route accepted");
	}

	private static boolean canEscapeToOverworld(int index, DimensionRouteTrigger trigger, Random random) {
		// The chance is a base value for the trigger plus bonuses. For example, WHITE_PORTAL at 73
		// is 0.08 (no visible exit) + 0.25 = 0.33, and at 64 it is 0.30 + 0.35 = 0.65. VOID at 64
		// is 0.10 + 0.12 = 0.22.
		float chance = switch (trigger) {
			case WHITE_PORTAL -> hasNoVisibleExit(index) ? 0.08F : 0.30F;
			case STRUCTURE -> 0.14F;
			case DEATH -> 0.18F;
			case SLEEP -> 0.12F;
			case VOID -> index >= 58 ? 0.10F : 0.02F;
			case BREAK_BLOCK -> 0.08F;
			case STAY_TOO_LONG -> 0.10F;
			case BLACK_PORTAL -> 0.03F;
			case RANDOM_EVENT -> 0.03F;
			case ENTITY -> 0.03F;
		};
		if (index >= 73) {
			chance += 0.25F;
		}
		if (index == 64) {
			chance += trigger == DimensionRouteTrigger.WHITE_PORTAL ? 0.35F : 0.12F;
		}
		// A single nextFloat draw, so the escape succeeds with exactly that probability.
		return random.nextFloat() < chance;
	}

	/**
	 * The step is 1, plus 1 with chance 0.28, plus another 1 with chance 0.08, giving 1 to 3. For
	 * example, index 10 with draws 0.2 and 0.5 goes to 12. The result is clamped to
	 * LiminalLevels.MAX_LEVEL, and an index at or above that limit is returned unchanged, so the
	 * top level routes to itself.
	 */
	private static int nextForward(int index, Random random) {
		if (index >= LiminalLevels.MAX_LEVEL) {
			return index;
		}
		int step = 1 + (random.nextFloat() < 0.28F ? 1 : 0) + (random.nextFloat() < 0.08F ? 1 : 0);
		int target = Math.min(LiminalLevels.MAX_LEVEL, index + step);
		return target == index ? Math.min(LiminalLevels.MAX_LEVEL, index + 1) : target;
	}

	/**
	 * Maps each listed index to a fixed pool of two or three targets, while an unlisted index such
	 * as 2 draws from DARK_LEVELS. Some pools lead back to lower indices, such as 75 to 64, 41 or
	 * 0.
	 */
	private static int nextWorse(int index, Random random) {
		return switch (index) {
			case 0 -> pick(random, 1, 3, 13);
			case 1 -> pick(random, 5, 7, 8);
			case 5 -> pick(random, 7, 16, 21);
			case 7 -> pick(random, 16, 18, 24);
			case 13 -> pick(random, 21, 24, 31);
			case 16 -> pick(random, 18, 30, 31);
			case 21 -> pick(random, 30, 31, 36);
			case 31 -> pick(random, 36, 40);
			case 40 -> pick(random, 7, 12, 36);

			case 41 -> pick(random, 44, 46, 49);
			case 42 -> pick(random, 5, 47, 55);
			case 43 -> pick(random, 46, 56, 58);
			case 44 -> pick(random, 46, 50, 53);
			case 45 -> pick(random, 13, 51, 59);
			case 46 -> pick(random, 48, 51, 56);
			case 47 -> pick(random, 50, 53, 58);
			case 48 -> pick(random, 55, 56, 60);
			case 49 -> pick(random, 5, 41, 52);
			case 50 -> pick(random, 47, 53, 58);
			case 51 -> pick(random, 13, 46, 57);
			case 52 -> pick(random, 44, 56, 60);
			case 53 -> pick(random, 47, 50, 58);
			case 54 -> pick(random, 41, 49, 60);
			case 55 -> pick(random, 41, 50, 57);
			case 56 -> pick(random, 58, 60, 40);
			case 57 -> pick(random, 13, 51, 60);
			case 58 -> pick(random, 40, 56, 60);
			case 59 -> pick(random, 13, 45, 57);
			case 60 -> pick(random, 40, 58, 41);
			case 61 -> pick(random, 46, 56, 62);
			case 62 -> pick(random, 58, 60, 63);
			case 63 -> pick(random, 41, 49, 61);
			case 64 -> pick(random, 65, 66, 71);
			case 65 -> pick(random, 66, 67, 69);
			case 66 -> pick(random, 67, 68, 71);
			case 67 -> pick(random, 68, 69, 73);
			case 68 -> pick(random, 69, 70, 74);
			case 69 -> pick(random, 70, 73, 75);
			case 70 -> pick(random, 71, 73, 75);
			case 71 -> pick(random, 72, 74, 75);
			case 72 -> pick(random, 73, 74, 75);
			case 73 -> pick(random, 74, 75, 60);
			case 74 -> pick(random, 75, 64, 60);
			case 75 -> pick(random, 64, 41, 0);
			default -> pick(random, DARK_LEVELS);
		};
	}

	/**
	 * Each listed index gets two choices, except 40, which gets three. An unlisted index such as 2
	 * ends in DARK_LEVELS, because nextWorse does not list it either.
	 */
	private static int hiddenStructureExit(int index, Random random) {
		// Rooms without a listed hidden branch fall back to nextWorse.
		return switch (index) {
			case 0 -> pick(random, 16, 21);
			case 1 -> pick(random, 5, 8);
			case 5 -> pick(random, 12, 21);
			case 7 -> pick(random, 16, 24);
			case 13 -> pick(random, 24, 30);
			case 16 -> pick(random, 18, 31);
			case 21 -> pick(random, 30, 36);
			case 31 -> pick(random, 36, 40);
			case 40 -> pick(random, 12, 18, 36);
			case 41 -> pick(random, 44, 49);
			case 42 -> pick(random, 5, 55);
			case 43 -> pick(random, 56, 58);
			case 44 -> pick(random, 46, 53);
			case 45 -> pick(random, 51, 59);
			case 46 -> pick(random, 48, 56);
			case 47 -> pick(random, 50, 58);
			case 48 -> pick(random, 55, 60);
			case 49 -> pick(random, 41, 52);
			case 50 -> pick(random, 53, 58);
			case 51 -> pick(random, 57, 59);
			case 52 -> pick(random, 44, 60);
			case 53 -> pick(random, 50, 58);
			case 54 -> pick(random, 41, 60);
			case 55 -> pick(random, 41, 57);
			case 56 -> pick(random, 58, 60);
			case 57 -> pick(random, 13, 60);
			case 58 -> pick(random, 40, 60);
			case 59 -> pick(random, 45, 57);
			case 60 -> pick(random, 40, 58);
			case 61 -> pick(random, 46, 62);
			case 62 -> pick(random, 58, 63);
			case 63 -> pick(random, 41, 61);
			case 64 -> pick(random, 65, 71);
			case 65 -> pick(random, 66, 69);
			case 66 -> pick(random, 67, 71);
			case 67 -> pick(random, 68, 73);
			case 68 -> pick(random, 69, 74);
			case 69 -> pick(random, 70, 75);
			case 70 -> pick(random, 73, 75);
			case 71 -> pick(random, 72, 75);
			case 72 -> pick(random, 73, 74);
			case 73 -> pick(random, 74, 60);
			case 74 -> pick(random, 75, 64);
			case 75 -> pick(random, 64, 41);
			default -> nextWorse(index, random);
		};
	}

	/**
	 * Gives the same distribution as nextForward.
	 */
	private static int loopExit(int index, Random random) {
		return nextForward(index, random);
	}

	/**
	 * Returns empty when LiminalLevels.byIndex has no level for the index, so a pool entry with no
	 * registered level produces no route instead of an exception.
	 */
	private static Optional<DimensionRouteTarget> level(int index, String screenMode, String message) {
		return LiminalLevels.byIndex(index)
				.map(level -> new DimensionRouteTarget(Optional.of(level), false, screenMode, message));
	}

	/**
	 * Always present, with an empty level and the overworld flag set, the reverse of what level()
	 * builds.
	 */
	private static Optional<DimensionRouteTarget> overworld(String screenMode, String message) {
		return Optional.of(new DimensionRouteTarget(Optional.empty(), true, screenMode, message));
	}

	/**
	 * Each value is equally likely; an empty list makes Random.nextInt(0) throw
	 * IllegalArgumentException.
	 */
	private static int pick(Random random, int... values) {
		return values[random.nextInt(values.length)];
	}
}
