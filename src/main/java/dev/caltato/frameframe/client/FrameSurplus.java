/*
 * Picks how many renders are blended into each presented frame by timing the render loop against
 * the frame budget of a target framerate. Each throttle call measures the loop's work minus its
 * own previous sleep, smooths that measurement, proposes a render count, then caps the loop at
 * targetFps × renders × 1.1. A new proposal becomes pending only after it repeats on 20 further
 * loops, and onPresented applies it at a presented frame, restarting cycleIndex. advance steps
 * through each cycle, and all state lives in the single shared instance.
 */
package dev.caltato.frameframe.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import dev.caltato.frameframe.FrameConfig;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.slf4j.Logger;

@OnlyIn(Dist.CLIENT)
public final class FrameSurplus {

	private static final FrameSurplus INSTANCE = new FrameSurplus();
	private static final Logger LOGGER = LogUtils.getLogger();

	private int renders = 1;
	/**
	 * Set by updateRenders and copied into renders only in onPresented, so renders changes only
	 * between presented frames.
	 */
	private int pendingRenders = 1;
	private int cycleIndex;
	private long lastLoopNanos;
	private long lastSleepNanos;
	/**
	 * Smoothed work per loop with the throttle sleep left out. A rise closes half the gap at once,
	 * while a fall closes only 0.3% of the gap per loop.
	 */
	private double smoothedWorkNanos;
	private int candidate = 1;
	private int candidateStreak;
	private long lastPresentNanos;
	private double smoothedPresentNanos;
	private int targetFps = 60;

	private FrameSurplus() {
	}

	public static FrameSurplus get() {
		return INSTANCE;
	}

	public int renders() {
		return renders;
	}

	public int cycleIndex() {
		return cycleIndex;
	}

	public int targetFps() {
		return targetFps;
	}

	public double presentedFps() {
		return smoothedPresentNanos > 0 ? 1_000_000_000d / smoothedPresentNanos : 0;
	}

	public double renderCostMillis() {
		return smoothedWorkNanos / 1_000_000d;
	}

	/**
	 * Returns true on the last render of each cycle: with renders at 3, cycleIndex goes 1, then 2,
	 * then wraps to 0, and the third call returns true.
	 */
	public boolean advance() {
		if (++cycleIndex < renders)
			return false;
		cycleIndex = 0;
		return true;
	}

	public void reset() {
		renders = 1;
		pendingRenders = 1;
		cycleIndex = 0;
		candidate = 1;
		candidateStreak = 0;
		lastLoopNanos = 0;
		lastSleepNanos = 0;
		smoothedWorkNanos = 0;
		lastPresentNanos = 0;
		smoothedPresentNanos = 0;
	}

	/**
	 * Returns 260 when surplus frames are on, and otherwise the game's own limit unchanged. A game
	 * limit of 0, or of 260 and above, is not taken as the target.
	 */
	public int adjustFramerateLimit(int vanillaLimit) {
		int explicit = FrameConfig.surplusTargetFps;
		if (explicit > 0)
			targetFps = explicit;
		else if (vanillaLimit > 0 && vanillaLimit < 260)
			targetFps = vanillaLimit;
		else {
			int refresh = Minecraft.getInstance()
				.getWindow()
				.getRefreshRate();
			targetFps = refresh > 0 ? refresh : 60;
		}

		return FrameConfig.surplusFrames ? 260 : vanillaLimit;
	}

	public void throttle() {
		long now = Util.getNanos();

		if (lastLoopNanos != 0) {
			long loopPeriod = now - lastLoopNanos;
			// Work is the loop period minus the sleep from the previous call, kept at 1ns or more
			// so the average stays positive.
			long work = Math.max(1, loopPeriod - lastSleepNanos);
			if (smoothedWorkNanos <= 0)
				smoothedWorkNanos = work;
			else
				smoothedWorkNanos += (work - smoothedWorkNanos) * (work > smoothedWorkNanos ? 0.5 : 0.003);
			updateRenders();
		}
		lastLoopNanos = now;
		lastSleepNanos = 0;

		if (!FrameConfig.surplusFrames || targetFps <= 0)
			return;

		// Loop fast enough to fit every blended render into one presented frame, with 10% headroom.
		long loopFps = Math.round((double) targetFps * renders * 1.1);
		if (loopFps <= 0)
			return;

		long before = Util.getNanos();
		// At a target of 60 fps with 2 renders, the cap is round(60 × 2 × 1.1) = 132 fps; the cap
		// never goes above 10,000.
		RenderSystem.limitDisplayFPS((int) Math.min(10_000, loopFps));
		// The sleep time is recorded so that the next call can subtract it from the loop period.
		lastSleepNanos = Util.getNanos() - before;
	}

	private void updateRenders() {
		int wanted = getWanted();

		if (wanted != candidate) {
			candidate = wanted;
			candidateStreak = 0;
			return;
		}

		// A count that is already pending needs no streak.
		if (wanted == pendingRenders) {
			candidateStreak = 0;
			return;
		}

		if (++candidateStreak < 20)
			return;
		candidateStreak = 0;
		pendingRenders = wanted;
	}

	/**
	 * Worked case at 60 fps with a 16.67ms budget and 2 pending renders. At 7ms each, 14ms fits,
	 * but 3 × 7 = 21ms exceeds 0.85 × 16.67 = 14.17ms, so the count stays at 2. At 9ms each, 18ms
	 * exceeds the budget and the count drops to 1. The result is 1 when surplus is off or there is
	 * no measurement yet.
	 */
	private int getWanted() {
		int current = Math.max(1, pendingRenders);
		int wanted = 1;

		if (FrameConfig.surplusFrames && smoothedWorkNanos > 0) {
			double budget = 1_000_000_000d / Math.max(1, targetFps);
			int max = Math.max(1, FrameConfig.surplusMaxRenders);
			wanted = current;

			// Drop a render as soon as the budget is exceeded, add one only with 15% headroom left.
			if (smoothedWorkNanos * current > budget)
				wanted = current - 1;
			else if (current < max && smoothedWorkNanos * (current + 1) <= budget * 0.85)
				wanted = current + 1;
			wanted = Math.clamp(wanted, 1, max);
		}

		return wanted;
	}

	public void onPresented(long nowNanos) {
		if (pendingRenders != renders) {
			int previous = renders;
			// The pending count is applied here, and cycleIndex is reset so the new count starts
			// on a fresh cycle.
			renders = Math.max(1, pendingRenders);
			cycleIndex = 0;
			LOGGER.debug("Surplus {} -> {} renders/frame (target {} fps, one render costs {}ms)", previous, renders,
				targetFps, String.format("%.2f", renderCostMillis()));
		}

		if (lastPresentNanos != 0) {
			long period = nowNanos - lastPresentNanos;
			// The presented-frame period is averaged with a weight of 0.2, seeded by the first
			// measured period; presentedFps returns its inverse.
			smoothedPresentNanos = smoothedPresentNanos <= 0 ? period
				: smoothedPresentNanos + (period - smoothedPresentNanos) * 0.2;
		}
		lastPresentNanos = nowNanos;
	}
}
