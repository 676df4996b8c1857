// Stand-in for Minecraft.
package com.mojang.blaze3d.systems;

public class RenderSystem {
	private static long lastDrawNanos;

	public static void limitDisplayFPS(int frameRateLimit) {
		long next = lastDrawNanos + 1_000_000_000L / frameRateLimit;
		while ((lastDrawNanos = System.nanoTime()) < next)
			java.util.concurrent.locks.LockSupport.parkNanos(next - lastDrawNanos);
	}

	/**
	 * A no-op here; the game's clears buffers.
	 */
	public static void clear(int mask, boolean checkError) {}
}
