/*
 * Builds a full-screen scene2d overlay that lists up to ten leaderboard rows in a vertical scroll
 * pane, with the player's own position and score underneath when known. The constructor loads the
 * click sound and builds the fixed parts. updateContent then fills the table and returns this, so
 * GameScreen can chain it with show. The exit button removes the frame from whatever group it was
 * added to.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LeaderFrame extends Group {

	private GameScreen screen;

	private AssetManager manager;

	private Table listContent;

	private Label posText, scoreText;

	private Label myPos, myScore;

	public LeaderFrame(GameScreen screen) {
		this.screen = screen;
		this.manager = screen.getGame().getManager();
		initAssets();
		initContent();
	}

	private Sound click;

	private void initAssets() {
		click = manager.get(Resources.CLICK, Sound.class);
	}

	private void initContent() {
		// The bounds cover the whole 480x800 screen, so the frame overlays everything beneath it;
		// the background is drawn at alpha 0.9.
		setBounds(0, 0, 480, 800);
		Image im = new Image(manager.get(Resources.GRASS, Texture.class));
		im.setColor(1, 1, 1, 0.9f);
		addActor(im);

		Image im1 = new Image(manager.get(Resources.top_player, Texture.class));
		im1.setBounds(48, 111, im1.getPrefWidth(), im1.getPrefHeight());
		addActor(im1);

		listContent = new Table();
		ScrollPane pane = new ScrollPane(listContent);
		// Only vertical scrolling is allowed; the pane's width of 373 matches the minWidth of each
		// row.
		pane.setScrollingDisabled(true, false);
		pane.setBounds(54, 192, 373, 573);
		addActor(pane);

		ImageButton button = new ImageButton(new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Exit_0, Texture.class))),
				new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Exit_1, Texture.class))));
		button.setBounds(305, 5, 145, 107);
		button.addListener(new ClickListener() {

			// Returning true from touchDown is what lets this listener receive the touchUp. The
			// click plays on press, and the frame is removed on release.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				click.play();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				remove();
			}
		});
		addActor(button);

		BitmapFont font = manager.get(Resources.name_font, BitmapFont.class);
		// The scale applies to the font instance held by the AssetManager, so anything else using
		// name_font also sees 0.5.
		font.setScale(0.5f);
		Label.LabelStyle style = new Label.LabelStyle(font, font.getColor());
		posText = new Label("", style);
		scoreText = new Label("", style);
		myPos = new Label("", style);
		myScore = new Label("", style);
		// Captions sit at x 122 and values at x 283, on two rows at y 140 and y 183.
		posText.setBounds(122, 140, 161, 38);
		scoreText.setBounds(122, 183, 161, 38);
		myPos.setBounds(283, 140, 141, 38);
		myScore.setBounds(283, 183, 141, 38);
		addActor(myPos);
		addActor(myScore);
		addActor(posText);
		addActor(scoreText);
	}

	/**
	 * Clears the previous rows, then builds one Group per entry for at most ten entries. Each row
	 * has the rank in x 0–48, the name in 48–244 and the score in 244–374, all 50 high.
	 */
	public LeaderFrame updateContent(String[] names, int[] scores, int myPos, int myScore) {
		listContent.clear();
		BitmapFont score_font = manager.get(Resources.level_line_font, BitmapFont.class);
		BitmapFont leader_font = manager.get(Resources.board_font, BitmapFont.class);
		for (int i = 0; i < Math.min(names.length, 10); i++) {
			System.out.println(" " + i);
			Group line = new Group();
			Label.LabelStyle style = new Label.LabelStyle(score_font, score_font.getColor());
			// Java concatenates left to right, so i + 1 is added as numbers first: i = 0 gives
			// "1.".
			Label label = new Label(i + 1 + ".", style);
			label.setBounds(0, 0, 48, 50);
			label.setWrap(true);
			label.setAlignment(Align.right, Align.center);
			line.addActor(label);
			Table nameBound = new Table();
			nameBound.setBounds(48, 0, 196, 50);
			Label.LabelStyle style1;
			// The top three names are coloured red, yellow and blue in that order; the rest use
			// the score font's colour.
			switch (i) {
			case 0:
				style1 = new Label.LabelStyle(leader_font, new Color(230f / 255f, 32f / 255f, 32f / 255f, 1f));
				break;
			case 1:
				style1 = new Label.LabelStyle(leader_font, new Color(255f / 255f, 216f / 255f, 0f / 255f, 1f));
				break;
			case 2:
				style1 = new Label.LabelStyle(leader_font, new Color(50f / 255f, 195f / 255f, 255f / 255f, 1f));
				break;
			default:
				style1 = new Label.LabelStyle(leader_font, score_font.getColor());
				break;
			}
			Label label1 = new Label(names[i], style1);
			label1.setBounds(10, -25, 196, 50);
			label1.setWrap(true);
			label1.setAlignment(Align.left, Align.bottom);
			nameBound.addActor(label1);
			line.addActor(nameBound);
			Label.LabelStyle style2 = new Label.LabelStyle(score_font, score_font.getColor());
			Label label2 = new Label(scores[i] + "", style2);
			label2.setBounds(244, 0, 130, 50);
			label2.setWrap(true);
			label2.setAlignment(Align.center, Align.center);
			line.addActor(label2);
			listContent.add(line).pad(0, 0, 0, 0).minWidth(373).minHeight(50);
			listContent.row();
		}
		// Pads the list to ten rows: 3 names add 7 empty rows, and 10 or more names add none
		// because the count is zero or below.
		for (int i = 0; i < 10 - names.length; i++) {
			listContent.add(new Group()).pad(0, 0, 0, 0).minWidth(373).minHeight(50);
			listContent.row();
		}
		// -1 means no position; in that case all four personal labels are cleared, so old values
		// from an earlier call do not remain.
		if (myPos > -1) {
			this.myPos.setText(myPos + "");
			this.myScore.setText(myScore + "");
			posText.setText("Your position:");
			scoreText.setText("Your score:");
		} else {
			this.myPos.setText("");
			this.myScore.setText("");
			posText.setText("");
			scoreText.setText("");
		}
		return this;
	}

	public void show(Group father) {
		father.addActor(this);
	}

	public void hide() {
		remove();
	}

}
