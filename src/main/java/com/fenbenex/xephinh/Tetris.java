/*
 * Acts as the libGDX Game entry point: it builds the AssetManager, Resources, GameScreen and
 * LoadingScreen once and starts on the loading screen. Leaderboard requests are handed to new
 * adapter objects, each given the listener that receives its result and the id from
 * iFunctions.getAndroidId().
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.fenbenex.xephinh.leaderboard.CheckExistAdapter;
import com.fenbenex.xephinh.leaderboard.CheckExistEventListener;
import com.fenbenex.xephinh.leaderboard.GetLeaderBoardAdapter;
import com.fenbenex.xephinh.leaderboard.GetLeaderBoardEventListener;
import com.fenbenex.xephinh.leaderboard.SubmitScoreAdapter;
import com.fenbenex.xephinh.leaderboard.SubmitScoreEventListener;

public class Tetris extends Game {
	public static final String iconLink = "http://www.mediafire.com/view/ai3jssmz8e969gx/ic_launcher.png";
	public static final String googleDownLink = "https://play.google.com/store/apps/details?id=com.fenbenex.xephinh";
	private Resources resources;
	private AssetManager assetManager;
	private LoadingScreen loadingScreen;
	private GameScreen gameScreen;
	public IFunctions iFunctions;

	public Tetris(IFunctions iFunctions) {
		this.iFunctions = iFunctions;
	}

	@Override
	public void create() {
		// The null checks stop a repeated create() from rebuilding objects; the order matters,
		// because Resources needs the manager and the screens reach it through getManager().
		if (assetManager == null)
			assetManager = new AssetManager(iFunctions.getFileHandleResolver());
		if (resources == null)
			resources = new Resources(assetManager);
		if (gameScreen == null)
			gameScreen = new GameScreen(this);
		if (loadingScreen == null)
			loadingScreen = new LoadingScreen(this);

		setScreen(loadingScreen);
		// Catches the back key so the screens handle it rather than the platform closing the app.
		Gdx.input.setCatchBackKey(true);
	}

	public void checkExist(CheckExistEventListener listener) {
		CheckExistAdapter adapter = new CheckExistAdapter(listener);
		adapter.checkExist(iFunctions.getAndroidId());
	}

	public void submitScore(SubmitScoreEventListener listener, int score,
			String name) {
		SubmitScoreAdapter adapter = new SubmitScoreAdapter(listener);
		// A new adapter is made for each call, and the score is passed as a decimal string.
		adapter.submitScore(iFunctions.getAndroidId(), "4", "" + score, name);
	}
	
	public void getLeaderBoard(GetLeaderBoardEventListener listener){
		GetLeaderBoardAdapter adapter = new GetLeaderBoardAdapter(listener);
		adapter.getLeaderBoard("4", iFunctions.getAndroidId());
	}

	@Override
	public void dispose() {
		// Disposing the manager frees every loaded texture, font and sound, so neither screen may
		// draw after this.
		assetManager.dispose();
		gameScreen.dispose();
		loadingScreen.dispose();
	}

	public Resources getResources() {
		return resources;
	}

	public AssetManager getManager() {
		return assetManager;
	}

	public LoadingScreen getLoadingScreen() {
		return loadingScreen;
	}

	public Screen getGameScreen() {
		return gameScreen;
	}

}
