/*
 * Builds the pause overlay as a scene2d group over a 480 by 800 area, with a faded full-screen
 * image, a pause panel and resume and exit buttons. show turns on the platform ad view before
 * adding the overlay to a parent, and hide turns it off before removing the overlay. Both buttons
 * leave through hide, so the ad view is turned off whichever one is used. Each button plays the
 * click on press and acts on release.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class PauseFrame extends Group{

    private Sound click;
    AssetManager manager = null;
    GameScreen screen = null;

    public PauseFrame(GameScreen screen)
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
        Image im = new Image(manager.get(Resources.GRASS, Texture.class) );
        // An alpha of 0.9 lets the game behind show through faintly.
        im.setColor(1,1,1,0.9f);
        addActor(im);
        im = new Image(manager.get(Resources.PauseBG, Texture.class));
        // Sizes the panel to its texture's preferred size and anchors its lower-left corner at 47,
        // 321.
        im.setBounds(47, 321, im.getPrefWidth(), im.getPrefHeight());
        addActor(im);

        ImageButton button = new ImageButton(new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Resume_0,Texture.class))),
                new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Resume_1, Texture.class))));
        button.setBounds(93,349, 145,107);
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so this listener also gets the matching touchUp.
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Calling hide first removes the ad view before the game runs again.
                hide();
                screen.setState(GameScreen.GAME_RUNNING);
            }
        });
        addActor(button);
        button = new ImageButton( new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Exit_0,Texture.class))),
                new TextureRegionDrawable(new TextureRegion(manager.get(Resources.Exit_1, Texture.class))) );
        button.setBounds(268,349,145, 107);

        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                click.play();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Uses hide rather than a plain remove, so the ad view turned on by show does not
                // stay up over the menu.
                hide();
                screen.menuGame();
                new MenuFrame(screen).show( screen.getUi().getRoot());
            }
        });
        addActor(button);
    }
    public void show( Group father)
    {
        screen.getGame().iFunctions.showAdView();
        father.addActor(this);
    }
    public void hide()
    {
        screen.getGame().iFunctions.hideAdView();
        remove();
    }
}
