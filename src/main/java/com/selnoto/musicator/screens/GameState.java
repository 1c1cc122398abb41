/*
 * Runs the main music board screen. load queues textures and the nine notes of each of three
 * instruments. In the Loading phase, update polls the asset manager and then calls
 * assignResources, which wires textures into the controls, builds the sound table and installs the
 * input processors. After that, update advances sparks, the board and the replay queue.
 * spawnSpark, reached from moving pieces at the board edge, collects notes per column; render then
 * plays them and, while recording, hands them to the sound queue. Touch down marks the control
 * under the pointer, and touch up performs the action of whichever control was marked.
 */
package com.selnoto.musicator.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.selnoto.musicator.Board;
import com.selnoto.musicator.BoardInputListener;
import com.selnoto.musicator.MusicGame;
import com.selnoto.musicator.Strings;
import com.selnoto.musicator.ui.Button;
import com.selnoto.musicator.ui.SelectionList;
import com.selnoto.musicator.ui.ToggleButton;
import com.selnoto.musicator.audio.SoundQueue;
import com.selnoto.musicator.actors.MovingSprite;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class GameState extends Screen {
	private Phase phase;
	private TextureRegion board;

	/**
	 * The order matches the labels of the instrument list, so the selected row indexes this array;
	 * each name also prefixes the note file names.
	 */
	public String[] instruments = new String[] { "pong", "piano", "rock" };

	BoardInputListener touchListener;
	GestureDetector gestures;
	private Vector3 touchPoint;
	private Button playButton;
	private Button pauseButton;
	private Button clearButton;
	private ToggleButton recordButton;
	private Button replayButton;
	private Button stopButton;
	private Button slowerButton;
	private Button fasterButton;
	private SelectionList instrumentList;
	private Board panel;
	private Map<String, Array<Sound>> sounds;
	/**
	 * Maps a column index to how many edge hits it had since the last render, capped at 2.
	 */
	private Map<Integer, Integer> pendingSounds;
	private SoundQueue soundQueue;
	private Strings strings;
	private ParticleEffect sparkEffect;
	private ParticleEffectPool sparkPool;
	private Array<ParticleEffectPool.PooledEffect> activeSparks;

	private String currentInstrument() {
		return instruments[instrumentList.getSelected()];
	}

	private Array<Sound> currentSounds() {
		return sounds.get(currentInstrument());
	}

	private void updateSparks() {
		// Removes finished effects in place and returns each to the pool; stepping i and n back
		// keeps the element shifted into slot i from being skipped.
		for (int i = 0, n = activeSparks.size; i < n; i++) {
			ParticleEffectPool.PooledEffect effect = activeSparks.get(i);
			if (effect.isComplete()) {
				sparkPool.free(effect);
				activeSparks.removeIndex(i);
				i--;
				n--;
			}
		}
	}

	private void init() {
		System.out.println("StateGame - init");
		resetGame();
	}

	/**
	 * Only the board's pieces are cleared; recording, speed and instrument choice are kept.
	 */
	private void resetGame() {
		System.out.println("StateGame - resetGame");
		panel.getTiles().clear();
	}

	@Override
	public void render() {
		SpriteBatch batch = game.getBatch();
		String text;
		GlyphLayout layout;
		if (phase != Phase.Loading) {

			// Drains the notes queued by spawnSpark during this frame's update: each column plays
			// once at volume 0.5 and, after two or more hits, a second time at 0.6.
			for (Iterator<Map.Entry<Integer, Integer>> i = pendingSounds.entrySet().iterator(); i.hasNext();) {
				Map.Entry<Integer, Integer> e = i.next();
				currentSounds().get(e.getKey()).play(0.5f);

				if (e.getValue() > 1) {
					currentSounds().get(e.getKey()).play(0.6f);
				}

				// Recording stores the instrument name with the note, so a replay uses the
				// instrument chosen at that moment.
				if (soundQueue.isRecording())
					soundQueue.schedule(currentInstrument(), e.getKey());
			}
			// Cleared after playing, so each queued note sounds in one frame only.
			pendingSounds.clear();

			batch.draw(board, 0, 0);

			// Play and pause share a spot, as do replay and stop below, so the phase or the queue
			// state decides which one is visible.
			if (phase == Phase.Paused)
				playButton.draw();
			recordButton.draw();
			clearButton.draw();
			instrumentList.draw();

			if (phase == Phase.Running) {
				slowerButton.draw();
				fasterButton.draw();
				pauseButton.draw();
			}
			// Replay controls appear only once something is recorded and recording has ended.
			if (soundQueue.hasScheduled() && !soundQueue.isRecording()) {
				if (soundQueue.isPlaying()) {
					stopButton.draw();
				} else {
					replayButton.draw();
				}
			}

			Iterator<MovingSprite> i = panel.getTiles().iterator();
			while (i.hasNext()) {
				MovingSprite tile = i.next();
				tile.draw();
			}

			for (int i2 = 0, n = activeSparks.size; i2 < n; i2++) {
				ParticleEffectPool.PooledEffect effect = activeSparks.get(i2);
				effect.draw(batch);
			}

			game.getSmallFont().setColor(Color.BLACK);
			game.getSmallFont().draw(batch, "v1.0.0 inspired by Otomata", 480, 430);
			game.getSmallFont().draw(batch, "See more games on GooglePlay or Amazon Store", 480, 450);
		} else {
			text = strings.get("Loading...");
			layout = new GlyphLayout(game.getLargeFont(), text);
			// Centres the text on an 800 by 480 area.
			game.getLargeFont().draw(batch, text, (800 - layout.width) / 2, (480 - layout.height) / 2);

		}
	}

	@Override
	public void update(double deltaTime) {
		// Tracks the pointer in world coordinates every frame, also during loading.
		touchPoint.x = Gdx.input.getX();
		touchPoint.y = Gdx.input.getY();
		game.getCamera().unproject(touchPoint);

		if (phase != Phase.Loading) {
			for (int i = 0, n = activeSparks.size; i < n; i++) {
				ParticleEffectPool.PooledEffect effect = activeSparks.get(i);
				// Sparks, board and sound queue all advance by the Gdx.graphics frame time rather
				// than the deltaTime argument.
				effect.update(Gdx.graphics.getDeltaTime());
			}
			updateSparks();

			// Pausing keeps the board updating with the pausing flag until it reports complete,
			// and then the phase settles on Paused.
			if ((phase == Phase.Running) || (phase == Phase.Pausing)) {
				panel.update(Gdx.graphics.getDeltaTime(), phase == Phase.Pausing);
				if ((phase == Phase.Pausing) && panel.isComplete())
					phase = Phase.Paused;
			}
			// Runs in every loaded phase, so a replay continues while the board is paused.
			soundQueue.update(Gdx.graphics.getDeltaTime());
		} else {
			AssetManager amgr = game.getAssets();
			// update returns true once every queued asset is loaded; resources are assigned only
			// then, and the phase leaves Loading.
			if (amgr.update()) {
				assignResources();
				phase = Phase.Paused;
			}
		}
	}

	/**
	 * Takes a note index and a pixel point, raises that column's count to at most 2 and starts a
	 * pooled particle effect there. For example, three hits on column 4 in one frame leave a count
	 * of 2.
	 */
	public void spawnSpark(Integer col, float x, float y) {
		Integer count;
		if (pendingSounds.containsKey(col)) {
			count = pendingSounds.get(col);
			if (count <= 1)
				count += 1;
		} else {
			count = 1;
		}
		pendingSounds.put(col, count);

		ParticleEffectPool.PooledEffect effect = sparkPool.obtain();
		effect.setPosition(x, y);
		effect.start();
		activeSparks.add(effect);
	}

	public GameState(MusicGame aGame) {
		super(aGame);
		strings = Strings.getInstance();
		phase = Phase.Loading;
		touchPoint = new Vector3();
		sparkEffect = new ParticleEffect();
		sparkEffect.load(Gdx.files.internal("data/particleStars"), Gdx.files.internal("data"));
		// The pool starts with 20 effects and keeps at most 100 free ones.
		sparkPool = new ParticleEffectPool(sparkEffect, 20, 100);
		activeSparks = new Array<ParticleEffectPool.PooledEffect>();

		sounds = new TreeMap<String, Array<Sound>>();
		playButton = new Button(aGame, 480, 15, strings.get("Play"));
		pauseButton = new Button(aGame, 480, 15, strings.get("Pause"));
		clearButton = new Button(aGame, 630, 15, strings.get("Clear"));
		recordButton = new ToggleButton(aGame, 480, 85, strings.get("Record"));
		replayButton = new Button(aGame, 630, 85, strings.get("Replay"));
		stopButton = new Button(aGame, 630, 85, strings.get("Stop"));
		slowerButton = new Button(aGame, 480, 155, null);
		fasterButton = new Button(aGame, 630, 155, null);

		instrumentList = new SelectionList(aGame, 480, 225,
				new String[] { "Simple tones", "Piano keys", "Rock guitar" }, 290);
		panel = new Board(this);
		touchListener = new BoardInputListener(game.getCamera(), panel);
		// The arguments are a half tap square size of 20, a tap count interval of 0.5 s, a long
		// press of 2 s and a maximum fling delay of 0.15 s, with events passed to the board
		// listener.
		gestures = new GestureDetector(20, 0.5f, 2, 0.15f, touchListener);
		pendingSounds = new TreeMap<Integer, Integer>();

		init();
	}

	@Override
	public void resume() {
		System.out.println("StateGame - resume");
		// Returning to Loading makes update poll the asset manager again and rerun
		// assignResources.
		phase = Phase.Loading;
	}

	@Override
	public void load() {
		System.out.println("StateGame - load in");
		// Resources, and the input processor that switchScreen cleared, are assigned once loaded.
		phase = Phase.Loading;
		AssetManager amgr = game.getAssets();
		amgr.load("data/groupBackground.png", Texture.class);
		amgr.load("data/buttonBackground140x60.png", Texture.class);
		amgr.load("data/buttonBackgroundPressed140x60.png", Texture.class);
		amgr.load("data/iconFaster.png", Texture.class);
		amgr.load("data/iconSlower.png", Texture.class);
		amgr.load("data/iconRecord.png", Texture.class);
		amgr.load("data/iconRecording.png", Texture.class);
		amgr.load("data/iconPlay.png", Texture.class);
		amgr.load("data/iconReplay.png", Texture.class);
		amgr.load("data/iconStop.png", Texture.class);
		amgr.load("data/iconPause.png", Texture.class);
		amgr.load("data/iconClear.png", Texture.class);
		amgr.load("data/iconGroup.png", Texture.class);
		System.out.println("StateGame - textures ok");

		// Each instrument needs note files 0 to 8, matching the note indices spawnSpark can
		// produce.
		for (String instrument : instruments) {
			for (int note = 0; note < 9; note++) {
				amgr.load("data/" + instrument + note + ".ogg", Sound.class);
			}
		}
		resetGame();
	}

	@Override
	public void unload() {
		System.out.println("StateGame - unload");
		board = null;
		// Emptying the map also empties the old SoundQueue's table, because the queue holds this
		// same map.
		sounds.clear();

		// Controls are set up with nulls, so their draw methods skip the missing textures until
		// assignResources runs again.
		playButton.setup(null, null, null, null);
		pauseButton.setup(null, null, null, null);
		clearButton.setup(null, null, null, null);
		recordButton.setup(null, null, null, null);
		fasterButton.setup(null, null, null, null);
		slowerButton.setup(null, null, null, null);
		replayButton.setup(null, null, null, null);
		stopButton.setup(null, null, null, null);
		instrumentList.setup(null, null, null);

		AssetManager amgr = game.getAssets();

		amgr.unload("data/buttonBackground140x60.png");
		amgr.unload("data/buttonBackgroundPressed140x60.png");
		amgr.unload("data/groupBackground.png");
		amgr.unload("data/iconReplay.png");
		amgr.unload("data/iconStop.png");
		amgr.unload("data/iconFaster.png");
		amgr.unload("data/iconSlower.png");
		amgr.unload("data/iconRecord.png");
		amgr.unload("data/iconRecording.png");
		amgr.unload("data/iconPlay.png");
		amgr.unload("data/iconPause.png");
		amgr.unload("data/iconClear.png");
		amgr.unload("data/iconGroup.png");
		for (String instrument : instruments) {
			for (int note = 0; note < 9; note++) {
				amgr.unload("data/" + instrument + note + ".ogg");
			}
		}
	}

	@Override
	public void assignResources() {
		System.out.println("StateGame - assignResources");
		super.assignResources();
		AssetManager amgr = game.getAssets();
		board = new TextureRegion(amgr.get("data/board.png", Texture.class));
		board.flip(false, true);

		TextureRegion grb = new TextureRegion(amgr.get("data/groupBackground.png", Texture.class));
		TextureRegion btnb = new TextureRegion(amgr.get("data/buttonBackground140x60.png", Texture.class));
		TextureRegion btnbp = new TextureRegion(amgr.get("data/buttonBackgroundPressed140x60.png", Texture.class));
		TextureRegion icf = new TextureRegion(amgr.get("data/iconFaster.png", Texture.class));
		TextureRegion ics = new TextureRegion(amgr.get("data/iconSlower.png", Texture.class));
		TextureRegion icp = new TextureRegion(amgr.get("data/iconPlay.png", Texture.class));
		TextureRegion icps = new TextureRegion(amgr.get("data/iconPause.png", Texture.class));
		TextureRegion icc = new TextureRegion(amgr.get("data/iconClear.png", Texture.class));
		TextureRegion icr = new TextureRegion(amgr.get("data/iconRecord.png", Texture.class));
		TextureRegion icrr = new TextureRegion(amgr.get("data/iconRecording.png", Texture.class));
		TextureRegion icrp = new TextureRegion(amgr.get("data/iconReplay.png", Texture.class));
		TextureRegion icst = new TextureRegion(amgr.get("data/iconStop.png", Texture.class));
		TextureRegion icgr = new TextureRegion(amgr.get("data/iconGroup.png", Texture.class));

		btnb.flip(false, true);
		// All eight buttons share the same two background regions, and each button's width and
		// height come from the normal background.
		playButton.setup(icp, btnb, btnbp, game.getMediumFont());
		pauseButton.setup(icps, btnb, btnbp, game.getMediumFont());
		clearButton.setup(icc, btnb, btnbp, game.getMediumFont());
		recordButton.setup(icr, icrr, btnb, btnbp, game.getMediumFont());
		replayButton.setup(icrp, btnb, btnbp, game.getMediumFont());
		stopButton.setup(icst, btnb, btnbp, game.getMediumFont());
		slowerButton.setup(ics, btnb, btnbp, game.getMediumFont());
		fasterButton.setup(icf, btnb, btnbp, game.getMediumFont());
		instrumentList.setup(grb, icgr, game.getMediumFont());

		// Builds one Array of nine sounds per instrument, indexed by note number.
		for (String instrument : instruments) {
			Array<Sound> sa = new Array<Sound>();
			for (int note = 0; note < 9; note++) {
				sa.add(amgr.get("data/" + instrument + note + ".ogg", Sound.class));
			}
			sounds.put(instrument, sa);
		}

		// A fresh queue replaces the old one, so any earlier recording is lost after reloading.
		soundQueue = new SoundQueue(sounds);
		// Gestures get each event first, then this screen's own touch handlers.
		Gdx.input.setInputProcessor(new InputMultiplexer(gestures, this));

	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (button == Input.Buttons.LEFT) {
			touchPoint.x = x;
			touchPoint.y = y;
			// Converts the screen point to world coordinates so it can be compared with control
			// positions.
			game.getCamera().unproject(touchPoint);
			x = (int) touchPoint.x;
			y = (int) touchPoint.y;
			// Evaluated only for the side effect of pressIfHit. The or chain stops at the first
			// control hit, so at most one control is marked. The phase and playing checks pick
			// which of two controls sharing a spot can be hit, while the instrument list changes
			// its selection directly here.
			if (clearButton.pressIfHit(x, y) || ((phase != Phase.Running) && playButton.pressIfHit(x, y))
					|| ((phase == Phase.Running) && pauseButton.pressIfHit(x, y)) || fasterButton.pressIfHit(x, y)
					|| slowerButton.pressIfHit(x, y) || recordButton.pressIfHit(x, y)
					|| (!soundQueue.isPlaying() && replayButton.pressIfHit(x, y))
					|| (soundQueue.isPlaying() && stopButton.pressIfHit(x, y)) || instrumentList.selectIfHit(x, y)) {
			}

		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (button == Input.Buttons.LEFT) {
			// Only the first pressed control in this order acts.
			if (clearButton.isPressed()) {
				resetGame();
			} else if ((phase != Phase.Running) && playButton.isPressed()) {
				phase = Phase.Running;
			} else if ((phase == Phase.Running) && pauseButton.isPressed()) {
				phase = Phase.Pausing;
			} else if (fasterButton.isPressed()) {
				panel.speedUp();
			} else if (slowerButton.isPressed()) {
				panel.slowDown();
			} else if (recordButton.isPressed()) {
				// The press has just flipped toggled: turning it on clears the queue and starts
				// recording, and turning it off ends recording.
				if (recordButton.isToggled())
					soundQueue.reset();
				else
					soundQueue.stopRecording();
			} else if (!soundQueue.isPlaying() && replayButton.isPressed()) {
				soundQueue.start();
			} else if (soundQueue.isPlaying() && stopButton.isPressed()) {
				soundQueue.stop();
			}

			// Every button is released after any left touch-up, so a press never carries into the
			// next touch.
			playButton.release();
			clearButton.release();
			pauseButton.release();
			recordButton.release();
			slowerButton.release();
			fasterButton.release();
			replayButton.release();
			stopButton.release();
		}
		return false;
	}

}
