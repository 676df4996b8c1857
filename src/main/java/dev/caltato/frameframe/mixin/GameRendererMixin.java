/*
 * Routes two GameRenderer points into TemporalPipeline. render's call to renderLevel becomes the
 * pipeline's multi-sample renderLevel, which calls the real one once per sample. Every matrix
 * getProjectionMatrix returns passes through projection(), which shifts only the first one after a
 * sample starts.
 */
package dev.caltato.frameframe.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;

@Mixin(GameRenderer.class)
abstract class GameRendererMixin {
	@Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/GameRenderer;renderLevel"))
	private void frameframe$renderLevel(GameRenderer renderer, DeltaTracker tracker) {
		TemporalPipeline.get().renderLevel(renderer, tracker);
	}

	@ModifyReturnValue(method = "getProjectionMatrix", at = @At("RETURN"))
	private Matrix4f frameframe$projection(Matrix4f matrix) {
		return TemporalPipeline.get().projection(matrix);
	}
}
