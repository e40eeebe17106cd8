package com.fenbenex.xephinh.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.fenbenex.xephinh.Tetris;

/**
 * Starts the game in a 480x800 desktop window.
 */
public class DesktopLauncher {

	public static LwjglApplicationConfiguration config() {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Tetriz";
		config.width = 480;
		config.height = 800;
		// The textures are not all powers of two.
		config.useGL20 = true;
		return config;
	}

	public static void main(String[] args) {
		new LwjglApplication(new Tetris(new DesktopFunctions()), config());
	}
}
