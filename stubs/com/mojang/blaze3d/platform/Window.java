// Stand-in for Minecraft.
package com.mojang.blaze3d.platform;

public class Window {
	public int getRefreshRate() { return 60; }
	/**
	 * Does nothing here, unlike the game's, which swaps buffers.
	 */
	public void updateDisplay() {}
}
