// Stand-in for Minecraft.
package com.mojang.logging;

public class LogUtils {
	/**
	 * Uses a fixed name, unlike the game's caller-class logger.
	 */
	public static org.slf4j.Logger getLogger() { return org.slf4j.LoggerFactory.getLogger("FrameFrame"); }
}
