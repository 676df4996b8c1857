// Stand-in for FML.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds only the spec, unlike FML's.
 */
public record ModConfig(ModConfigSpec getSpec) {
	public enum Type { CLIENT }
}
