/*
 * Callbacks through which the add-document presenter returns results to the screen: a picked
 * document, a name list, upload success or error text, and orientation margins.
 */
package com.renbevia.common.documents.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renbevia.common.documents.entitiy.UserDocument;

import java.util.List;

public interface DocumentListener {
    void onNewDocumentAdded(UserDocument item);

    void getUserDocumentList(List<UserDocument> userDocumentList);

    void documentUploaded(String successMessage);

    void documentUploadedError(String message);

    void setOrientation(ConstraintLayout.LayoutParams params);
}
