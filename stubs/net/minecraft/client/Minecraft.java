// Stand-in for Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.*;
import com.mojang.blaze3d.platform.Window;
import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.Util;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.Entity;

/**
 * Acts as its own DeltaTracker; the game keeps a separate timer.
 */
public class Minecraft implements DeltaTracker {
	public static final boolean ON_OSX = false;
	private static final Minecraft INSTANCE = new Minecraft();
	public Window window = new Window();
	public GameRenderer gameRenderer = new GameRenderer();
	public LevelRenderer levelRenderer = new LevelRenderer();
	private final RenderTarget mainRenderTarget = new TextureTarget(854, 480, true, ON_OSX);
	private final Entity cameraEntity = new Entity();
	private long lastNanos = Util.getNanos();
	private float deltaTicks;
	private float partialTick;

	public static Minecraft getInstance() { return INSTANCE; }
	public Window getWindow() { return window; }
	public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
	public Entity getCameraEntity() { return cameraEntity; }
	public float getGameTimeDeltaTicks() { return deltaTicks; }
	public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
	public float getRealtimeDeltaTicks() { return deltaTicks; }

	/**
	 * Runs no game ticks, only timing, render and present.
	 */
	public void runTick(boolean renderLevel) {
		long now = Util.getNanos();
		deltaTicks = (now - lastNanos) / 50e6f;
		lastNanos = now;
		partialTick = (partialTick + deltaTicks) % 1;
		gameRenderer.render(this, renderLevel);
		// MinecraftMixin redirects this call
		TemporalPipeline.get().present(window);
		int limit = getFramerateLimit();
		if (limit < 260)
			com.mojang.blaze3d.systems.RenderSystem.limitDisplayFPS(limit);
	}

	/**
	 * Fixed at 120 here; the game's follows the options.
	 */
	public int getFramerateLimit() {
		// MinecraftMixin, at the return
		return TemporalPipeline.get().framerateLimit(120);
	}
}
