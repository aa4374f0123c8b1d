/*
 * Shows one bonus passed in the launching intent under "bonus_item", fills the detail labels from
 * it and from the user's currency, and lets the user claim or cancel it. onCreate reads the
 * BonusModel, picks the status text, the action text and their colours from its canAccept flag,
 * and wires the action to a confirmation dialog. Confirming calls claimBonus or cancelBonus, which
 * put a {"bonus_id"} object in a command packet and send it over the shared socket instance. The
 * response callbacks switch to the UI thread and either finish with RESULT_OK or show an error
 * dialog.
 */
package com.renbevia.common.bonuses.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.bonuses.models.BonusModel;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.swarmPacket.AvailableBonusesPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

/**
 * The bonus is held only in onCreate's local bonusItem, which the click lambdas capture, so the
 * class keeps no fields of its own.
 */
public class BonusDetailsActivity extends BaseBonusesActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_bonus_details);

        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.bonus_details));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // A missing extra gives null here, which the next check handles.
        BonusModel bonusItem = (BonusModel)getIntent().getSerializableExtra("bonus_item");
        if (bonusItem == null){
            // finish() does not stop this method, so the return below is what keeps the null bonus
            // from being read.
            finish();
            Log.e("BonusDetailsActivity:" ," ERROR: BonusModel must not be null");
            return;
        }
        TextView txtName = findViewById(R.id.txt_name);
        TextView txtStatus = findViewById(R.id.txt_status);
        TextView txtTimeToWager = findViewById(R.id.txt_time_to_wager);
        TextView txtWageringReq = findViewById(R.id.txt_wagering_req);
        TextView txtMinDeposit = findViewById(R.id.txt_min_deposit);
        TextView txtMaxDeposit = findViewById(R.id.txt_max_deposit);
        TextView txtStartingDate = findViewById(R.id.txt_starting_date);
        TextView txtEndingDate = findViewById(R.id.txt_ending_date);
        TextView txtAmount = findViewById(R.id.txt_amount);

        txtName.setText(bonusItem.getName());
        // Status and action flip together on canAccept: a claimable bonus shows "available" with a
        // "claim" action, and a claimed one shows "active" with a "cancel" action.
        txtStatus.setText(getString(!bonusItem.getCanAccept() ? R.string.active : R.string.available));
        // For example, 30 expiration days gives "30" plus a space and the days string.
        txtTimeToWager.setText(String.valueOf(bonusItem.getExpirationDays()).concat(" ").concat(getString(R.string.days)));
        // A wagering factor of 35 is shown as "x35".
        txtWageringReq.setText("x" + bonusItem.getWageringFactor());
        txtStartingDate.setText(bonusItem.getDateString(bonusItem.getStartDate()));
        // The end date is optional; when it is null the label keeps its layout text.
        if (bonusItem.getEndDate() != null) {
            txtEndingDate.setText(bonusItem.getDateString(bonusItem.getEndDate()));
        }

        // The currency code comes from the cached user information JSON. It is used for the amount
        // label and to choose the deposit limits, and it is shown in its original case.
        String currency = UserInformation.getInstance().getUserInformationJson().get("currency").getAsString();
        // An amount of 100 with currency "USD" gives "100 USD".
        txtAmount.setText(String.valueOf(bonusItem.getAmount()).concat(" ").concat(currency));

        TextView txtAction = findViewById(R.id.txt_action);
        TextView txtActionDeposit = findViewById(R.id.txt_action_deposit);
        txtAction.setText(getString(!bonusItem.getCanAccept() ? R.string.cancel : R.string.claim));
        // The two colours swap between states, so gold marks the status on a claimable bonus and
        // the action on a claimed one.
        if (bonusItem.getCanAccept()){
            txtStatus.setTextColor(ContextCompat.getColor(this, R.color.gold));
            txtAction.setTextColor(ContextCompat.getColor(this, R.color.filter_badge));
        }else {
            txtStatus.setTextColor(ContextCompat.getColor(this, R.color.filter_badge));
            txtAction.setTextColor(ContextCompat.getColor(this, R.color.gold));
        }

        // The lambda reads canAccept when it is clicked and uses it to choose the claim or cancel
        // flow.
        txtAction.setOnClickListener(v -> {
            if (bonusItem.getCanAccept()) {// canAccept is true for a claimable bonus, false for an already claimed one
                DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.confirm), getString(R.string.are_you_sure_claim_bonus_msg), cancelButton -> {
                }, okButton -> {
                    // The partner bonus id, converted to a string, is what goes out as bonus_id.
                    claimBonus(String.valueOf(bonusItem.getPartnerBonusId()));
                });
            }else{
                DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.confirm), getString(R.string.are_you_sure_cancel_bonus_msg), cancelButton -> {
                }, okButton -> {
                    cancelBonus(String.valueOf(bonusItem.getPartnerBonusId()));
                });
            }
        });
        // Only acceptance type 1 shows the deposit link; any other value hides it.
        if (bonusItem.getAcceptanceType() == 1){
            txtActionDeposit.setVisibility(View.VISIBLE);
            txtActionDeposit.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("app://cashier.deposit")));
            });
        }else {
            txtActionDeposit.setVisibility(View.GONE);
        }

            // The code is lowercased so "USD" and "usd" both match, and the money requirement
            // entry for that code is read. For example, "EUR" reads getEur(), and a minimum of 10
            // shows "10 EUR". A currency outside the six cases leaves both deposit labels
            // unchanged.
            try {
                switch (currency.toLowerCase()) {
                    case "amd":// Armenian Dram
                        txtMinDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getAmd().getMinAmount())
                                .concat(" ").concat(currency));
                        txtMaxDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getAmd().getMaxAmount())
                                .concat(" ").concat(currency));
                        break;
                    case "usd": // American Dollar
                        txtMinDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getUsd().getMinAmount())
                                .concat(" ").concat(currency));
                        txtMaxDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getUsd().getMaxAmount())
                                .concat(" ").concat(currency));
                        break;
                    case "uah":// Ukrainian Hryvnia
                        txtMinDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getUah().getMinAmount())
                                .concat(" ").concat(currency));
                        txtMaxDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getUah().getMaxAmount())
                                .concat(" ").concat(currency));
                        break;
                    case "eur":// Euro
                        txtMinDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getEur().getMinAmount())
                                .concat(" ").concat(currency));
                        txtMaxDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getEur().getMaxAmount())
                                .concat(" ").concat(currency));
                        break;
                    case "rub":// Russian Ruble
                        txtMinDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getRub().getMinAmount())
                                .concat(" ").concat(currency));
                        txtMaxDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getRub().getMaxAmount())
                                .concat(" ").concat(currency));
                        break;
                    case "gbp":// Great Britain Pound
                        txtMinDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getGbp().getMinAmount())
                                .concat(" ").concat(currency));
                        txtMaxDeposit.setText(String.valueOf(bonusItem.getMoneyRequirenments().getGbp().getMaxAmount())
                                .concat(" ").concat(currency));
                        break;
                } } catch (Exception e){
                // Any exception, such as a missing requirement entry, is only logged. A minimum
                // label that was already set stays as it is.
                Log.e("ERROR Currency: "," " + e.getMessage());
            }
    }

    /**
     * Sends the CLAIM_BONUS command for the given id. The activity closes with RESULT_OK only when
     * the reply's result field is 0.
     */
    private void claimBonus(String bonusId) {
        AvailableBonusesPacket availableBonusesPacket = new AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand.CLAIM_BONUS);
        availableBonusesPacket.setParams(getClaimBonusCall(bonusId));
        // The callbacks may arrive off the main thread, so each dialog or finish call is posted
        // with runOnUiThread.
        SwarmSocket.getInstance().send(availableBonusesPacket, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> responsePacket) {
                // A result of 0 means success. Any other value shows the server's result_text in
                // an error dialog and leaves the screen open.
                if (responsePacket.getData().get("result").getAsInt() == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent data = new Intent();
                            // RESULT_OK with an empty intent tells the starting activity that the
                            // action succeeded, and then the screen closes.
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    });
                }else {
                    runOnUiThread(() -> {
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), responsePacket.getData().get("result_text").getAsString(), null, null);
                    });
                }
            }
            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                    runOnUiThread(() -> {
                        // Passing null for both dialog handlers shows the socket error message
                        // with no extra action.
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), defaultErrorPacket.getMessage(), null, null);
                    });
            }

            @Override
            public void onBackendError(BackendErrorModel backendErrorModel) {
                // An error dialog appears only when the backend error carries non-empty details;
                // otherwise nothing is shown and the screen stays as it is.
                if (backendErrorModel != null && backendErrorModel.getData() != null && !TextUtils.isEmpty(backendErrorModel.getData().getDetails())) {
                    String details = backendErrorModel.getData().getDetails();
                    runOnUiThread(() -> {
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), details, null, null);
                    });
                }
            }
        });
    }

    /**
     * Works like claimBonus, but with the CANCEL_BONUS command and the cancel parameter builder.
     * Success closes the screen with RESULT_OK in the same way.
     */
    private void cancelBonus(String bonusId) {
        AvailableBonusesPacket availableBonusesPacket = new AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand.CANCEL_BONUS);
        availableBonusesPacket.setParams(getCancelBonusCall(bonusId));
        SwarmSocket.getInstance().send(availableBonusesPacket, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> responsePacket) {
                // The same rule applies here: 0 is success, and any other result shows
                // result_text.
                if (responsePacket.getData().get("result").getAsInt() == 0){
                    runOnUiThread(() -> {
                            Intent data = new Intent();
                            setResult(Activity.RESULT_OK, data);
                            finish();
                    });
                }else {
                    runOnUiThread(() -> {
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), responsePacket.getData().get("result_text").getAsString(), null, null);
                    });
                }
            }
            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                    runOnUiThread(() -> {
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), defaultErrorPacket.getMessage(), null, null);
                    });
            }

            @Override
            public void onBackendError(BackendErrorModel backendErrorModel) {
                // As in the claim flow, a backend error without details gives no feedback.
                if (backendErrorModel != null && backendErrorModel.getData() != null && !TextUtils.isEmpty(backendErrorModel.getData().getDetails())) {
                    String details = backendErrorModel.getData().getDetails();
                    runOnUiThread(() -> {
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), details, null, null);
                    });
                }
            }
        });
    }

    /**
     * Builds the parameters {"bonus_id": "<id>"}, with the id sent as a string; for example,
     * partner bonus id 42 becomes "42".
     */
    private JsonObject getClaimBonusCall(String bonusId) {
        JsonObject call = new JsonObject();
        call.addProperty("bonus_id", bonusId);

        return call;
    }

    /**
     * Has the same shape as the claim parameters; only the command set on the packet tells the
     * server whether to claim or cancel.
     */
    private JsonObject getCancelBonusCall(String bonusId){
        JsonObject call = new JsonObject();
        call.addProperty("bonus_id", bonusId);

        return call;
    }

}
