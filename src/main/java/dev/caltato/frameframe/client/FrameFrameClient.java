/*
 * Client-only event hooks. When shaders are registered, it clears the temporal pipeline's history
 * and passes three new shader programs to the pipeline through setter callbacks. It also adds a
 * status line to the debug screen that describes the surplus-frame state held by FrameSurplus.
 */
package dev.caltato.frameframe.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import dev.caltato.frameframe.Frame;
import dev.caltato.frameframe.FrameConfig;

import java.io.IOException;
import java.util.Locale;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

@EventBusSubscriber(modid = Frame.MOD_ID, value = Dist.CLIENT)
public final class FrameFrameClient {

	private FrameFrameClient() {
	}

	@SubscribeEvent
	static void onRegisterShaders(RegisterShadersEvent event) throws IOException {
		TemporalPipeline pipeline = TemporalPipeline.get();
		// This runs on every shader registration, so a resource reload also restarts the temporal
		// history.
		pipeline.invalidateHistory();

		// Each shader takes only vertex positions; the event passes each instance to the given
		// pipeline setter once it has been registered.
		event.registerShader(new ShaderInstance(event.getResourceProvider(), id("frameframe_accumulate"),
			DefaultVertexFormat.POSITION), pipeline::setAccumulateShader);
		event.registerShader(new ShaderInstance(event.getResourceProvider(), id("frameframe_resolve"),
			DefaultVertexFormat.POSITION), pipeline::setResolveShader);
		event.registerShader(new ShaderInstance(event.getResourceProvider(), id("frameframe_blit"),
			DefaultVertexFormat.POSITION), pipeline::setBlitShader);
	}

	@SubscribeEvent
	static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
		if (!FrameConfig.enabled)
			return;

		FrameSurplus surplus = FrameSurplus.get();
		String text;
		// There are three cases: surplus off, idle when only one render is blended per frame, or
		// blending. The budget is one frame period at the target: at 60 fps that is 1000 / 60 =
		// 16.67ms, and Math.max stops a target of 0 from dividing by zero.
		if (!FrameConfig.surplusFrames)
			text = String.format(Locale.ROOT, "[FrameFrame] surplus off, subFrameSamples %d", FrameConfig.subFrameSamples);
		else if (surplus.renders() <= 1)
			text = String.format(Locale.ROOT, "[FrameFrame] surplus idle: render costs %.2fms, budget %.2fms (target %d fps)",
				surplus.renderCostMillis(), 1000d / Math.max(1, surplus.targetFps()), surplus.targetFps());
		else
			text = String.format(Locale.ROOT, "[FrameFrame] blending %d renders/frame at %.2fms each, presenting %.0f fps (target %d)",
				surplus.renders(), surplus.renderCostMillis(), surplus.presentedFps(), surplus.targetFps());
		event.getLeft()
			.add(text);
	}

	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath(Frame.MOD_ID, path);
	}
}
