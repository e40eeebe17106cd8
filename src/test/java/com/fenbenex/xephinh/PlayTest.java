/*
 * Plays real games through taps on the 480x800 layout, keys, and direct edits of GameWorld made on
 * the render thread. It checks falling, moving, turning, row clearing, scoring, level speed-up,
 * pausing with the banner, and topping out to OverFrame and back. Reads right after a tap are
 * sound because tap runs on the render thread and returns once the input is handled.
 */
package com.fenbenex.xephinh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class PlayTest extends GameHarness {

	/** Whether RunningFrame shows the value and pulses it. */
	boolean shows(String value) throws Exception {
		// True only when the Table whose first label shows the value has running actions, which is
		// how the frame pulses a changed value; no matching table gives false.
		return onRender(() -> {
			for (Actor table : screen.getRunningFrame().getChildren())
				if (table instanceof Table && ((Label) ((Table) table).getChildren().get(0)).getText().toString().equals(value))
					return table.getActions().size > 0;
			return false;
		});
	}

	@Test
	public void normalGameFallsMovesTurnsAndClearsRows() throws Exception {
		play(255);
		assertEquals(0.8f, world.interval(), 0.001f);
		final int top = world.pieceY;
		waitFor(() -> world.pieceY < top);
		// The T piece gives known turns: clockwise takes cell {0,1} to {1,0}, and counterclockwise
		// takes it back to {0,1}.
		onRender(() -> world.piece = GameWorld.SHAPES[2]);
		final int x = world.pieceX;
		// Taps at x 50, 150, 354 and 254 hit the left, right, clockwise and counterclockwise
		// buttons.
		tap(50, 55);
		assertEquals(x - 1, world.pieceX);
		tap(150, 55);
		tap(354, 55);
		assertEquals(x, world.pieceX);
		assertArrayEquals(new int[] { 1, 0 }, world.piece[3]);
		tap(254, 55);
		assertArrayEquals(new int[] { 0, 1 }, world.piece[3]);
		// Two full rows but for the columns a square piece fills, and one block above them.
		onRender(() -> {
			for (int row = 0; row < 2; row++)
				for (int column = 0; column < GameWorld.COLS; column++)
					world.well[row][column] = column / 2 == 2 ? 0 : 1;
			world.well[2][0] = 3;
			// Columns 4 and 5 are left open, and the square dropped at pieceX 4 fills both rows;
			// clearing them moves the block from row 2 to row 0 and scores POINTS[2] * level 1 =
			// 300, while the level stays 1 and does not pulse.
			world.piece = GameWorld.SHAPES[1];
			world.pieceX = 4;
			while (world.move(0, -1))
				;
			world.land();
			return null;
		});
		assertEquals(3, world.well[0][0]);
		assertEquals(0, world.well[1][0]);
		assertEquals(300, world.getScore());
		assertTrue(shows("300") && shows("2"));
		assertFalse(shows("1"));
	}

	@Test
	public void difficultFallsFasterThanNormal() throws Exception {
		play(113);
		assertEquals(GameScreen.DIFFICULT, screen.getMode());
		assertEquals(0.4f, world.interval(), 0.001f);
	}

	@Test
	public void movesAndTurnsIntoWallsOrBlocksDoNotHappenAndLevelsRise() throws Exception {
		play(255);
		onRender(() -> {
			world.piece = GameWorld.SHAPES[0];
			world.pieceX = 1;
			world.pieceY = 10;
			assertFalse(world.move(-1, 0));
			world.well[9][1] = world.well[10][5] = world.well[6][2] = 2;
			assertFalse(world.turn(1));
			assertTrue(world.move(1, 0));
			assertFalse(world.move(1, 0));
			assertTrue(world.turn(1));
			assertFalse(world.move(0, -3));
			assertEquals(2, world.pieceX);
			// The ninth and tenth lines: the level rises and pieces fall faster.
			world.lines = 9;
			// Clearing one line takes lines to 10, so 10 / 10 + 1 = 2 raises the level, the score
			// is 100 * 1, and the interval becomes 0.8 * 0.85.
			for (int column = 0; column < GameWorld.COLS; column++)
				world.well[0][column] = column == 0 ? 0 : 1;
			world.piece = new int[][] { { 0, 0 } };
			world.pieceX = 0;
			world.pieceY = 0;
			world.land();
			return null;
		});
		assertEquals(2, world.level);
		assertEquals(100, world.getScore());
		assertTrue(shows("2") && shows("10"));
		assertEquals(0.8f * 0.85f, world.interval(), 0.001f);
	}

	@Test
	public void escapePausesResumeGoesOnAndExitReturnsToTheMenu() throws Exception {
		play(255);
		assertFalse(functions.ads.isBannerShown());
		key(Input.Keys.ESCAPE);
		waitForFrame(PauseFrame.class);
		assertEquals(GameScreen.GAME_PAUSED, screen.getState());
		assertTrue(functions.ads.isBannerShown());
		final int y = world.pieceY;
		// 1.5 s is longer than the 0.8 s interval, so an unpaused piece would have fallen.
		Thread.sleep(1500);
		assertEquals(y, world.pieceY);
		tap(165, 402);
		assertEquals(GameScreen.GAME_RUNNING, screen.getState());
		assertNull(frame(PauseFrame.class));
		assertFalse(functions.ads.isBannerShown());
		waitFor(() -> world.pieceY < y);
		screen.pause();
		waitForFrame(PauseFrame.class);
		tap(340, 402);
		waitForFrame(MenuFrame.class);
		assertEquals(GameScreen.GAME_MENU, screen.getState());
		assertTrue(functions.ads.isBannerShown());
	}

	@Test
	public void toppingOutShowsScoreAndBestThenPlaysAgainOrLeaves() throws Exception {
		play(255);
		topOut(1234);
		assertEquals(GameScreen.GAME_OVER, screen.getState());
		assertEquals(0, screen.getBackGround().getRoot().getChildren().size);
		assertTrue(toasts.contains("Interstitial ad"));
		// answerYes is false in this class, so the harness answers no to the submit question.
		assertEquals("[Do you submit your score to Tetriz's Community?]", posts.toString());
		assertEquals(1234, tetris.getResources().getBestScore());
		assertTrue(Gdx.files.external(".prefs/Tetriz").readString().contains("1234"));
		tap(392, 335);
		assertEquals("[Do you submit your score to Tetriz's Community?, I have just scored at 1234.]", posts.toString());
		// Play again.
		tap(169, 284);
		assertNull(frame(OverFrame.class));
		assertEquals(GameScreen.GAME_RUNNING, screen.getState());
		assertEquals(0, world.getScore());
		waitFor(() -> world.state == 1);
		onRender(() -> {
			// The new game's piece lands near the top with an extra block in the top row, leaving
			// the next piece no room; its score of 0 keeps the best at 1234.
			world.well[GameWorld.ROWS - 1][4] = 1;
			world.land();
			return null;
		});
		waitForFrame(OverFrame.class);
		assertEquals(1234, tetris.getResources().getBestScore());
		key(Input.Keys.BACK);
		waitForFrame(MenuFrame.class);
		assertNull(frame(OverFrame.class));
		assertEquals(GameScreen.GAME_MENU, screen.getState());
	}
}
