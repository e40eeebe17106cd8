package com.fenbenex.xephinh;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The well and the falling piece. Rows count from the bottom. state is 0 during the countdown, 1
 * while pieces fall and 2 once a new piece could not enter. The controls are buttons on the
 * background stage; at game over they fade out and leave it, which GameScreen waits for.
 */
public class GameWorld {
	static final int COLS = 10, ROWS = 20, CELL = 28, LEFT = 63, BOTTOM = 110;
	// Cells of the seven pieces as (column, row) pairs around the point they turn about.
	static final int[][][] SHAPES = { { { -1, 0 }, { 0, 0 }, { 1, 0 }, { 2, 0 } }, { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 1, 1 } },
			{ { -1, 0 }, { 0, 0 }, { 1, 0 }, { 0, 1 } }, { { -1, 0 }, { 0, 0 }, { 0, 1 }, { 1, 1 } }, { { -1, 1 }, { 0, 1 }, { 0, 0 }, { 1, 0 } },
			{ { -1, 1 }, { -1, 0 }, { 0, 0 }, { 1, 0 } }, { { -1, 0 }, { 0, 0 }, { 1, 0 }, { 1, 1 } } };
	static final int[] POINTS = { 0, 100, 300, 500, 800 };

	public int state = 0;

	private GameScreen screen;
	private SpriteBatch batch;
	private Texture background;
	private Texture[] blocks;
	private Sound collision, eat, over;
	private ImageButton[] controls;

	// well[row][column] holds 0 for empty, else the block texture's number.
	int[][] well = new int[ROWS][COLS];
	int[][] piece;
	int pieceX, pieceY, pieceBlock;
	int score, lines, level;
	float time;
	private int games;

	public GameWorld(GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * Takes the assets and builds the controls on the first game, once they are loaded.
	 */
	private void init() {
		AssetManager manager = screen.getGame().getManager();
		batch = new SpriteBatch();
		background = manager.get(Resources.GameBG, Texture.class);
		String[] names = { Resources.T1, Resources.T2, Resources.T3, Resources.T4, Resources.T5, Resources.T6, Resources.T7, Resources.T8,
				Resources.T9, Resources.T10, Resources.T11 };
		blocks = new Texture[names.length];
		for (int i = 0; i < names.length; i++)
			blocks[i] = manager.get(names[i], Texture.class);
		collision = manager.get(Resources.COLLISION, Sound.class);
		eat = manager.get(Resources.EAT, Sound.class);
		over = manager.get(Resources.OVER, Sound.class);
		controls = new ImageButton[] { control(Resources.Left, 2, -1, 0), control(Resources.Right, 102, 1, 0),
				control(Resources.CounterClockwise, 206, 0, -1), control(Resources.Clockwise, 306, 0, 1) };
		screen.getMultiplexer().addProcessor(screen.getBackGround());
	}

	private ImageButton control(String texture, float x, final int dx, final int turn) {
		ImageButton button = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.getGame().getManager().get(texture, Texture.class))));
		button.setBounds(x, 7, 96, 96);
		button.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (screen.getState() == GameScreen.GAME_RUNNING && state == 1) {
					if (turn == 0)
						move(dx, 0);
					else
						turn(turn);
				}
				return true;
			}
		});
		return button;
	}

	public void reset() {
		if (batch == null)
			init();
		Stage stage = screen.getBackGround();
		stage.clear();
		for (ImageButton button : controls) {
			button.getColor().a = 1;
			stage.addActor(button);
		}
		well = new int[ROWS][COLS];
		piece = null;
		score = lines = 0;
		level = 1;
		time = 0;
		state = 0;
		screen.getRunningFrame().uppdateContent(score, lines, level);
		// A countdown left over from an earlier game must not start this one.
		final int game = ++games;
		screen.getRunningFrame().ready(new Runnable() {
			@Override
			public void run() {
				if (game == games) {
					state = 1;
					spawn();
				}
			}
		});
	}

	/**
	 * Seconds a piece takes to fall one row: difficult starts twice as fast, and each level is
	 * faster than the one before.
	 */
	float interval() {
		float start = screen.getMode() == GameScreen.DIFFICULT ? 0.4f : 0.8f;
		return Math.max(0.05f, start * (float) Math.pow(0.85f, level - 1));
	}

	public void update(float delta) {
		if (state != 1)
			return;
		time += delta;
		// Landing spawns the next piece and restarts time, so the interval holds for the loop.
		float interval = interval();
		while (state == 1 && time >= interval) {
			time -= interval;
			if (!move(0, -1))
				land();
		}
	}

	private void spawn() {
		piece = SHAPES[MathUtils.random(SHAPES.length - 1)];
		pieceBlock = MathUtils.random(1, blocks.length);
		pieceX = COLS / 2 - 1;
		pieceY = ROWS - 2;
		time = 0;
		if (!fits(piece, pieceX, pieceY))
			gameOver();
	}

	boolean fits(int[][] cells, int x, int y) {
		for (int[] cell : cells) {
			int column = x + cell[0], row = y + cell[1];
			if (column < 0 || column >= COLS || row < 0 || row >= ROWS || well[row][column] != 0)
				return false;
		}
		return true;
	}

	boolean move(int dx, int dy) {
		if (!fits(piece, pieceX + dx, pieceY + dy))
			return false;
		pieceX += dx;
		pieceY += dy;
		return true;
	}

	/**
	 * direction 1 turns clockwise, -1 counterclockwise; the square piece does not turn.
	 */
	boolean turn(int direction) {
		if (piece == SHAPES[1])
			return false;
		int[][] turned = new int[piece.length][];
		for (int i = 0; i < piece.length; i++)
			turned[i] = new int[] { direction * piece[i][1], -direction * piece[i][0] };
		if (!fits(turned, pieceX, pieceY))
			return false;
		piece = turned;
		return true;
	}

	void land() {
		for (int[] cell : piece)
			well[pieceY + cell[1]][pieceX + cell[0]] = pieceBlock;
		piece = null;
		collision.play();
		int cleared = 0;
		for (int row = ROWS - 1; row >= 0; row--) {
			boolean full = true;
			for (int column = 0; column < COLS; column++)
				full &= well[row][column] != 0;
			if (full) {
				cleared++;
				for (int above = row; above < ROWS - 1; above++)
					well[above] = well[above + 1];
				well[ROWS - 1] = new int[COLS];
			}
		}
		if (cleared > 0) {
			eat.play();
			RunningFrame frame = screen.getRunningFrame();
			score += POINTS[cleared] * level;
			lines += cleared;
			frame.effectScore();
			frame.effectLines();
			if (lines / 10 + 1 > level) {
				level = lines / 10 + 1;
				frame.effectLevel();
			}
			frame.uppdateContent(score, lines, level);
		}
		spawn();
	}

	private void gameOver() {
		piece = null;
		state = 2;
		over.play();
		screen.getGame().getResources().setBestScore(score);
		for (ImageButton button : controls)
			button.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
	}

	public void draw() {
		batch.setProjectionMatrix(screen.getBackGround().getCamera().combined);
		batch.begin();
		batch.draw(background, LEFT, BOTTOM, COLS * CELL, ROWS * CELL);
		for (int row = 0; row < ROWS; row++)
			for (int column = 0; column < COLS; column++)
				if (well[row][column] != 0)
					batch.draw(blocks[well[row][column] - 1], LEFT + column * CELL, BOTTOM + row * CELL, CELL, CELL);
		if (piece != null)
			for (int[] cell : piece)
				batch.draw(blocks[pieceBlock - 1], LEFT + (pieceX + cell[0]) * CELL, BOTTOM + (pieceY + cell[1]) * CELL, CELL, CELL);
		batch.end();
	}

	public int getScore() {
		return score;
	}
}
