// Stand-in for NeoForge.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.*;

public class ModConfigSpec extends ConfigSpec {
	private Config config;

	public void acceptConfig(Config config) {
		correct(config);
		this.config = config;
	}

	public static class Builder {
		private final ModConfigSpec spec = new ModConfigSpec();

		/**
		 * Drops the comment; NeoForge writes it into the file.
		 */
		public Builder comment(String comment) { return this; }
		public ModConfigSpec build() { return spec; }

		public BooleanValue define(String path, boolean value) { spec.define(path, value); return add(new BooleanValue(), path); }
		public IntValue defineInRange(String path, int value, int min, int max) { spec.defineInRange(path, value, min, max); return add(new IntValue(), path); }
		public DoubleValue defineInRange(String path, double value, double min, double max) { spec.defineInRange(path, value, min, max); return add(new DoubleValue(), path); }

		private <V extends ConfigValue<?>> V add(V value, String path) {
			value.spec = spec;
			value.path = path;
			return value;
		}
	}

	public static class ConfigValue<T> implements java.util.function.Supplier<T> {
		ModConfigSpec spec;
		String path;

		/**
		 * Reads the config on each call; NeoForge caches the value until reload.
		 */
		public T get() { return spec.config.get(path); }
	}

	public static class BooleanValue extends ConfigValue<Boolean> {}
	public static class IntValue extends ConfigValue<Integer> {}
	public static class DoubleValue extends ConfigValue<Double> {}
}
