/*
 * Mod entry point for the frameframe namespace; its constructor only registers FrameConfig's spec
 * with the mod container as a client-side config.
 */
package dev.caltato.frameframe;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(Frame.MOD_ID)
public class Frame {
    public static final String MOD_ID = "frameframe";

    public Frame(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, FrameConfig.SPEC);
    }
}
