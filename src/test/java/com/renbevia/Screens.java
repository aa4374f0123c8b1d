/*
 * Shared helpers that reach the server through the app's own SwarmSocket. waitFor pumps the main
 * looper while it polls a condition. send and documents register anonymous listeners whose
 * declared generic types tell SwarmSocket what to parse each reply into. Replies arrive on the
 * socket's thread and complete CompletableFutures that callers block on. upload only builds an
 * ADD_NEW_DOCUMENT packet, which the caller sends itself.
 */
package com.renbevia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.entitiy.UserDocumentList;
import com.renbevia.common.utils.swarmPacket.UserDocumentPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.packet.SwarmPacket;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the launcher share: waiting for the server's answers, and asking the
 * stand-in through the app's socket.
 */
public final class Screens {
    /**
     * Runs what the socket's thread hands to the main looper until the condition holds, for at
     * most five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with a 20 ms sleep each give the five-second bound. The condition is checked
        // before each round, so one that already holds returns without any idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // Tasks that other threads post to the main looper, such as runOnUiThread calls made
            // from replies, run only when the looper is idled here.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one met during the last sleep
        // still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /**
     * The future gets what reached the listener: a ResponsePacket, DefaultErrorPacket or
     * BackendErrorModel.
     */
    public static CompletableFuture<Object> send(SwarmPacket packet) {
        CompletableFuture<Object> reply = new CompletableFuture<>();
        // The listener must be an anonymous class that names ResponsePacket<JsonObject> directly.
        // SwarmSocket reads that type argument from the class to parse a code 0 reply, so the data
        // arrives as a raw JsonObject.
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> response) {
                reply.complete(response);
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                reply.complete(error);
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                reply.complete(error);
            }
        });
        return reply;
    }

    public static UserDocumentPacket upload(String name, int type) {
        JsonObject params = new JsonObject();
        // The image data is fixed text; only the name and the type change between uploads.
        params.addProperty("image_data", "data:image/png;base64,iVBORw0K");
        params.addProperty("name", name);
        params.addProperty("image_type", type);
        UserDocumentPacket packet = new UserDocumentPacket(UserDocumentPacket.UserDocumentsCommand.ADD_NEW_DOCUMENT);
        packet.setParams(params);
        return packet;
    }

    /**
     * The documents that the stand-in lists, read as the document list screen reads them.
     */
    public static List<UserDocument> documents() throws Exception {
        CompletableFuture<List<UserDocument>> documents = new CompletableFuture<>();
        UserDocumentPacket packet = new UserDocumentPacket(UserDocumentPacket.UserDocumentsCommand.GET_DOCUMENT_LIST);
        // Naming ResponsePacket<UserDocumentList> makes SwarmSocket parse the data's "documents"
        // array into UserDocument objects.
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<UserDocumentList>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<UserDocumentList> response) {
                documents.complete(response.getData().getDocuments());
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                // A refusal becomes an AssertionError, which get then throws wrapped in an
                // ExecutionException.
                documents.completeExceptionally(new AssertionError(error.getMessage()));
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                documents.completeExceptionally(new AssertionError(error.getData().getDetails()));
            }
        });
        // Blocks the calling thread for at most five seconds and throws TimeoutException if no
        // reply comes. No looper pumping is needed here, because the listener completes the future
        // on the socket's thread.
        return documents.get(5, TimeUnit.SECONDS);
    }
}
