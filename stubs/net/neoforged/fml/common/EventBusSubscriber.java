// Stand-in for FML.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

/**
 * No runtime retention here, unlike FML's.
 */
public @interface EventBusSubscriber {
	String modid();
	Dist[] value();
}
