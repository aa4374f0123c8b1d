/*
 * Each start of the app first stops any server left by an earlier start and opens a new
 * StandInSwarmServer at swarm_url. It then runs CasinoApplication.onCreate, which points
 * SwarmSocket at that address.
 */
package com.renbevia;

import com.renbevia.casino.CasinoApplication;
import com.renbevia.common.R;
import com.renbevia.stubs.StandInSwarmServer;

import java.net.URI;

/**
 * The app as the tests and the launcher start it: first a new stand-in Swarm server, empty, at
 * the address that the app's setting names, then the app's own start.
 */
public class StandInApplication extends CasinoApplication {
    /**
     * Static, so the next application instance can stop the previous instance's server, which
     * holds the same address.
     */
    private static StandInSwarmServer server;

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                server.stop();
            }
            // The server is opened before super.onCreate connects the socket. An
            // InterruptedException from stopping or opening is rethrown unchecked, since onCreate
            // declares none.
            server = new StandInSwarmServer(URI.create(getString(R.string.swarm_url))).open();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
