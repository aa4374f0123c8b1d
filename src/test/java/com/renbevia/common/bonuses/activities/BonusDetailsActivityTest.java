/*
 * Drives BonusDetailsActivity through Robolectric with a BonusModel from the bonus.json test
 * resource and a user whose currency is USD. The display test checks the text of each field. The
 * claim and cancel tests tap the action, confirm the latest AlertDialog and wait for the socket's
 * reply. They then check the result code or the message of the error dialog. Each test starts the
 * app anew, so it starts with a new, empty StandInSwarmServer.
 */
package com.renbevia.common.bonuses.activities;

import static com.renbevia.Screens.text;
import static com.renbevia.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renbevia.common.R;
import com.renbevia.common.bonuses.models.BonusModel;
import com.renbevia.common.registration.model.UserInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class BonusDetailsActivityTest {
    /**
     * Read from the classpath resource /bonus.json. JUnit makes a new test instance for each test,
     * so the setter calls below never carry over into other tests.
     */
    private final BonusModel bonus = new Gson().fromJson(
            new InputStreamReader(getClass().getResourceAsStream("/bonus.json")), BonusModel.class);

    @Before
    public void signIn() {
        // @Before runs before every test, so the screen always finds a USD currency in
        // UserInformation when it starts.
        JsonObject user = new JsonObject();
        user.addProperty("currency", "USD");
        UserInformation.getInstance().setUserInformationJson(user);
    }

    private static BonusDetailsActivity open(BonusModel bonus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BonusDetailsActivity.class).putExtra("bonus_item", bonus);
        return Robolectric.buildActivity(BonusDetailsActivity.class, intent).setup().get();
    }

    /**
     * Taps the action and says yes, then waits for the screen to close or for another dialog.
     */
    private static BonusDetailsActivity confirmAction(BonusModel bonus) throws InterruptedException {
        BonusDetailsActivity activity = open(bonus);
        activity.findViewById(R.id.txt_action).performClick();
        // The latest dialog at this point is the confirmation that the tap just opened.
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends on either outcome: the screen finishing, or a newer dialog, which these
        // tests read as the server's refusal.
        waitFor(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != confirmation);
        return activity;
    }

    private static CharSequence latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void showsTheBonusInTheUsersCurrency() {
        BonusDetailsActivity activity = open(bonus);

        assertEquals("Welcome bonus", text(activity.findViewById(R.id.txt_name)));
        TextView status = activity.findViewById(R.id.txt_status);
        assertEquals("Available", status.getText().toString());
        assertEquals(activity.getColor(R.color.gold), status.getCurrentTextColor());
        assertEquals("7 days", text(activity.findViewById(R.id.txt_time_to_wager)));
        assertEquals("x35", text(activity.findViewById(R.id.txt_wagering_req)));
        assertEquals("01/01/26", text(activity.findViewById(R.id.txt_starting_date)));
        assertEquals("01/02/26", text(activity.findViewById(R.id.txt_ending_date)));
        // The expected amounts are in Java's double text form, 100 as "100.0", followed by the
        // currency set in signIn.
        assertEquals("100.0 USD", text(activity.findViewById(R.id.txt_amount)));
        assertEquals("10.0 USD", text(activity.findViewById(R.id.txt_min_deposit)));
        assertEquals("500.0 USD", text(activity.findViewById(R.id.txt_max_deposit)));
        assertEquals("Claim", text(activity.findViewById(R.id.txt_action)));

        // A new screen is opened because the first one has already bound its texts; with no end
        // date, the ending field is expected to be empty.
        bonus.setEndDate(null);
        assertEquals("", text(open(bonus).findViewById(R.id.txt_ending_date)));
    }

    @Test
    public void closesWithoutABonus() {
        // The Intent has no bonus_item extra, and the screen is expected to finish during setup.
        assertTrue(Robolectric.buildActivity(BonusDetailsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void claimClosesWithOkAndTheServerRefusesASecondClaimOrABadId() throws Exception {
        // The first claim on a new server is expected to succeed, and the screen closes with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(confirmAction(bonus)).getResultCode());

        // Claiming the same bonus id again on the same server keeps the screen open and shows the
        // refusal text.
        assertTrue(!confirmAction(bonus).isFinishing());
        assertEquals("Bonus 7 is already claimed", latestDialogMessage());

        // A null partner bonus id is expected to reach the server as the text "null", which the
        // server refuses as not a number.
        bonus.setPartnerBonusId(null);
        confirmAction(bonus);
        assertEquals("bonus_id is not a number: \"null\"", latestDialogMessage());
    }

    @Test
    public void cancelOfAClaimedBonusClosesWithOk() throws Exception {
        // The first claim leaves the bonus claimed on the server; setting canAccept to false then
        // makes the screen offer Cancel.
        confirmAction(bonus);
        bonus.setCanAccept(false);

        BonusDetailsActivity activity = confirmAction(bonus);
        assertEquals("Cancel", text(activity.findViewById(R.id.txt_action)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void depositShortcutOnlyForAcceptanceTypeOne() {
        BonusDetailsActivity activity = open(bonus);
        activity.findViewById(R.id.txt_action_deposit).performClick();
        assertEquals(Uri.parse("app://cashier.deposit"), shadowOf(activity).getNextStartedActivity().getData());

        // Any other acceptance type, here 2, is expected to hide the deposit button.
        bonus.setAcceptanceType(2);
        assertEquals(View.GONE, open(bonus).findViewById(R.id.txt_action_deposit).getVisibility());
    }
}
