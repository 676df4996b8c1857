// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.AbstractUniform;
import java.io.IOException;
import java.util.*;
import java.util.regex.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
	private final Map<String, AbstractUniform> uniforms = new HashMap<>();

	/**
	 * Only opens the JSON and the programs it names, throwing if any is missing; the game's also
	 * compiles and links them.
	 */
	public ShaderInstance(ResourceProvider provider, ResourceLocation location, com.mojang.blaze3d.vertex.VertexFormat format) throws IOException {
		String json = new String(provider.open(ResourceLocation.fromNamespaceAndPath(location.getNamespace(),
			"shaders/core/" + location.getPath() + ".json")).readAllBytes());
		Matcher program = Pattern.compile("\"(vertex|fragment)\": \"(\\w+):(\\w+)").matcher(json);
		while (program.find())
			provider.open(ResourceLocation.fromNamespaceAndPath(program.group(2),
				"shaders/core/" + program.group(3) + (program.group(1).equals("vertex") ? ".vsh" : ".fsh")));
	}

	public AbstractUniform safeGetUniform(String name) { return uniforms.computeIfAbsent(name, key -> new AbstractUniform()); }
	public void setSampler(String name, Object texture) {}
	public void apply() {}
	public void clear() {}
}
