/*
 * Hooks the loop's pacing. The framerate cap from getFramerateLimit passes through the pipeline.
 * runTick's window swap goes through present(), which can skip the swap while surplus renders are
 * being blended.
 */
package dev.caltato.frameframe.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.mojang.blaze3d.platform.Window;
import dev.caltato.frameframe.client.TemporalPipeline;
import net.minecraft.client.Minecraft;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;

@Mixin(Minecraft.class)
abstract class MinecraftMixin {
	@ModifyReturnValue(method = "getFramerateLimit", at = @At("RETURN"))
	private int frameframe$framerateLimit(int limit) {
		return TemporalPipeline.get().framerateLimit(limit);
	}

	@Redirect(method = "runTick", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/platform/Window;updateDisplay()V"))
	private void frameframe$present(Window window) {
		TemporalPipeline.get().present(window);
	}
}
