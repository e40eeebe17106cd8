/*
 * Checks the leaderboard end to end against a LeaderBoardServer on a local port. It covers the
 * menu board built from twelve stored scores, then the game-over submit of a new device under a
 * typed name, a known device without the name step, and the offline toast once the server is
 * stopped.
 */
package com.fenbenex.xephinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.fenbenex.xephinh.leaderboard.SubmitScoreAdapter;
import com.fenbenex.xephinh.leaderboard.SubmitScoreEventListener;
import com.fenbenex.xephinh.server.LeaderBoardServer;
import com.sun.net.httpserver.HttpServer;

public class LeaderTest extends GameHarness {
	/**
	 * Chosen once per class and never changed, because LeaderBoardRequest reads tetriz.server only
	 * once, when it is first used.
	 */
	static int port;
	HttpServer server;

	@Before
	public void serve() throws Exception {
		if (port == 0) {
			// Binding port 0 lets the system pick a free port; the socket is closed again so the
			// server can take it.
			ServerSocket socket = new ServerSocket(0);
			port = socket.getLocalPort();
			socket.close();
			System.setProperty("tetriz.server", "http://localhost:" + port);
		}
		server = LeaderBoardServer.start(port);
	}

	@After
	public void down() {
		server.stop(0);
	}

	/** The texts of the frame's labels, in order. */
	static String texts(Group group) {
		String text = "";
		for (Actor actor : group.getChildren())
			text += actor instanceof Label ? ((Label) actor).getText() + " " : actor instanceof Group ? texts((Group) actor) : "";
		return text;
	}

	@Test
	public void menuLeaderboardShowsTheTopTenAndOwnRowOrTheOfflineToast() throws Exception {
		// Twelve submissions, eleven other devices and this one, must all be stored before the
		// board is opened.
		final CountDownLatch stored = new CountDownLatch(12);
		SubmitScoreEventListener listener = new SubmitScoreEventListener() {
			public void onSubmitScoreSucess(String resultString) {
				stored.countDown();
			}

			public void onSubmitScoreFailure(String resultString) {
			}
		};
		for (int i = 1; i <= 11; i++)
			new SubmitScoreAdapter(listener).submitScore("d" + i, "4", "" + i * 100, "P" + i);
		// This device's 50 is the lowest, so it ranks twelfth and shows as its own row after the
		// top ten, while P1's 100 drops out.
		new SubmitScoreAdapter(listener).submitScore(functions.getAndroidId(), "4", "50", "Me");
		assertTrue(stored.await(10, TimeUnit.SECONDS));
		tap(392, 184);
		waitForFrame(LeaderFrame.class);
		String board = texts(frame(LeaderFrame.class));
		assertTrue(board, board.startsWith("1. P11 1100 2. P10 1000 3. P9 900 "));
		assertTrue(board, board.contains("10. P2 200 12 50 Your position: Your score: "));
		assertFalse(board, board.contains("P1 "));
		tap(377, 58);
		assertNull(frame(LeaderFrame.class));
		server.stop(0);
		tap(392, 184);
		assertEquals("[Please open your internet!]", toasts.toString());
	}

	@Test
	public void gameOverSubmitsANewDeviceUnderItsNameThenAKnownOneAtOnce() throws Exception {
		answerYes = true;
		play(255);
		topOut(700);
		waitForFrame(NameFrame.class);
		tap(250, 474);
		// The board below expects the hyphen and exclamation mark dropped and the name cut to
		// "ZoeLee2 and ".
		for (char c : "Zoe-Lee!2 and more".toCharArray())
			onRender(() -> screen.getUi().keyTyped(c));
		// Taken before OK is tapped, since the frame and its font go away after it.
		Texture font = ((TextField) frame(NameFrame.class).getChildren().get(2)).getStyle().font.getRegion().getTexture();
		tap(240, 365);
		assertEquals("the name font is released with its frame", 0, font.getTextureObjectHandle());
		waitForFrame(LeaderFrame.class);
		assertEquals("1. ZoeLee2 and  700 1 700 Your position: Your score: ", texts(frame(LeaderFrame.class)));
		tap(377, 58);
		key(Input.Keys.BACK);
		play(255);
		// The device is now known, so no NameFrame appears, and the lower 300 leaves its best of
		// 700 on top.
		topOut(300);
		waitForFrame(LeaderFrame.class);
		assertNull(frame(NameFrame.class));
		assertTrue(texts(frame(LeaderFrame.class)).startsWith("1. ZoeLee2 and  700 1 700"));
		server.stop(0);
		key(Input.Keys.BACK);
		play(255);
		topOut(0);
		// The failure arrives on a worker thread, hence the wait.
		waitFor(() -> toasts.contains("Please open your internet!"));
	}
}
