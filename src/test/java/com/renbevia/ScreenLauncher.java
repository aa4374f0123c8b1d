/*
 * Picks an activity class and builds its Intent from system properties, then starts it through
 * Robolectric's lifecycle and waits on its loader. Each case fills in what its screen reads: a
 * user JSON and a BonusModel parsed from a file for bonus, nothing for documents, and a type plus
 * optional names for new-document. The launcher then walks the window's view tree depth-first and
 * prints every visible text.
 */
package com.renbevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renbevia.common.R;
import com.renbevia.common.bonuses.activities.BonusDetailsActivity;
import com.renbevia.common.bonuses.models.BonusModel;
import com.renbevia.common.documents.activities.NewDocumentActivity;
import com.renbevia.common.documents.activities.UploadDocumentActivity;
import com.renbevia.common.registration.model.UserInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opens the screen named by -Dscreen (bonus, documents or new-document) as Android would, against
 * the stand-in Swarm server that StandInApplication starts, waits for the server's answers and
 * prints the texts that the screen shows. The README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLauncher {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Class<? extends Activity> screen;
        Intent intent;
        // An absent -Dscreen becomes "" and falls through to default, which throws.
        switch (System.getProperty("screen", "")) {
            case "bonus":
                JsonObject user = new JsonObject();
                // The currency goes into UserInformation before the activity starts; -Dcurrency
                // defaults to USD.
                user.addProperty("currency", System.getProperty("currency", "USD"));
                UserInformation.getInstance().setUserInformationJson(user);
                screen = BonusDetailsActivity.class;
                // -Dbonus is required: the path of a BonusModel JSON file, parsed with Gson into
                // the bonus_item extra.
                try (Reader bonus = Files.newBufferedReader(Paths.get(System.getProperty("bonus")))) {
                    intent = new Intent(app, screen).putExtra("bonus_item", new Gson().fromJson(bonus, BonusModel.class));
                }
                break;
            case "documents":
                screen = UploadDocumentActivity.class;
                intent = new Intent(app, screen);
                break;
            case "new-document":
                screen = NewDocumentActivity.class;
                // Integer.getInteger gives 0 when -Dtype is absent or not a number.
                intent = new Intent(app, screen).putExtra("document_type", Integer.getInteger("type", 0));
                if (System.getProperty("names") != null) {
                    // -Dnames is split on commas, so "a,b" gives the list [a, b].
                    intent.putStringArrayListExtra("user_document", new ArrayList<>(Arrays.asList(System.getProperty("names").split(","))));
                }
                break;
            default:
                throw new IllegalArgumentException("-Dscreen takes bonus, documents or new-document");
        }
        // setup() takes the activity through create, start, resume and visible, as a launch on a
        // device would.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View loader = activity.findViewById(R.id.loader_lay);
        // A screen without loader_lay prints at once. Otherwise the launcher waits until the
        // loader is hidden, for at most Screens.waitFor's five seconds.
        Screens.waitFor(() -> loader == null || loader.getVisibility() != View.VISIBLE);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that isn't VISIBLE hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order, so texts print in tree order, one per line.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
