/*
 * Gson writes this as {"command": ..., "params": ...}; params left unset is omitted, since plain
 * Gson skips null fields.
 */
package com.renbevia.network.network.swarm.model.packet;

import com.google.gson.JsonObject;

/**
 * A request to the Swarm server: its command and params. SwarmSocket adds the rid.
 */
public class SwarmPacket {
    private final String command;
    private JsonObject params;

    public SwarmPacket(String command) {
        this.command = command;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }
}
