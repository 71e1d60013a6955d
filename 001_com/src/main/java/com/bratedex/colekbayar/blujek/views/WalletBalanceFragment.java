/*
 * Shows two balances, taken from the ecash and wallet parts of one balance response, and offers
 * six fixed cashout amounts. On resume, when connected, and on the refresh menu item, it enters
 * the loading state with setLoading(true) and calls loadBalance. loadBalance's BalanceCallback2
 * later calls updateBalances and setLoading(false). updateBalances sets the amount texts, enables
 * or disables the six buttons and sets walletBlocked. When walletBlocked is false, a button click
 * opens ConfirmCashoutDialog, which on confirm calls openPinVerification to start the PIN screen.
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

import retrofit.RestAdapter;

public class WalletBalanceFragment extends Fragment implements View.OnClickListener{

	Handler handler = new Handler();
	/**
	 * Set only by updateBalances. While it is true, onClick opens no dialog even if the buttons
	 * are enabled.
	 */
	private boolean walletBlocked = false;
	/**
	 * Token sent with each balance request; read once in bindViews.
	 */
	private String tokenId;
	/**
	 * Six fixed-amount cashout buttons; every branch of updateBalances enables or disables all six
	 * together.
	 */
	private Button fiftyThousandButton;
	private Button hundredThousandButton;
	private Button hundredFiftyThousandButton;
	private Button twoHundredThousandButton;
	private Button threeHundredThousandButton;
	private Button fiveHundredThousandButton;
	/**
	 * Shown instead of the two amount views while loading.
	 */
	private LinearLayout depositLoadingLayout;
	private LinearLayout mandiriLoadingLayout;

	/**
	 * Shows the wallet balance; depositMandiriView shows the ecash accountBalance.
	 */
	private TextView depositView;
	private TextView depositMandiriView;

	/**
	 * Created in onCreateView with the pattern "#,###", which groups thousands and keeps no
	 * fraction digits.
	 */
	private NumberFormat amountFormat;

	/**
	 * Called from onCreateView after amountFormat exists. Binds the views, makes this fragment the
	 * click listener for all six buttons and reads the token id.
	 */
	private void bindViews(View view) {

		depositView = (TextView) view.findViewById(R.id.tvdeposito);
		depositMandiriView = (TextView) view.findViewById(R.id.tvdepositomandiri);
		fiftyThousandButton = (Button) view.findViewById(R.id.btnlimapuluh);
		fiftyThousandButton.setOnClickListener(this);
		hundredThousandButton = (Button) view.findViewById(R.id.btnseratus);
		hundredThousandButton.setOnClickListener(this);
        hundredFiftyThousandButton = (Button) view.findViewById(R.id.btnseratuslimapuluh);
        hundredFiftyThousandButton.setOnClickListener(this);
        twoHundredThousandButton = (Button) view.findViewById(R.id.btnduaratus);
        twoHundredThousandButton.setOnClickListener(this);
        threeHundredThousandButton = (Button) view.findViewById(R.id.btntigaratus);
        threeHundredThousandButton.setOnClickListener(this);
        fiveHundredThousandButton = (Button) view.findViewById(R.id.btnlimaratus);
        fiveHundredThousandButton.setOnClickListener(this);

        // The buttons start disabled, so no cashout is possible until a balance response enables
        // them.
        fiftyThousandButton.setEnabled(false);
        hundredThousandButton.setEnabled(false);
        hundredFiftyThousandButton.setEnabled(false);
        twoHundredThousandButton.setEnabled(false);
        threeHundredThousandButton.setEnabled(false);
        fiveHundredThousandButton.setEnabled(false);

		depositLoadingLayout = (LinearLayout) view.findViewById(R.id.linloadingdeposito);
		mandiriLoadingLayout = (LinearLayout) view.findViewById(R.id.linloadingmandiri);
		// The device id is the token for the balance request. If it is empty, refresh and resume
		// neither show the loading state nor send a request.
		tokenId = DeviceInfo2.getTokenId(getActivity());
		// Makes the root view fill its parent in both directions.
		view.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
    /**
     * Starts VerifikasiPINActivity with amount, amountCode and orderType as string extras;
     * ConfirmCashoutDialog calls it with orderType "cashout".
     */
    final void openPinVerification(String amount, String amountCode, String orderType)
    {
	    Intent pinIntent = new Intent(getActivity(), VerifikasiPINActivity.class);
	    pinIntent.putExtra("amount", amount);
	    pinIntent.putExtra("amountCode", amountCode);
	    pinIntent.putExtra("orderType", orderType);
	    WalletBalanceFragment.this.startActivity(pinIntent);
		
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, Android does not call onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
	}
	
    /**
     * Applies one balance response to the screen. It reads the ecash accountBalance, status and
     * description, and the wallet balance, result, status and description; any missing or
     * unreadable field stays empty. Two independent decision blocks then set the views, the
     * buttons and walletBlocked. A final ResponseParser check may add one more warning.
     */
    void updateBalances(JSONObject balances)
    {
        String balance = "";
        String walletBalance = "";
        String ecashStatus = "";
        String walletResult = "";
        String ecashDescription = "";
        String walletDescription = "";
        String walletStatus = "";
        if (balances.has("ecash"))
        {
            try {
                // A failure here, for example when "ecash" is not an object, is caught below and
                // leaves all ecash fields empty.
                JSONObject ecash = balances.getJSONObject("ecash");
                if (ecash != null)
                {
                    if (ecash.has("accountBalance"))
                    {
                        try{
                            balance = ecash.getString("accountBalance");
                        }catch (JSONException e) {
                        } catch (Exception e) {
                        }
                    }
                    if (ecash.has("status"))
                    {
                        try{
                            ecashStatus = ecash.getString("status");
                        }catch (JSONException e) {
                        } catch (Exception e) {
                        }

                    }
                    if (ecash.has("description"))
                    {
                        // If this read fails, the outer catch ends the ecash reading but keeps the
                        // fields already read.
                        ecashDescription = ecash.getString("description");
                    }
                }
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }

        if (balances.has("wallet"))
        {
            try {
                JSONObject wallet = balances.getJSONObject("wallet");
                if (wallet != null)
                {
                    if (wallet.has("balance"))
                    {
                        try{
                            walletBalance = wallet.getString("balance");
                        }catch (JSONException e) {
                        } catch (Exception e) {
                        }
                    }
                    if (wallet.has("result"))
                    {
                        try{
                            walletResult = wallet.getString("result");
                        }catch (JSONException e) {
                        } catch (Exception e) {
                        }

                    }
                    if (wallet.has("status"))
                    {
                        try{
                            walletStatus = wallet.getString("status");
                        }catch (JSONException e) {
                        } catch (Exception e) {
                        }

                    }
                    if (wallet.has("description"))
                    {
                        // As with ecash, a failure here keeps the wallet fields already read.
                        walletDescription = wallet.getString("description");
                    }
                }
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }

        // An absent balance counts as zero: "" becomes "0", parses to 0.0, and formatAmount shows
        // "0".
        if (balance.equals(""))
            balance = "0";

        if (walletBalance.equals(""))
            walletBalance = "0";

        double depositAmount = 0;
        double depositMandiriAmount = 0;
        if (!TextUtils.isEmpty(balance))
        {
            try {
                // Text that is not a number, such as "12a", leaves the amount at 0.
                depositMandiriAmount = Double.parseDouble(balance);
            } catch (NumberFormatException nfe) {
                ;
            } catch (Exception e) {
                ;
            }
        }

        if (!TextUtils.isEmpty(walletBalance))
        {
            try {
                depositAmount = Double.parseDouble(walletBalance);
            } catch (NumberFormatException nfe) {
                ;
            } catch (Exception e) {
                ;
            }
        }

        // First block, used only when both the ecash status and the wallet result are present.
        // Ecash counts as good when its status is PROCESSED in any letter case, and the wallet
        // counts as good when result is Y.
        if (!TextUtils.isEmpty(ecashStatus) && !TextUtils.isEmpty(walletResult))
        {
            // Both good: show both amounts, enable the buttons and unblock cashout.
            if (ecashStatus.equalsIgnoreCase("PROCESSED") && walletResult.equalsIgnoreCase("Y"))
            {
                // Example: accountBalance "250000" parses to 250000.0, String.valueOf gives
                // "250000.0", and formatAmount shows "250.000".
                depositMandiriView.setText(formatAmount(String.valueOf(depositMandiriAmount)));
                // Amounts use text size 45; warning texts use size 25.
                depositMandiriView.setTextSize(45);
                depositView.setText(formatAmount(String.valueOf(depositAmount)));
                depositView.setTextSize(45);
                fiftyThousandButton.setEnabled(true);
                hundredThousandButton.setEnabled(true);
                hundredFiftyThousandButton.setEnabled(true);
                twoHundredThousandButton.setEnabled(true);
                threeHundredThousandButton.setEnabled(true);
                fiveHundredThousandButton.setEnabled(true);
                walletBlocked = false;
            }else
            if (ecashStatus.equalsIgnoreCase("PROCESSED") && !walletResult.equalsIgnoreCase("Y"))
            {
                // Only the wallet is bad: its amount view shows the wallet warning text and
                // cashout is blocked. The dialog shows the wallet description, or a default wallet
                // warning when there is none.
                depositMandiriView.setText(formatAmount(String.valueOf(depositMandiriAmount)));
                depositMandiriView.setTextSize(45);
                depositView.setText(getString(R.string.warningwallet)); depositView.setTextSize(25);
                fiftyThousandButton.setEnabled(false);
                hundredThousandButton.setEnabled(false);
                hundredFiftyThousandButton.setEnabled(false);
                twoHundredThousandButton.setEnabled(false);
                threeHundredThousandButton.setEnabled(false);
                fiveHundredThousandButton.setEnabled(false);
                walletBlocked = true;
                String message = (TextUtils.isEmpty(walletDescription)? "Blu Wallet : "+getString(R.string.warningwallet):walletDescription);
                DialogUtils.showWarningDialog(message, getActivity());
            }else
            if (!ecashStatus.equalsIgnoreCase("PROCESSED") && walletResult.equalsIgnoreCase("Y"))
            {
                // Only ecash is bad: the mirror case, with the ecash warning text and description.
                depositMandiriView.setText(getString(R.string.warningecash)); depositMandiriView.setTextSize(25);
                depositView.setText(formatAmount(String.valueOf(depositAmount)));
                depositView.setTextSize(45);
                fiftyThousandButton.setEnabled(false);
                hundredThousandButton.setEnabled(false);
                hundredFiftyThousandButton.setEnabled(false);
                twoHundredThousandButton.setEnabled(false);
                threeHundredThousandButton.setEnabled(false);
                fiveHundredThousandButton.setEnabled(false);
                walletBlocked = true;
                String message = (TextUtils.isEmpty(ecashDescription)? "e-Cash : "+getString(R.string.warningecash):ecashDescription);
                DialogUtils.showWarningDialog(message, getActivity());
            }else
            if (!ecashStatus.equalsIgnoreCase("PROCESSED") && !walletResult.equalsIgnoreCase("Y"))
            {
                // Both bad: both views show warnings and the buttons are enabled, but
                // walletBlocked is true, so onClick still opens no dialog.
                depositMandiriView.setText(getString(R.string.warningecash)); depositMandiriView.setTextSize(25);
                depositView.setText(getString(R.string.warningwallet)); depositView.setTextSize(25);
                fiftyThousandButton.setEnabled(true);
                hundredThousandButton.setEnabled(true);
                hundredFiftyThousandButton.setEnabled(true);
                twoHundredThousandButton.setEnabled(true);
                threeHundredThousandButton.setEnabled(true);
                fiveHundredThousandButton.setEnabled(true);
                walletBlocked = true;
                // The dialog joins the two parts with " & ". Each side uses its description when
                // present and its default warning otherwise.
                if (!TextUtils.isEmpty(ecashDescription) && !TextUtils.isEmpty(walletDescription))
                {
                    String message = ecashDescription+" & "+walletDescription;
                    DialogUtils.showWarningDialog(message, getActivity());
                }else
                if (!TextUtils.isEmpty(ecashDescription) && TextUtils.isEmpty(walletDescription))
                {
                    String message = ecashDescription+" & "+"Blu Wallet : "+getString(R.string.warningwallet);
                    DialogUtils.showWarningDialog(message, getActivity());
                }else
                if (TextUtils.isEmpty(ecashDescription) && !TextUtils.isEmpty(walletDescription))
                {
                    String message = "e-Cash : "+getString(R.string.warningecash)+" & "+walletDescription;
                    DialogUtils.showWarningDialog(message, getActivity());
                }else
                if (TextUtils.isEmpty(ecashDescription) && TextUtils.isEmpty(walletDescription))
                {
                    String message = "e-Cash : "+getString(R.string.warningecash)+" & "+"Blu Wallet : "+getString(R.string.warningwallet);
                    DialogUtils.showWarningDialog(message, getActivity());
                }
            }
        }



        // Second block, used when the ecash status and the wallet status are both present; here
        // the wallet counts as bad only when its status is ERROR, in any letter case. It runs
        // after the first block. So when both wallet result and wallet status are present, its
        // views, buttons and walletBlocked replace the first block's, and a second dialog may
        // show.
        if (!TextUtils.isEmpty(ecashStatus) && !TextUtils.isEmpty(walletStatus))
        {
            // Example: ecash status "processed", wallet result "N", wallet status "OK". The first
            // block blocks cashout and warns; then this branch shows both amounts and unblocks
            // cashout.
            if (ecashStatus.equalsIgnoreCase("PROCESSED") && !walletStatus.equalsIgnoreCase("ERROR"))
            {
                depositMandiriView.setText(formatAmount(String.valueOf(depositMandiriAmount)));
                depositMandiriView.setTextSize(45);
                depositView.setText(formatAmount(String.valueOf(depositAmount)));
                depositView.setTextSize(45);
                fiftyThousandButton.setEnabled(true);
                hundredThousandButton.setEnabled(true);
                hundredFiftyThousandButton.setEnabled(true);
                twoHundredThousandButton.setEnabled(true);
                threeHundredThousandButton.setEnabled(true);
                fiveHundredThousandButton.setEnabled(true);
                walletBlocked = false;
            }else
            if (ecashStatus.equalsIgnoreCase("PROCESSED") && walletStatus.equalsIgnoreCase("ERROR"))
            {
                // Only the wallet is bad, with status ERROR: same views, buttons and dialog as the
                // first block's wallet-only case.
                depositMandiriView.setText(formatAmount(String.valueOf(depositMandiriAmount)));
                depositMandiriView.setTextSize(45);
                depositView.setText(getString(R.string.warningwallet)); depositView.setTextSize(25);
                fiftyThousandButton.setEnabled(false);
                hundredThousandButton.setEnabled(false);
                hundredFiftyThousandButton.setEnabled(false);
                twoHundredThousandButton.setEnabled(false);
                threeHundredThousandButton.setEnabled(false);
                fiveHundredThousandButton.setEnabled(false);
                walletBlocked = true;
                String message = (TextUtils.isEmpty(walletDescription)? "Blu Wallet : "+getString(R.string.warningwallet):walletDescription);
                DialogUtils.showWarningDialog(message, getActivity());
            }else
            if (!ecashStatus.equalsIgnoreCase("PROCESSED") && !walletStatus.equalsIgnoreCase("ERROR"))
            {
                // Only ecash is bad: same result as the first block's ecash-only case.
                depositMandiriView.setText(getString(R.string.warningecash)); depositMandiriView.setTextSize(25);
                depositView.setText(formatAmount(String.valueOf(depositAmount)));
                depositView.setTextSize(45);
                fiftyThousandButton.setEnabled(false);
                hundredThousandButton.setEnabled(false);
                hundredFiftyThousandButton.setEnabled(false);
                twoHundredThousandButton.setEnabled(false);
                threeHundredThousandButton.setEnabled(false);
                fiveHundredThousandButton.setEnabled(false);
                walletBlocked = true;
                String message = (TextUtils.isEmpty(ecashDescription)? "e-Cash : "+getString(R.string.warningecash):ecashDescription);
                DialogUtils.showWarningDialog(message, getActivity());
            }else
            if (!ecashStatus.equalsIgnoreCase("PROCESSED") && walletStatus.equalsIgnoreCase("ERROR"))
            {
                // Both bad: same as the first block's last case, including enabled buttons with
                // walletBlocked set to true.
                depositMandiriView.setText(getString(R.string.warningecash)); depositMandiriView.setTextSize(25);
                depositView.setText(getString(R.string.warningwallet)); depositView.setTextSize(25);
                fiftyThousandButton.setEnabled(true);
                hundredThousandButton.setEnabled(true);
                hundredFiftyThousandButton.setEnabled(true);
                twoHundredThousandButton.setEnabled(true);
                threeHundredThousandButton.setEnabled(true);
                fiveHundredThousandButton.setEnabled(true);
                walletBlocked = true;
                if (!TextUtils.isEmpty(ecashDescription) && !TextUtils.isEmpty(walletDescription))
                {
                    String message = ecashDescription+" & "+walletDescription;
                    DialogUtils.showWarningDialog(message, getActivity());
                }else
                if (!TextUtils.isEmpty(ecashDescription) && TextUtils.isEmpty(walletDescription))
                {
                    String message = ecashDescription+" & "+"Blu Wallet : "+getString(R.string.warningwallet);
                    DialogUtils.showWarningDialog(message, getActivity());
                }else
                if (TextUtils.isEmpty(ecashDescription) && !TextUtils.isEmpty(walletDescription))
                {
                    String message = "e-Cash : "+getString(R.string.warningecash)+" & "+walletDescription;
                    DialogUtils.showWarningDialog(message, getActivity());
                }else
                if (TextUtils.isEmpty(ecashDescription) && TextUtils.isEmpty(walletDescription))
                {
                    String message = "e-Cash : "+getString(R.string.warningecash)+" & "+"Blu Wallet : "+getString(R.string.warningwallet);
                    DialogUtils.showWarningDialog(message, getActivity());
                }
            }
        }

        // Checked last, on the whole response, so this warning can follow any dialog shown above.
        String errorMessage = ResponseParser.getErrorMessage(balances, getActivity());
        if (!TextUtils.isEmpty(errorMessage))
        {
            String message = errorMessage;
            DialogUtils.showWarningDialog(message, getActivity());
        }
    }

	/**
	 * Switches between the loading state and the result state. setLoading(true) from callers is
	 * paired with a later setLoading(false) from BalanceCallback2 or from loadBalance's catch
	 * blocks.
	 */
	void setLoading(boolean isLoading) {
		try {
			if (isLoading)
			{
				// The state is also saved as the string "true" or "false" under isProcessing.
				PreferenceStore.put("isProcessing", "true", getActivity());
				// Block touch input while the request is running
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				// The loading layouts replace the two amount views while a request runs.
				depositLoadingLayout.setVisibility(View.VISIBLE);
				mandiriLoadingLayout.setVisibility(View.VISIBLE);
				depositView.setVisibility(View.GONE);
				depositMandiriView.setVisibility(View.GONE);
			}else
			{
				PreferenceStore.put("isProcessing", "false", getActivity());
				// Restores the touch input that was blocked while loading.
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				depositLoadingLayout.setVisibility(View.GONE);
				mandiriLoadingLayout.setVisibility(View.GONE);
				depositView.setVisibility(View.VISIBLE);
				depositMandiriView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Builds the REST adapter and sends getBalance asynchronously; BalanceCallback2 receives the
	 * result. The caught exceptions are the checked ones createRestAdapter declares; no callback
	 * runs for them, so the loading state is ended here.
	 */
	public void loadBalance(String tokenId) {
        try {
            // The application object must be a BlujekApplication, or this cast fails.
            BlujekApplication application = (BlujekApplication) getActivity()
                    .getApplicationContext();
            // A new adapter is built for every request.
            RestAdapter adapter = application.createRestAdapter(getActivity(), "https://secure.wallet-service.example");

            // Create an instance of BalanceService2.
            BalanceService2 service = adapter.create(BalanceService2.class);

	        // Invoke getBalance asynchronously.
	        service.getBalance(tokenId, new BalanceCallback2(this));
        } catch (KeyStoreException e) {
            setLoading(false);
        } catch (CertificateException e) {
            setLoading(false);
        } catch (NoSuchAlgorithmException e) {
            setLoading(false);
        } catch (IOException e) {
            setLoading(false);
        } catch (UnrecoverableKeyException e) {
            setLoading(false);
        } catch (KeyManagementException e) {
            setLoading(false);
        }
    }

    /**
     * Returns the amount with dots between thousand groups, or "" when the text is null or not a
     * number, or when amountFormat is not yet set. Example: "150000.0" gives "150,000" from the
     * format and "150.000" after the replace, where the grouping separator is a comma; "1234.6"
     * rounds to "1.235".
     */
    public String formatAmount(String amountString) {
        String amount = "";
        try {
            if (amountString != null || !TextUtils.isEmpty(amountString))
            {
                double value = Double.parseDouble(amountString);
                // DecimalFormat takes the default locale's symbols; the replace turns comma
                // grouping into dots.
                amount = amountFormat.format(value).replace(",", ".");
            }
        } catch (NumberFormatException nfe) {
            ;
        } catch (Exception e) {
            ;
        }

        return amount;
    }

    @Override
    public void onClick(View v) {

        // Stays null, so nothing is shown, when walletBlocked is true or the id matches no case.
        ConfirmCashoutDialog fiftyThousandDialog = null;
        switch (v.getId())
        {
            // Each case passes the plain amount text and its code, for example "50000" and
            // "rup50".
            case R.id.btnlimapuluh:

                // This check is what stops cashout in the both-bad cases, where the buttons stay
                // enabled.
                if (!walletBlocked)
                    fiftyThousandDialog = new ConfirmCashoutDialog(this, getActivity(), "50000", "rup50");

                break;
            case R.id.btnseratus:

                if (!walletBlocked)
                    fiftyThousandDialog = new ConfirmCashoutDialog(this, getActivity(), "100000", "rup100");

                break;
            case R.id.btnseratuslimapuluh:

                if (!walletBlocked)
                    fiftyThousandDialog = new ConfirmCashoutDialog(this, getActivity(), "150000", "rup150");

                break;
            case R.id.btnduaratus:

                if (!walletBlocked)
                    fiftyThousandDialog = new ConfirmCashoutDialog(this, getActivity(), "200000", "rup200");

                break;
            case R.id.btntigaratus:

                if (!walletBlocked)
                    fiftyThousandDialog = new ConfirmCashoutDialog(this, getActivity(), "300000", "rup300");

                break;
            case R.id.btnlimaratus:

                if (!walletBlocked)
                    fiftyThousandDialog = new ConfirmCashoutDialog(this, getActivity(), "500000", "rup500");
                break;
        }

        if (fiftyThousandDialog != null)
            fiftyThousandDialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Forces the refresh item to be visible whatever the menu resource sets.
        inflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.menu_refresh).setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.setEnabled(false);
        // Created before bindViews so that formatAmount works once any balance arrives.
        amountFormat = new DecimalFormat("#,###");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ambil_wallet, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.menu_refresh:
                // Without a token, refresh does nothing and loading stays off.
                if (!TextUtils.isEmpty(tokenId)) {
                    // Loading starts before the request so the callback's setLoading(false) has a
                    // loading state to end.
                    setLoading(true);
                    loadBalance(tokenId);
                }
                break;
        }

        // true is returned for every item, including ones not handled here.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A balance is requested each time the fragment resumes, for example after returning from
        // the PIN screen.
        if (NetworkUtils.isConnected(getActivity())) {
            if (!TextUtils.isEmpty(tokenId)) {
                setLoading(true);
                loadBalance(tokenId);
            }
        }else
        {
            // Without a connection only a warning shows; no request is sent and loading is not
            // started.
            String message = getString(R.string.checkconnection);
            DialogUtils.showWarningDialog(message, getActivity());
        }
    }
}
