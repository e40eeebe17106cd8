/*
 * Builds the main menu as one 480 by 800 scene2d group from textures already loaded in the game's
 * shared asset manager. Play slides the play, leaderboard and share buttons 480 px to the right,
 * then slides the normal and difficult buttons in from off-screen left. Either of those buttons
 * removes the menu, sets the game mode and starts a new game. The leaderboard button fetches
 * scores asynchronously and turns the JSON reply into a LeaderFrame on the render thread. Five
 * decorative images loop across the screen once show is called.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fenbenex.xephinh.leaderboard.GetLeaderBoardEventListener;

public class MenuFrame extends Group {
	private Sound click;
	private ImageButton difficult, normal, leader, share, play;

	/**
	 * Shared with the game; every texture and sound used here must already be loaded into it, or
	 * get throws.
	 */
	AssetManager manager = null;
	GameScreen screen = null;
	private Image r1 = null;
	private Image r2 = null;
	private Image r3 = null;
	private Image r4 = null;
	private Image r5 = null;

	public MenuFrame(GameScreen screen) {
		this.screen = screen;
		manager = screen.getGame().getManager();
		initAssets();
		initContent();
	}

	private void initAssets() {

		click = manager.get(Resources.CLICK, Sound.class);
	}

	private void initContent() {
		setBounds(0, 0, 480, 800);

		Image im = new Image(manager.get(Resources.MenuBG, Texture.class));
		addActor(im);

		Image im1 = new Image(manager.get(Resources.Logo, Texture.class));
		im1.setBounds(71, 599, im1.getPrefWidth(), im1.getPrefHeight());
		addActor(im1);

		r1 = new Image(manager.get(Resources.R1, Texture.class));
		r1.setBounds(94, 395, 44, 63);
		// Each origin sits near the image's centre (half of 44 by 63, rounded down), so the spin
		// in fashion turns the image in place.
		r1.setOrigin(22, 31);
		addActor(r1);

		r2 = new Image(manager.get(Resources.R2, Texture.class));
		r2.setBounds(162, 395, 42, 63);
		r2.setOrigin(21, 31);
		addActor(r2);

		r3 = new Image(manager.get(Resources.R3, Texture.class));
		r3.setBounds(228, 395, 43, 43);
		r3.setOrigin(21, 21);
		addActor(r3);

		r4 = new Image(manager.get(Resources.R4, Texture.class));
		r4.setBounds(295, 395, 65, 44);
		r4.setOrigin(32, 22);
		addActor(r4);

		r5 = new Image(manager.get(Resources.R5, Texture.class));
		r5.setBounds(379, 395, 20, 85);
		r5.setOrigin(10, 42);
		addActor(r5);

		Image im2 = new Image(manager.get(Resources._2014, Texture.class));
		im2.setBounds(186, 510, im2.getPrefWidth(), im2.getPrefHeight());
		addActor(im2);

		play = new ImageButton(new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Play_0, Texture.class))),
				new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Play_1, Texture.class))));
		play.setBounds(49, 118, 244, 229);
		play.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				// Returning true claims the touch, so this button also receives the matching
				// touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				showMode();
			}
		});
		addActor(play);

		leader = new ImageButton(new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Leader_0, Texture.class))),
				new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Leader_1, Texture.class))));
		leader.setBounds(320, 131, 145, 107);
		leader.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// With no connection only a toast is shown; otherwise a waiting dialog stays up
				// until one of the two callbacks hides it.
				if (screen.getGame().iFunctions.isInternet()) {
					screen.getGame().iFunctions.showWaitingDialog();
					screen.getGame().getLeaderBoard(new GetLeaderBoardEventListener() {
						@Override
						public void onGetLeaderBoardSuccess(final String resultString) {
							// The answer comes off the render thread, so the frame is built on it.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									parseJSON(resultString);
								}
							});
							// This runs on the callback's own thread right after posting, so the
							// dialog may close before parseJSON has run.
							screen.getGame().iFunctions.hideWaitingDialog();
						}

						@Override
						public void onGetLeaderBoardFailure(String resultString) {
							// Prepending an empty string shows "null" instead of passing null when
							// the reply text is missing.
							screen.getGame().iFunctions.showToast("" + resultString);
							screen.getGame().iFunctions.hideWaitingDialog();
						}
					});
				} else {
					screen.getGame().iFunctions.showToast("Please open your internet!");
				}
			}

		});
		addActor(leader);

		share = new ImageButton(new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Share_0, Texture.class))),
				new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Share_1, Texture.class))));
		share.setBounds(320, 230, 145, 107);
		share.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				screen.getGame()
						.iFunctions
						.inviteFriends("Excellent Game!", "https://files.example/ic_launcher.png",
								"https://store.example/apps/game", null, null, null, null);
			}

		});
		addActor(share);

		normal = new ImageButton(new TextureRegionDrawable(new TextureRegion(manager.get(Resources.NORMAL_0, Texture.class))),
				new TextureRegionDrawable(new TextureRegion(manager.get(Resources.NORMAL_1, Texture.class))));
		// Starts 367 px left of the screen; in() moves it 480 px right, to x 113, so its 283 px
		// width ends at 396, inside the 480 px screen.
		normal.setBounds(-367, 194, 283, 122);
		normal.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The menu detaches itself before the game starts.
				remove();
				screen.setMode(GameScreen.NORMAL);
				screen.newGame();
			}
		});
		addActor(normal);

		difficult = new ImageButton(
				new TextureRegionDrawable(new TextureRegion(manager.get(Resources.DIFFICULT_0, Texture.class))),
				new TextureRegionDrawable(new TextureRegion(manager.get(Resources.DIFFICULT_1, Texture.class))));
		difficult.setBounds(-367, 52, 283, 122);
		difficult.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				remove();
				screen.setMode(GameScreen.DIFFICULT);
				screen.newGame();
			}
		});
		addActor(difficult);
	}

	/**
	 * Expects a JSON array of objects, each with name, score, me and stt; the arrays are sized by
	 * the number of children and filled in order. The player's position comes from stt, not from
	 * the array index, and it stays -1, along with the score, if no entry has me set to true.
	 * Example: entries (A, 50, false, 1) and (B, 30, true, 2) give names A, B, scores 50, 30,
	 * myPos 2 and myScore 30.
	 */
	private void parseJSON(String text) {
		System.out.println("fuck");
		JsonValue value = new JsonReader().parse(text);
		JsonValue current = value.child;
		int[] scores = new int[value.size];
		String[] names = new String[value.size];
		int index = -1;
		int myPos = -1;
		int myScore = -1;
		while (current != null) {
			index++;
			names[index] = current.getString("name");
			scores[index] = current.getInt("score");
			boolean me = current.getBoolean("me");
			int stt = current.getInt("stt");
			if (me) {
				myScore = scores[index];
				myPos = stt;
			}
			System.out.println("value " + names[index] + " " + scores[index] + " " + me);
			current = current.next;
		}
		// The LeaderFrame is added to the UI root rather than to this group.
		new LeaderFrame(screen).updateContent(names, scores, myPos, myScore).show(screen.getUi().getRoot());
	}

	/**
	 * Adds the group to the given parent and starts the looping animation for each of the five
	 * images at its home position.
	 */
	public void show(Group father) {
		father.addActor(this);
		fashion(r1, 94, 395);
		fashion(r2, 162, 395);
		fashion(r3, 228, 395);
		fashion(r4, 295, 395);
		fashion(r5, 379, 395);
	}

	private void showMode() {
		// The sequence makes normal and difficult begin sliding in only after play's 0.5 s
		// slide-out ends; leader and share leave at the same time as play.
		play.addAction(Actions.sequence(out(play), new Action() {
			@Override
			public boolean act(float delta) {
				normal.addAction(in(normal));
				difficult.addAction(in(difficult));
				return true;
			}
		}));
		leader.addAction(out(leader));
		share.addAction(out(share));
	}

	/**
	 * Touch is off during the 0.5 s move and back on at the end, so a button can't be pressed
	 * mid-slide.
	 */
	private Action in(final ImageButton button) {
		return Actions.sequence(new Action() {
			@Override
			public boolean act(float delta) {
				button.setTouchable(Touchable.disabled);
				return true;
			}
		}, Actions.moveBy(480, 0, 0.5f, Interpolation.linear), new Action() {
			@Override
			public boolean act(float delta) {
				button.setTouchable(Touchable.enabled);
				return true;
			}
		});
	}

	/**
	 * Like in(), but touch stays disabled, so the moved buttons stay inert; play goes from x 49 to
	 * 529, past the 480 px right edge.
	 */
	private Action out(final ImageButton button) {
		return Actions.sequence(new Action() {
			@Override
			public boolean act(float delta) {
				button.setTouchable(Touchable.disabled);
				return true;
			}
		}, Actions.moveBy(480, 0, 0.5f, Interpolation.linear));
	}

	/**
	 * Loops forever (repeat count -1). Each 5 s cycle snaps the image 480 px left of its home,
	 * eases it in while it turns a full circle over 2 s, rests 1 s, then eases it 480 px right
	 * while it turns again. Example: r1 runs from x -386 to 94 to 574.
	 */
	private void fashion(final Image image, final float x, final float y) {
		image.addAction(Actions.repeat(-1, Actions.sequence(new Action() {
			@Override
			public boolean act(float delta) {
				image.setPosition(x - 480, y);
				return true;
			}
		}, Actions.parallel(Actions.moveTo(x, y, 2, Interpolation.sine), Actions.rotateBy(360, 2, Interpolation.sine)),
				Actions.delay(1), Actions.parallel(Actions.moveTo(480 + x, y, 2, Interpolation.sine), Actions.rotateBy(360, 2, Interpolation.sine)))));
	}

	/**
	 * Detaches the group from its parent; nothing is disposed, since the textures belong to the
	 * asset manager.
	 */
	public void hide() {
		this.remove();
	}
}
