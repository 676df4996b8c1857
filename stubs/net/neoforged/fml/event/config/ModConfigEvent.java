// Stand-in for FML.
package net.neoforged.fml.event.config;

import net.neoforged.fml.config.ModConfig;

/**
 * Concrete here, unlike FML's abstract class.
 */
public class ModConfigEvent extends net.neoforged.bus.api.Event {
	private final ModConfig config;
	public ModConfigEvent(ModConfig config) { this.config = config; }
	public ModConfig getConfig() { return config; }
}
