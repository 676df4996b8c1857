// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.client.*;
import org.joml.Matrix4f;

public class GameRenderer implements dev.caltato.frameframe.mixin.GameRendererInvoker {
	private final Camera mainCamera = new Camera();
	private boolean renderHand = true;

	/**
	 * No GUI pass here, unlike the game's render.
	 */
	public void render(DeltaTracker deltaTracker, boolean renderLevel) {
		if (renderLevel)
			// GameRendererMixin redirects this call
			TemporalPipeline.get().renderLevel(this, deltaTracker);
	}

	public void renderLevel(DeltaTracker deltaTracker) {
		getProjectionMatrix(70);
		Minecraft.getInstance().levelRenderer.renderLevel(deltaTracker);
		if (renderHand)
			frameframe$renderItemInHand(mainCamera, deltaTracker.getGameTimeDeltaPartialTick(true), new Matrix4f().rotation(mainCamera.rotation().conjugate(new org.joml.Quaternionf())));
	}

	/**
	 * Fixed aspect and far plane; the game's follow the window and render distance.
	 */
	public Matrix4f getProjectionMatrix(double fov) {
		// GameRendererMixin, at the return
		return TemporalPipeline.get().projection(new Matrix4f().perspective((float) Math.toRadians(fov), 854f / 480, 0.05f, 256));
	}

	public void frameframe$renderItemInHand(Camera camera, float partialTick, Matrix4f view) {}
	public void setRenderHand(boolean renderHand) { this.renderHand = renderHand; }
	public Camera getMainCamera() { return mainCamera; }
}
