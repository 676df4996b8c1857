package dev.caltato.frameframe.mixin;

import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderer.class)
abstract class GameRendererMixin {
	@Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/GameRenderer;renderLevel"))
	private void frameframe$renderLevel(GameRenderer renderer, DeltaTracker tracker) {
		TemporalPipeline.get().renderLevel(renderer, tracker);
	}

	@Inject(method = "getProjectionMatrix", at = @At("RETURN"), cancellable = true)
	private void frameframe$projection(CallbackInfoReturnable<Matrix4f> cir) {
		cir.setReturnValue(TemporalPipeline.get().projection(cir.getReturnValue()));
	}
}
