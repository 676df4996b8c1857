// Stand-in for Minecraft.
package net.minecraft.world.entity;

public class Entity {
	/**
	 * A public field here; the game's is private.
	 */
	public net.minecraft.world.phys.Vec3 position = net.minecraft.world.phys.Vec3.ZERO;
}
