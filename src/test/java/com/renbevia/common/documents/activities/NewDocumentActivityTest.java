/*
 * Drives NewDocumentActivity under Robolectric through its two entry modes. In the first, an
 * intent carries a document type and existing names, which are shown read-only. In the second, an
 * empty intent lets the user add a file. addIdCard walks the add path end to end (type dialog,
 * picker request, content provider and stream, picker result) and returns once the new row shows,
 * so later tests start from one unsent document. The verify and refusal tests then reach the Swarm
 * server through the upload and check either the stored document through documents() or the
 * refusal text in a toast.
 */
package com.renbevia.common.documents.activities;

import static com.renbevia.Screens.documents;
import static com.renbevia.Screens.text;
import static com.renbevia.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.documents.entitiy.UserDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewDocumentActivityTest {
    /**
     * PngProvider is registered under this URI's authority in addIdCard, so the resolver answers
     * both the type and the stream for it.
     */
    private static final Uri PICKED = Uri.parse("content://com.renbevia.test/scan.png");

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners exist when this returns.
     */
    private static NewDocumentActivity open(Intent intent) {
        return Robolectric.buildActivity(NewDocumentActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.documents_recycler_view);
    }

    /**
     * Taps add, chooses "ID card", checks the picker asked for, and hands it a PNG of these bytes.
     */
    private static NewDocumentActivity addIdCard(byte[] bytes) throws InterruptedException {
        NewDocumentActivity activity = open(new Intent());
        activity.findViewById(R.id.add_new_document).performClick();
        // Index 1 is the second item of the type dialog; the verify test expects this choice to be
        // stored with type id 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The request code and the two MIME types are pinned here, so a change to the picker call
        // fails every test that adds a file.
        assertEquals(22, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertArrayEquals(new String[]{"image/*", "application/pdf"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // Registering PngProvider lets the resolver report image/png for PICKED, which the verify
        // test expects as the prefix of the uploaded data URI.
        ShadowContentResolver.registerProviderInternal(PICKED.getAuthority(), new PngProvider());
        // The activity reads the picked file through this stream, so the bytes given here are the
        // bytes it uploads.
        shadowOf(activity.getContentResolver()).registerInputStream(PICKED, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        // Waits for the single new row, so callers can read row 0 directly.
        waitFor(() -> rows(activity).getChildCount() == 1);
        return activity;
    }

    @Test
    public void listsTheNamesItIsGiven() {
        // Type 2 is shown as "ID card", the same label the add path gives the type chosen at
        // dialog index 1.
        Intent intent = new Intent().putExtra("document_type", 2)
                .putStringArrayListExtra("user_document", new ArrayList<>(Arrays.asList("front.png", "back.png")));
        NewDocumentActivity activity = open(intent);
        // Runs the work posted to the main looper so the rows are laid out before they are read.
        shadowOf(activity.getMainLooper()).idle();

        assertEquals("ID card", text(activity.findViewById(R.id.document_type)));
        assertEquals("front.png", text(rows(activity).getChildAt(0).findViewById(R.id.document_name)));
        assertEquals("back.png", text(rows(activity).getChildAt(1).findViewById(R.id.document_name)));
        // Rows that come from the intent have no delete button and the screen hides verify, unlike
        // a newly picked file.
        assertEquals(View.GONE, rows(activity).getChildAt(0).findViewById(R.id.delete_document).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.verify_document).getVisibility());
    }

    @Test
    public void aPickedFileBecomesANewRowWithVerify() throws Exception {
        NewDocumentActivity activity = addIdCard(new byte[]{1, 2, 3});

        View row = rows(activity).getChildAt(0);
        // A picked file is named after its type label, not after scan.png in PICKED.
        assertEquals("ID card", text(row.findViewById(R.id.document_name)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_document).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verify_document).getVisibility());
    }

    @Test
    public void deletingTheNewDocumentHidesVerifyAndTheNextAddAsksForATypeAgain() throws Exception {
        NewDocumentActivity activity = addIdCard(new byte[]{1, 2, 3});
        // Kept to prove that the next add opens a new type dialog rather than showing the one from
        // addIdCard.
        AlertDialog typeDialog = ShadowAlertDialog.getLatestAlertDialog();

        View delete = rows(activity).getChildAt(0).findViewById(R.id.delete_document);
        // Delete is clicked twice on the same view; the assertions only require that verify is
        // hidden after both clicks.
        delete.performClick();
        delete.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.verify_document).getVisibility());
        activity.findViewById(R.id.add_new_document).performClick();
        // A different dialog that is showing means that, with the new document gone, the type has
        // to be chosen again.
        assertNotSame(typeDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void verifyUploadsTheDocumentAndOkClosesWithOk() throws Exception {
        NewDocumentActivity activity = addIdCard(new byte[]{1, 2, 3});
        activity.findViewById(R.id.verify_document).performClick();
        // The upload's reply arrives later, so the test waits until the latest dialog carries the
        // success message.
        waitFor(() -> "Your document was uploaded.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the positive button's work on the main looper finish before checking that the
        // activity is finishing.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<UserDocument> listed = documents();
        // The stored name is the type label, and the image data is a data URI of the picked bytes:
        // 1, 2, 3 in base64 give "AQID", behind the image/png type from PngProvider.
        assertEquals("ID card", listed.get(0).getName());
        assertEquals(2, listed.get(0).getTypeId());
        assertEquals("data:image/png;base64,AQID", listed.get(0).getImageData());
    }

    @Test
    public void aRefusedUploadShowsTheServersText() throws Exception {
        // No bytes give a data URI with nothing after the comma, which StandInSwarmServer refuses;
        // the activity shows that refusal's result_text in a toast.
        addIdCard(new byte[0]).findViewById(R.id.verify_document).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("image_data and name must not be empty", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The picked file's provider, which tells its MIME type.
     */
    private static class PngProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only onCreate and getType answer anything; query, insert, delete and update return null
         * or 0, and the file content comes from the stream registered in addIdCard.
         */
        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
