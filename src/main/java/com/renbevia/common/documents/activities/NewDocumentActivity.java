/*
 * Lets the user pick a document type, pick an image, see it added to a list, and then upload it
 * through AddDocumentPresenter. It starts from two Intent extras, a 1-based document_type and a
 * list of image names under user_document, and receives results through the DocumentListener
 * callbacks. getUserDocumentList fills the list, onNewDocumentAdded appends the picked image, and
 * the two upload callbacks end the upload. selectedTypePosition is the state shared by all steps:
 * -1 means no type is chosen, and any other value indexes typesArray.
 */
package com.renbevia.common.documents.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.documents.adapters.DocumentsAdapter;
import com.renbevia.common.documents.entitiy.UserDocument;
import com.renbevia.common.documents.listeners.DocumentListener;
import com.renbevia.common.documents.presenters.AddDocumentPresenter;
import com.renbevia.common.profile.activities.BaseActivity;
import com.renbevia.common.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class NewDocumentActivity extends BaseActivity implements DocumentListener {

    private RecyclerView documentRv;
    private DocumentsAdapter adapter;
    private AddDocumentPresenter presenter;
    /**
     * onActivityResult only handles results returned under this request code.
     */
    public static final int RESULT_LOAD_IMG = 22;
    private static final int WRITE_REQUEST_CODE = 7;
    private Button btnAddNewDocument, btnVerify;
    private TextView documentTypeName, descriptionText;
    /**
     * -1 is the "no type chosen" sentinel, and the add button checks for it to decide whether to
     * show the type dialog.
     */
    private int selectedTypePosition = -1;
    private ArrayList<String> imageNames;
    private String[] typesArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_document);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Runtime permission requests exist from API 23 on. The result is not acted on here, since
        // onRequestPermissionsResult only delegates to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, WRITE_REQUEST_CODE);
        }
        // Order matters: initView uses views found by initFindView, and initListeners uses the
        // presenter that initView creates.
        initFindView();
        initView();
        initListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initListeners() {
        btnAddNewDocument.setOnClickListener(view -> {
            // With no type chosen, the dialog asks for one. Otherwise the known type is reused, so
            // a launch with document_type 2 goes straight to the gallery with typesArray[1].
            if (selectedTypePosition == -1) {
                DialogUtils.showChooseDocumentTypeDialog(this, getResources().getString(R.string.document_type_dialog_title), (typeName, position) -> typeSelected(typeName, position), selectedTypePosition);
            } else {
                typeSelected(typesArray[selectedTypePosition], selectedTypePosition);
            }
        });

        btnVerify.setOnClickListener(view -> {
            startLoader();
            // Uploads the last list item. This relies on onNewDocumentAdded appending the new
            // document at the end, and on this button staying hidden until that happens, so the
            // adapter exists by then.
            presenter.uploadDocument(this, adapter.getItem(adapter.getItemCount() - 1));
        });
    }

    private void initFindView() {
        documentRv = findViewById(R.id.documents_recycler_view);
        btnAddNewDocument = findViewById(R.id.add_new_document);
        btnVerify = findViewById(R.id.verify_document);
        documentTypeName = findViewById(R.id.document_type);
        setLoader(findViewById(R.id.loader_lay));
        View toolBar = findViewById(R.id.main_toolbar);
        TextView title = toolBar.findViewById(R.id.page_title);
        title.setText(getString(R.string.add_document));
        ImageView back = toolBar.findViewById(R.id.back_button);
        descriptionText = findViewById(R.id.lorem_text);
        descriptionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        back.setOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0 and becomes -1, meaning no type. An extra of 3 becomes
            // index 2.
            selectedTypePosition = intent.getIntExtra("document_type", 0) - 1;
            imageNames = intent.getStringArrayListExtra("user_document");
        }
        if (presenter == null) {
            presenter = new AddDocumentPresenter(this);
            presenter.getUserDocument(imageNames);
            presenter.configureOrientation(this, descriptionText, getResources().getConfiguration().orientation);
        }
        btnVerify.setVisibility(View.GONE);
        typesArray = getResources().getStringArray(R.array.document_type_array);
        if (selectedTypePosition != -1) {
            documentTypeName.setText(typesArray[selectedTypePosition]);
        }
    }

    @Override
    public void getUserDocumentList(List<UserDocument> userDocuments) {

        // The first call builds the adapter and sets list visibility from whether the list is
        // empty. Later calls only swap the data.
        if (adapter == null) {
            adapter = new DocumentsAdapter(userDocuments);
            int visibility = (userDocuments != null && userDocuments.size() != 0) ? View.VISIBLE : View.GONE;
            documentRv.setHasFixedSize(false);
            documentRv.setVisibility(visibility);
            documentRv.setLayoutManager(new LinearLayoutManager(this));
            documentRv.setAdapter(adapter);
            adapter.setDeleteDocumentListener(position -> onDocumentDeleted());
        } else {
            adapter.setDocumentList(userDocuments);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.configureOrientation(this, descriptionText, newConfig.orientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type is sent back 1-based, so a selected index of 1 is passed as 2, matching the
        // document_type extra this screen was given.
        if (resultCode == RESULT_OK && requestCode == RESULT_LOAD_IMG && data != null) {
            Uri imageUri = data.getData();
            ContentResolver contentResolver = getContentResolver();
            if (imageUri != null && contentResolver != null) {
                presenter.createNewDocument(this, contentResolver, imageUri, documentTypeName.getText().toString(), selectedTypePosition + 1);
            }
        }
    }

    /**
     * Resets the type to -1 so the next add asks for a type again, and hides upload until a new
     * image is added.
     */
    public void onDocumentDeleted() {
        btnVerify.setVisibility(View.GONE);
        int visibility = adapter.getItemCount() != 0 ? View.VISIBLE : View.GONE;
        documentRv.setVisibility(visibility);
        btnAddNewDocument.setVisibility(View.VISIBLE);
        selectedTypePosition = -1;
    }

    @Override
    public void documentUploaded(String message) {
        stopLoader();
        DialogUtils.showConfirmationDialog(this, getResources().getString(R.string.success_key), message, null,
                view -> {
                    // verify success
                    setResult(RESULT_OK, new Intent());
                    // Returning RESULT_OK lets the starting screen react. UploadDocumentActivity
                    // reloads its list on RESULT_OK for its request code.
                    finish();
                });
    }

    @Override
    public void documentUploadedError(String message) {
        stopLoader();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void typeSelected(String typeName, int position) {
        // The label and selectedTypePosition are set right after the picker is launched on the
        // main thread, so both are in place before onActivityResult reads them.
        presenter.openGallery(this);
        documentTypeName.setText(typeName);
        selectedTypePosition = position;
    }

    @Override
    public void onNewDocumentAdded(UserDocument userDocument) {
        // A null document is ignored, leaving buttons and list as they were.
        if (userDocument != null) {
            userDocument.setNew(true);
            adapter.addItem(userDocument);
            documentRv.setVisibility(View.VISIBLE);
            btnVerify.setVisibility(View.VISIBLE);
            btnAddNewDocument.setVisibility(View.GONE);
        }
    }
    @Override
    public void setOrientation(ConstraintLayout.LayoutParams layoutParams) {
        descriptionText.setLayoutParams(layoutParams);
    }
}
