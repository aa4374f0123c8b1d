/*
 * Two callbacks a document screen implements: one receives the parsed document list, the other
 * layout params for a ConstraintLayout child.
 */
package com.renbevia.common.documents.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renbevia.common.documents.entitiy.UserDocument;

import java.util.List;

/**
 * UI callbacks of the document list. The list is delivered through runOnUiThread.
 */
public interface OnUploadDocumentListener {
    void onDocumentList(List<UserDocument> userDocuments);

    void setOrientation(ConstraintLayout.LayoutParams params);
}
