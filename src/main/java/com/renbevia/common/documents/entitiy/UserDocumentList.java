/*
 * Gson fills documents from the reply data's "documents" array; a reply without one leaves
 * getDocuments returning null.
 */
package com.renbevia.common.documents.entitiy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of the server's reply to GET_DOCUMENT_LIST.
 */
public class UserDocumentList {
    @SerializedName("documents")
    @Expose
    private List<UserDocument> documents;

    public List<UserDocument> getDocuments() {
        return documents;
    }
}
