// Stand-in for the game's launcher.
package net.minecraft.client.main;

import dev.caltato.frameframe.*;
import dev.caltato.frameframe.client.FrameFrameClient;
import java.nio.file.Path;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.*;

public class Main {
	public static final ResourceProvider ASSETS = location -> Optional
		.ofNullable(Main.class.getResourceAsStream("/assets/" + location.getNamespace() + "/" + location.getPath()));

	public static void main(String[] args) {
		IEventBus bus = load(Path.of("config"), ASSETS);
		for (int frame = 360; frame > 0; frame--)
			Minecraft.getInstance().runTick(true);
		bus.post(new CustomizeGuiOverlayEvent.DebugText()).getLeft().forEach(System.out::println);
	}

	/**
	 * The game's launcher has no such method; here it builds the bus, the mod and the shaders.
	 */
	public static IEventBus load(Path configDir, ResourceProvider resources) {
		IEventBus bus = BusBuilder.builder().build();
		bus.register(FrameConfig.class);
		bus.register(FrameFrameClient.class);
		new Frame(bus, new ModContainer(Frame.MOD_ID, bus, configDir));
		bus.post(new RegisterShadersEvent(resources));
		return bus;
	}
}
