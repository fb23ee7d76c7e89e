/*
 * Holds fixed compile-time settings; the private constructor stops the class from being
 * instantiated.
 */
package com.brivavel.spectrums.configs;

@SuppressWarnings("unused")
public final class SpectrumsConfig {
	private SpectrumsConfig() {
	}

	public static final boolean SHADER_COMPATIBLE_OVERLAYS = true;
	public static final boolean VANILLA_MOBS_CAN_TELEPORT_PLAYERS = false;
	public static final int MAX_ACTIVE_HORROR_ENTITIES_PER_PLAYER = 4;
	/**
	 * 20 * 45 is 900 ticks, which is 45 seconds at 20 ticks per second.
	 */
	public static final int MIN_TICKS_BETWEEN_MAJOR_EVENTS = 20 * 45;
}
