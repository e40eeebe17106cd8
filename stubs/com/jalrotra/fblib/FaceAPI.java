package com.jalrotra.fblib;

import java.util.ArrayList;

import com.jalrotra.fblib.interfaces.FBFriendsInterface;
import com.jalrotra.fblib.interfaces.FBUserInterface;
import com.jalrotra.fblib.interfaces.IFaceAPI;

/**
 * Stand-in for the Facebook service behind IFaceAPI. Posts and invitations are printed and
 * succeed; there is no sign-in, so the player is never logged in.
 */
public class FaceAPI implements IFaceAPI {

	private static void run(Runnable action) {
		if (action != null)
			action.run();
	}

	@Override
	public boolean isLoggedin() {
		return false;
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public void getUserId(FBUserInterface callback) {
	}

	@Override
	public ArrayList<String> getFriendsUid() {
		return new ArrayList<String>();
	}

	@Override
	public void getFriendsUid(FBFriendsInterface callback) {
	}

	@Override
	public void logout(Runnable success, Runnable cancel, Runnable failure, Runnable error) {
		run(success);
	}

	@Override
	public void connectToFace(Runnable success, Runnable cancel, Runnable failure, Runnable error, int access) {
		run(failure);
	}

	@Override
	public void postWallDialog(String caption, String description, String message, String name, String picture, Runnable success, Runnable cancel,
			Runnable failure, Runnable error) {
		postToWall(caption, description, message, name, picture, null, success, cancel, failure, error);
	}

	@Override
	public void inviteFriends(String title, String message, String data, Runnable success, Runnable cancel, Runnable failure, Runnable error) {
		System.out.println("Facebook invitation: " + title + " | " + message + " | " + data);
		run(success);
	}

	@Override
	public void postToWall(String caption, String description, String message, String name, String picture, String data, Runnable success,
			Runnable cancel, Runnable failure, Runnable error) {
		System.out.println("Facebook post: " + caption + " | " + description + " | " + message + " | " + name + " | " + picture);
		run(success);
	}

	@Override
	public void login(Runnable success, Runnable cancel, Runnable failure, Runnable error, int read) {
		run(failure);
	}
}
