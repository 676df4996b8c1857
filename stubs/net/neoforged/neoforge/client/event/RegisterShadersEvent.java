// Stand-in for NeoForge.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;

public class RegisterShadersEvent extends net.neoforged.bus.api.Event {
	private final ResourceProvider resourceProvider;
	public final java.util.List<ShaderInstance> shaders = new java.util.ArrayList<>();

	public RegisterShadersEvent(ResourceProvider resourceProvider) { this.resourceProvider = resourceProvider; }
	public ResourceProvider getResourceProvider() { return resourceProvider; }
	/**
	 * Calls onLoaded at once; NeoForge queues it for the game.
	 */
	public void registerShader(ShaderInstance shader, java.util.function.Consumer<ShaderInstance> onLoaded) { shaders.add(shader); onLoaded.accept(shader); }
}
