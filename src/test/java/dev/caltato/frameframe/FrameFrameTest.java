/*
 * Runs the stubbed game loop and checks the pipeline through recordings. Static setup installs a
 * window that counts swaps, a level renderer that logs entity partial ticks, a game renderer that
 * logs hand draws and projections, and a clock the test controls. start writes a config and loads
 * the mod; run ticks the loops and returns the debug text.
 */
package dev.caltato.frameframe;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Window;
import dev.caltato.frameframe.client.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.*;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** The stand-in game's clock moves 10 ms a loop. */
class FrameFrameTest {
	static Minecraft mc = Minecraft.getInstance();
	static List<Object> world = new ArrayList<>(), hands = new ArrayList<>();
	static List<Matrix4f> projections = new ArrayList<>();
	static ShaderInstance resolve;
	static long clock = System.nanoTime();
	static int swaps;
	static IEventBus bus;

	static {
		// Game time, and so surplus pacing, follows clock instead of the wall clock.
		net.minecraft.Util.timeSource = () -> clock;
		mc.window = new Window() {
			public void updateDisplay() { swaps++; }
		};
		mc.levelRenderer = new LevelRenderer() {
			protected void renderEntity(Entity entity, float partialTick) {
				world.add(partialTick);
			}
		};
		mc.gameRenderer = new GameRenderer() {
			public void frameframe$renderItemInHand(Camera camera, float partialTick, Matrix4f view) {
				hands.addAll(List.of(partialTick, view));
			}

			public Matrix4f getProjectionMatrix(double fov) {
				projections.add(super.getProjectionMatrix(fov));
				return projections.getLast();
			}
		};
	}

	static String start(String config, int loops) throws Exception {
		Path dir = Files.createTempDirectory("game");
		Files.writeString(dir.resolve("frameframe-client.toml"), config);
		bus = Main.load(dir, Main.ASSETS);
		// Treats the second shader that a fresh registration yields as the resolve shader.
		resolve = bus.post(new RegisterShadersEvent(Main.ASSETS)).shaders.get(1);
		// Clears surplus state left over from earlier tests.
		FrameSurplus.get().reset();
		return run(loops);
	}

	static String run(int loops) {
		world.clear();
		hands.clear();
		projections.clear();
		swaps = 0;
		for (int i = 0; i < loops; i++) {
			clock += 10_000_000;
			mc.runTick(true);
		}
		return String.join("", bus.post(new CustomizeGuiOverlayEvent.DebugText()).getLeft());
	}

	static float feedback() {
		// Index 0 is feedback times keep, so 0 means no history was used.
		return resolve.safeGetUniform("Resolve").values[0];
	}

	@Test
	void configReachesTheResolveAndHistoryIsDroppedByAReloadAndALongMoveAndAMissingShaderFails() throws Exception {
		assertEquals("[FrameFrame] surplus off, subFrameSamples 3", start("surplusFrames = false\nsubFrameSamples = 3\nfeedback = 5.0\n", 1));
		assertEquals(0, feedback());
		run(1);
		assertEquals(0.9f, feedback());
		// A jump of 5 is expected to exceed resetDistance and drop history.
		mc.getCameraEntity().position = new Vec3(5, 0, 0);
		run(1);
		assertEquals(0, feedback());
		// Without the blit fragment program, loading throws with that program's location as the
		// message.
		assertEquals("frameframe:shaders/core/frameframe_blit.fsh", assertThrows(Exception.class, () -> Main.load(Path.of(""),
			location -> location.getPath().endsWith("blit.fsh") ? Optional.empty() : Main.ASSETS.getResource(location))).getMessage());
	}

	@Test
	void surplusShowsOneFrameInRendersLoops() throws Exception {
		assertTrue(start("surplusTargetFps = 40\nsurplusMaxRenders = 2\nsubFrameSamples = 1\n", 0).contains("surplus idle"));
		run(60);
		assertTrue(run(10).contains("blending 2 renders/frame"));
		// One sample per loop gives ten entity renders but only five swaps: two renders per shown
		// frame.
		assertEquals(List.of(5, 10), List.of(swaps, world.size()));
	}

	@Test
	void samplesReachBackOverTheShutterWhileTheViewStaysPresent() throws Exception {
		start("surplusFrames = false\nsubFrameSamples = 4\nexcludeCameraEntity = false\nexcludeCameraLocked = false\n", 1);
		// Entries 2i and 6 are the hand ticks of sample i and of the last sample. The hand stays
		// at the present while entity sample i lags 0.5*(3-i)/4 ticks.
		for (int i = 0; i < 4; i++)
			assertEquals(List.of(hands.get(6), (float) hands.get(6) - 0.5f * (3 - i) / 4), List.of(hands.get(2 * i), world.get(i)));
	}

	@Test
	void handDrawsOnceWithTheViewRotationTheCameraEntityAtThePresentAndEachSampleMovesByAHaltonStep() throws Exception {
		// Turning the camera 1 radian about Y makes the view matrix's m02 equal to sin 1.
		mc.gameRenderer.getMainCamera().rotation().rotationY(1);
		start("surplusFrames = false\n", 1);
		// Two entries mean one hand draw, at the camera entity's pinned tick.
		assertEquals(List.of(2, world.get(0)), List.of(hands.size(), hands.get(0)));
		assertEquals(Math.sin(1), ((Matrix4f) hands.get(1)).m02(), 1e-6);
		assertEquals(Collections.nCopies(8, world.get(0)), world);
		Matrix4f plain = mc.gameRenderer.getProjectionMatrix(70);
		int step = 0;
		// The sample counter persists across tests, so the first index is searched for. 427 and
		// 240 are half the screen and turn NDC shifts into pixels.
		while (Math.abs(SubPixel.x(step) - (plain.m20() - projections.get(0).m20()) * 427) > 1e-4)
			assertTrue(++step < 8);
		assertEquals(SubPixel.y(step + 1), (plain.m21() - projections.get(1).m21()) * 240, 1e-4);
	}

	@Test
	void masterSwitchOffRendersAndPacesAsVanilla() throws Exception {
		assertEquals("", start("enabled = false\n", 3));
		// Disabled, three loops give three level and hand renders, three swaps and the 120 cap.
		assertEquals(List.of(3, 6, 3, 120), List.of(world.size(), hands.size(), swaps, mc.getFramerateLimit()));
	}
}
