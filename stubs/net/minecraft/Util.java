// Stand-in for Minecraft's Util: the game's clock.
package net.minecraft;

public class Util {
	public static java.util.function.LongSupplier timeSource = System::nanoTime;

	public static long getNanos() { return timeSource.getAsLong(); }
}
