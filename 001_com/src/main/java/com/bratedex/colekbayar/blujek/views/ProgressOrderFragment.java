/*
 * Shows orders still in progress and, when one is tapped, asks the server for its details before
 * opening the order screen. onCreateView sets up the views, the order database and the token. Each
 * onResume clears the static progressOrders list and posts a list request, and
 * ProgressOrderCallback refills the list and calls updateList. onItemClick passes the tapped row's
 * id and number to fetchOrderDetails. Its OrderDetailCallback saves the returned status in
 * databaseHelper and starts OrderActivity.
 */
package com.bratedex.colekbayar.blujek.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.controls.BlujekApplication;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.utilities.helpers.DeviceInfo2;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NetworkUtils;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import retrofit.RestAdapter;

public class ProgressOrderFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Static and shared with ProgressOrderAdapter and ProgressOrderCallback; initViews replaces
     * it, and each list request clears and refills it.
     */
    public static ArrayList<Customer> progressOrders;
    private ListView listView;
    private String token;
    private LinearLayout loadingLayout;

    /**
     * Package-visible so OrderDetailCallback can write order status; it is null until initViews
     * creates it.
     */
    OrderDatabase databaseHelper;

    public static ProgressOrderFragment newInstance() {
        ProgressOrderFragment fragment = new ProgressOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the stored isProcessing flag, window-wide touch blocking and spinner visibility
     * together; exceptions, such as from a null activity after detach, are swallowed.
     */
    void showLoading(boolean b) {
        try {
            if (b) {
                PreferenceStore.putString("isProcessing", "true", getActivity());
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                loadingLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                PreferenceStore.putString("isProcessing", "false", getActivity());
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    private void loadOrders() {
        try {
            // Cleared before the connectivity check, so old rows are dropped even when no request
            // is sent.
            progressOrders.clear();
            if (NetworkUtils.isConnected(getActivity())) {

                // An empty token skips the request silently, with no overlay and no dialog.
                if (!TextUtils.isEmpty(token)) {
                    showLoading(true);
                    fetchOrders(token);
                }

            } else {

                DialogUtils.showWarningDialog(getString(R.string.checkconnection), getActivity());
            }
        } catch (NullPointerException e) {

        } catch (Exception e) {}
    }

    public void initViews(View v) {

        // Created here so it exists before any tap can reach OrderDetailCallback.
        databaseHelper = new OrderDatabase(getActivity());

        progressOrders = new ArrayList<>();

        listView = (ListView) v.findViewById(R.id.listactivity);
        listView.setOnItemClickListener(this);

        loadingLayout = (LinearLayout) v.findViewById(R.id.linloading);

        // Read once per view creation; it is used for both the list request and the detail
        // requests.
        token = DeviceInfo2.getTokenId(getActivity());

        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void fetchOrders(final String tokenId) {

        try {

            BlujekApplication app = (BlujekApplication) getActivity().getApplicationContext();
            // A new RestAdapter and proxy are built for every request; if building it throws, the
            // catches below lower the overlay so the window does not stay blocked.
            RestAdapter restAdapter = app.createRestAdapter(getActivity(), "https://api.service.example");
            OrderService proxy = restAdapter.create(OrderService.class);
            // "P" requests the orders still in progress
            proxy.getOrderList("P", tokenId, new ProgressOrderCallback(ProgressOrderFragment.this));

        } catch (KeyStoreException e) {
            showLoading(false);
        } catch (CertificateException e) {
            showLoading(false);
        } catch (NoSuchAlgorithmException e) {
            showLoading(false);
        } catch (IOException e) {
            showLoading(false);
        } catch (UnrecoverableKeyException e) {
            showLoading(false);
        } catch (KeyManagementException e) {
            showLoading(false);
        }
    }

    /**
     * No overlay is raised for this request; if building the adapter throws, the exception is only
     * printed.
     */
    public void fetchOrderDetails(final String tokenId, final String id, final String distributionno) {

        // Log.i goes straight to the platform log, so it writes even after onCreateView disables
        // Logger.
        Log.i("getDistributionType", "getDistributionType");

        try {

            BlujekApplication app = (BlujekApplication) getActivity().getApplicationContext();
            RestAdapter restAdapter = app.createRestAdapter(getActivity(), "https://api.service.example");
            OrderService proxy = restAdapter.create(OrderService.class);
            // The id and number go into the request and also into the callback, which keeps its
            // own copies as the database key and the intent extras.
            proxy.getOrderDetails(tokenId, id, distributionno, new OrderDetailCallback(ProgressOrderFragment.this, id, distributionno));

        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public void updateList() {

        // A new adapter is built and set on every refresh; it reads the static list directly.
        ProgressOrderAdapter adapter = new ProgressOrderAdapter(this, getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns off Logger everywhere each time this view is created, including the callbacks'
        // Logger calls.
        Logger.setEnabled(false);

        View v = inflater.inflate(R.layout.history_activity, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes straight into progressOrders, which holds the rows in the order the
        // callback added them.
        Customer order = progressOrders.get(position);
        String orderid = order.getDistributionId();
        String orderno = order.getDistributionNo();

        // Sends the token read in initViews; this path does not apply the emptiness check that
        // loadOrders uses.
        fetchOrderDetails(token, orderid, orderno);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from OrderActivity.
        loadOrders();
    }
}
