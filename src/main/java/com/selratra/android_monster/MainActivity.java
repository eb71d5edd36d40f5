/*
 * Hosts the game: it loads the engine's native libraries, fills Global through Config.init, builds
 * the GL surface and Director, and starts the loading scene once the surface is portrait. Pause
 * and resume move the Director and audio together, and resuming waits while the screen is locked.
 * Destroying the activity tears down the engine, ads and observer, then ends the process.
 */
package com.selratra.android_monster;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.selratra.android_monster.ads.MoPubViewFull;
import com.selratra.android_monster.ads.MoPubViewManager;
import com.selratra.android_monster.layer.LoadingLayer;
import com.common.android.LaunchActivity;
import com.common.android.newsblast.NewsBlast;
import com.common.android.newsblast.NewsBlastListener;
import com.renlarex.renlarex_framework.DressActivity;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.extend.BaseScene;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.renlarex.renlarex_framework.utils.ScreenObserver;
import com.renlarex.renlarex_framework.wyextend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

public class MainActivity extends DressActivity implements
        Director.IDirectorLifecycleListener {


    static {
        // The static block runs when the class loads, so the native libraries are present before
        // any engine call in onCreate.
        System.loadLibrary("wiskia");
        System.loadLibrary("xml2");
        System.loadLibrary("wiengine");
        System.loadLibrary("wiengine_binding");
    }

    /**
     * Set once by onSurfaceChanged when the loading scene starts; it stops the scene from starting
     * twice and gates NewsBlast in resumeUnlock.
     */
    boolean mStarted = false;
    public static boolean mStartFinsh = false;

    private SurfaceView mGLView;

    private ScreenObserver screenObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Config.init must come first: setupWiEngine reads Global.isDebug and the platform check
        // below reads Global.PLATFORM.
        Config.init();
        setupWiEngine();
        AndroidAudio.init(this);

        screenObserver = new ScreenObserver(this);
        screenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener(){

            public void onScreenOn() {
                resumeUnlock();
            }

            public void onScreenOff() {

            }
        });

        // The banner ad is created hidden and only for platform 32, while the full-screen ad is
        // created on every platform.
        if(Global.PLATFORM == 32){
            MoPubViewManager.getInstance().createad(this);
            MoPubViewManager.getInstance().hideAd();
        }
        MoPubViewFull.getInstance().createMopubFull(this);

        setPlatformCode(Global.PLATFORM);

        super.onCreate(savedInstanceState);

        // The session is started through super because this class overrides onStartSession to do
        // nothing.
        super.onStartSession();


    }
    @Override
    protected void onResume() {
        super.onResume();
        screenObserver.onResume();
        // While the lock screen is still up, only focus is restored; the engine and audio stay
        // paused until onScreenOn calls resumeUnlock.
        if(!screenObserver.isScreenLocked()){
            resumeUnlock();
        }else{
            if (mGLView != null) {
                mGLView.requestFocus();
            }
        }
    }


    @Override
    protected void onStartSession() {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AndroidAudio.getInstance().onDestory();
        Director.getInstance().end();
        MoPubViewFull.getInstance().destroy();
        MoPubViewManager.getInstance().destroy();
        screenObserver.stopScreenStateUpdate();
        // Ends the whole process after teardown, so static state such as Global starts fresh on
        // the next launch.
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenObserver.onPause();
        Director.getInstance().pause();
        AndroidAudio.getInstance().onPause();

    }
    private void resumeUnlock(){
        if (mGLView != null) {
            mGLView.requestFocus();
        }
        AndroidAudio.getInstance().onResume();
        // The full-screen ad is shown only when it is not already up, and NewsBlast runs only
        // after the first scene has started.
        if(!MoPubViewFull.getInstance().isShowing){
            MoPubViewFull.getInstance().showad();

            if(mStarted)
                doNewsBlast(null);
        }

        Director.getInstance().resume();
        DynamicSpriteFactory.getInstance().restoreDynamicSprite();

    }




    @Override
    public void onSurfaceCreated() {
        final String error = checkPrecondition();
        // checkPrecondition returns null here, so the dialog appears only if a subclass returns a
        // non-empty message; pressing OK finishes the activity.
        if (!TextUtils.isEmpty(error)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertDialog.Builder b = new AlertDialog.Builder(getBaseContext());
                    b.setMessage(error).setNegativeButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }

                    }).show();
                }

            });
        }
    }

    protected String checkPrecondition() {
        return null;
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        final boolean isPortrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Log.d("onSurfaceChanged", "onSurfaceChanged");
        // Starts the loading scene on the first call where portrait is requested and the surface
        // is not wider than tall: 640 by 960 starts it, while 960 by 640 waits for a later call.
        if (!mStarted && isPortrait && (w <= h)) {
            mStarted = true;
            SceneManager.runWithScene(createLoadingScene());
        }
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public void onDirectorPaused() {

    }

    @Override
    public void onDirectorResumed() {

    }

    @Override
    public void onDirectorEnded() {
    }

    @Override
    public void onDirectorScreenCaptured(String filePath) {
        // Forwards the capture path to the current scene's view layer; with no current scene the
        // capture is dropped.
        BaseScene bs = SceneManager.getCurrentScene();
        if(bs != null){
            bs.getViewLayer().onDirectorScreenCaptured(filePath);
        }
    }

    private BaseScene createLoadingScene() {
        return new BaseScene(new LoadingLayer(this));
    }

    private void setupWiEngine() {
        App.init(getResources());
        mGLView = new WYGLSurfaceView(this);
        setContentView(mGLView);

        Director.getInstance().setDisplayFPS(Global.isDebug);
        // FPS display follows the debug flag, the frame rate is capped at 50, and this activity
        // receives Director lifecycle callbacks.
        Director.getInstance().setMaxFrameRate(50);
        Director.getInstance().addLifecycleListener(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Director.setDefaultInDensity(dm.density);
        Director.getInstance().setScaleMode(1);

        // Decide base size.
        Director.getInstance().setBaseSize(App.assumedWidth, App.assumedHeight);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the key never reaches the base handler; it only
        // returns focus to the GL view.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            mGLView.requestFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private NewsBlast newsBlast = null;

    /**
     * The listener is registered only when the NewsBlast instance is first created; later calls
     * ignore listener.
     */
    public void doNewsBlast(NewsBlastListener listener) {
        // Created lazily on the first call; the cast throws ClassCastException if the Director's
        // context is not a LaunchActivity. Every call then continues and runs the news display.
        if (newsBlast == null) {
            newsBlast = new NewsBlast((LaunchActivity) Director.getInstance().getContext(), Global.PLATFORM );
            if(listener != null)
                newsBlast.registerListener(listener);
        }
        newsBlast.continueNews();
        newsBlast.doNewsBlast_always();
    }



}
