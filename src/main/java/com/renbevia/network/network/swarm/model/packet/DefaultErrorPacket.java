/*
 * Gson reads msg and data from the whole reply. SwarmSocket uses this class for a nonzero code
 * whose data has neither result_text nor details.
 */
package com.renbevia.network.network.swarm.model.packet;

import com.google.gson.JsonElement;

/**
 * A reply in which Swarm itself refused the request: an unknown command, or a bad request.
 */
public class DefaultErrorPacket {
    private String msg;
    private JsonElement data;

    public String getMessage() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
