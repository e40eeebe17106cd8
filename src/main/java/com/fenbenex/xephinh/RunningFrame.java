/*
 * Draws the in-game heads-up display on a 480x800 layout: header images plus score, lines and
 * level labels, each label inside its own Table so it can be scaled about its centre. The owning
 * GameScreen pushes numbers through uppdateContent and triggers a bounce on one counter through
 * effectScore, effectLines or effectLevel, while ready plays a 3-2-1 countdown and then runs a
 * callback. act skips every action while the screen reports GAME_PAUSED, which freezes both
 * bounces and the countdown. Fonts and textures come from the game's AssetManager, so they must be
 * fully loaded before construction.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class RunningFrame extends Group {

	private Label score,lines,level;
	private Table score_t,lines_t,level_t;
	AssetManager manager = null;
	GameScreen screen = null;

	public RunningFrame(GameScreen screen) {
		this.screen = screen;
		this.manager = screen.getGame().getManager();
		initContent();
	}

	/**
	 * All positions are absolute pixels in the 480x800 space set by setBounds.
	 */
	private void initContent() {
		setBounds(0, 0, 480, 800);
		BitmapFont font = manager.get(Resources.score_font,BitmapFont.class);
		LabelStyle style = new LabelStyle(font, Color.WHITE);
		Image im = new Image(manager.get(Resources.SCORES, Texture.class));
		im.setBounds(202,752,im.getPrefWidth(),im.getPrefHeight());
		addActor(im);
		im = new Image(manager.get(Resources.LEVEL, Texture.class));
		im.setBounds(414,598,im.getPrefWidth(),im.getPrefHeight());
		addActor(im);
		im = new Image(manager.get(Resources.LINES, Texture.class));
		im.setBounds(414,460,im.getPrefWidth(),im.getPrefHeight());
		addActor(im);
		score_t = new Table();
		score_t.setBounds(0,674,480,76);
		// The origin is half the table's size (480x76 gives 240,38), so the scaling in effect
		// grows from the centre; the other tables use 73/2 rounded down to 36.
		score_t.setOrigin(240,38);
		addActor(score_t);
		score = new Label("0",style);
		score.setWrap(true);
		score.setAlignment(Align.center | Align.bottom);
		score.setBounds(0,0,480,76);
		score_t.addActor(score);
		font = manager.get(Resources.level_line_font,BitmapFont.class);
		style = new LabelStyle(font, Color.WHITE);
		lines_t = new Table();
		lines_t.setBounds(407,353,73,116);
		lines_t.setOrigin(36,58);
		addActor(lines_t);
		lines = new Label("0",style);
		lines.setWrap(true);
		lines.setAlignment(Align.center);
		lines.setBounds(0,0,73,116);
		lines_t.addActor(lines);
		level_t = new Table();
		level_t.setBounds(407,523,73,82);
		level_t.setOrigin(36,41);
		addActor(level_t);
		level = new Label("0",style);
		level.setWrap(true);
		level.setAlignment(Align.center);
		level.setBounds(0,0,73,82);
		level_t.addActor(level);

	}
	
	public void uppdateContent(int score_v,int lines_v,int level_v){
		score.setText(""+score_v);
		lines.setText(""+lines_v);
		level.setText(""+level_v);
	}
	public void effectScore(){
		effect(score_t);
	}
	
	public void effectLines(){
		effect(lines_t);
	}
	
	public void effectLevel(){
		effect(level_t);
	}
	
	/**
	 * Uses a 320-wide clipped table centred on y=400; each step sets the digit, centres it at x =
	 * 160 - width/2, then slides it to -width over 1 second so it leaves through the clip. The
	 * moveTo targets are computed once, from the width of "3", when the sequence is built. After
	 * three steps (about 3 seconds) the table is removed and complete runs.
	 */
	public void ready(final Runnable complete){
		final Table table = new Table();
		BitmapFont font = manager.get(Resources.score_font,BitmapFont.class);
		LabelStyle style = new LabelStyle(font, Color.WHITE);
		final Label label = new Label("3",style);
		label.setBounds(0,0,label.getPrefWidth(),label.getPrefHeight());
		table.setClip(true);
		table.add(label);
		table.setBounds(78,400 - label.getHeight()/2,320,label.getHeight());
		addActor(table);
		label.addAction(Actions.sequence(new Action(){
			@Override
			public boolean act(float delta) {
				label.setText("3");
				label.setPosition(160 - label.getWidth()/2,0);
				return true;
			}
			
		},Actions.moveTo(-label.getWidth(), 0,1,Interpolation.sine),new Action(){
			@Override
			public boolean act(float delta) {
				label.setText("2");
				label.setPosition(160 - label.getWidth()/2,0);
				return true;
			}
			
		},Actions.moveTo(-label.getWidth(), 0,1,Interpolation.sine),new Action(){
			@Override
			public boolean act(float delta) {
				label.setText("1");
				label.setPosition(160 - label.getWidth()/2,0);
				return true;
			}
			
		},Actions.moveTo(-label.getWidth(), 0,1,Interpolation.sine),new Action(){
			@Override
			public boolean act(float delta) {
				// The table is removed before the callback runs, so the callback starts with the
				// countdown already detached.
				table.remove();
				complete.run();
				return true;
			}
			
		}));
	}
	
	/**
	 * clearActions cancels a bounce already running so each call restarts from scale 1, and
	 * transform is turned on because a Table ignores its scale otherwise; it then scales 1 to 1.5
	 * over 0.5 s and back to 1 over 0.5 s.
	 */
	public void effect(final Table table){
		table.clearActions();
		table.addAction(Actions.sequence(new Action(){
			@Override
			public boolean act(float delta) {
				table.setScale(1f);
				table.setTransform(true);
				return true;
			}}
			,Actions.scaleTo(1.5f,1.5f,0.5f,Interpolation.bounce)
			,Actions.scaleTo(1,1,0.5f,Interpolation.bounce))
		);
	}
	


	@Override
	public void act(float delta) {
		if(screen.getState()!= GameScreen.GAME_PAUSED)
			super.act(delta);
	}

	public RunningFrame show(Group father) {
		father.addActor(this);
		return this;
	}

	public void hide() {
		remove();
	}
}
