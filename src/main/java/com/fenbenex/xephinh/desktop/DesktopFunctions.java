/*
 * Supplies the game's platform services on the desktop. The device id is a random UUID kept in the
 * "Tetriz" preferences. Toasts, the waiting notice and yes/no questions are Swing popups, while
 * wall posts and invites go to the IFaceAPI object and banners and interstitials to the AdService.
 * The connection check opens a TCP socket to the leaderboard server's host and port. The waiting
 * window is the only state shared between calls, and only runnables queued on Swing's event thread
 * touch it.
 */
package com.fenbenex.xephinh.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ads.AdService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.fenbenex.xephinh.IFunctions;
import com.fenbenex.xephinh.leaderboard.LeaderBoardRequest;
import com.jalrotra.fblib.FaceAPI;
import com.jalrotra.fblib.interfaces.IFaceAPI;

/**
 * The platform services on the desktop. Toasts and dialogs are Swing windows, built on Swing's
 * own thread so the render thread never waits for them; dialog answers run on the render thread.
 */
public class DesktopFunctions implements IFunctions {

	private final IFaceAPI face = new FaceAPI();

	public final AdService ads = new AdService();

	/**
	 * The open waiting popup, or null when none is shown; it is touched only on Swing's event
	 * thread, so show and hide calls take effect in the order they were made.
	 */
	private JWindow waiting;

	@Override
	public String getAndroidId() {
		// The id is made once: when none is stored yet a new UUID is saved and flushed, so later
		// calls and later runs return the same one.
		Preferences preferences = Gdx.app.getPreferences("Tetriz");
		String id = preferences.getString("id", "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString();
			preferences.putString("id", id);
			preferences.flush();
		}
		return id;
	}

	@Override
	public void callToExit() {
		Gdx.app.exit();
	}

	/**
	 * Builds an undecorated window sized to the padded label, centred on screen and kept above
	 * others; it must run on Swing's thread, and the caller must dispose it.
	 */
	private static JWindow popup(String text) {
		JWindow window = new JWindow();
		JLabel label = new JLabel(text, JLabel.CENTER);
		label.setBorder(BorderFactory.createEmptyBorder(12, 20, 12, 20));
		window.add(label);
		window.pack();
		window.setLocationRelativeTo(null);
		window.setAlwaysOnTop(true);
		window.setVisible(true);
		return window;
	}

	@Override
	public void showToast(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final JWindow toast = popup(message);
				// With repeats turned off, the timer fires once, 3000 ms later on Swing's thread,
				// and disposes the toast.
				Timer timer = new Timer(3000, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						toast.dispose();
					}
				});
				timer.setRepeats(false);
				timer.start();
			}
		});
	}

	@Override
	public FileHandleResolver getFileHandleResolver() {
		return new InternalFileHandleResolver();
	}

	@Override
	public void postWallDialog(String caption, String description, String message, String name, String picture, Runnable success, Runnable cancel,
			Runnable failure, Runnable error) {
		face.postWallDialog(caption, description, message, name, picture, success, cancel, failure, error);
	}

	@Override
	public void createDialog(final String title, final Runnable yesAction, final Runnable noAction) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Blocks Swing's thread until answered; closing the dialog returns CLOSED_OPTION,
				// not YES_OPTION, so noAction runs.
				int answer = JOptionPane.showConfirmDialog(null, title, "Tetriz", JOptionPane.YES_NO_OPTION);
				Gdx.app.postRunnable(answer == JOptionPane.YES_OPTION ? yesAction : noAction);
			}
		});
	}

	@Override
	public void inviteFriends(String title, String message, String data, Runnable success, Runnable cancel, Runnable failure, Runnable error) {
		face.inviteFriends(title, message, data, success, cancel, failure, error);
	}

	@Override
	public void showAdView() {
		ads.showBanner();
	}

	@Override
	public void hideAdView() {
		ads.hideBanner();
	}

	/**
	 * True when the leaderboard server answers on its port.
	 */
	@Override
	public boolean isInternet() {
		try {
			URL url = new URL(LeaderBoardRequest.SERVER);
			Socket socket = new Socket();
			// Blocks the caller for up to 1000 ms; a refused connection, a timeout or a malformed
			// address ends in an IOException and false.
			socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 1000);
			socket.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void showWaitingDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// A second show while one is open keeps the single window instead of stacking
				// another.
				if (waiting == null)
					waiting = popup("Please wait...");
			}
		});
	}

	@Override
	public void hideWaitingDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (waiting != null) {
					waiting.dispose();
					waiting = null;
				}
			}
		});
	}

	@Override
	public void displayInterstitial() {
		// Whatever text showInterstitial returns is shown to the player as a toast.
		showToast(ads.showInterstitial());
	}
}
