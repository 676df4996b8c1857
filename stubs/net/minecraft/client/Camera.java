// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
	private final Quaternionf rotation = new Quaternionf();
	private Vec3 position;

	public void setup(net.minecraft.world.entity.Entity entity, float partialTick) { position = entity.position; }
	public Vec3 getPosition() { return position; }
	public Quaternionf rotation() { return rotation; }
}
