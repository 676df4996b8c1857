// Stand-in for Minecraft's uniform: keeps its value.
package com.mojang.blaze3d.shaders;

import java.nio.FloatBuffer;

public class AbstractUniform {
	private float[] values = new float[16];
	public void set(float value) { values[0] = value; }
	public void set(float x, float y, float z, float w) { values = new float[] { x, y, z, w }; }
	public void set(org.joml.Matrix4f matrix) { matrix.get(values); }
	public FloatBuffer getFloatBuffer() { return FloatBuffer.wrap(values); }
}
