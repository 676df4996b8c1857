// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

public class Tesselator {
	/**
	 * Returns a new instance on each call; the game's is shared.
	 */
	public static Tesselator getInstance() { return new Tesselator(); }
	public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) { return new BufferBuilder(); }
}
