/*
 * Owns the rendering resources shared by screens (asset manager, sprite batch, three fonts, an
 * 800x480 y-down camera) and runs a set of named screens. create loads textures synchronously,
 * builds fonts through the static platform helper and registers the game screen. changeScreen only
 * queues a screen; render draws the current screen and a hand cursor inside one batch, then
 * disposes the screen replaced in the previous frame and finally performs any queued switch.
 * resize computes the letterboxed viewport that render applies each frame.
 */
package com.selnoto.musicator;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Logger;
import com.selnoto.musicator.screens.GameState;
import com.selnoto.musicator.screens.Screen;

import java.util.HashMap;

public class MusicGame implements ApplicationListener  {
	public static PlatformType platform;
	/**
	 * Set through setPlatformHelper before create runs, since create calls createFont on it
	 * without a null check.
	 */
	private static Platform platformHelper = null;
	private Storage storage;
	private BitmapFont largeFont;
	private BitmapFont mediumFont;
	private BitmapFont smallFont;
	StateMachine stateMachine = null;
    private HashMap<String, Screen> screens = null;
    private Screen currentScreen = null;
    /**
     * A pending request from changeScreen, consumed and cleared by switchScreen at the end of
     * render.
     */
    private Screen nextScreen = null;
    /**
     * The screen replaced by the last switch, kept until disposePrevious frees it one frame later.
     */
    private Screen previousScreen = null;
    private AssetManager assets = null;
    private SpriteBatch batch = null;
    private OrthographicCamera camera = null;
    private Rectangle viewport = null;
    private TextureRegion cursor = null;
    private Vector3 cursorPosition = null;
    private Logger logger = null;

    public MusicGame(PlatformType platform) {
    	this.platform = platform;
    }
    
	public static void setPlatformHelper(Platform platformHelper) {
		MusicGame.platformHelper = platformHelper;
	}

	public static Platform getPlatformHelper() {
		return platformHelper;
	}
	
    /**
     * Order matters: the old screen is hidden and the input processor cleared before the new one
     * is prepared and shown, so no input reaches a hidden screen. Catching the back key keeps
     * Android from handling it.
     */
    private void switchScreen() {
        if (nextScreen != null) {
            if (currentScreen != null) {
                currentScreen.hide();
            }

            Gdx.input.setInputProcessor(null);
            previousScreen = currentScreen;
            currentScreen = nextScreen;
            currentScreen.prepare();
            nextScreen = null;
            currentScreen.show();

            Gdx.input.setCatchBackKey(true);
        }
    }

    private void disposePrevious() {
        // The identity check skips disposal when a screen was switched to itself, which would
        // otherwise dispose the current screen.
        if (previousScreen != null && previousScreen != currentScreen) {
            previousScreen.dispose();
            previousScreen = null;
        }
    }

    public AssetManager getAssets() {
        return assets;
    }

    /**
     * An unknown name stores null, cancelling any earlier pending switch, and returns false.
     * StateQuit asks the app to exit and still does the lookup.
     */
    public boolean changeScreen(String state) {
    	if(state.equals("StateQuit")){
    		Gdx.app.exit();
    	}
        nextScreen = screens.get(state);
        return (nextScreen != null);
    }
    
    public SpriteBatch getBatch() {
        return batch;
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

	@Override
	public void create() {
        logger = new Logger("Musicator");
        stateMachine = StateMachine.getInstance();
        cursorPosition = new Vector3();
        assets = new AssetManager();
        screens = new HashMap<String, Screen>();
        
        assets.load("data/handCursor.png", Texture.class);
        assets.load("data/board.png", Texture.class);
        assets.load("data/tone_gold.png", Texture.class);

        // Blocks until the textures are loaded, so the assets.get below cannot fail for a texture
        // still loading.
        assets.finishLoading();
        largeFont = MusicGame.getPlatformHelper().createFont("data/loadingFont.fnt","data/normal.ttf", 70);
        mediumFont = MusicGame.getPlatformHelper().createFont("data/normalFont.fnt","data/normal.ttf", 32);
        smallFont = MusicGame.getPlatformHelper().createFont("data/normalFont.fnt","data/normal.ttf", 20);
        cursor = new TextureRegion(assets.get("data/handCursor.png",Texture.class));
        // Flipped because the camera below is y-down; without it the cursor texture would draw
        // upside down.
        cursor.flip(false, true);
        
        batch = new SpriteBatch();
        camera = new OrthographicCamera(800, 480);
        camera.setToOrtho(true, 800, 480);
        // Hides the system pointer; render draws the hand cursor in its place on non-Android
        // platforms.
        Gdx.input.setCursorCatched(true);
        
        storage = new Storage();
        
        screens.put("StateGame", new GameState(this));
        // Only queues the screen; it becomes current at the end of the first render.
        changeScreen("StateGame");
	}
	
    @Override
    public void dispose() {
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        batch.dispose();
        largeFont.dispose();
        mediumFont.dispose();
        smallFont.dispose();
        assets.dispose();
    }

    public BitmapFont getLargeFont() {
		return largeFont;
	}

	public BitmapFont getMediumFont() {
		return mediumFont;
	}

	public BitmapFont getSmallFont() {
		return smallFont;
	}

	@Override
    public void pause() {
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
                (int) viewport.width, (int) viewport.height);

        batch.begin();
        batch.setProjectionMatrix(camera.combined);
        if (currentScreen != null) {
            currentScreen.update(Gdx.graphics.getDeltaTime());
            currentScreen.render();
        }
        

        if (Gdx.app.getType() != ApplicationType.Android) {
            cursorPosition.x = Gdx.input.getX();
            cursorPosition.y = Gdx.input.getY();

            // Converts window pixels to world coordinates so the cursor follows camera pan and
            // zoom.
            camera.unproject(cursorPosition);

            batch.draw(cursor, cursorPosition.x, cursorPosition.y);
        }

        batch.end();

        // Runs before switchScreen, so a screen is disposed one frame after it was hidden, never
        // in the frame it was replaced.
        disposePrevious();

        switchScreen();
    }

    @Override
    public void resize(int width, int height) {
        logger.info("Resizing to: " + width + "x" + height);

        // Letterboxes the 800x480 (5:3) scene: e.g. 1000x480 gives factor 1 and a 100 px side
        // offset.
        float aspectRatio = ((float) width) / height;
        Vector2 offset = new Vector2(0.0f, 0.0f);
        float factor;

        // A taller screen takes the other branch: 800x600 gives factor 1 and a 60 px offset at top
        // and bottom.
        if (aspectRatio > 800.0f / 480.0f) {
            factor = height / 480.0f;
            offset.x = (width - 800.0f * factor) / 2.0f;
        } else if (aspectRatio < 800.0f / 480.0f) {
            factor = width / 800.0f;
            offset.y = (height - 480.0f * factor) / 2.0f;
        } else {
            factor = width / 800.0f;
        }
        float scaledWidth = 800.0f * factor;
        float scaledHeight = factor * 480.0f;

        viewport = new Rectangle(offset.x, offset.y, scaledWidth, scaledHeight);

    }

    @Override
    public void resume() {
        if (currentScreen != null) {
            currentScreen.resume();
        }
    }
}
