/*
 * Holds one WebSocketClient in a process-wide singleton and sends each reply back by rid. send
 * turns a packet into JSON, stamps it with the next rid, records the listener under that rid and
 * queues the text. sendWaiting empties the queue whenever the socket is open, either at once or
 * from onOpen. receive runs on the client's thread, removes the listener for the reply's rid and
 * calls one of its methods. connect, send and sendWaiting share the instance lock, so the rid
 * counter and the queue change for one caller at a time.
 */
package com.renbevia.network.network.socket.types;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.packet.SwarmPacket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.lang.reflect.ParameterizedType;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one WebSocket to the Swarm server. Each request gets its own rid, and the reply that
 * carries it goes to that request's listener on the socket's thread. Requests sent before the
 * socket is open wait in order until it is.
 */
public class SwarmSocket {
    private static final SwarmSocket INSTANCE = new SwarmSocket();
    private final Gson gson = new Gson();
    /**
     * The key is the rid as text, such as "3". A ConcurrentHashMap is used because receive reads
     * it without the instance lock while send writes it under that lock.
     */
    private final Map<String, OnEventListener> listeners = new ConcurrentHashMap<>();
    /**
     * JSON texts not yet sent, oldest first; only ever changed under the instance lock.
     */
    private final List<String> waiting = new ArrayList<>();
    /**
     * Starts at 0, so the first rid sent is 1.
     */
    private long lastRid;
    private WebSocketClient client;

    public static SwarmSocket getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the socket to url without waiting for it, in place of any socket opened before.
     */
    public synchronized void connect(String url) {
        if (client != null) {
            client.close();
        }
        client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Sends the requests queued before the handshake finished, in the order they were
                // sent.
                sendWaiting();
            }

            @Override
            public void onMessage(String message) {
                receive(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
                Log.e("SwarmSocket", String.valueOf(e));
            }
        };
        // Starts the handshake in the background and returns; requests sent in the meantime wait
        // in the queue.
        client.connect();
    }

    public synchronized void send(SwarmPacket packet, OnEventListener<?, ?, ?> listener) {
        JsonObject request = gson.toJsonTree(packet).getAsJsonObject();
        // The increment happens under the lock, so each request in the process gets a distinct
        // rid.
        request.addProperty("rid", ++lastRid);
        // The listener is registered before the text can leave, so even a fast reply finds it.
        listeners.put(String.valueOf(lastRid), listener);
        waiting.add(request.toString());
        sendWaiting();
    }

    private synchronized void sendWaiting() {
        if (client != null && client.isOpen()) {
            waiting.forEach(client::send);
            // Cleared only after every queued text has been sent; while the socket is closed the
            // queue holds everything sent so far.
            waiting.clear();
        }
    }

    /**
     * Code 0 is an answer; another code with result_text or details in its data is the backend's
     * refusal, and any other is Swarm's.
     */
    @SuppressWarnings("unchecked")
    private void receive(String message) {
        JsonObject reply = JsonParser.parseString(message).getAsJsonObject();
        // The rid is read back as JSON text, so a numeric rid 3 gives "3", which matches the key
        // send stored. Removing the entry makes a second reply with the same rid get dropped.
        OnEventListener listener = listeners.remove(String.valueOf(reply.get("rid")));
        if (listener == null) {
            return;
        }
        // The data may be missing or not an object; it is only checked to tell the two kinds of
        // refusal apart.
        JsonElement data = reply.get("data");
        if (reply.get("code").getAsInt() == 0) {
            // The listener's class is the anonymous OnEventListener<ResponsePacket<T>, ...> of
            // its caller, which names the type to read the reply into.
            ParameterizedType type = (ParameterizedType) listener.getClass().getGenericInterfaces()[0];
            listener.publishEvent(gson.fromJson(reply, type.getActualTypeArguments()[0]));
        } else if (data != null && data.isJsonObject()
                && (data.getAsJsonObject().has("result_text") || data.getAsJsonObject().has("details"))) {
            listener.onBackendError(gson.fromJson(reply, BackendErrorModel.class));
        } else {
            listener.onSwarmError(gson.fromJson(reply, DefaultErrorPacket.class));
        }
    }
}
