/*
 * Starts the app by pointing the shared SwarmSocket at the swarm_url string resource; connect
 * returns at once, and earlier sends wait in its queue.
 */
package com.renbevia.casino;

import android.app.Application;

import com.renbevia.common.R;
import com.renbevia.network.network.socket.types.SwarmSocket;

/**
 * The app's start: it opens the Swarm socket that every screen sends through.
 */
public class CasinoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SwarmSocket.getInstance().connect(getString(R.string.swarm_url));
    }
}
