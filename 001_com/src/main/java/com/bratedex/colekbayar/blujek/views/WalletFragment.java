/*
 * Shows the ecash balance in mandiriText and the wallet balance in depositoText, and enables the
 * top-up and withdraw buttons only when both are healthy. onCreateView binds the views, starts
 * with both buttons disabled and reads the device token. On each resume while online, and on the
 * refresh menu item, setLoading(true) is followed by loadBalance, which posts the token through
 * BalanceApi with a WalletBalanceCallback. That callback passes the parsed JSON to updateBalances
 * and then calls setLoading(false). updateBalances sets texts, text sizes, button states and
 * hasWarning, and onClick checks hasWarning before handing TopUpFragment or WalletBalanceFragment
 * to a FragmentSwitcher.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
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
import com.bratedex.colekbayar.UI.fragmenttransaction.FragmentSwitcher;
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

public class WalletFragment extends Fragment implements View.OnClickListener{
    /**
     * depositoText carries the wallet balance and mandiriText the ecash balance; each shows a
     * warning string at a smaller size when its side is unhealthy.
     */
    private TextView depositoText, mandiriText;
    private Button topUpButton, withdrawButton;
    /**
     * Loading indicators that take the place of the two texts while a request runs.
     */
    private LinearLayout depositoLoading, mandiriLoading;
    private String token;
    /**
     * Created in onCreateView with the pattern "#,###"; before that, formatAmount hits a null
     * formatter, swallows the exception and returns an empty string.
     */
    private NumberFormat numberFormat;
    /**
     * Written only by updateBalances, and true after a call that left either balance in warning;
     * onClick ignores both buttons while it is set, and it also decides whether the second status
     * block may run.
     */
    private boolean hasWarning = false;

    /**
     * Applies a getBalance response. Any missing or unreadable field stays "". Two separate blocks
     * evaluate the result: the first uses the wallet "result", the second the wallet "status".
     * When both fields are present, the second block runs only if the first found both healthy,
     * so it can add a warning but not clear one.
     */
    void updateBalances(JSONObject jsonObject) {
        String ecashBalance = "", walletBalance = "";
        String ecashStatus = "", walletResult = "", ecashDesc = "", walletDesc = "";
        String walletStatus = "";

        if(jsonObject.has("ecash")) {
            try {
                // getJSONObject throws when "ecash" is not an object, landing in the outer catch
                // with every ecash value left "". description is read without its own try, so a
                // failure there reaches the outer catch after balance and status are already set.
                JSONObject json = jsonObject.getJSONObject("ecash");
                if (json != null) {
                    if (json.has("accountBalance")) {
                        try {
                            ecashBalance = json.getString("accountBalance");
                        } catch (JSONException e) {
                        } catch (Exception e) {
                        }
                    }
                    if (json.has("status")) {
                        try {
                            ecashStatus = json.getString("status");
                        } catch (JSONException e) {
                        } catch (Exception e) {
                        }
                    }
                    if(json.has("description")){
                        ecashDesc = json.getString("description");
                    }
                }
            } catch (JSONException e) {

            } catch (Exception e) {

            }
        }

        if(jsonObject.has("wallet")) {
            try {
                // Same structure as ecash, except the wallet carries two separate health fields,
                // result and status.
                JSONObject json = jsonObject.getJSONObject("wallet");
                if (json != null) {
                    if (json.has("balance")) {
                        try {
                            walletBalance = json.getString("balance");
                        } catch (JSONException e) {
                        } catch (Exception e) {
                        }
                    }
                    if (json.has("result")) {
                        try {
                            walletResult = json.getString("result");
                        } catch (JSONException e) {
                        } catch (Exception e) {
                        }
                    }
                    if (json.has("status")) {
                        try {
                            walletStatus = json.getString("status");
                        } catch (JSONException e) {
                        } catch (Exception e) {
                        }
                    }
                    if(json.has("description")){
                        walletDesc = json.getString("description");
                    }
                }
            } catch (JSONException e) {

            } catch (Exception e) {

            }
        }
        // A missing balance counts as "0", so an absent field displays as a formatted 0 rather
        // than blank.
        if (ecashBalance.equals("")) {
            ecashBalance = "0";
        }
        if (walletBalance.equals("")) {
            walletBalance = "0";
        }
        // Text that does not parse, such as "12a", leaves 0.0 with no notice. Example: "150000"
        // becomes 150000.0, String.valueOf gives "150000.0", and formatAmount turns that into
        // "150.000" under comma grouping.
        double ecashBal = 0.0, walletBal = 0.0;
        if (!TextUtils.isEmpty(ecashBalance)) {
            try {
                ecashBal = Double.parseDouble(ecashBalance);
            } catch (NumberFormatException nfe){

            } catch (Exception e){}
        }
        if (!TextUtils.isEmpty(walletBalance)) {
            try {
                walletBal = Double.parseDouble(walletBalance);
            } catch (NumberFormatException nfe){

            } catch (Exception e){}
        }
        // Healthy means ecash status PROCESSED and wallet result Y, both compared ignoring case.
        // The four branches cover every combination, so when both fields are present exactly one
        // runs. A balance is drawn at size 45 and a warning string at 25, and any warning disables
        // both buttons. If ecash has no status, neither block runs and texts, buttons and
        // hasWarning keep their previous values.
        if (!TextUtils.isEmpty(ecashStatus) && !TextUtils.isEmpty(walletResult)) {
            if (ecashStatus.equalsIgnoreCase("PROCESSED") && walletResult.equalsIgnoreCase("Y")) {
                mandiriText.setText(formatAmount(String.valueOf(ecashBal)));
                mandiriText.setTextSize(45);
                depositoText.setText(formatAmount(String.valueOf(walletBal)));
                depositoText.setTextSize(45);
                topUpButton.setEnabled(true);
                withdrawButton.setEnabled(true);
                hasWarning = false;
            } else if (ecashStatus.equalsIgnoreCase("PROCESSED") && !walletResult.equalsIgnoreCase("Y")) {
                mandiriText.setText(formatAmount(String.valueOf(ecashBal)));
                mandiriText.setTextSize(45);
                depositoText.setText(getString(R.string.warningwallet));
                depositoText.setTextSize(25);
                topUpButton.setEnabled(false);
                withdrawButton.setEnabled(false);
                hasWarning = true;
                // A server description, when present, replaces the default labelled warning as the
                // dialog text.
                String warning = TextUtils.isEmpty(walletDesc) ? "Blu Wallet : " + getString(R.string.warningwallet) : walletDesc;
                DialogUtils.showWarningDialog(warning, getActivity());
            } else if (!ecashStatus.equalsIgnoreCase("PROCESSED") && walletResult.equalsIgnoreCase("Y")) {
                mandiriText.setText(getString(R.string.warningecash));
                mandiriText.setTextSize(25);
                depositoText.setText(formatAmount(String.valueOf(walletBal)));
                depositoText.setTextSize(45);
                topUpButton.setEnabled(false);
                withdrawButton.setEnabled(false);
                hasWarning = true;
                String warning = TextUtils.isEmpty(ecashDesc) ? "e-Cash : " + getString(R.string.warningecash) : ecashDesc;
                DialogUtils.showWarningDialog(warning, getActivity());
            } else if (!ecashStatus.equalsIgnoreCase("PROCESSED") && !walletResult.equalsIgnoreCase("Y")) {
                mandiriText.setText(getString(R.string.warningecash));
                mandiriText.setTextSize(25);
                depositoText.setText(getString(R.string.warningwallet));
                depositoText.setTextSize(25);
                topUpButton.setEnabled(false);
                withdrawButton.setEnabled(false);
                hasWarning = true;
                // Joins the two messages with " & ", using the default labelled warning for
                // whichever description is empty. Example: ecashDesc "A" with no walletDesc gives
                // "A & " followed by the labelled wallet warning.
                if (!TextUtils.isEmpty(ecashDesc) && !TextUtils.isEmpty(walletDesc)) {
                    DialogUtils.showWarningDialog(ecashDesc + " & " + walletDesc, getActivity());
                } else if (!TextUtils.isEmpty(ecashDesc) && TextUtils.isEmpty(walletDesc)) {
                    DialogUtils.showWarningDialog(ecashDesc + " & Blu Wallet : " + getString(R.string.warningwallet), getActivity());
                } else if (TextUtils.isEmpty(ecashDesc) && !TextUtils.isEmpty(walletDesc)) {
                    DialogUtils.showWarningDialog("e-Cash : " + getString(R.string.warningecash) + " & " + walletDesc, getActivity());
                } else if (TextUtils.isEmpty(ecashDesc) && TextUtils.isEmpty(walletDesc)) {
                    DialogUtils.showWarningDialog("e-Cash : " + getString(R.string.warningecash) + " & Blu Wallet : " + getString(R.string.warningwallet), getActivity());
                }
            }
        }

        // Same layout rules, but keyed on the wallet "status". Any value other than "ERROR" counts
        // as healthy. A warning from the block above stands.
        if (!TextUtils.isEmpty(ecashStatus) && !TextUtils.isEmpty(walletStatus)
                && (TextUtils.isEmpty(walletResult) || !hasWarning)) {
            // Reached when the wallet has no result field, or when the first block left no
            // warning. Example: ecash PROCESSED, result Y and status ERROR: the first block
            // enables both buttons, then this one shows the wallet warning and disables them
            // again.
            if (ecashStatus.equalsIgnoreCase("PROCESSED") && !walletStatus.equalsIgnoreCase("ERROR")) {
                mandiriText.setText(formatAmount(String.valueOf(ecashBal)));
                mandiriText.setTextSize(45);
                depositoText.setText(formatAmount(String.valueOf(walletBal)));
                depositoText.setTextSize(45);
                topUpButton.setEnabled(true);
                withdrawButton.setEnabled(true);
                hasWarning = false;
            } else if (ecashStatus.equalsIgnoreCase("PROCESSED") && walletStatus.equalsIgnoreCase("ERROR")) {
                mandiriText.setText(formatAmount(String.valueOf(ecashBal)));
                mandiriText.setTextSize(45);
                depositoText.setText(getString(R.string.warningwallet));
                depositoText.setTextSize(25);
                topUpButton.setEnabled(false);
                withdrawButton.setEnabled(false);
                hasWarning = true;
                String warning = TextUtils.isEmpty(walletDesc) ? "Blu Wallet : " + getString(R.string.warningwallet) : walletDesc;
                DialogUtils.showWarningDialog(warning, getActivity());
            } else if (!ecashStatus.equalsIgnoreCase("PROCESSED") && !walletStatus.equalsIgnoreCase("ERROR")) {
                mandiriText.setText(getString(R.string.warningecash));
                mandiriText.setTextSize(25);
                depositoText.setText(formatAmount(String.valueOf(walletBal)));
                depositoText.setTextSize(45);
                topUpButton.setEnabled(false);
                withdrawButton.setEnabled(false);
                hasWarning = true;
                String warning = TextUtils.isEmpty(ecashDesc) ? "e-Cash : " + getString(R.string.warningecash) : ecashDesc;
                DialogUtils.showWarningDialog(warning, getActivity());
            } else if (!ecashStatus.equalsIgnoreCase("PROCESSED") && walletStatus.equalsIgnoreCase("ERROR")) {
                mandiriText.setText(getString(R.string.warningecash));
                mandiriText.setTextSize(25);
                depositoText.setText(getString(R.string.warningwallet));
                depositoText.setTextSize(25);
                topUpButton.setEnabled(false);
                withdrawButton.setEnabled(false);
                hasWarning = true;
                if (!TextUtils.isEmpty(ecashDesc) && !TextUtils.isEmpty(walletDesc)) {
                    DialogUtils.showWarningDialog(ecashDesc + " & " + walletDesc, getActivity());
                } else if (!TextUtils.isEmpty(ecashDesc) && TextUtils.isEmpty(walletDesc)) {
                    DialogUtils.showWarningDialog(ecashDesc + " & Blu Wallet : " + getString(R.string.warningwallet), getActivity());
                } else if (TextUtils.isEmpty(ecashDesc) && !TextUtils.isEmpty(walletDesc)) {
                    DialogUtils.showWarningDialog("e-Cash : " + getString(R.string.warningecash) + " & " + walletDesc, getActivity());
                } else if (TextUtils.isEmpty(ecashDesc) && TextUtils.isEmpty(walletDesc)) {
                    DialogUtils.showWarningDialog("e-Cash : " + getString(R.string.warningecash) + " & Blu Wallet : " + getString(R.string.warningwallet), getActivity());
                }
            }
        }
        // Checked on the whole response after both blocks, so a top-level error is reported in its
        // own warning even when balances were shown.
        String err = ResponseParser.getErrorMessage(jsonObject, getActivity());
        if (!TextUtils.isEmpty(err)) {
            DialogUtils.showWarningDialog(err, getActivity());
        }
    }

    /**
     * Toggles the busy state in three steps: saves isProcessing as "true" or "false" in
     * PreferenceStore, sets or clears FLAG_NOT_TOUCHABLE so the whole window ignores touches, and
     * swaps the two texts with their loading indicators. Each true call needs a later false call,
     * or touches stay blocked. An exception at any step, such as getActivity() returning null
     * after detaching, is swallowed and skips the remaining steps.
     */
    void setLoading(boolean loading) {
        try {
            if (loading) {
                PreferenceStore.save("isProcessing", "true", getActivity());
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                depositoLoading.setVisibility(View.VISIBLE);
                mandiriLoading.setVisibility(View.VISIBLE);
                depositoText.setVisibility(View.GONE);
                mandiriText.setVisibility(View.GONE);
            } else {
                PreferenceStore.save("isProcessing", "false", getActivity());
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                depositoLoading.setVisibility(View.GONE);
                mandiriLoading.setVisibility(View.GONE);
                depositoText.setVisibility(View.VISIBLE);
                mandiriText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){

        }
    }

    /**
     * Key-store and TLS setup exceptions are swallowed. No callback then runs, so loading set by
     * the caller is turned off here.
     */
    public void loadBalance(String token)
    {
        try {
            // The checked exceptions caught below can only come from createRestAdapter; the cast,
            // create and getBalance declare none of them.
            BlujekApplication application = ((BlujekApplication) getActivity().getApplicationContext());
            String url = "https://secure.courier-service.example";
            // Returns without waiting; the reply arrives later through WalletBalanceCallback.
            application.createRestAdapter(getActivity(), url).create(BalanceApi.class)
                    .getBalance(token, new WalletBalanceCallback(this));
        } catch (KeyStoreException e){
            setLoading(false);
        } catch (CertificateException e){
            setLoading(false);
        } catch (NoSuchAlgorithmException e){
            setLoading(false);
        } catch (IOException e){
            setLoading(false);
        } catch (UnrecoverableKeyException e){
            setLoading(false);
        } catch (KeyManagementException e){
            setLoading(false);
        }
    }

    /**
     * Formats a numeric string as a whole number with grouping, then turns commas into dots.
     * Example under comma grouping: "150000.0" parses to 150000.0, formats as "150,000" and
     * returns "150.000"; "1234.6" rounds to "1.235". Anything that fails to parse or format,
     * including null or "", returns "".
     */
    public String formatAmount(String amount) {
        String formatted = "";

        if (amount != null || !TextUtils.isEmpty(amount)) {
            try {
                formatted = numberFormat.format(
                        Double.parseDouble(amount)).replace(",", ".");
            } catch (NumberFormatException e) {
            } catch (Exception e) {
            }
        }

        return formatted;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu, and so the refresh item, to be called for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onClick(View v) {
        // Each button repeats the hasWarning check beside its disabled state. With no warning, a
        // new fragment for that button goes to a FragmentSwitcher built on a fresh transaction for
        // fragment_place, with transition mode 7, and is committed.
        switch(v.getId()){
            case R.id.btntambah:
                if(!hasWarning) {
                    TopUpFragment topUp = new TopUpFragment();
                    FragmentManager fm = getFragmentManager();
                    FragmentSwitcher fs = new FragmentSwitcher(
                            getActivity().getApplicationContext(), fm.beginTransaction(), null,
                            topUp, R.id.fragment_place);
                    fs.setTransitionMode(7);
                    fs.commit();
                }
                break;
            case R.id.btntarik:
                if(!hasWarning) {
                    WalletBalanceFragment walletBal = new WalletBalanceFragment();
                    FragmentManager fm = getFragmentManager();
                    FragmentSwitcher fs = new FragmentSwitcher(
                            getActivity().getApplicationContext(), fm.beginTransaction(), null,
                            walletBal, R.id.fragment_place);
                    fs.setTransitionMode(7);
                    fs.commit();
                }
                break;
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the shared menu resource and forces its refresh item visible; other items keep
        // the resource's settings.
        inflater.inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.menu_refresh);
        item.setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logger is switched off each time this view is created, before this fragment sends any
        // balance request.
        Logger.setEnabled(false);
        numberFormat = new DecimalFormat("#,###");
        View view = inflater.inflate(R.layout.wallet_activity, container, false);
        depositoText = (TextView)view.findViewById(R.id.tvdeposito);
        mandiriText = (TextView)view.findViewById(R.id.tvdepositomandiri);
        topUpButton = (Button)view.findViewById(R.id.btntambah);
        withdrawButton = (Button)view.findViewById(R.id.btntarik);
        depositoLoading = (LinearLayout)view.findViewById(R.id.linloadingdeposito);
        mandiriLoading = (LinearLayout)view.findViewById(R.id.linloadingmandiri);

        topUpButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        // Only updateBalances enables them, and only when both balances come back healthy.
        topUpButton.setEnabled(false);
        withdrawButton.setEnabled(false);
        // The token is read once per view creation. If it is empty, refresh and resume send no
        // request and leave loading off.
        token = DeviceInfo2.getTokenId(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, refresh or not. Example: with an empty token, refresh does
        // nothing and the texts stay as they are.
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                if (!TextUtils.isEmpty(token)) {
                    // setLoading(true) must come first: a setup failure inside loadBalance turns
                    // loading off at once, and otherwise the callback turns it off later.
                    setLoading(true);
                    loadBalance(token);
                }
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first after onCreateView, fetches the balances again when
        // NetworkUtils reports online; offline, only a connection warning is shown and loading is
        // not touched.
        if(NetworkUtils.isOnline(getActivity())) {
            if (!TextUtils.isEmpty(token)) {
                setLoading(true);
                loadBalance(token);
            }
        } else{
            DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
        }
    }
}
