/*
 * Declares the platform services the game reaches through tetris.iFunctions: yes/no dialogs,
 * toasts, ad visibility, the connectivity check, the waiting indicator, exiting and social
 * posting. This keeps the game code apart from the host platform.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public interface IFunctions {

	public String getAndroidId();

	public void callToExit();

	public void showToast(String message);

	public FileHandleResolver getFileHandleResolver();

	public void postWallDialog(String caption, String description, String message, String name, String picture, Runnable success, Runnable cancel, Runnable failure,
			Runnable error);

	/**
	 * GameScreen passes an empty runnable as noAction, so declining the prompt does nothing.
	 */
	public void createDialog(String title, Runnable yesAction, Runnable noAction);

	public void inviteFriends(String title, String message, String data, Runnable success, Runnable cancel, Runnable failure, Runnable error);

	public void showAdView();

	public void hideAdView();

	public boolean isInternet();

	public void showWaitingDialog();

	public void hideWaitingDialog();

	public void displayInterstitial();
}
