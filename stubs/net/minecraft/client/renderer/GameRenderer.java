// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.client.*;
import org.joml.Matrix4f;

public class GameRenderer implements dev.caltato.frameframe.mixin.GameRendererInvoker {
	private final Camera mainCamera = new Camera();
	private boolean renderHand = true;

	public void render(DeltaTracker deltaTracker, boolean renderLevel) {
		if (renderLevel)
			// Hook: in place of renderLevel(DeltaTracker)
			TemporalPipeline.get().renderLevel(this, deltaTracker);
	}

	public void renderLevel(DeltaTracker deltaTracker) {
		float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
		Matrix4f projection = getProjectionMatrix(70);
		Minecraft.getInstance().levelRenderer.renderLevel(deltaTracker);
		if (renderHand)
			frameframe$renderItemInHand(mainCamera, partialTick, projection);
	}

	public Matrix4f getProjectionMatrix(double fov) {
		// Hook: the result passes through at the return
		return TemporalPipeline.get().projection(new Matrix4f().perspective((float) Math.toRadians(fov), 854f / 480, 0.05f, 256));
	}

	public void frameframe$renderItemInHand(Camera camera, float partialTick, Matrix4f projection) {}
	public void setRenderHand(boolean renderHand) { this.renderHand = renderHand; }
	public Camera getMainCamera() { return mainCamera; }
}
