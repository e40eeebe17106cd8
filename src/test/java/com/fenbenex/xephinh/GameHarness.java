package com.fenbenex.xephinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.fenbenex.xephinh.desktop.DesktopFunctions;
import com.fenbenex.xephinh.desktop.DesktopLauncher;

/**
 * Starts the real game in a desktop window once for each test class (Surefire runs each class in
 * a process of its own, under Xvfb in CI), with its preferences in a fresh home folder. Toasts,
 * dialogs and posts are recorded, and the dialog is answered with answerYes.
 */
public abstract class GameHarness {
	static {
		try {
			System.setProperty("user.home", Files.createTempDirectory("tetriz").toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// Toasts and posts may come from the leaderboard's worker threads.
	protected static final List<String> toasts = new CopyOnWriteArrayList<String>();
	protected static final List<String> posts = new CopyOnWriteArrayList<String>();
	protected static boolean answerYes = false;
	protected static Tetris tetris;
	protected static GameScreen screen;
	protected static Thread loop;

	protected static final DesktopFunctions functions = new DesktopFunctions() {
		@Override
		public void showToast(String message) {
			toasts.add(message);
		}

		@Override
		public void createDialog(String title, Runnable yesAction, Runnable noAction) {
			posts.add(title);
			Gdx.app.postRunnable(answerYes ? yesAction : noAction);
		}

		@Override
		public void postWallDialog(String caption, String description, String message, String name, String picture, Runnable success,
				Runnable cancel, Runnable failure, Runnable error) {
			posts.add(description);
			super.postWallDialog(caption, description, message, name, picture, success, cancel, failure, error);
		}

		@Override
		public void inviteFriends(String title, String message, String data, Runnable success, Runnable cancel, Runnable failure, Runnable error) {
			posts.add(title);
			super.inviteFriends(title, message, data, success, cancel, failure, error);
		}
	};

	@BeforeClass
	public static void start() throws Exception {
		String arch = System.getProperty("os.arch");
		if (!arch.matches("amd64|x86_64|x86|i386")) {
			System.out.println("Skipped: libGDX 0.9.9 ships no desktop natives for " + arch);
			Assume.assumeTrue(false);
		}
		LwjglApplicationConfiguration config = DesktopLauncher.config();
		config.forceExit = false;
		tetris = new Tetris(functions);
		new LwjglApplication(tetris, config) {
			{
				loop = mainLoopThread;
			}
		};
		waitFor(() -> tetris.getScreen() == tetris.getGameScreen());
		screen = (GameScreen) tetris.getGameScreen();
	}

	/** Each test begins at the menu, reached as a player leaves a game. */
	@Before
	public void toMenu() throws Exception {
		if (screen.getState() == GameScreen.GAME_RUNNING) {
			key(Input.Keys.ESCAPE);
			tap(340, 402);
		}
		if (screen.getState() == GameScreen.GAME_OVER)
			key(Input.Keys.BACK);
		waitForFrame(MenuFrame.class);
		toasts.clear();
		posts.clear();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (loop != null && loop.isAlive()) {
			Gdx.app.exit();
			loop.join(10000);
		}
	}

	protected static GameWorld world;

	/** Play, then Normal (y 255) or Difficult (y 113), as a player taps them; waits out the countdown. */
	protected static void play(final float modeY) throws Exception {
		world = screen.getWorld();
		tap(171, 232);
		waitFor(() -> screen.getUi().hit(254, modeY, true).getParent() instanceof ImageButton);
		tap(254, modeY);
		assertEquals(GameScreen.GAME_RUNNING, screen.getState());
		assertEquals(0, world.state);
		waitFor(() -> world.state == 1 && world.piece != null);
	}

	/** Lands the falling piece on a stack that leaves the next one no room, and waits for OverFrame. */
	protected static void topOut(final int score) throws Exception {
		onRender(() -> {
			world.score = score;
			for (int row = 0; row < GameWorld.ROWS - 1; row++)
				world.well[row][0] = 1;
			world.piece = GameWorld.SHAPES[1];
			world.land();
			return null;
		});
		assertEquals(2, world.state);
		waitForFrame(OverFrame.class);
	}

	/** Runs the call on the render thread and returns its result. */
	protected static <T> T onRender(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Gdx.app.postRunnable(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!(Gdx.app != null && onRender(condition))) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/** A touch at a point of the 480x800 layout, through the game's input processor. */
	protected static void tap(final float x, final float y) throws Exception {
		onRender(() -> {
			int sx = (int) (x * Gdx.graphics.getWidth() / 480), sy = (int) ((800 - y) * Gdx.graphics.getHeight() / 800);
			return Gdx.input.getInputProcessor().touchDown(sx, sy, 0, 0) | Gdx.input.getInputProcessor().touchUp(sx, sy, 0, 0);
		});
	}

	protected static void key(final int keycode) throws Exception {
		onRender(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	/** Waits until the UI stage shows a frame of the given class. */
	protected static void waitForFrame(final Class<?> frame) throws Exception {
		waitFor(() -> frame(frame) != null);
	}

	protected static <T> T frame(Class<T> frame) {
		for (Actor actor : screen.getUi().getRoot().getChildren())
			if (frame.isInstance(actor))
				return frame.cast(actor);
		return null;
	}
}
