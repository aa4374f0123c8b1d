/*
 * Checks that the socket matches each reply to its own request when several go out before it has
 * opened. Three packets are sent back to back: an ADD_NEW_DOCUMENT with an empty name, an unknown
 * command and a valid upload. Each future must complete with the reply type of its own request.
 * The server then lists only the one accepted document.
 */
package com.renbevia.network.network.socket.types;

import static com.renbevia.Screens.documents;
import static com.renbevia.Screens.send;
import static com.renbevia.Screens.upload;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.packet.SwarmPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SwarmSocketTest {
    @Test
    @SuppressWarnings("unchecked")
    public void eachReplyReachesItsOwnListenerThroughTheCallbackItCallsFor() throws Exception {
        // Sent at once, before the socket has opened.
        CompletableFuture<Object> refused = send(upload("", 1));
        CompletableFuture<Object> unknown = send(new SwarmPacket("NO_SUCH_COMMAND"));
        CompletableFuture<Object> added = send(upload("passport.png", 1));

        // The server's code 12 refusal comes back as a BackendErrorModel carrying its result_text.
        BackendErrorModel backendError = (BackendErrorModel) refused.get(5, TimeUnit.SECONDS);
        assertEquals("image_data and name must not be empty", backendError.getData().getResulText());
        // The code 2 reply for an unknown command comes back as a DefaultErrorPacket with the
        // server's msg.
        assertEquals("unknown command: NO_SUCH_COMMAND", ((DefaultErrorPacket) unknown.get(5, TimeUnit.SECONDS)).getMessage());
        ResponsePacket<JsonObject> response = (ResponsePacket<JsonObject>) added.get(5, TimeUnit.SECONDS);
        // The accepted upload answers result 0, and the refused one was never stored, so the list
        // holds exactly one entry.
        assertEquals(0, response.getData().get("result").getAsInt());

        List<UserDocument> listed = documents();
        assertEquals(1, listed.size());
        assertEquals("passport.png", listed.get(0).getName());
        assertEquals(1, listed.get(0).getTypeId());
    }
}
