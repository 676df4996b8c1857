/*
 * Replaces each loop's world render with time-offset samples averaged into an accumulation target.
 * On the last render of a FrameSurplus cycle, that mean is optionally resolved against a
 * reprojected history target and then drawn to the main target. projection() shifts each sample's
 * first projection by a SubPixel step and keeps the unshifted matrix for the resolve. present()
 * lets FrameSurplus skip swaps so that several loops make one shown frame. The blend count, the
 * history flag and the last shown frame's view-projection and camera carry across calls.
 */
package dev.caltato.frameframe.client;

import com.mojang.blaze3d.pipeline.*;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.*;

import dev.caltato.frameframe.FrameConfig;
import dev.caltato.frameframe.mixin.GameRendererInvoker;

import net.minecraft.Util;
import net.minecraft.client.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.*;

import org.joml.*;

/** Renders, blends and resolves the samples of each shown frame; each mixin handler is one call here. */
@OnlyIn(Dist.CLIENT)
public final class TemporalPipeline {

	private static final TemporalPipeline INSTANCE = new TemporalPipeline();

	private ShaderInstance accumulateShader;
	private ShaderInstance resolveShader;
	private ShaderInstance blitShader;
	/**
	 * The three targets are made together on the first active frame, at the main target's size;
	 * spare is the one draw writes next.
	 */
	private TextureTarget accumulation;
	private TextureTarget spare;
	private TextureTarget history;
	/**
	 * When false, the resolve gets zero feedback and persistence, so stale history is ignored.
	 */
	private boolean historyValid;
	private boolean worldPass;
	/** The present tracker while samples render, else null. */
	private DeltaTracker present;
	/** Set before each sample for its first projection, the level's, not the hand's. */
	private boolean jitter;
	private int sampleCounter;
	/**
	 * Counts the samples blended since the surplus cycle began; its reciprocal is the blend
	 * weight.
	 */
	private int accumulated;
	private Matrix4f projection = new Matrix4f();
	private final Matrix4f previousViewProjection = new Matrix4f();
	private Vec3 previousCamera = Vec3.ZERO;

	public static TemporalPipeline get() {
		return INSTANCE;
	}

	public void invalidateHistory() {
		historyValid = false;
	}

	public void setAccumulateShader(ShaderInstance shader) {
		accumulateShader = shader;
	}

	public void setResolveShader(ShaderInstance shader) {
		resolveShader = shader;
	}

	public void setBlitShader(ShaderInstance shader) {
		blitShader = shader;
	}

	public boolean inWorldPass() {
		return worldPass;
	}

	public void setWorldPass(boolean worldPass) {
		this.worldPass = worldPass;
	}

	private boolean active() {
		return FrameConfig.enabled && accumulateShader != null && resolveShader != null && blitShader != null;
	}

	public int framerateLimit(int vanillaLimit) {
		return active() ? FrameSurplus.get().adjustFramerateLimit(vanillaLimit) : vanillaLimit;
	}

	/**
	 * When inactive, every loop swaps. When active, a loop swaps only if advance() allows it, and
	 * the swap time goes back to FrameSurplus.
	 */
	public void present(com.mojang.blaze3d.platform.Window window) {
		FrameSurplus surplus = FrameSurplus.get();
		if (!active()) {
			surplus.reset();
			window.updateDisplay();
		} else {
			if (surplus.advance()) {
				window.updateDisplay();
				surplus.onPresented(Util.getNanos());
			}
			surplus.throttle();
		}
	}

	/** Renders a loop's samples, over the shutter up to the present, into the mean of the shown frame's renders. */
	public void renderLevel(GameRenderer renderer, DeltaTracker tracker) {
		if (!active()) {
			renderer.renderLevel(tracker);
			return;
		}
		RenderTarget main = Minecraft.getInstance().getMainRenderTarget();
		FrameSurplus surplus = FrameSurplus.get();
		double fps = surplus.presentedFps();
		// Adaptive mode drops to one sample once a measured presented rate falls below
		// adaptiveMinFps; a rate of 0 keeps the configured count.
		int samples = FrameConfig.adaptive && fps > 0 && fps < FrameConfig.adaptiveMinFps ? 1 : FrameConfig.subFrameSamples;
		// A positive shutterTicks fixes the shutter. Otherwise it is a fraction of this loop's
		// game delta: 0.5 of 0.2 ticks gives 0.1.
		float shutter = FrameConfig.shutterTicks > 0 ? FrameConfig.shutterTicks : FrameConfig.shutter * tracker.getGameTimeDeltaTicks();
		// Restarting the count at cycle start makes the shown frame the mean of all samples from
		// every render in the cycle.
		if (surplus.cycleIndex() == 0)
			accumulated = 0;
		if (accumulation == null) {
			accumulation = new TextureTarget(main.width, main.height, false, Minecraft.ON_OSX);
			spare = new TextureTarget(main.width, main.height, false, Minecraft.ON_OSX);
			history = new TextureTarget(main.width, main.height, false, Minecraft.ON_OSX);
		}

		present = tracker;
		renderer.setRenderHand(!FrameConfig.excludeCameraLocked);
		for (int i = 0; i < samples; i++) {
			// The earlier sample is already in accumulation, so the main target is cleared before
			// the next one.
			if (i > 0)
				main.clear(Minecraft.ON_OSX);
			jitter = true;
			// Sample i lags the present by shutter*(samples-1-i)/samples: with 4 samples and a 0.5
			// shutter, that is 0.375, 0.25, 0.125 and 0 ticks.
			renderer.renderLevel(new SubFrameTracker(tracker, -shutter * (samples - 1 - i) / samples, FrameConfig.subFrameViewMotion));
			sampleCounter++;
			accumulateShader.setSampler("DiffuseSampler", main.getColorTextureId());
			accumulateShader.setSampler("AccumSampler", accumulation.getColorTextureId());
			// Weights run 1, 1/2, 1/3 and on, the series that gives each blended sample an equal
			// share.
			accumulateShader.safeGetUniform("Weight").set(1f / ++accumulated);
			accumulation = draw(accumulateShader, accumulation);
		}
		renderer.setRenderHand(true);
		present = null;
		// Earlier renders in the cycle only accumulate; the resolve and blit wait for the cycle's
		// last render.
		if (surplus.cycleIndex() < surplus.renders() - 1)
			return;

		Camera camera = renderer.getMainCamera();
		Vec3 move = camera.getPosition().subtract(previousCamera);
		if (move.length() > FrameConfig.resetDistance)
			historyValid = false;
		Matrix4f view = new Matrix4f().rotation(camera.rotation().conjugate(new Quaternionf()));
		Matrix4f viewProjection = new Matrix4f(projection).mul(view);
		if (FrameConfig.taa) {
			float keep = historyValid ? 1 : 0;
			resolveShader.setSampler("DiffuseSampler", accumulation.getColorTextureId());
			resolveShader.setSampler("HistorySampler", history.getColorTextureId());
			resolveShader.setSampler("DepthSampler", main.getDepthTextureId());
			resolveShader.safeGetUniform("InverseViewProj").set(new Matrix4f(viewProjection).invert());
			// Positions here are camera-relative, so a point at p now sat at p + move from the
			// previous camera.
			resolveShader.safeGetUniform("PrevViewProj")
				.set(new Matrix4f(previousViewProjection).translate((float) move.x(), (float) move.y(), (float) move.z()));
			// Packs feedback, clamp strength, persistence and near cutoff into one vec4; the first
			// and third are zeroed without valid history.
			resolveShader.safeGetUniform("Resolve").set(FrameConfig.feedback * keep, FrameConfig.clampStrength,
				FrameConfig.persistence * keep, FrameConfig.nearCutoff);
			history = draw(resolveShader, history);
		}
		blitShader.setSampler("DiffuseSampler", (FrameConfig.taa ? history : accumulation).getColorTextureId());
		draw(blitShader, null);
		// A frame without TAA leaves history stale, so turning TAA on starts from an empty
		// history.
		historyValid = FrameConfig.taa;
		previousViewProjection.set(viewProjection);
		previousCamera = camera.getPosition();
		if (FrameConfig.excludeCameraLocked) {
			// 256 is the depth buffer bit: the hand then draws over the blended image without
			// testing against level depth.
			RenderSystem.clear(256, Minecraft.ON_OSX);
			((GameRendererInvoker) renderer).frameframe$renderItemInHand(camera, tracker.getGameTimeDeltaPartialTick(true), view);
		}
	}

	public Matrix4f projection(Matrix4f matrix) {
		// Only the first projection after a sample starts is shifted; the hand's projection and
		// any later call pass through.
		if (!jitter)
			return matrix;
		jitter = false;
		projection = new Matrix4f(matrix);
		RenderTarget main = Minecraft.getInstance().getMainRenderTarget();
		// NDC spans 2 across the screen, so a SubPixel value s moves s*subPixelScale pixels. At
		// width 854, s = 0.25 with scale 1 shifts 0.5/854.
		float scale = FrameConfig.subPixelOffset ? FrameConfig.subPixelScale * 2 : 0;
		return new Matrix4f().translation(SubPixel.x(sampleCounter) * scale / main.width, SubPixel.y(sampleCounter) * scale / main.height, 0)
			.mul(matrix);
	}

	public float entityPartialTick(Entity entity, float partialTick) {
		// While samples render, excludeCameraEntity pins the camera entity to the present partial
		// tick, so it does not smear.
		return present != null && FrameConfig.excludeCameraEntity && entity == Minecraft.getInstance().getCameraEntity()
			? present.getGameTimeDeltaPartialTick(false) : partialTick;
	}

	/** Draws a full-screen quad into the main target, or into the spare one, which then swaps with replaced: none is read while written. */
	private TextureTarget draw(ShaderInstance shader, TextureTarget replaced) {
		RenderTarget main = Minecraft.getInstance().getMainRenderTarget();
		(replaced == null ? main : spare).bindWrite(true);
		shader.apply();
		BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION);
		buffer.addVertex(-1, -1, 0);
		buffer.addVertex(1, -1, 0);
		buffer.addVertex(1, 1, 0);
		buffer.addVertex(-1, 1, 0);
		BufferUploader.draw(buffer.buildOrThrow());
		shader.clear();
		main.bindWrite(true);
		// The replaced target becomes the next spare. When drawing to main, the unwritten spare is
		// returned and kept.
		TextureTarget drawn = spare;
		if (replaced != null)
			spare = replaced;
		return drawn;
	}
}
