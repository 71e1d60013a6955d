/*
 * Shows the e-cash and wallet balances on a top-up screen and offers six fixed top-up amounts.
 * onResume or the refresh menu item turns loading on and calls requestBalance, whose service call
 * reports back through BalanceCallback. That callback clears loading and passes the parsed JSON to
 * showBalances. showBalances writes both balance labels, enables or disables the amount buttons
 * and sets buttonsLocked. A click on an amount button opens TopUpConfirmDialog only while
 * buttonsLocked is false, and that dialog calls back into openPinVerification and formatAmount.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are filled by onCreateView and bindViews, so balance display, loading and click
 * handling all assume the view has been created.
 */
public class TopUpFragment extends Fragment implements View.OnClickListener {

    Handler handler = new Handler();
    private TextView walletBalanceText;
    private TextView ecashBalanceText;
    /**
     * Read once in bindViews; if it is empty, neither onResume nor the refresh item sends a
     * balance request.
     */
    private String accessToken;
    private Button  amount100Button,
                    amount150Button,
                    amount200Button,
                    amount300Button,
                    amount500Button,
                    amount50Button;
    private LinearLayout walletLoadingLayout,ecashLoadingLayout;

    /**
     * Built in onCreateView with the pattern "#,###", so it groups thousands with commas and
     * prints no fraction digits.
     */
    private NumberFormat amountFormat;

    /**
     * Decides whether onClick opens a confirmation. showBalances sets it, and it can be true while
     * the buttons are still enabled.
     */
    private boolean buttonsLocked = false;

    /**
     * Looks up the labels, the loading layouts and the six amount buttons, registers this fragment
     * as the buttons' click listener and reads the access token.
     */
    private void bindViews(View rootView) {
        walletBalanceText = (TextView)rootView.findViewById(R.id.tvdeposito);
        ecashBalanceText = (TextView)rootView.findViewById(R.id.tvdepositomandiri);
        amount50Button = ((Button) rootView.findViewById(R.id.btnlimapuluh));
        amount50Button.setOnClickListener(this);
        amount100Button = ((Button) rootView.findViewById(R.id.btnseratus));
        amount100Button.setOnClickListener(this);
        amount150Button = ((Button) rootView.findViewById(R.id.btnseratuslimapuluh));
        amount150Button.setOnClickListener(this);
        amount200Button = ((Button) rootView.findViewById(R.id.btnduaratus));
        amount200Button.setOnClickListener(this);
        amount300Button = ((Button) rootView.findViewById(R.id.btntigaratus));
        amount300Button.setOnClickListener(this);
        amount500Button = ((Button) rootView.findViewById(R.id.btnlimaratus));
        amount500Button.setOnClickListener(this);

        // The buttons stay disabled until a balance response enables them in showBalances.
        amount50Button.setEnabled(false);
        amount100Button.setEnabled(false);
        amount150Button.setEnabled(false);
        amount200Button.setEnabled(false);
        amount300Button.setEnabled(false);
        amount500Button.setEnabled(false);

        walletLoadingLayout = (LinearLayout)rootView.findViewById(R.id.linloadingdeposito);
        ecashLoadingLayout = (LinearLayout)rootView.findViewById(R.id.linloadingmandiri);

        accessToken = DeviceInfo2.getTokenId(getActivity());

        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts VerifikasiPINActivity with the extras "amount", "amountCode" and "orderType".
     * TopUpConfirmDialog passes values such as "100000", "rup100" and "topup".
     */
    final void openPinVerification(String amount, String amountCode, String orderType) {
        Intent intent = new Intent(getActivity(), VerifikasiPINActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("amountCode", amountCode);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    /**
     * Reads the optional "ecash" fields (accountBalance, status, description) and the optional
     * "wallet" fields (balance, result, status, description) into strings that default to "". Any
     * field that is missing or unreadable keeps its default, so a partial response still reaches
     * the decision blocks below.
     */
    void showBalances(JSONObject balanceObject) {

        String balanceEcash = "", statusEcash = "", statusWallet = "",
                resultWallet = "", balanceWalletString = "",
                descriptionEcash= "", descriptionWallet= "";

        if(balanceObject.has("ecash")){
            try{
                JSONObject ecash = balanceObject.getJSONObject("ecash");

                if(ecash!=null){
                    if(ecash.has("accountBalance")){
                        try{
                            balanceEcash = ecash.getString("accountBalance");
                        }catch (JSONException je){

                        }catch (Exception e){

                        }
                    }

                    if(ecash.has("status")){
                        try{
                            statusEcash = ecash.getString("status");
                        }catch (JSONException je){

                        }catch (Exception e){

                        }
                    }
                    if(ecash.has("description")){
                        // This read has no try of its own; if it fails, the outer handler catches
                        // it, after the other ecash fields have already been read.
                        descriptionEcash = ecash.getString("description");
                    }
                }
            }catch (JSONException je){

            }catch (Exception e){

            }
        }

        if(balanceObject.has("wallet")){
            try{
                JSONObject wallet = balanceObject.getJSONObject("wallet");

                if(wallet!=null){
                    if(wallet.has("balance")){
                        try{
                            balanceWalletString = wallet.getString("balance");
                        }catch (JSONException je){

                        }catch (Exception e){

                        }
                    }
                    if(wallet.has("result")){
                        try{
                            resultWallet = wallet.getString("result");
                        }catch (JSONException je){

                        }catch (Exception e){

                        }
                    }
                    if(wallet.has("status")){
                        try{
                            statusWallet = wallet.getString("status");
                        }catch (JSONException je){

                        }catch (Exception e){

                        }
                    }
                    if(wallet.has("description")){
                        descriptionWallet = wallet.getString("description");
                    }
                }
            }catch (JSONException je){

            }catch (Exception e){

            }
        }

        // An absent balance is shown as zero: "" becomes "0", which parses to 0.0, and
        // formatAmount turns that into "0".
        if(balanceEcash.equals("")){
            balanceEcash = "0";
        }

        if(balanceWalletString.equals("")){
            balanceWalletString = "0";
        }

        // A balance that is not a number leaves the amount at 0, so the label shows "0" and
        // nothing fails. For example, "150000" parses to 150000.0 and is later shown as "150.000".
        double amountEcash = 0;
        if(!TextUtils.isEmpty(balanceEcash)){
            try{
                amountEcash = Double.parseDouble(balanceEcash);
            }catch(NumberFormatException nfe){

            }catch (Exception e){

            }
        }

        double amountWallet = 0;
        if(!TextUtils.isEmpty(balanceWalletString)){
            try{
                amountWallet = Double.parseDouble(balanceWalletString);
            }catch(NumberFormatException nfe){

            }catch (Exception e){

            }
        }

        // First decision, used when the response has both an ecash status and a wallet result. An
        // e-cash status of PROCESSED and a wallet result of "Y" (case ignored in both) count as
        // success. Each side that fails shows its warning string at size 25 in place of the
        // formatted amount at size 45.
        if(!TextUtils.isEmpty(statusEcash) && !TextUtils.isEmpty(resultWallet)){


            if(statusEcash.equalsIgnoreCase("PROCESSED") && resultWallet.equalsIgnoreCase("Y")) {

                // Both sides succeeded, so both amounts are shown, every button is enabled and the
                // lock is cleared.
                ecashBalanceText.setText(formatAmount(String.valueOf(amountEcash)));
                ecashBalanceText.setTextSize(45.0F);
                walletBalanceText.setText(formatAmount(String.valueOf(amountWallet)));
                walletBalanceText.setTextSize(45.0F);
                amount50Button.setEnabled(true);
                amount100Button.setEnabled(true);
                amount150Button.setEnabled(true);
                amount200Button.setEnabled(true);
                amount300Button.setEnabled(true);
                amount500Button.setEnabled(true);
                buttonsLocked = false;

            } else if(statusEcash.equalsIgnoreCase("PROCESSED") && !resultWallet.equalsIgnoreCase("Y")) {

                // Only the wallet failed: the buttons are disabled and locked, and the dialog
                // shows the wallet description, or a default wallet warning when the description
                // is empty.
                ecashBalanceText.setText(formatAmount(String.valueOf(amountEcash)));
                ecashBalanceText.setTextSize(45.0F);
                walletBalanceText.setText(getString(R.string.warningwallet));
                walletBalanceText.setTextSize(25.0F);
                amount50Button.setEnabled(false);
                amount100Button.setEnabled(false);
                amount150Button.setEnabled(false);
                amount200Button.setEnabled(false);
                amount300Button.setEnabled(false);
                amount500Button.setEnabled(false);
                buttonsLocked = true;

                DialogUtils.showWarningDialog(TextUtils.isEmpty(descriptionWallet) ? "Blu Wallet : " +  getString(R.string.warningwallet) : descriptionWallet, getActivity());
                //ALERT WALLET ERROR using description

            } else if(!statusEcash.equalsIgnoreCase("PROCESSED") && resultWallet.equalsIgnoreCase("Y")){

                // Only e-cash failed: this mirrors the branch above, using the e-cash description
                // or the default e-cash warning.
                ecashBalanceText.setText(getString(R.string.warningecash));
                ecashBalanceText.setTextSize(25.0F);
                walletBalanceText.setText(formatAmount(String.valueOf(amountWallet)));
                walletBalanceText.setTextSize(45.0F);
                amount50Button.setEnabled(false);
                amount100Button.setEnabled(false);
                amount150Button.setEnabled(false);
                amount200Button.setEnabled(false);
                amount300Button.setEnabled(false);
                amount500Button.setEnabled(false);
                buttonsLocked = true;

                //ALERT ECASH ERROR using description
                DialogUtils.showWarningDialog(TextUtils.isEmpty(descriptionEcash) ? "e-Cash : " +  getString(R.string.warningecash) : descriptionEcash, getActivity());

            } else if(!statusEcash.equalsIgnoreCase("PROCESSED") && !resultWallet.equalsIgnoreCase("Y")){

                // Both sides failed. The buttons are enabled, but buttonsLocked is true, so
                // onClick opens no dialog. The message joins the two descriptions with " & " and
                // uses the default warning for whichever description is empty.
                ecashBalanceText.setText(getString(R.string.warningecash));
                ecashBalanceText.setTextSize(25.0F);
                walletBalanceText.setText(getString(R.string.warningwallet));
                walletBalanceText.setTextSize(25.0F);
                amount50Button.setEnabled(true);
                amount100Button.setEnabled(true);
                amount150Button.setEnabled(true);
                amount200Button.setEnabled(true);
                amount300Button.setEnabled(true);
                amount500Button.setEnabled(true);
                buttonsLocked = true;

                //ECASH AND WALLET ERROR using description

                if(!TextUtils.isEmpty(descriptionEcash) && !TextUtils.isEmpty(descriptionWallet)) {

                    DialogUtils.showWarningDialog(descriptionEcash + " & " + descriptionWallet, getActivity());

                } else if(!TextUtils.isEmpty(descriptionEcash) && TextUtils.isEmpty(descriptionWallet)) {

                    DialogUtils.showWarningDialog(descriptionEcash + " & Blu Wallet : " +  getString(R.string.warningwallet), getActivity());

                } else if(TextUtils.isEmpty(descriptionEcash) && ! TextUtils.isEmpty(descriptionWallet)) {

                    DialogUtils.showWarningDialog("e-Cash : " +  getString(R.string.warningecash) + " & " + descriptionWallet, getActivity());

                } else if(TextUtils.isEmpty(descriptionEcash) && TextUtils.isEmpty(descriptionWallet)) {

                    DialogUtils.showWarningDialog("e-Cash : " +  getString(R.string.warningecash) + " & Blu Wallet : " +  getString(R.string.warningwallet), getActivity());

                }

            }
        }

        // Second decision, run after the first and independently of it, for responses that carry a
        // wallet status. Here the wallet fails only when its status is "ERROR" (case ignored), and
        // any other non-empty status counts as success. When both blocks apply, this one sets the
        // final labels and lock, and each block may show its own dialog.
        if(!TextUtils.isEmpty(statusEcash) && !TextUtils.isEmpty(statusWallet)){


            if(statusEcash.equalsIgnoreCase("PROCESSED") && !statusWallet.equalsIgnoreCase("ERROR")) {

                ecashBalanceText.setText(formatAmount(String.valueOf(amountEcash)));
                ecashBalanceText.setTextSize(45.0F);
                walletBalanceText.setText(formatAmount(String.valueOf(amountWallet)));
                walletBalanceText.setTextSize(45.0F);
                amount50Button.setEnabled(true);
                amount100Button.setEnabled(true);
                amount150Button.setEnabled(true);
                amount200Button.setEnabled(true);
                amount300Button.setEnabled(true);
                amount500Button.setEnabled(true);
                buttonsLocked = false;

            } else if(statusEcash.equalsIgnoreCase("PROCESSED") && statusWallet.equalsIgnoreCase("ERROR")) {

                // E-cash succeeded and the wallet status is ERROR, so this gives the same outcome
                // as the wallet-only failure branch above.
                ecashBalanceText.setText(formatAmount(String.valueOf(amountEcash)));
                ecashBalanceText.setTextSize(45.0F);
                walletBalanceText.setText(getString(R.string.warningwallet));
                walletBalanceText.setTextSize(25.0F);
                amount50Button.setEnabled(false);
                amount100Button.setEnabled(false);
                amount150Button.setEnabled(false);
                amount200Button.setEnabled(false);
                amount300Button.setEnabled(false);
                amount500Button.setEnabled(false);
                buttonsLocked = true;

                DialogUtils.showWarningDialog(TextUtils.isEmpty(descriptionWallet) ? "Blu Wallet : " +  getString(R.string.warningwallet) : descriptionWallet, getActivity());
                //ALERT WALLET ERROR using description

            } else if(!statusEcash.equalsIgnoreCase("PROCESSED") && !statusWallet.equalsIgnoreCase("ERROR")){

                // E-cash failed while the wallet status is not ERROR, so this gives the same
                // outcome as the e-cash-only branch of the first decision.
                ecashBalanceText.setText(getString(R.string.warningecash));
                ecashBalanceText.setTextSize(25.0F);
                walletBalanceText.setText(formatAmount(String.valueOf(amountWallet)));
                walletBalanceText.setTextSize(45.0F);
                amount50Button.setEnabled(false);
                amount100Button.setEnabled(false);
                amount150Button.setEnabled(false);
                amount200Button.setEnabled(false);
                amount300Button.setEnabled(false);
                amount500Button.setEnabled(false);
                buttonsLocked = true;

                //ALERT ECASH ERROR using description
                DialogUtils.showWarningDialog(TextUtils.isEmpty(descriptionEcash) ? "e-Cash : " +  getString(R.string.warningecash) : descriptionEcash, getActivity());

            } else if(!statusEcash.equalsIgnoreCase("PROCESSED") && statusWallet.equalsIgnoreCase("ERROR")){

                // Both sides failed: the buttons are enabled but buttonsLocked is true, and a
                // combined message is built as in the first decision.
                ecashBalanceText.setText(getString(R.string.warningecash));
                ecashBalanceText.setTextSize(25.0F);
                walletBalanceText.setText(getString(R.string.warningwallet));
                walletBalanceText.setTextSize(25.0F);
                amount50Button.setEnabled(true);
                amount100Button.setEnabled(true);
                amount150Button.setEnabled(true);
                amount200Button.setEnabled(true);
                amount300Button.setEnabled(true);
                amount500Button.setEnabled(true);
                buttonsLocked = true;

                //ECASH AND WALLET ERROR using description

                if(!TextUtils.isEmpty(descriptionEcash) && !TextUtils.isEmpty(descriptionWallet)) {

                    DialogUtils.showWarningDialog(descriptionEcash + " & " + descriptionWallet, getActivity());

                } else if(!TextUtils.isEmpty(descriptionEcash) && TextUtils.isEmpty(descriptionWallet)) {

                    DialogUtils.showWarningDialog(descriptionEcash + " & Blu Wallet : " +  getString(R.string.warningwallet), getActivity());

                } else if(TextUtils.isEmpty(descriptionEcash) && ! TextUtils.isEmpty(descriptionWallet)) {

                    DialogUtils.showWarningDialog("e-Cash : " +  getString(R.string.warningecash) + " & " + descriptionWallet, getActivity());

                } else if(TextUtils.isEmpty(descriptionEcash) && TextUtils.isEmpty(descriptionWallet)) {

                    DialogUtils.showWarningDialog("e-Cash : " +  getString(R.string.warningecash) + " & Blu Wallet : " +  getString(R.string.warningwallet), getActivity());

                }

            }
        }

        // Whatever the branches did, ResponseParser may still pull an error message out of the
        // whole response, and a non-empty one is shown as one more warning.
        String errorMessage = ResponseParser.getErrorMessage(balanceObject, getActivity());

        if(!TextUtils.isEmpty(errorMessage)){
            DialogUtils.showWarningDialog(errorMessage, getActivity());
        }

    }

    /**
     * Passing true shows the two loading layouts in place of the labels and makes the window
     * ignore touches; false reverses both. The "isProcessing" preference is saved as the string
     * "true" or "false". Any exception, for example when getActivity() returns null after the
     * fragment is detached, is swallowed, and the steps already done stay in effect.
     */
    void setLoading(boolean isLoad){
        try{
            if(isLoad){
                PreferenceStore.save("isProcessing", "true", getActivity());
                // FLAG_NOT_TOUCHABLE blocks all touch input to the activity window, so a request
                // that never reaches setLoading(false) leaves the screen untouchable.
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                walletLoadingLayout.setVisibility(View.VISIBLE);
                ecashLoadingLayout.setVisibility(View.VISIBLE);
                walletBalanceText.setVisibility(View.GONE);
                ecashBalanceText.setVisibility(View.GONE);

            }else{
                PreferenceStore.save("isProcessing", "false", getActivity());
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                walletLoadingLayout.setVisibility(View.GONE);
                ecashLoadingLayout.setVisibility(View.GONE);
                walletBalanceText.setVisibility(View.VISIBLE);
                ecashBalanceText.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Builds a REST adapter through the application object and sends the balance request; the
     * result arrives later through BalanceCallback. If building the adapter throws one of the
     * listed key, certificate or I/O exceptions, no callback will follow, so loading is cleared
     * here at once.
     */
    public void requestBalance(String accessToken){
        try{
            ((BlujekApplication)getActivity().getApplicationContext())
                    .createRestAdapter(getActivity(), "https://secure.service.example")
                    .create(BalanceService.class)
                    .getBalance(accessToken, new BalanceCallback(TopUpFragment.this));

        }catch(KeyStoreException kse){
            setLoading(false);
        }catch(CertificateException ce){
            setLoading(false);
        }catch(NoSuchAlgorithmException nsae){
            setLoading(false);
        }catch(IOException ioe){
            setLoading(false);
        }catch(UnrecoverableKeyException uke){
            setLoading(false);
        }catch(KeyManagementException kme){
            setLoading(false);
        }
    }

    /**
     * Parses the string as a double, formats it with amountFormat and then turns the comma
     * separators into dots, so "1500000" becomes "1,500,000" and then "1.500.000". Any fraction is
     * rounded away. Input that is not a number returns "", and so does a call made before
     * onCreateView creates amountFormat, because the resulting exception is caught.
     */
    public String formatAmount(String amount){
        String theResult = "";
        if(amount!=null || !TextUtils.isEmpty(amount)){
            try{
                double theAmount = Double.parseDouble(amount);
                theResult = amountFormat.format(theAmount).replace(",", ".");

            }catch(NumberFormatException nfe){

            }catch (Exception e){

            }
        }
        return theResult;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called, which supplies the refresh item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View view) {
        // Each amount button maps to an amount string and a product code, for example "50000" with
        // "rup50" or "500000" with "rup500".
        TopUpConfirmDialog confirmationdialog = null;
        switch (view.getId()){
            case R.id.btnlimapuluh:
                if(!buttonsLocked){
                    confirmationdialog = new TopUpConfirmDialog(TopUpFragment.this, getActivity(), "50000", "rup50");
                }
                break;
            case R.id.btnseratus:
                if(!buttonsLocked){
                    confirmationdialog = new TopUpConfirmDialog(TopUpFragment.this, getActivity(), "100000", "rup100");
                }
                break;
            case R.id.btnseratuslimapuluh:
                if(!buttonsLocked){
                    confirmationdialog = new TopUpConfirmDialog(TopUpFragment.this, getActivity(), "150000", "rup150");
                }
                break;
            case R.id.btnduaratus:
                if(!buttonsLocked){
                    confirmationdialog = new TopUpConfirmDialog(TopUpFragment.this, getActivity(), "200000", "rup200");
                }
                break;
            case R.id.btntigaratus:
                if(!buttonsLocked){
                    confirmationdialog = new TopUpConfirmDialog(TopUpFragment.this, getActivity(), "300000", "rup300");
                }
                break;
            case R.id.btnlimaratus:
                if(!buttonsLocked){
                    confirmationdialog = new TopUpConfirmDialog(TopUpFragment.this, getActivity(), "500000", "rup500");
                }
                break;
        }

        // no dialog is created while the buttons are locked
        if(confirmationdialog != null){
            confirmationdialog.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu, menu);
        // Inflates the shared menu resource and makes the refresh item visible on this screen.
        menu.findItem(R.id.menu_refresh).setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.setEnabled(false);

        // Created before bindViews and before any balance arrives, because showBalances and
        // TopUpConfirmDialog both format through it.
        amountFormat = new DecimalFormat("#,###");

        View rootView = inflater.inflate(
                R.layout.tambah_wallet, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.menu_refresh:
                // Unlike onResume, refresh does not check the connection first; a network failure
                // is then reported by BalanceCallback.failure.
                if(!TextUtils.isEmpty(accessToken)){
                    setLoading(true);
                    requestBalance(accessToken);
                }
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balances are fetched on every resume, so coming back from VerifikasiPINActivity reloads
        // the labels and the button lock.
        if(NetworkUtils.isConnected(getActivity())){
            if(!TextUtils.isEmpty(accessToken)){
                setLoading(true);
                requestBalance(accessToken);
            }
        }else{
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }
    }
}
