package dev.caltato.frameframe.mixin;

import com.mojang.blaze3d.platform.Window;
import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.client.Minecraft;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
abstract class MinecraftMixin {
	@Inject(method = "getFramerateLimit", at = @At("RETURN"), cancellable = true)
	private void frameframe$framerateLimit(CallbackInfoReturnable<Integer> cir) {
		cir.setReturnValue(TemporalPipeline.get().framerateLimit(cir.getReturnValueI()));
	}

	@Redirect(method = "runTick", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/platform/Window;updateDisplay()V"))
	private void frameframe$present(Window window) {
		TemporalPipeline.get().present(window);
	}
}
