/*
 * Shows a list of user documents in a RecyclerView, one row per document with its name and a
 * delete icon that appears only for documents marked new. The adapter keeps a reference to the
 * caller's list, so setDocumentList, addItem and a delete tap all change that same list object,
 * and each change is followed by a full data-set refresh. A tap on the delete icon takes the
 * document out of the list and then passes the row's position to the delete listener.
 */
package com.renbevia.common.documents.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.listeners.OnDeleteDocumentListener;

import java.util.ArrayList;
import java.util.List;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.DocumentsViewHolder> {

    /**
     * This is a reference to the caller's list, not a copy, so adding or removing here also
     * changes the caller's list. It may be null until setDocumentList or addItem supplies one;
     * getItemCount treats null as empty, but getItem and binding do not check for it.
     */
    private List<UserDocument> documentList;
    /**
     * Optional; while it is null, taps on the delete icon do nothing.
     */
    private OnDeleteDocumentListener deleteDocumentListener;


    public DocumentsAdapter(List<UserDocument> documentList) {
        this.documentList = documentList;
    }


    @NonNull
    @Override
    public DocumentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DocumentsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_document_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentsViewHolder holder, int position) {
        UserDocument item = documentList.get(position);

        // Both branches set the visibility because recycled holders keep the previous row's state.
        // GONE, unlike INVISIBLE, also frees the icon's space in the row.
        int visibility = item.isNew() ? View.VISIBLE : View.GONE;
        holder.deleteDocument.setVisibility(visibility);

        holder.documentName.setText(item.getName());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can lay out before any list has
        // been set.
        return documentList != null ? documentList.size() : 0;
    }

    /**
     * There is no bounds check; a position outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public UserDocument getItem(int position) {
        return documentList.get(position);
    }

    public void setDocumentList(List<UserDocument> documentList) {
        this.documentList = documentList;
        super.notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops the first element equal to item. No refresh happens here; the
     * caller triggers it afterwards.
     */
    private void deleteItem(UserDocument item) {
        documentList.remove(item);
    }

    public void setDeleteDocumentListener(OnDeleteDocumentListener deleteDocumentListener) {
        this.deleteDocumentListener = deleteDocumentListener;
    }


    /**
     * Declared as an inner class so the click handler can reach the adapter's list, delete
     * listener and notify methods.
     */
    class DocumentsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView documentName;
        ImageView deleteDocument;
        ImageView documentImage;

        DocumentsViewHolder(View itemView) {
            super(itemView);
            documentName = itemView.findViewById(R.id.document_name);
            deleteDocument = itemView.findViewById(R.id.delete_document);
            documentImage = itemView.findViewById(R.id.document_image);
            // Only the delete icon listens for clicks; a tap elsewhere on the row does nothing.
            deleteDocument.setOnClickListener(this);
        }

        /**
         * Nothing is removed unless a delete listener has been set and the row still has a
         * position; a second tap before the list lays out again has none. The row leaves the list
         * before the listener gets its position; the adapter position is still the old one because
         * the refresh runs last.
         */
        @Override
        public void onClick(View v) {
            if (deleteDocumentListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                deleteItem(documentList.get(getAdapterPosition()));
                deleteDocumentListener.onDocumentDeleted(getAdapterPosition());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * If no list has been set yet, a new one is created so the first add works; that list belongs
     * to the adapter alone.
     */
    public void addItem(UserDocument item) {
        if (documentList == null) {
            documentList = new ArrayList<>();
        }
        documentList.add(item);
        super.notifyDataSetChanged();
    }

}
