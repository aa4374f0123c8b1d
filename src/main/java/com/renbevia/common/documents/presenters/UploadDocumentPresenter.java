/*
 * Fetches the user's documents over the shared Swarm socket and sets margins for the orientation,
 * reporting both through an OnUploadDocumentListener. getDocuments sends a GET_DOCUMENT_LIST
 * packet with empty params. Only a successful response reaches the listener, on the UI thread;
 * errors of either kind are only logged.
 */
package com.renbevia.common.documents.presenters;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.common.documents.entitiy.UserDocumentList;
import com.renbevia.common.documents.listeners.OnUploadDocumentListener;
import com.renbevia.common.registration.utils.Utils;
import com.renbevia.common.utils.swarmPacket.UserDocumentPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

public class UploadDocumentPresenter {
    private OnUploadDocumentListener uploadDocumentListener;

    public UploadDocumentPresenter(OnUploadDocumentListener uploadDocumentListener) {
        this.uploadDocumentListener = uploadDocumentListener;
    }

    public void getDocuments(Activity context) {
        final JsonObject params = new JsonObject();
        UserDocumentPacket packet = new UserDocumentPacket(UserDocumentPacket.UserDocumentsCommand.GET_DOCUMENT_LIST);
        // The command takes no arguments, but an empty params object is still attached.
        packet.setParams(params);

        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<UserDocumentList>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<UserDocumentList> result) {
                // The list is read from the response data without a null check and handed to the
                // listener on the main thread.
                context.runOnUiThread(() -> uploadDocumentListener.onDocumentList(result.getData().getDocuments()));
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                // A Swarm error is only logged; the listener is not told, so the screen keeps
                // whatever list it already shows.
                LogUtils.d(error.getMessage());
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                if (error != null && error.getData() != null) {
                    LogUtils.d(error.getData().getResulText());
                }
            }
        });
    }

    /**
     * Uses the same margin rule as AddDocumentPresenter: 156dp on each side in landscape, and 16dp
     * for any other value, including an undefined orientation.
     */
    public void configureOrientation(Activity activity, View root, int orientation) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) root.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.leftMargin = (int) Utils.dpToPx(activity, 156);
            params.rightMargin = (int) Utils.dpToPx(activity, 156);
        } else {
            params.leftMargin = (int) Utils.dpToPx(activity, 16);
            params.rightMargin = (int) Utils.dpToPx(activity, 16);
        }
        // The root view's own params have already been changed; the listener gets them so it can
        // apply them.
        uploadDocumentListener.setOrientation(params);
    }
}
