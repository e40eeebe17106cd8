/*
 * Runs the leaderboard adapters against a LeaderBoardServer on a local port and checks the JSON
 * boards they hand back. Each helper builds a Result, passes it to one adapter as its listener and
 * blocks on the Result's latch until that adapter calls back. The port is chosen once per class,
 * while each test gets its own server, started before it and stopped after it. Rows are checked as
 * name, score, me and stt, where stt is the 1-based rank.
 */
package com.fenbenex.xephinh.leaderboard;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglNet;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fenbenex.xephinh.server.LeaderBoardServer;
import com.sun.net.httpserver.HttpServer;

public class LeaderBoardTest {
	private static int port;
	private HttpServer server;

	@BeforeClass
	public static void address() throws Exception {
		// Binding port 0 lets the system choose a free port; the socket is closed so that each
		// test's server can bind it.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		System.setProperty("tetriz.server", "http://localhost:" + port);
		// Gives Gdx.net an implementation without a running libGDX application.
		Gdx.net = new LwjglNet();
	}

	@Before
	public void up() throws Exception {
		server = LeaderBoardServer.start(port);
	}

	@After
	public void down() {
		server.stop(0);
	}

	/** Takes the one callback of any adapter. */
	static class Result implements CheckExistEventListener, SubmitScoreEventListener, GetLeaderBoardEventListener {
		/**
		 * Counts one callback: await returns after the first, and a later one only overwrites ok
		 * and text.
		 */
		final CountDownLatch latch = new CountDownLatch(1);
		boolean ok;
		String text;

		void done(boolean ok, String text) {
			this.ok = ok;
			this.text = text;
			latch.countDown();
		}

		public void onCheckExistEventSuccess(String s) { done(true, s); }
		public void onCheckExistEventFailure(String s) { done(false, s); }
		public void onSubmitScoreSucess(String s) { done(true, s); }
		public void onSubmitScoreFailure(String s) { done(false, s); }
		public void onGetLeaderBoardSuccess(String s) { done(true, s); }
		public void onGetLeaderBoardFailure(String s) { done(false, s); }

		Result await() throws Exception {
			assertTrue(latch.await(10, TimeUnit.SECONDS));
			return this;
		}

		JsonValue board() throws Exception {
			await();
			// A failure's text becomes the assertion message.
			assertTrue(text, ok);
			return new JsonReader().parse(text);
		}
	}

	static Result check(String device) throws Exception {
		Result r = new Result();
		new CheckExistAdapter(r).checkExist(device);
		return r.await();
	}

	static JsonValue submit(String device, int score, String name) throws Exception {
		Result r = new Result();
		new SubmitScoreAdapter(r).submitScore(device, "4", "" + score, name);
		return r.board();
	}

	static JsonValue board(String game, String device) throws Exception {
		Result r = new Result();
		new GetLeaderBoardAdapter(r).getLeaderBoard(game, device);
		return r.board();
	}

	static void row(JsonValue row, String name, int score, boolean me, int stt) {
		assertEquals(name, row.getString("name"));
		assertEquals(score, row.getInt("score"));
		assertEquals(me, row.getBoolean("me"));
		assertEquals(stt, row.getInt("stt"));
	}

	@Test
	public void newDeviceIsRefusedThenKnownKeepsNameAndBest() throws Exception {
		assertFalse(check("a").ok);
		submit("b", 70, "Bo");
		// Quotes, an ampersand and a non-ASCII letter check that the name comes through the
		// request and the JSON unchanged.
		JsonValue rows = submit("a", 50, "Zoë \"Ann\" & co");
		assertEquals(2, rows.size);
		row(rows.get(0), "Bo", 70, false, 1);
		row(rows.get(1), "Zoë \"Ann\" & co", 50, true, 2);
		assertTrue(check("a").ok);
		// A lower score keeps the best of 50, and neither this submission nor the 90 below changes
		// the first name.
		rows = submit("a", 30, "sampleplayer");
		row(rows.get(1), "Zoë \"Ann\" & co", 50, true, 2);
		rows = submit("a", 90, "sampleplayer");
		row(rows.get(0), "Zoë \"Ann\" & co", 90, true, 1);
		assertEquals(0, board("5", "a").size);
	}

	@Test
	public void ownRowBeyondTheTen() throws Exception {
		// Devices d1 to d12 score 99 down to 88, so d11 at 89 falls outside both the ten and the
		// own row.
		for (int i = 1; i <= 12; i++)
			submit("d" + i, 100 - i, "p" + i);
		JsonValue rows = board("4", "d12");
		assertEquals(11, rows.size);
		row(rows.get(0), "p1", 99, false, 1);
		row(rows.get(9), "p10", 90, false, 10);
		row(rows.get(10), "p12", 88, true, 12);
		// An unknown device gets only the top ten, none of them marked me.
		rows = board("4", "x");
		assertEquals(10, rows.size);
		assertFalse(rows.get(0).getBoolean("me"));
		assertFalse(check("x").ok);
		assertTrue(board("4", "d3").get(2).getBoolean("me"));
	}

	@Test
	public void serverDownFails() throws Exception {
		server.stop(0);
		Result r = check("a");
		assertFalse(r.ok);
		assertEquals("Cannot reach the leaderboard server", r.text);
		r = new Result();
		new GetLeaderBoardAdapter(r).getLeaderBoard("4", "a");
		assertFalse(r.await().ok);
	}
}
