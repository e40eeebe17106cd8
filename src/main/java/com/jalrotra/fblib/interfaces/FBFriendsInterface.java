package com.jalrotra.fblib.interfaces;

/**
 * Receives the friends' ids from IFaceAPI.getFriendsUid(FBFriendsInterface).
 */
public interface FBFriendsInterface {
}
