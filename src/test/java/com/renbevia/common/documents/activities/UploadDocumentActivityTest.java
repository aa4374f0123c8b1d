/*
 * Tests UploadDocumentActivity, which loads the document list from the Swarm server and shows one
 * row per document type. The documents are uploaded beforehand with send(upload(name, type)), and
 * each test blocks on those futures before opening the screen. open() waits until the loader is
 * hidden, so the list reflects every upload. The screen hands off to NewDocumentActivity, passing
 * a group's type and names or, for add, neither, and reloads when that screen ends with RESULT_OK.
 * The last test checks the landscape and portrait margins of both screens.
 */
package com.renbevia.common.documents.activities;

import static com.renbevia.Screens.send;
import static com.renbevia.Screens.text;
import static com.renbevia.Screens.upload;
import static com.renbevia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.activities.CheckVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UploadDocumentActivityTest {

    /**
     * Opens the screen and waits until the server's list is shown.
     */
    private static UploadDocumentActivity open() throws InterruptedException {
        UploadDocumentActivity activity = Robolectric.buildActivity(UploadDocumentActivity.class).setup().get();
        // Reading the list before the loader is gone could see no rows.
        waitFor(() -> activity.findViewById(R.id.loader_lay).getVisibility() == View.GONE);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.document_list_recycler);
    }

    @Test
    public void listsTheDocumentsGroupedByType() throws Exception {
        // Each get waits up to five seconds for the server's reply, so all three documents are
        // stored before the screen loads.
        send(upload("passport.png", 1)).get(5, TimeUnit.SECONDS);
        send(upload("bill.pdf", 4)).get(5, TimeUnit.SECONDS);
        send(upload("passport-back.png", 1)).get(5, TimeUnit.SECONDS);

        RecyclerView list = list(open());
        // Three documents of types 1, 4 and 1 make two groups. Type 1 holds both passport files,
        // joined by a newline in upload order even though bill.pdf was sent between them.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Passport", text(list.getChildAt(0).findViewById(R.id.document_type_name)));
        assertEquals("passport.png\npassport-back.png", text(list.getChildAt(0).findViewById(R.id.document_names)));
        assertEquals("Proof of address", text(list.getChildAt(1).findViewById(R.id.document_type_name)));
    }

    @Test
    public void aGroupOpensTheNewDocumentScreenWithItsTypeAndNamesAndAddWithNone() throws Exception {
        send(upload("id.png", 2)).get(5, TimeUnit.SECONDS);
        UploadDocumentActivity activity = open();

        list(activity).getChildAt(0).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDocumentActivity.class.getName(), group.getComponent().getClassName());
        // The clicked group's type and names go over as the same extras that
        // listsTheNamesItIsGiven in NewDocumentActivityTest feeds in.
        assertEquals(2, group.getIntExtra("document_type", 0));
        assertEquals(new ArrayList<>(Collections.singletonList("id.png")), group.getStringArrayListExtra("user_document"));

        activity.findViewById(R.id.add_document).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDocumentActivity.class.getName(), add.getComponent().getClassName());
        // Add passes no document_type, which leaves the new screen to ask for a type through its
        // dialog.
        assertFalse(add.hasExtra("document_type"));
    }

    @Test
    public void reloadsWhenTheNewDocumentScreenClosesWithOk() throws Exception {
        UploadDocumentActivity activity = open();
        // The list must start empty; a document left on the server from another upload would break
        // this count.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        activity.findViewById(R.id.add_document).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();

        // Uploaded after the list has loaded, so only a reload triggered by the OK result can
        // bring the count to 1.
        send(upload("licence.png", 3)).get(5, TimeUnit.SECONDS);
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
    }

    @Test
    public void backClosesWithTheCheckVerifyResult() throws Exception {
        UploadDocumentActivity activity = open();
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes the screen with the result code that CheckVerifyActivity defines, not with
        // RESULT_OK.
        assertEquals(CheckVerifyActivity.CHECK_VERIFY_ACCOUNT_RESULT_CODE, shadowOf(activity).getResultCode());
    }

    @Test
    @Config(qualifiers = "land")
    public void bothScreensTakeWideMarginsInLandscapeAndNarrowOnesOtherwise() throws Exception {
        // Margins are set in dp, so the expected pixels are the dp values times the density,
        // truncated to int: 156 dp in landscape and 16 dp in portrait.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams addDocument = (ViewGroup.MarginLayoutParams) open().findViewById(R.id.add_document).getLayoutParams();
        assertEquals((int) (156 * density), addDocument.leftMargin);
        assertEquals((int) (156 * density), addDocument.rightMargin);

        ActivityController<NewDocumentActivity> newDocument = Robolectric.buildActivity(NewDocumentActivity.class).setup();
        View descriptionText = newDocument.get().findViewById(R.id.lorem_text);
        assertEquals((int) (156 * density), ((ViewGroup.MarginLayoutParams) descriptionText.getLayoutParams()).leftMargin);
        // The portrait check reads descriptionText, the view found before the change, so it passes
        // only if that same view receives the narrow margin.
        RuntimeEnvironment.setQualifiers("port");
        newDocument.configurationChange();
        ViewGroup.MarginLayoutParams description = (ViewGroup.MarginLayoutParams) descriptionText.getLayoutParams();
        assertEquals((int) (16 * density), description.leftMargin);
    }
}
