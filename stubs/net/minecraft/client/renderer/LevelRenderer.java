// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.world.entity.Entity;

public class LevelRenderer {
	public void renderLevel(net.minecraft.client.DeltaTracker deltaTracker) {
		// LevelRendererMixin, at the head and the return
		TemporalPipeline.get().setWorldPass(true);
		// Renders only the camera entity here.
		Entity entity = net.minecraft.client.Minecraft.getInstance().getCameraEntity();
		// LevelRendererMixin, at renderEntity's head
		renderEntity(entity, TemporalPipeline.get().entityPartialTick(entity, deltaTracker.getGameTimeDeltaPartialTick(false)));
		TemporalPipeline.get().setWorldPass(false);
	}

	protected void renderEntity(Entity entity, float partialTick) {}
}
