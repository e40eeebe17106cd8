/*
 * Shows a splash screen (a background and a centred icon on a 480 by 800 canvas) while the game's
 * asset manager loads, and switches to the game screen once loading finishes. Each render clears
 * to white, advances loading in update, then draws. Any exception from loading is kept as text and
 * drawn over the splash.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LoadingScreen implements Screen {
	private String error = "";
	/**
	 * Guards the switch so setScreen runs only once, even if the manager keeps reporting done on
	 * later frames.
	 */
	boolean isLoad = false;
	private Tetris game;

	private SpriteBatch batch;
	private Texture texturebkg, texturebeegame;
	private BitmapFont font;
	private Sprite spritebkg, spritebeegame;

	public LoadingScreen(Tetris game) {
		this.game = game;

		batch = new SpriteBatch();

		texturebkg = new Texture(Gdx.files.internal("data/bkg.png"));
		texturebkg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		texturebeegame = new Texture(Gdx.files.internal("data/beegameicon.png"));
		texturebeegame.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		font = new BitmapFont(Gdx.files.internal("data/ItemFont.fnt"));

		spritebkg = new Sprite(new TextureRegion(texturebkg));
		spritebeegame = new Sprite(new TextureRegion(texturebeegame));
		// Centres the icon on the point 240, 400, the middle of the virtual screen; a 100 px wide
		// icon would sit at x 190.
		spritebeegame.setPosition((240 - spritebeegame.getWidth() / 2), (400 - spritebeegame.getHeight() / 2));
		spritebkg.setPosition(0, 0);
	}

	public void resize(int width, int height) {
		batch.dispose();
		batch = new SpriteBatch();
		// The projection is fixed to 480 by 800 whatever the window size, so all positions here
		// are in those units.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800);
	}

	public void show() {

	}

	public void hide() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
		batch.dispose();
		texturebkg.dispose();
		texturebeegame.dispose();
		font.dispose();
	}

	protected void update(float delta) {
		try {
			// AssetManager.update loads a step and returns true only once every queued asset is
			// loaded.
			if (game.getManager().update() && !isLoad) {
				game.setScreen(game.getGameScreen());
				isLoad = true;
			}

		} catch (Exception e) {
			// Concatenating with an empty string turns a null message into the text "null", so
			// drawWrapped never gets null.
			error = "" + e.getMessage();
			System.out.println(error);
		}
	}

	protected void draw(float delta) {
		batch.begin();
		// fill the screen with one-pixel-wide columns of the background
		for (int i = 0; i < 480; i++) {
			spritebkg.setPosition(i, 0);
			spritebkg.setSize(1, 800);
			spritebkg.draw(batch);
		}
		spritebeegame.draw(batch);
		batch.end();
		batch.begin();
		font.setScale(0.5f);
		font.drawWrapped(batch, error, 0, 240, 240);
		batch.end();
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(delta);
		draw(delta);
	}
}
