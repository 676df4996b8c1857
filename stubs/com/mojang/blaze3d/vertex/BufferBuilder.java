// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
	public BufferBuilder addVertex(float x, float y, float z) { return this; }
	/**
	 * Returns itself, not mesh data.
	 */
	public Object buildOrThrow() { return this; }
}
