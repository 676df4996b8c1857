// Stand-in for Minecraft.
package net.minecraft.client;

public interface DeltaTracker {
	float getGameTimeDeltaTicks();
	float getGameTimeDeltaPartialTick(boolean runsNormally);
	float getRealtimeDeltaTicks();
}
