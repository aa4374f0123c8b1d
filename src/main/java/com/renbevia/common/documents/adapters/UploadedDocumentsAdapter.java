/*
 * Shows one RecyclerView row per document-type group, with the groups rebuilt by
 * SortedUserDocuments whenever setDocuments is called. Binding a row labels it with its type's
 * name and lists its documents' names one per line. A tap hands the whole group and its type id to
 * the listener set through setItemClickListener.
 */
package com.renbevia.common.documents.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.documents.entitiy.SortedUserDocuments;
import com.renbevia.common.documents.entitiy.UserDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A row for each group of documents of one type: the type's name from document_type_array (type
 * ids are one-based) and the names of its documents.
 */
public class UploadedDocumentsAdapter extends RecyclerView.Adapter<UploadedDocumentsAdapter.GroupViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ArrayList<UserDocument> userDocuments, int documentType);
    }

    /**
     * The adapter holds the list it is given; each group must be non-empty and share one type id,
     * because binding reads the type from the first element only.
     */
    private List<ArrayList<UserDocument>> groups;
    private OnItemClickListener itemClickListener;

    public UploadedDocumentsAdapter(List<ArrayList<UserDocument>> groups) {
        this.groups = groups;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.uploaded_document_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        ArrayList<UserDocument> group = groups.get(position);
        int documentType = group.get(0).getTypeId();
        String[] typesArray = holder.itemView.getResources().getStringArray(R.array.document_type_array);
        // Type 2 shows typesArray[1]; an id of 0, or one past the array's end, throws
        // ArrayIndexOutOfBoundsException.
        holder.typeName.setText(typesArray[documentType - 1]);
        // The names "Passport" and "Visa" show as "Passport\nVisa".
        holder.documentNames.setText(group.stream().map(UserDocument::getName).collect(Collectors.joining("\n")));
        holder.itemView.setOnClickListener(v -> {
            // The field is read at tap time, so a listener set after the rows were bound still
            // gets their taps.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(group, documentType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDocuments(List<UserDocument> documents) {
        groups = new SortedUserDocuments().sort(documents);
        // Every row is rebound, since regrouping can move any group to any position.
        notifyDataSetChanged();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView typeName;
        TextView documentNames;

        GroupViewHolder(View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.document_type_name);
            documentNames = itemView.findViewById(R.id.document_names);
        }
    }
}
