// Stand-in for Minecraft.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.util.Optional;

public interface ResourceProvider {
	/**
	 * Yields streams here; the game's yields Resource objects.
	 */
	Optional<InputStream> getResource(net.minecraft.resources.ResourceLocation location);

	default InputStream open(net.minecraft.resources.ResourceLocation location) throws FileNotFoundException {
		return getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
	}
}
