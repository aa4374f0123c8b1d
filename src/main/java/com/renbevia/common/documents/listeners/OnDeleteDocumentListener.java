/*
 * A single callback, onDocumentDeleted, that reports a position as an int.
 */
package com.renbevia.common.documents.listeners;

public interface OnDeleteDocumentListener {
    void onDocumentDeleted(int position);
}
