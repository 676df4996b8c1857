/*
 * Holds eight 2D jitter offsets drawn from the Halton sequences in bases 2 and 3, each shifted
 * into [-0.5, 0.5). x and y index the table by frame using floorMod, so negative frame numbers
 * wrap as well.
 */
package dev.caltato.frameframe.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class SubPixel {

	private static final int COUNT = 8;
	private static final float[] OFFSETS = new float[COUNT * 2];

	// Halton (2, 3) sequence, centred on zero.
	static {
		for (int i = 0; i < COUNT; i++) {
			// Indices start at 1 because index 0 yields 0.
			OFFSETS[i * 2] = halton(i + 1, 2) - 0.5f;
			OFFSETS[i * 2 + 1] = halton(i + 1, 3) - 0.5f;
		}
	}

	private SubPixel() {
	}

	public static float x(int frame) {
		return OFFSETS[Math.floorMod(frame, COUNT) * 2];
	}

	public static float y(int frame) {
		return OFFSETS[Math.floorMod(frame, COUNT) * 2 + 1];
	}

	/**
	 * Mirrors the digits of index in the given base past the point: index 3 in base 2 is 11, which
	 * gives 0.5 + 0.25 = 0.75.
	 */
	private static float halton(int index, int base) {
		float fraction = 1;
		float result = 0;
		for (int i = index; i > 0; i /= base)
			result += (fraction /= base) * (i % base);
		return result;
	}
}
