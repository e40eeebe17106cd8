/*
 * Defines a social-network client: login state, plus user and friend ids either returned directly
 * or delivered through callback interfaces. Login, logout, connecting, wall posts and friend
 * invites each report their outcome through four runnables: success, cancel, failure and error.
 */
package com.jalrotra.fblib.interfaces;

import java.util.ArrayList;

public interface IFaceAPI {
	public boolean isLoggedin();

	public String getUserId();

	public void getUserId(FBUserInterface callback);

	public ArrayList<String> getFriendsUid();

	public void getFriendsUid(FBFriendsInterface callback);

	public void logout(Runnable success, Runnable cancel, Runnable failure, Runnable error);

	public void connectToFace(Runnable success, Runnable cancel, Runnable failure, Runnable error, int access);

	public void postWallDialog(String caption, String description, String message, String name, String picture, Runnable success, Runnable cancel,
			Runnable failure, Runnable error);

	public void inviteFriends(String title, String message, String data, Runnable success, Runnable cancel, Runnable failure, Runnable error);

	public void postToWall(String caption, String description, String message, String name, String picture, String data, Runnable success,
			Runnable cancel, Runnable failure, Runnable error);

	public void login(Runnable success, Runnable cancel, Runnable failure, Runnable error, int read);
}
