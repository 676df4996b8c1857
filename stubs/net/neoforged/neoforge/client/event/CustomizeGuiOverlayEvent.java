// Stand-in for NeoForge.
package net.neoforged.neoforge.client.event;

import java.util.*;

public class CustomizeGuiOverlayEvent extends net.neoforged.bus.api.Event {
	/**
	 * Lacks getRight, which NeoForge's has.
	 */
	public static class DebugText extends CustomizeGuiOverlayEvent {
		private final List<String> left = new ArrayList<>();
		public List<String> getLeft() { return left; }
	}
}
