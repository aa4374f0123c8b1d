package com.renbevia.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Swarm server, which can't be had here. It answers CLAIM_BONUS, CANCEL_BONUS,
 * GET_DOCUMENT_LIST and ADD_NEW_DOCUMENT from what it keeps in memory while it runs: the
 * documents added and the ids of the claimed bonuses. A request that lacks what its command needs
 * is refused by the backend (code 12, result_text and details in data); an unknown command or a
 * frame that is no request is refused by Swarm (code 1 or 2).
 */
public class StandInSwarmServer extends WebSocketServer {
    private final JsonArray documents = new JsonArray();
    private final Set<Integer> claimedBonuses = new HashSet<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public StandInSwarmServer(URI address) {
        super(new InetSocketAddress(address.getHost(), address.getPort()));
        setReuseAddr(true);
    }

    /**
     * Starts the server and waits, at most five seconds, until it listens.
     */
    public StandInSwarmServer open() throws InterruptedException {
        start();
        started.await(5, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onMessage(WebSocket connection, String frame) {
        connection.send(answer(frame).toString());
    }

    private synchronized JsonObject answer(String frame) {
        JsonElement rid;
        String command;
        JsonObject params;
        try {
            JsonObject request = JsonParser.parseString(frame).getAsJsonObject();
            rid = request.get("rid");
            command = request.get("command").getAsString();
            params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        } catch (RuntimeException e) {
            return reply(JsonNull.INSTANCE, 1, "not a request: " + frame, null);
        }
        switch (command) {
            case "GET_DOCUMENT_LIST":
                JsonObject list = new JsonObject();
                list.add("documents", documents.deepCopy());
                return reply(rid, 0, null, list);
            case "ADD_NEW_DOCUMENT":
                return addDocument(rid, params);
            case "CLAIM_BONUS":
            case "CANCEL_BONUS":
                int bonusId;
                try {
                    bonusId = params.get("bonus_id").getAsInt();
                } catch (RuntimeException e) {
                    return refusal(rid, "bonus_id is not a number: " + params.get("bonus_id"));
                }
                boolean claim = command.equals("CLAIM_BONUS");
                boolean done = claim ? claimedBonuses.add(bonusId) : claimedBonuses.remove(bonusId);
                JsonObject result = new JsonObject();
                result.addProperty("result", done ? 0 : 1);
                if (!done) {
                    result.addProperty("result_text", "Bonus " + bonusId + (claim ? " is already claimed" : " is not claimed"));
                }
                return reply(rid, 0, null, result);
            default:
                return reply(rid, 2, "unknown command: " + command, null);
        }
    }

    /**
     * The document is kept as it came; its image_data must hold data past any data-URI prefix.
     */
    private JsonObject addDocument(JsonElement rid, JsonObject params) {
        JsonObject document = new JsonObject();
        try {
            String imageData = params.get("image_data").getAsString();
            String name = params.get("name").getAsString();
            if (imageData.substring(imageData.indexOf(',') + 1).isEmpty() || name.isEmpty()) {
                return refusal(rid, "image_data and name must not be empty");
            }
            document.addProperty("name", name);
            document.addProperty("image_type", params.get("image_type").getAsInt());
            document.addProperty("image_data", imageData);
        } catch (RuntimeException e) {
            return refusal(rid, "image_data, name and a numeric image_type are needed");
        }
        documents.add(document);
        JsonObject result = new JsonObject();
        result.addProperty("result", 0);
        return reply(rid, 0, null, result);
    }

    private static JsonObject refusal(JsonElement rid, String why) {
        JsonObject data = new JsonObject();
        data.addProperty("result", -1);
        data.addProperty("result_text", why);
        data.addProperty("details", why);
        return reply(rid, 12, null, data);
    }

    private static JsonObject reply(JsonElement rid, int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("rid", rid);
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
        started.countDown();
    }
}
