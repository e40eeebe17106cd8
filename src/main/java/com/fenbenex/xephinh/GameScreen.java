/*
 * Runs the game screen: it owns a background stage, a UI stage drawn on top, the GameWorld and two
 * looping music tracks, and it branches on an int state (running, paused, over, menu). Each render
 * clears the screen and draws the background stage, then runs the logic for the current state,
 * draws the world outside the menu, and draws the UI stage last. show builds the stages and loads
 * the audio on its first call, so render and pause depend on show having run first. When a game
 * ends, an over frame appears and the player is offered score submission through IFunctions
 * dialogs and Tetris network callbacks, which finish with a leaderboard frame built from JSON.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fenbenex.xephinh.leaderboard.CheckExistEventListener;
import com.fenbenex.xephinh.leaderboard.SubmitScoreEventListener;

public class GameScreen implements Screen {

	private AssetManager assets;

	private InputMultiplexer multiplexer;

	private Tetris tetris;

	private GameWorld world;

	private Stage stage, uiStage;

	private RunningFrame runningFrame;

	/**
	 * Starts in the menu and holds one of the four constants below; render, the back-key handler
	 * and pauseGame all branch on it.
	 */
	private int state = GAME_MENU;
	public static final int GAME_RUNNING = 0;
	public static final int GAME_PAUSED = 1;
	public static final int GAME_OVER = 2;
	public static final int GAME_MENU = 3;

	private Music theme = null;
	private Music ingame = null;

	private boolean isCreated = false;

	public static final int NORMAL = 0;
	public static final int DIFFICULT = 1;

	/**
	 * Only stored here and handed out through getMode and setMode; nothing in this class reads it.
	 */
	private int mode = NORMAL;

	public GameScreen(Tetris tetris) {
		this.tetris = tetris;
		this.assets = tetris.getManager();

		this.multiplexer = new InputMultiplexer();

		world = new GameWorld(this);
	}

	private void initAudio() {
		// AssetManager.get requires these tracks to be loaded already. Looping is set once, so
		// render only has to play and pause them.
		theme = assets.get(Resources.THEME, Music.class);
		theme.setLooping(true);
		ingame = assets.get(Resources.INGAME, Music.class);
		ingame.setLooping(true);
	}

	private void initHUI() {
		// The 480x800 virtual size matches the frames, which lay themselves out inside 480x800
		// bounds.
		stage = new Stage(480, 800, false);

		uiStage = new Stage(480, 800, false);
		runningFrame = new RunningFrame(this).show(uiStage.getRoot());
		// The menu frame is added after the running frame, so it is drawn above it.
		new MenuFrame(this).show(uiStage.getRoot());

		// The UI stage goes into the multiplexer first, so it sees events first; the key processor
		// below only gets keys that the stage left unhandled.
		multiplexer.addProcessor(uiStage);

		multiplexer.addProcessor(new InputProcessor() {

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean scrolled(int amount) {
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				return false;
			}

			@Override
			public boolean keyDown(int keycode) {
				// Back or Escape moves one level up: running becomes paused with a pause frame,
				// game over removes every OverFrame and returns to the menu, and the menu exits
				// the app. It returns false, so the key is never marked handled.
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
					if (getState() == GameScreen.GAME_RUNNING) {
						setState(GameScreen.GAME_PAUSED);
						new PauseFrame(GameScreen.this).show(getUi().getRoot());
					} else if (getState() == GameScreen.GAME_OVER) {
						for (Actor actor : uiStage.getRoot().getChildren()) {
							if (actor instanceof OverFrame) {
								actor.remove();
							}
						}
						menuGame();
						new MenuFrame(GameScreen.this).show(uiStage.getRoot());
					} else if (getState() == GAME_MENU) {
						getGame().iFunctions.callToExit();
					}
				}
				return false;
			}
		});
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		switch (state) {
		case GAME_RUNNING: {
			if (theme.isPlaying())
				theme.pause();
			if (!ingame.isPlaying())
				ingame.play();
			world.update(delta);
			// Game-over handling waits until the world reports state 2 and the background stage
			// has no children left. Setting GAME_OVER right after stops this block from running
			// again on the next frame.
			if (world.state == 2 && stage.getRoot().getChildren().size == 0) {
				theme.pause();
				ingame.pause();
				// The over frame shows the final score next to the stored best score, and then the
				// interstitial and the submit prompt follow.
				new OverFrame(GameScreen.this).updateConent(world.getScore(), getGame().getResources().getBestScore()).show(uiStage.getRoot());
				setState(GAME_OVER);
				tetris.iFunctions.displayInterstitial();
				submitScore(getWorld().getScore());
			}
		}
			break;
		case GAME_PAUSED: {
			if (theme.isPlaying())
				theme.pause();
			if (ingame.isPlaying())
				ingame.pause();
		}
			break;
		case GAME_OVER: {

		}
			break;
		case GAME_MENU: {
			if (!theme.isPlaying()) {
				theme.play();
			}
		}
			break;
		}
		// The world is not drawn in the menu, and the UI stage is drawn last so that frames cover
		// the board.
		if (state != GAME_MENU) {
			world.draw();
		}
		uiStage.act(delta);
		uiStage.draw();
	}

	/**
	 * Asks a yes/no question. On yes, with a connection, it shows the waiting dialog and checks
	 * whether the player exists. If the player exists, it submits the score under a fixed name and
	 * parses the returned leaderboard. If not, it opens a NameFrame. The no action does nothing.
	 */
	private void submitScore(final int score) {
		tetris.iFunctions.createDialog("Do you submit your score to Tetriz's Community?", new Runnable() {

			@Override
			public void run() {
				if (tetris.iFunctions.isInternet()) {
					tetris.iFunctions.showWaitingDialog();
					tetris.checkExist(new CheckExistEventListener() {

						@Override
						public void onCheckExistEventSuccess(final String resultString) {
							tetris.submitScore(new SubmitScoreEventListener() {

								@Override
								public void onSubmitScoreSucess(final String resultString) {
									System.out.println("submiScoreSucess = " + resultString);
									tetris.iFunctions.hideWaitingDialog();
									// postRunnable runs the parsing and the building of the
									// leaderboard frame on the render thread, where the stage is
									// updated.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											parseJSON(resultString);
										}
									});
								}

								@Override
								public void onSubmitScoreFailure(String resultString) {
									tetris.iFunctions.hideWaitingDialog();
									tetris.iFunctions.showToast("" + resultString);
								}
							}, score, "sampleplayer");
						}

						@Override
						public void onCheckExistEventFailure(String resultString) {
							tetris.iFunctions.hideWaitingDialog();
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									new NameFrame(GameScreen.this).show(getUi().getRoot());
								}
							});
						}
					});
				} else {
					tetris.iFunctions.showToast("Please open your internet!");
				}
			}
		}, new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	/**
	 * Expects a JSON array of objects with name, score, me and stt. index starts at -1 and is
	 * incremented first, so the first entry fills slot 0. For example, with 3 entries where the
	 * second has me true and stt 17, the result is myPos 17 and myScore scores[1]. With no me
	 * entry, both stay -1 and LeaderFrame hides the personal lines.
	 */
	private void parseJSON(String text) {
		System.out.println("fuck");
		JsonValue base = new JsonReader().parse(text);
		JsonValue current = base.child;
		int[] scores = new int[base.size];
		String[] names = new String[base.size];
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
		new LeaderFrame(this).updateContent(names, scores, myPos, myScore).show(getUi().getRoot());
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// isCreated makes the stages and audio get built once, even though show can run again.
		if (!isCreated) {
			isCreated = true;
			initHUI();
			initAudio();
		}
		// The multiplexer is installed again on every show, in case another screen replaced the
		// input processor.
		Gdx.input.setInputProcessor(multiplexer);
		tetris.iFunctions.showAdView();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		// pauseGame only acts while the game is running, but both tracks are paused in every
		// state.
		pauseGame();
		theme.pause();
		ingame.pause();
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
		uiStage.dispose();
	}

	public GameWorld getWorld() {
		return world;
	}

	public Tetris getGame() {
		return tetris;
	}

	public InputMultiplexer getMultiplexer() {
		return multiplexer;
	}

	public Stage getUi() {
		return uiStage;
	}

	public Stage getBackGround() {
		return stage;
	}

	public RunningFrame getRunningFrame() {
		return runningFrame;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void playMusic() {
		theme.play();
	}

	public void pauseGame() {
		if (getState() == GAME_RUNNING) {
			setState(GAME_PAUSED);
			new PauseFrame(this).show(getUi().getRoot());
		}
	}

	/**
	 * Only the world reset and the state switch happen here; render swaps from the theme to the
	 * in-game music on the next frame.
	 */
	public void newGame() {
		world.reset();
		tetris.iFunctions.hideAdView();
		setState(GAME_RUNNING);
	}

	public void menuGame() {
		tetris.iFunctions.showAdView();
		setState(GAME_MENU);
	}

}
