package com.jalrotra.fblib.interfaces;

/**
 * Receives the user id from IFaceAPI.getUserId(FBUserInterface).
 */
public interface FBUserInterface {
}
