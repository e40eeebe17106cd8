/*
 * Shows an overlay where the player types a name, then submits the current world score under that
 * name and shows the returned leaderboard in a LeaderFrame. It builds its own FreeType font for
 * the text field and owns it: hide disposes it, so a frame must not be shown again after hide. The
 * server reply arrives through a callback and is parsed on the render thread.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fenbenex.xephinh.leaderboard.SubmitScoreEventListener;

public class NameFrame extends Group {
	private Sound click;
	private GameScreen screen;
	private BitmapFont descritionFont;
	private AssetManager assets;

	public NameFrame(GameScreen screen) {
		this.screen = screen;
		this.assets = screen.getGame().getManager();
		initAssets();
		initContent();
	}

	private void initAssets() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Resources.fontFile);
		// Glyphs are generated at 50 px only for the Vietnamese letters, digits and punctuation
		// of FONT_CHARACTERS. Anything outside that set has no glyph in this font.
		this.descritionFont = generator.generateFont(50, Resources.FONT_CHARACTERS, false);
		// The generated font keeps its own texture, so the generator can be freed at once.
		generator.dispose();

		this.descritionFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		click = assets.get(Resources.CLICK, Sound.class);
	}

	private void initContent() {
		setBounds(0, 0, 480, 800);

		Image image = new Image(assets.get(Resources.GRASS, Texture.class));
		// Alpha 0.9 leaves the backdrop slightly see-through.
		image.setColor(1, 1, 1, .9f);
		addActor(image);

		Image im1 = new Image(assets.get(Resources.ENTER_NAME, Texture.class));
		im1.setBounds(50, 416, im1.getPrefWidth(), im1.getPrefHeight());
		addActor(im1);

		final TextField.TextFieldStyle style = new TextField.TextFieldStyle(descritionFont, descritionFont.getColor(), null,
				null, null);

		final TextField field = new TextField("", style);
		field.setTextFieldFilter(new TextField.TextFieldFilter() {
			@Override
			public boolean acceptChar(TextField textField, char key) {
				// Accepts any Unicode letter or digit, including accented ones, plus space. The
				// length check runs before the character is added, so names stop at 12 characters:
				// at 11 one more is taken, at 12 none.
				return((Character.isLetterOrDigit(key) || key == ' ') && key != ')' && key != '(' && key != ':' && key != '=' &&
				  key != '?' && key != '!' && key != '>' && key != '<' && key != '.' && key != '-' && key != '_' && key != '*' &&
				  textField.getText().length() < 12);
			}
		});
		field.setBounds(101, 435, 298, 78);
		addActor(field);

		ImageButton button = new ImageButton(new TextureRegionDrawable(new TextureRegion(assets.get(Resources.OK_0, Texture.class))), new TextureRegionDrawable(new TextureRegion(assets.get(Resources.OK_1, Texture.class))));
		button.setBounds(168, 312, 145, 107);
		button.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// hide runs first, removing the frame and disposing its font; the field's text is
				// still read afterwards, as the last argument.
				hide();
				// An empty name is submitted as is, because the filter limits length but not
				// emptiness.
				screen.getGame().submitScore(new SubmitScoreEventListener() {
					@Override
					public void onSubmitScoreSucess(final String resultString) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								parseJSON(resultString);
							}
						});

					}

					@Override
					public void onSubmitScoreFailure(String resultString) {
						// Only a toast appears on failure; the frame is already gone, so nothing
						// else is shown.
						screen.getGame().iFunctions.showToast("" + resultString);
					}
				}, screen.getWorld().getScore(), field.getText());
			}
		});
		addActor(button);
	}

	/**
	 * Same parsing as in the menu: myPos and myScore stay -1 unless an entry has me set to true,
	 * and myPos is that entry's stt.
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
		new LeaderFrame(screen).updateContent(names, scores, myPos, myScore).show(screen.getUi().getRoot());
	}

	public void show(Group father) {
		father.addActor(this);
	}

	/**
	 * Disposing the font here means the text field can no longer draw, so the frame should be
	 * dropped after this.
	 */
	public void hide() {
		this.remove();
		descritionFont.dispose();
	}
}
