// Stand-in for Minecraft.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
	/**
	 * Allocates nothing here; the game's creates framebuffers.
	 */
	public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
		this.width = width;
		this.height = height;
	}
}
