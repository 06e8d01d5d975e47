// Stand-in for the Egret native runtime (an engine and renderer, outside code). It renders
// nothing: its view shows the game address, it keeps the interfaces the shell sets so the game's
// side can be played by a run or a test, and it records what the shell sends to the game.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    /** The game's side: the interfaces the shell set, by name. */
    public final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    /** What went to the game: name and data of each callExternalInterface. */
    public final List<String[]> sentToGame = new ArrayList<>();

    private final FrameLayout rootFrameLayout;
    private final TextView gameView;
    private String gameUrl;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
        gameView = new TextView(context);
        rootFrameLayout.addView(gameView);
    }

    /** Keeps the game address; answers whether the game can be started from it. */
    public boolean initialize(String url) {
        Log.i(TAG, "initialize: " + url);
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        gameUrl = url;
        gameView.setText(url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        externalInterfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String data) {
        Log.i(TAG, "to game " + name + ": " + data);
        sentToGame.add(new String[]{name, data});
    }

    /** The game's side sends a message: the interface set under that name gets it. */
    public void callFromGame(String name, String data) {
        externalInterfaces.get(name).callback(data);
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
        gameUrl = null;
        gameView.setText("");
    }
}
