// Stand-in for Minecraft.
package net.minecraft;

public class Util {
	public static java.util.function.LongSupplier timeSource = System::nanoTime;

	public static long getNanos() { return timeSource.getAsLong(); }
}
