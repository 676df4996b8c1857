// Stand-in for FML's ModConfigEvent.
package net.neoforged.fml.event.config;

import net.neoforged.fml.config.ModConfig;

public class ModConfigEvent extends net.neoforged.bus.api.Event {
	private final ModConfig config;
	protected ModConfigEvent(ModConfig config) { this.config = config; }
	public ModConfig getConfig() { return config; }
	public static class Loading extends ModConfigEvent {
		public Loading(ModConfig config) { super(config); }
	}
}
