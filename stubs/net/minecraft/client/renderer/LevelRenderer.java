// Stand-in for Minecraft's LevelRenderer: a world pass whose one entity is the camera's.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.world.entity.Entity;

public class LevelRenderer {
	public void renderLevel(net.minecraft.client.DeltaTracker deltaTracker) {
		// LevelRendererMixin: the world pass starts at the head and ends at the return
		TemporalPipeline.get().setWorldPass(true);
		float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
		Entity entity = net.minecraft.client.Minecraft.getInstance().getCameraEntity();
		// LevelRendererMixin modifies the partial tick of this call
		renderEntity(entity, 0, 0, 0, TemporalPipeline.get().entityPartialTick(entity, partialTick), new PoseStack(), null);
		TemporalPipeline.get().setWorldPass(false);
	}

	protected void renderEntity(Entity entity, double camX, double camY, double camZ, float partialTick, PoseStack poseStack,
		MultiBufferSource bufferSource) {}
}
