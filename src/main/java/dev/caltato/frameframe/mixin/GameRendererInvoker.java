/*
 * Mixin applies this interface to GameRenderer, so casting a GameRenderer to it lets callers
 * invoke renderItemInHand directly.
 */
package dev.caltato.frameframe.mixin;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(GameRenderer.class)
public interface GameRendererInvoker {
    /**
     * The prefixed name avoids clashing with methods GameRenderer already declares.
     */
    @Invoker("renderItemInHand")
    void frameframe$renderItemInHand(Camera camera, float partialTick, Matrix4f view);
}
