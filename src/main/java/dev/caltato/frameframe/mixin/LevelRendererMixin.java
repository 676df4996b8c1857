package dev.caltato.frameframe.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.client.renderer.*;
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

	@ModifyArg(method = "renderLevel", index = 4,
		at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/LevelRenderer;renderEntity"))
	private float frameframe$entityPartialTick(Entity entity, double x, double y, double z, float partialTick, PoseStack poseStack,
		MultiBufferSource buffers) {
		return TemporalPipeline.get().entityPartialTick(entity, partialTick);
	}
}
