/*
 * Drives GameHarness from the start: the menu shows with its banner, a tap at (390, 284) records
 * one post, and BACK ends the loop thread.
 */
package com.fenbenex.xephinh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input;

public class StartTest extends GameHarness {

	@Test
	public void startShowsTheMenuWhoseShareInvitesAndBackEndsTheGame() throws Exception {
		assertEquals(GameScreen.GAME_MENU, screen.getState());
		assertTrue(functions.ads.isBannerShown());
		tap(390, 284);
		assertEquals("[Excellent Game!]", posts.toString());
		key(Input.Keys.BACK);
		loop.join(10000);
		assertFalse(loop.isAlive());
	}
}
