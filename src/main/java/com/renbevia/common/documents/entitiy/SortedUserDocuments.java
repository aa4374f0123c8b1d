/*
 * Groups documents by type id for UploadedDocumentsAdapter; no group is ever empty, and an empty
 * input gives an empty list.
 */
package com.renbevia.common.documents.entitiy;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SortedUserDocuments {
    /**
     * One ArrayList for each document type that the documents hold, in the order of the type ids,
     * the documents of each in their order.
     */
    public List<ArrayList<UserDocument>> sort(List<UserDocument> userDocuments) {
        // TreeMap keeps its keys ascending, so type ids 3, 1, 3 give the groups [1] and then [3,
        // 3].
        TreeMap<Integer, ArrayList<UserDocument>> groups = new TreeMap<>();
        for (UserDocument userDocument : userDocuments) {
            groups.computeIfAbsent(userDocument.getTypeId(), typeId -> new ArrayList<>()).add(userDocument);
        }
        return new ArrayList<>(groups.values());
    }
}
