// Stand-in for Minecraft.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
	public int width;
	public int height;

	/**
	 * A no-op here; the game's clears the buffers.
	 */
	public void clear(boolean clearError) {}
	public void bindWrite(boolean setViewport) {}
	public int getColorTextureId() { return 0; }
	public int getDepthTextureId() { return 0; }
}
