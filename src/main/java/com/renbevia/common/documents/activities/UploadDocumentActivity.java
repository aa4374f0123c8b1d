/*
 * Lists the user's documents grouped by type and opens NewDocumentActivity to add a new one or to
 * add to an existing group. On creation it shows the loader and asks UploadDocumentPresenter for
 * the documents. onDocumentList fills the RecyclerView and hides the loader. Both the add button
 * and a tapped group start NewDocumentActivity with request code 1, and a RESULT_OK return under
 * that code reloads the list with the loader shown again.
 */
package com.renbevia.common.documents.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.activities.CheckVerifyActivity;
import com.renbevia.common.documents.adapters.UploadedDocumentsAdapter;
import com.renbevia.common.documents.entitiy.SortedUserDocuments;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.listeners.OnUploadDocumentListener;
import com.renbevia.common.documents.presenters.UploadDocumentPresenter;
import com.renbevia.common.profile.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadDocumentActivity extends BaseActivity implements OnUploadDocumentListener {

    private UploadDocumentPresenter presenter;
    private RecyclerView uploadDocumentRv;
    private UploadedDocumentsAdapter adapter;
    private Button addDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        initView();
    }

    private void initView() {
        setLoader(findViewById(R.id.loader_lay));
        uploadDocumentRv = findViewById(R.id.document_list_recycler);
        uploadDocumentRv.setLayoutManager(new LinearLayoutManager(this));
        View toolBar = findViewById(R.id.main_toolbar);
        TextView title = toolBar.findViewById(R.id.page_title);
        title.setText(getString(R.string.document_list));
        ImageView back = toolBar.findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code is set before leaving, so the caller receives
                // CheckVerifyActivity.CHECK_VERIFY_ACCOUNT_RESULT_CODE instead of the default
                // canceled result.
                setResult(CheckVerifyActivity.CHECK_VERIFY_ACCOUNT_RESULT_CODE);
                onBackPressed();
            }
        });
        addDocument = findViewById(R.id.add_document);
        addDocument.setOnClickListener(view -> {
            Intent intent = new Intent(UploadDocumentActivity.this, NewDocumentActivity.class);
            // No document_type extra is sent, so NewDocumentActivity starts with no type chosen
            // and asks for one. Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        });

        if (presenter == null) {
            presenter = new UploadDocumentPresenter(this);
            presenter.configureOrientation(this, addDocument, getResources().getConfiguration().orientation);
            // The loader is started before the request, and onDocumentList stops it when the
            // documents arrive.
            startLoader();
            presenter.getDocuments(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.configureOrientation(this, addDocument, newConfig.orientation);
    }

    @Override
    public void onDocumentList(List<UserDocument> userDocument) {
        if (adapter == null) {
            // On the first result, the flat list is grouped by SortedUserDocuments into one
            // ArrayList per group before the adapter is built.
            adapter = new UploadedDocumentsAdapter(sortDocuments(userDocument));
            adapter.setItemClickListener((userDocuments, documentType) -> UploadDocumentActivity.this.startActivity(userDocuments, documentType));
            uploadDocumentRv.setAdapter(adapter);
        } else {
            adapter.setDocuments(userDocument);
        }
        stopLoader();
    }

    private List<ArrayList<UserDocument>> sortDocuments(List<UserDocument> userDocument) {
        return new SortedUserDocuments().sort(userDocument);
    }

    /**
     * This private overload only shares a name with Activity.startActivity. documentType is sent
     * unchanged, and NewDocumentActivity subtracts 1 from it, so it must be 1-based: type 1 opens
     * with typesArray[0].
     */
    private void startActivity(ArrayList<UserDocument> userDocuments, int documentType) {
        Intent intent = new Intent(UploadDocumentActivity.this, NewDocumentActivity.class);
        intent.putExtra("document_type", documentType);
        ArrayList<String> imageNames = imageNames(userDocuments);
        intent.putStringArrayListExtra("user_document", imageNames);
        startActivityForResult(intent, 1);
    }

    /**
     * Keeps the group's order. An empty group gives an empty list, which NewDocumentActivity hands
     * to its presenter as is.
     */
    private ArrayList<String> imageNames(ArrayList<UserDocument> userDocuments) {
        ArrayList<String> documentNames = new ArrayList<>();
        for (UserDocument userDocument : userDocuments) {
            documentNames.add(userDocument.getName());
        }
        return documentNames;
    }
    @Override
    public void setOrientation(ConstraintLayout.LayoutParams layoutParams) {
        addDocument.setLayoutParams(layoutParams);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startLoader();
            presenter.getDocuments(this);
        }
    }
}
