/*
 * Lists the causes of a route, and the switch expressions in DimensionRouteNetwork must cover
 * every constant.
 */
package com.brivavel.spectrums.dimensions;

public enum DimensionRouteTrigger {
	ENTITY,
	VOID,
	SLEEP,
	STRUCTURE,
	BREAK_BLOCK,
	BLACK_PORTAL,
	WHITE_PORTAL,
	STAY_TOO_LONG,
	DEATH,
	RANDOM_EVENT
}
