/*
 * DeltaTracker wrapper that shifts the partial tick by offsetTicks, clamped to [-1, 1], and passes
 * every other delta through unchanged. The shift applies only during the pipeline's world pass,
 * unless includeView is set.
 */
package dev.caltato.frameframe.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public record SubFrameTracker(DeltaTracker parent, float offsetTicks, boolean includeView) implements DeltaTracker {

	@Override
	public float getGameTimeDeltaTicks() {
		return parent.getGameTimeDeltaTicks();
	}

	@Override
	public float getGameTimeDeltaPartialTick(boolean runsNormally) {
		float base = parent.getGameTimeDeltaPartialTick(runsNormally);

		// Outside the world pass the offset only applies when the viewpoint is rewound too.
		if (!includeView && !TemporalPipeline.get()
			.inWorldPass())
			return base;

		// With base 0.3 and offset -0.5 the result is -0.2; with base 0.9 and offset 0.5 it clamps
		// to 1.0.
		return Mth.clamp(base + offsetTicks, -1.0f, 1.0f);
	}

	@Override
	public float getRealtimeDeltaTicks() {
		return parent.getRealtimeDeltaTicks();
	}
}
