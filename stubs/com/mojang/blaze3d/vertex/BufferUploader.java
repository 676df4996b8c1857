// Stand-in for Minecraft's BufferUploader.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
	public static void draw(Object meshData) {}
}
