/*
 * Brackets LevelRenderer.renderLevel with the pipeline's world-pass flag, set at its head and
 * cleared at its return. It also swaps the partial tick each renderEntity call receives for the
 * one entityPartialTick picks, so the camera entity can be drawn at the present instead of at a
 * sample's time.
 */
package dev.caltato.frameframe.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.entity.Entity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
abstract class LevelRendererMixin {
	@Inject(method = "renderLevel", at = @At("HEAD"))
	private void frameframe$worldPassStart(CallbackInfo ci) {
		TemporalPipeline.get().setWorldPass(true);
	}

	@Inject(method = "renderLevel", at = @At("RETURN"))
	private void frameframe$worldPassEnd(CallbackInfo ci) {
		TemporalPipeline.get().setWorldPass(false);
	}

	@ModifyVariable(method = "renderEntity", at = @At("HEAD"), argsOnly = true)
	private float frameframe$entityPartialTick(float partialTick, @Local(argsOnly = true) Entity entity) {
		return TemporalPipeline.get().entityPartialTick(entity, partialTick);
	}
}
