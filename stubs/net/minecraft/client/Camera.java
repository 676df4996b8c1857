// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
	private final Quaternionf rotation = new Quaternionf();

	/**
	 * Reads the entity live; the game's stores the position.
	 */
	public Vec3 getPosition() { return Minecraft.getInstance().getCameraEntity().position; }
	public Quaternionf rotation() { return rotation; }
}
