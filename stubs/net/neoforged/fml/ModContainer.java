// Stand-in for FML.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Path;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, IEventBus eventBus, Path configDir) {
	/**
	 * A missing file reads as empty; FML would write the defaults.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		spec.acceptConfig(new TomlParser().parse(configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml"),
			FileNotFoundAction.READ_NOTHING));
		eventBus.post(new net.neoforged.fml.event.config.ModConfigEvent(new ModConfig(spec)));
	}
}
