/*
 * Queues the game's images, bitmap fonts, sounds and music on a shared libGDX AssetManager, and
 * stores the best score in libGDX Preferences. The constructor calls load() at once, but
 * AssetManager loads in the background, so nothing can be fetched until the manager has finished
 * updating. Callers then fetch assets with get() using these same path fields as keys, as
 * RunningFrame does with score_font and SCORES. getBestScore and setBestScore share the "best"
 * integer key, and setBestScore writes only when the new score is higher.
 */
package com.fenbenex.xephinh;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Resources {
	public static final String FONT_CHARACTERS = "AÁÀẢÃẠĂẮẰẲẴẶÂẤẦẨẪẬEÉÈẺẼẸÊẾỀỂỄỆIÍÌỈĨỊOÓÒỎÕỌÔỐỒỔỖỘƠỚỜỞỠỢYÝỲỶỸỴUÚÙỦŨỤƯỨỪỬỮỰBCDĐFGHJKLMNPQRSTVWXZaáàảãạăắằẳẵặâấầẩẫậeéèẻẽẹêếềểễệiíìỉĩịoóòỏõọôốồổỗộơớờởỡợyýỳỷỹỵuúùủũụưứừửữựbcdđfghjklmnpqrstvwxz0123456789!?,.:;'$%&()-+=/|\"";
	/**
	 * Each path is both the file location, resolved by the AssetManager's resolver, and the key
	 * for a later get(), so the string given to load() and to get() must match exactly.
	 */
	public static String Clockwise = "game play/Clockwise.png";
	public static String CounterClockwise = "game play/CounterClockwise.png";
	public static String GameBG = "game play/GameBG.png";
	public static String OverBG = "game over/OverBG.jpg";
	public static String PauseBG = "pause/PauseBG.png";
	public static String Exit_0 = "pause/Exit_0.png";
	public static String Exit_1 = "pause/Exit_1.png";
	public static String Resume_0 = "pause/Resume_0.png";
	public static String Resume_1 = "pause/Resume_1.png";
	public static String Logo = "main menu/Logo.png";
	public static String MenuBG = "main menu/MenuBG.jpg";
	public static String _2014 = "main menu/2014.png";
	public static String Play_0 = "main menu/Play_0.png";
	public static String Play_1 = "main menu/Play_1.png";
	public static String Leader_0 = "main menu/Leaderboard_0.png";
	public static String Leader_1 = "main menu/Leaderboard_1.png";
	public static String Share_0 = "main menu/Share_0.png";
	public static String Share_1 = "main menu/Share_1.png";
	public static String Left = "game play/Left.png";
	public static String Right = "game play/Right.png";
	public static String T1 = "tetris/T1.jpg";
	public static String T2 = "tetris/T2.jpg";
	public static String T3 = "tetris/T3.jpg";
	public static String T4 = "tetris/T4.jpg";
	public static String T5 = "tetris/T5.jpg";
	public static String T6 = "tetris/T6.jpg";
	public static String T7 = "tetris/T7.png";
	public static String T8 = "tetris/T8.jpg";
	public static String T9 = "tetris/T9.jpg";
	public static String T10 = "tetris/T10.jpg";
	public static String T11 = "tetris/T11.jpg";
	public static String R1 = "main menu/R1.png";
	public static String R2 = "main menu/R2.png";
	public static String R3 = "main menu/R3.png";
	public static String R4 = "main menu/R4.png";
	public static String R5 = "main menu/R5.png";
	public static String NORMAL_0 = "main menu/Normal_0.png";
	public static String NORMAL_1 = "main menu/Normal_1.png";
	public static String DIFFICULT_0 = "main menu/Difficult_0.png";
	public static String DIFFICULT_1 = "main menu/Difficult_1.png";
	public static String font = "data/ItemFont.fnt";
	public static String score_font = "game play/Score.fnt";
	public static String level_line_font = "game play/Level_Line.fnt";
	public static String top_player = "leader board/Top Player.png";
	public static String board_font = "leader board/Board.fnt";
	public static String name_font = "leader board/Name.fnt";
	public static String ENTER_NAME = "leader board/Enter Name.png";
	public static String OK_0 = "leader board/Ok_0.png";
	public static String OK_1 = "leader board/Ok_1.png";
	public static String GRASS = "game play/Grass.png";
	public static String CLICK = "audio/click.mp3";
	public static String THEME = "audio/theme.mp3";
	public static String OVER = "audio/over.mp3";
	public static String EAT = "audio/eat.wav";
	public static String COLLISION = "audio/collision.wav";
	public static String INGAME = "audio/ingame.mp3";
	public static String default_font = "data/font.fnt";
	public static String LEVEL = "game play/LEVEL.png";
	public static String LINES = "game play/LINES.png";
	public static String SCORES = "game play/SCORES.png";
	/**
	 * Resolved when the class is first initialized, which needs Gdx.files to exist, so the class
	 * must not be touched before the libGDX backend has started.
	 */
	public static FileHandle fontFile = Gdx.files.internal("data/boldfont.otf");
	/**
	 * Taken when an instance is built, so like fontFile it needs Gdx.app to be initialized first.
	 */
	private Preferences preferences = Gdx.app.getPreferences("Tetriz");

	private AssetManager assetManager;

	/**
	 * Assets are only queued here; get() on any of them fails until the manager reports loading
	 * complete.
	 */
	public Resources(AssetManager assetManager) {
		this.assetManager = assetManager;
		load();
	}

	public void load() {
		// One parameter object is shared by every texture load, giving linear filtering for both
		// shrinking and enlarging so scaled images are smoothed; the fonts below are queued
		// without it and use the font loader's defaults.
		TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
		parameter.minFilter = TextureFilter.Linear;
		parameter.magFilter = TextureFilter.Linear;
		assetManager.load(Clockwise, Texture.class, parameter);
		assetManager.load(CounterClockwise, Texture.class, parameter);
		assetManager.load(GameBG, Texture.class, parameter);
		assetManager.load(Left, Texture.class, parameter);
		assetManager.load(Right, Texture.class, parameter);
		assetManager.load(T1, Texture.class, parameter);
		assetManager.load(T2, Texture.class, parameter);
		assetManager.load(T3, Texture.class, parameter);
		assetManager.load(T4, Texture.class, parameter);
		assetManager.load(T5, Texture.class, parameter);
		assetManager.load(T6, Texture.class, parameter);
		assetManager.load(T7, Texture.class, parameter);
		assetManager.load(T8, Texture.class, parameter);
		assetManager.load(T9, Texture.class, parameter);
		assetManager.load(T10, Texture.class, parameter);
		assetManager.load(T11, Texture.class, parameter);
		assetManager.load(font, BitmapFont.class);
		assetManager.load(score_font, BitmapFont.class);
		assetManager.load(level_line_font, BitmapFont.class);
		assetManager.load(PauseBG, Texture.class, parameter);
		assetManager.load(Exit_0, Texture.class, parameter);
		assetManager.load(Exit_1, Texture.class, parameter);
		assetManager.load(Resume_0, Texture.class, parameter);
		assetManager.load(Resume_1, Texture.class, parameter);
		assetManager.load(OverBG, Texture.class, parameter);
		assetManager.load(Play_0, Texture.class, parameter);
		assetManager.load(Play_1, Texture.class, parameter);
		assetManager.load(Leader_0, Texture.class, parameter);
		assetManager.load(Leader_1, Texture.class, parameter);
		assetManager.load(Share_0, Texture.class, parameter);
		assetManager.load(Share_1, Texture.class, parameter);
		assetManager.load(Logo, Texture.class, parameter);
		assetManager.load(MenuBG, Texture.class, parameter);
		assetManager.load(_2014, Texture.class, parameter);
		assetManager.load(R1, Texture.class, parameter);
		assetManager.load(R2, Texture.class, parameter);
		assetManager.load(R3, Texture.class, parameter);
		assetManager.load(R4, Texture.class, parameter);
		assetManager.load(R5, Texture.class, parameter);
		assetManager.load(NORMAL_0, Texture.class, parameter);
		assetManager.load(NORMAL_1, Texture.class, parameter);
		assetManager.load(DIFFICULT_0, Texture.class, parameter);
		assetManager.load(DIFFICULT_1, Texture.class, parameter);
		assetManager.load(SCORES, Texture.class, parameter);
		assetManager.load(LEVEL, Texture.class, parameter);
		assetManager.load(LINES, Texture.class, parameter);
		assetManager.load(top_player, Texture.class, parameter);
		assetManager.load(board_font, BitmapFont.class);
		assetManager.load(name_font, BitmapFont.class);
		assetManager.load(ENTER_NAME, Texture.class, parameter);
		assetManager.load(OK_0, Texture.class, parameter);
		assetManager.load(OK_1, Texture.class, parameter);
		assetManager.load(GRASS, Texture.class, parameter);
		assetManager.load(default_font, BitmapFont.class);
		// These loaders resolve audio from internal files, whatever resolver the AssetManager was
		// built with, and they are set before any audio path is queued.
		assetManager.setLoader(Music.class, new MusicLoader(new InternalFileHandleResolver()));
		assetManager.setLoader(Sound.class, new SoundLoader(new InternalFileHandleResolver()));
		// Short effects are loaded as Sound, held in memory for instant replay, while THEME and
		// INGAME below are Music and are streamed.
		assetManager.load(CLICK, Sound.class);
		assetManager.load(OVER, Sound.class);
		assetManager.load(EAT, Sound.class);
		assetManager.load(COLLISION, Sound.class);
		assetManager.load(THEME, Music.class);
		assetManager.load(INGAME, Music.class);
	}

	/**
	 * Returns 0 when no "best" value has been stored yet or when reading throws; in that case only
	 * the exception message is printed.
	 */
	public int getBestScore() {
		int value = 0;
		try {
			value = preferences.getInteger("best", 0);
		} catch (Exception e) {
			System.out.println("" + e.getMessage());
		}
		return value;
	}

	/**
	 * Compares against the stored best and writes and flushes only on a strictly higher score:
	 * with a best of 120, a score of 120 changes nothing, while 150 stores 150; flush() is what
	 * persists the value.
	 */
	public void setBestScore(int score) {
		try {
			int value = getBestScore();
			if (score > value) {
				preferences.putInteger("best", score);
				preferences.flush();
			}

		} catch (Exception e) {
			System.out.println("" + e.getMessage());
		}
	}
}
