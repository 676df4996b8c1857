// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
	/**
	 * Draws nothing here, unlike the game's.
	 */
	public static void draw(Object meshData) {}
}
