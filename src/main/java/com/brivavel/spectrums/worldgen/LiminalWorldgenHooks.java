/*
 * Returns true when y is at most minY + 1 or at least maxY - 2.
 */
package com.brivavel.spectrums.worldgen;

public final class LiminalWorldgenHooks {
	private LiminalWorldgenHooks() {
	}

	public static boolean hasHiddenBedrockShell(int y, int minY, int maxY) {
		return y <= minY + 1 || y >= maxY - 2;
	}
}
