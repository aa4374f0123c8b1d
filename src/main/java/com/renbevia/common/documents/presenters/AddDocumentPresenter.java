/*
 * Turns actions on the add-document screen into work and returns every result through a
 * DocumentListener. openGallery starts a system picker for images and PDFs, identified by
 * NewDocumentActivity.RESULT_LOAD_IMG. createNewDocument builds a UserDocument from a Uri through
 * DocumentInteractor. uploadDocument sends the document's image, name and type over the shared
 * Swarm socket and posts the success or error text on the UI thread. configureOrientation sets
 * side margins that depend on the orientation.
 */
package com.renbevia.common.documents.presenters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.common.R;
import com.renbevia.common.documents.activities.NewDocumentActivity;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.listeners.DocumentListener;
import com.renbevia.common.registration.utils.Utils;
import com.renbevia.common.utils.swarmPacket.UserDocumentPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class AddDocumentPresenter {
    private DocumentListener documentListener;
    /**
     * Created once in the constructor and used for each createNewDocument call.
     */
    private DocumentInteractor interactor;

    public AddDocumentPresenter(DocumentListener documentListener) {
        this.documentListener = documentListener;
        interactor = new DocumentInteractor();
    }

    public void createNewDocument(Context context, ContentResolver contentResolver, Uri uri, String typeName, int typeId) {
        UserDocument userDocument = interactor.createUserDocument(context, contentResolver, uri, typeName, typeId);
        // The listener receives whatever the interactor returns, without a null check.
        documentListener.onNewDocumentAdded(userDocument);
    }

    /**
     * Each name becomes a UserDocument with only its name set; for example, ["a.pdf", "b.jpg"]
     * gives two documents. Null input gives an empty list, so the listener never receives null.
     */
    public void getUserDocument(ArrayList<String> documents) {
        if (documents != null) {
            ArrayList<UserDocument> documentList = new ArrayList<>();
            for (int i = 0; i < documents.size(); i++) {
                UserDocument document = new UserDocument();
                document.setName(documents.get(i));
                documentList.add(document);
            }
            documentListener.getUserDocumentList(documentList);
        } else {
            documentListener.getUserDocumentList(new ArrayList<>());
        }
    }

    public void uploadDocument(Activity context, UserDocument document) {
        final JsonObject params = new JsonObject();
        UserDocumentPacket packet = new UserDocumentPacket(UserDocumentPacket.UserDocumentsCommand.ADD_NEW_DOCUMENT);
        // image_data is the format string followed directly by the data, with no separator between
        // them, so any delimiter must already be part of the format string.
        params.addProperty("image_data", document.getImageFormat() + document.getImageData());
        params.addProperty("name", document.getName());
        params.addProperty("image_type", document.getTypeId());
        packet.setParams(params);
        // Every listener call below goes through runOnUiThread, so the listener only touches views
        // on the main thread, whatever thread the socket reports on.
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> result) {
                context.runOnUiThread(() -> documentListener.documentUploaded(context.getResources().getString(R.string.document_successfully_uploaded)));
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                // The message is all the listener needs, so an error without data reaches it too.
                if (error != null) {
                    context.runOnUiThread(() -> documentListener.documentUploadedError(error.getMessage()));
                    LogUtils.d(error.getMessage());
                }
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                // A backend error reaches the listener only when it carries data; otherwise the
                // screen is not told about it at all.
                if (error != null && error.getData() != null) {
                    context.runOnUiThread(() -> documentListener.documentUploadedError(error.getData().getResulText()));
                    LogUtils.d(error.getData().getResulText());
                }
            }
        });
    }

    public void configureOrientation(Activity activity, View root, int orientation) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) root.getLayoutParams();
        // Any value other than landscape, including an undefined orientation, gets the narrow 16dp
        // margins. The (int) cast truncates fractional pixels.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.leftMargin = (int) Utils.dpToPx(activity, 156);
            params.rightMargin = (int) Utils.dpToPx(activity, 156);
        } else {
            params.leftMargin = (int) Utils.dpToPx(activity, 16);
            params.rightMargin = (int) Utils.dpToPx(activity, 16);
        }
        // The params object belongs to the root view and has already been changed in place; the
        // listener receives it so it can apply it.
        documentListener.setOrientation(params);
    }

    public void openGallery(Activity activity) {
        String[] mimeTypes = {"image/*", "application/pdf"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // The request code lets the activity recognise this result when it comes back.
        activity.startActivityForResult(intent, NewDocumentActivity.RESULT_LOAD_IMG);
    }
}
