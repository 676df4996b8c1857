// Stand-in for FML's ModContainer, which also loads the config.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Path;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, IEventBus eventBus, Path configDir) {
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		Path file = configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml");
		spec.acceptConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
		eventBus.post(new net.neoforged.fml.event.config.ModConfigEvent.Loading(new ModConfig(type, spec)));
	}
}
