/*
 * Declares the client config spec and copies each value into public static fields that the rest of
 * the client reads directly. Every define runs in static initializer order on one shared builder,
 * so SPEC, built after them, contains all of them; moving SPEC above a define would leave that
 * entry out. onLoad fills the fields whenever this config loads or reloads, narrowing doubles to
 * float except for resetDistance. Until the first such event, the fields hold Java defaults
 * (false, 0), not the spec defaults.
 */
package dev.caltato.frameframe;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = Frame.MOD_ID, value = Dist.CLIENT)
public class FrameConfig {

	/**
	 * Every entry below is added through this one builder, and the order of the calls fixes the
	 * order of entries in SPEC.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	private static final ModConfigSpec.BooleanValue ENABLED = BUILDER
		.comment("Master switch for the whole temporal pipeline")
		.define("enabled", true);

	private static final ModConfigSpec.IntValue SUB_FRAME_SAMPLES = BUILDER
		.comment("How many times the level is rendered per displayed frame")
		.defineInRange("subFrameSamples", 8, 1, 8);

	private static final ModConfigSpec.DoubleValue SHUTTER = BUILDER
		.comment("Fraction of the gap since the last frame that the sub-frame samples cover")
		.defineInRange("shutter", 1.0, 0.0, 1.0);

	/**
	 * The default of 0.5 is above 0, so by this entry's own description the fraction in shutter is
	 * overridden unless this is set to 0.
	 */
	private static final ModConfigSpec.DoubleValue SHUTTER_TICKS = BUILDER
		.comment("Absolute shutter length in Ticks, overriding shutter when above 0")
		.defineInRange("shutterTicks", 0.5, 0.0, 1.0);

	private static final ModConfigSpec.BooleanValue SUB_FRAME_VIEW_MOTION = BUILDER
		.comment("Whether to rewind the viewpoint too, adding camera blur")
		.define("subFrameViewMotion", false);

	private static final ModConfigSpec.BooleanValue ADAPTIVE = BUILDER
		.comment("Whether to drop back to a single sample below adaptiveMinFps")
		.define("adaptiveSampling", true);

	private static final ModConfigSpec.IntValue ADAPTIVE_MIN_FPS = BUILDER
		.comment("Framerate floor for adaptive sampling")
		.defineInRange("adaptiveMinFps", 30, 5, 240);

	private static final ModConfigSpec.BooleanValue SURPLUS_FRAMES = BUILDER
		.comment("Whether to blend the frames the display never gets to show")
		.define("surplusFrames", true);

	/**
	 * FrameSurplus clamps the render count it wants to between 1 and this value, so this acts as
	 * the ceiling on blending.
	 */
	private static final ModConfigSpec.IntValue SURPLUS_MAX_RENDERS = BUILDER
		.comment("Max renders blended into one presented frame")
		.defineInRange("surplusMaxRenders", 4, 2, 8);

	/**
	 * A value of 0 lets FrameSurplus.adjustFramerateLimit choose: the game's framerate limit when
	 * it is between 1 and 259, otherwise the window refresh rate, otherwise 60.
	 */
	private static final ModConfigSpec.IntValue SURPLUS_TARGET_FPS = BUILDER
		.comment("Presented framerate to hold, 0 reads your Max Framerate setting")
		.defineInRange("surplusTargetFps", 0, 0, 1000);

	private static final ModConfigSpec.BooleanValue TAA = BUILDER
		.comment("Whether to run the temporal resolve pass")
		.define("taa", true);

	private static final ModConfigSpec.DoubleValue FEEDBACK = BUILDER
		.comment("Amount of the reprojected previous frame that survives into this one")
		.defineInRange("feedback", 0.9, 0.0, 0.98);

	private static final ModConfigSpec.DoubleValue CLAMP_STRENGTH = BUILDER
		.comment("How tightly history is clipped to the local colour range")
		.defineInRange("clampStrength", 0.9, 0.0, 1.0);

	private static final ModConfigSpec.DoubleValue PERSISTENCE = BUILDER
		.comment("Trail decay kept wherever it is brighter than the new frame")
		.defineInRange("persistence", 0.0, 0.0, 0.98);

	private static final ModConfigSpec.DoubleValue NEAR_CUTOFF = BUILDER
		.comment("Distance in Blocks under which pixels skip the temporal resolve")
		.defineInRange("nearCutoff", 2.0, 0.0, 8.0);

	private static final ModConfigSpec.BooleanValue EXCLUDE_CAMERA_LOCKED = BUILDER
		.comment("Whether to draw the first person hand and overlays after the temporal work")
		.define("excludeCameraLocked", true);

	private static final ModConfigSpec.BooleanValue EXCLUDE_CAMERA_ENTITY = BUILDER
		.comment("Whether to pin the camera's own entity to the present instant")
		.define("excludeCameraEntity", true);

	private static final ModConfigSpec.BooleanValue SUB_PIXEL_OFFSET = BUILDER
		.comment("Whether to offset the projection by a sub-pixel Halton sequence")
		.define("subPixelOffset", true);

	private static final ModConfigSpec.DoubleValue SUB_PIXEL_SCALE = BUILDER
		.comment("Size of the subPixelOffset pattern in Pixels")
		.defineInRange("subPixelScale", 1.0, 0.0, 2.0);

	private static final ModConfigSpec.DoubleValue RESET_DISTANCE = BUILDER
		.comment("Camera movement in Blocks in one frame that throws the history away")
		.defineInRange("historyResetDistance", 4.0, 0.5, 64.0);

	/**
	 * Built after every define, so it holds all the entries; Frame registers it as a CLIENT
	 * config.
	 */
	static final ModConfigSpec SPEC = BUILDER.build();

	/**
	 * These fields are written only by onLoad and are read directly by the rest of the client; the
	 * float fields hold the spec's double values narrowed.
	 */
	public static boolean enabled;
	public static int subFrameSamples;
	public static float shutter;
	public static float shutterTicks;
	public static boolean subFrameViewMotion;
	public static boolean adaptive;
	public static int adaptiveMinFps;
	public static boolean surplusFrames;
	public static int surplusMaxRenders;
	public static int surplusTargetFps;
	public static boolean taa;
	public static float feedback;
	public static float clampStrength;
	public static float persistence;
	public static float nearCutoff;
	public static boolean excludeCameraLocked;
	public static boolean excludeCameraEntity;
	public static boolean subPixelOffset;
	public static float subPixelScale;
	public static double resetDistance;

	/**
	 * ModConfigEvent is the parent of both the loading and reloading events, so this handler runs
	 * on the first load and on every reload.
	 */
	@SubscribeEvent
	static void onLoad(ModConfigEvent event) {
		// Ignores events for any config not built from this spec.
		if (event.getConfig().getSpec() != SPEC)
			return;

		enabled = ENABLED.get();
		subFrameSamples = SUB_FRAME_SAMPLES.get();
		// The (double) cast unboxes the Double returned by get() before narrowing, because casting
		// the boxed value straight to float does not compile.
		shutter = (float) (double) SHUTTER.get();
		shutterTicks = (float) (double) SHUTTER_TICKS.get();
		subFrameViewMotion = SUB_FRAME_VIEW_MOTION.get();
		adaptive = ADAPTIVE.get();
		adaptiveMinFps = ADAPTIVE_MIN_FPS.get();
		surplusFrames = SURPLUS_FRAMES.get();
		surplusMaxRenders = SURPLUS_MAX_RENDERS.get();
		surplusTargetFps = SURPLUS_TARGET_FPS.get();
		taa = TAA.get();
		feedback = (float) (double) FEEDBACK.get();
		clampStrength = (float) (double) CLAMP_STRENGTH.get();
		persistence = (float) (double) PERSISTENCE.get();
		nearCutoff = (float) (double) NEAR_CUTOFF.get();
		excludeCameraLocked = EXCLUDE_CAMERA_LOCKED.get();
		excludeCameraEntity = EXCLUDE_CAMERA_ENTITY.get();
		subPixelOffset = SUB_PIXEL_OFFSET.get();
		subPixelScale = (float) (double) SUB_PIXEL_SCALE.get();
		// resetDistance is declared double, so it is assigned without narrowing.
		resetDistance = RESET_DISTANCE.get();
	}
}
