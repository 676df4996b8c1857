// Stand-in for Minecraft.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
	/**
	 * Keeps values, unlike the game's no-op setters.
	 */
	public float[] values = new float[16];
	public void set(float value) { values[0] = value; }
	public void set(float x, float y, float z, float w) { values = new float[] { x, y, z, w }; }
	public void set(org.joml.Matrix4f matrix) { matrix.get(values); }
}
