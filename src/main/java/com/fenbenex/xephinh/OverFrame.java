/*
 * Builds the game-over panel as a scene2d group covering a 480 by 800 area, with a background,
 * score and best labels, and play, exit and share buttons. The constructor takes the asset manager
 * from the screen's game and reads the click sound and textures from it with get, so those assets
 * must already be loaded before construction. Callers set the numbers with updateConent, which
 * returns the panel so show can be chained to add it to a parent group. Each button plays the
 * click on press and acts on release.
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
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class OverFrame extends Group{
    private Label score, best;
    private Sound click;
    /**
     * Set once in the constructor from the screen's game and used by both init methods, so
     * initAssets and initContent must run after it is assigned.
     */
    AssetManager manager = null;
    GameScreen screen = null;

    public OverFrame(GameScreen screen)
    {
        this.screen = screen;
        manager = screen.getGame().getManager();
        initAssets();
        initContent();
    }

    private void initAssets()
    {
        click = manager.get(Resources.CLICK, Sound.class);
    }

    private void initContent()
    {
        setBounds(0,0,480 ,800);
        Image im = new Image( manager.get(Resources.OverBG,Texture.class));
        addActor(im);
        BitmapFont font = manager.get(Resources.level_line_font, BitmapFont.class);
        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);

        score = new Label("0", style);
        score.setWrap(true);
        // Centres the text horizontally and sits it on the bottom edge of its 211 by 57 box, so
        // the best label 70 units below lines up the same way.
        score.setAlignment(Align.center | Align.bottom);
        score.setBounds(185,514,211,57);
        addActor(score);

        best = new Label("0", style);
        best.setWrap(true);
        best.setAlignment(Align.center | Align.bottom);
        best.setBounds(185,444,211,57);
        addActor(best);

        ImageButton button = new ImageButton( new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Play_0,Texture.class))),
                new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Play_1, Texture.class))));
        button.setBounds(47,170,244, 229);
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Detaches the panel first so it is not left over the board when the new game
                // starts.
                remove();
                screen.newGame();
            }
        });
        addActor(button);

        button = new ImageButton( new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Exit_0,Texture.class))),
                new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Exit_1, Texture.class))) );
        button.setBounds(320,181,145, 107);
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The panel is removed, the screen is switched to its menu state, and then a fresh
                // menu frame is added to the screen's UI root.
                remove();
                screen.menuGame();
                new MenuFrame(screen).show( screen.getUi().getRoot());

            }
        });
        addActor(button);

        button = new ImageButton( new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Share_0,Texture.class))),
                new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Share_1, Texture.class))) );
        button.setBounds(320,282,145, 107);
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                 // The score in the message is read from the world at release time, not from the
                 // label; the panel stays on screen afterwards.
                 screen.getGame().iFunctions.postWallDialog("Tetriz", "I have just scored at "+screen.getWorld().getScore()+".", "Try it!",
                         Tetris.iconLink,
                            Tetris.googleDownLink,
                            null,
                            null,
                            null,
                            null);
            }
        });
        addActor(button);
    }
    /**
     * Numbers are turned into text by string concatenation, so for example updateConent(1200,
     * 3400) shows "1200" and "3400".
     */
    public OverFrame updateConent(int score , int best)
    {
        this.score.setText(""+score);
        this.best.setText(""+best);
        return this;
    }
    public void show( Group father)
    {
        father.addActor(this);
    }
    public void hide()
    {
        remove();
    }
}
