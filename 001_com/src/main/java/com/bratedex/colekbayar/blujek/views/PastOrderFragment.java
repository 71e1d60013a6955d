/*
 * Shows the signed-in user's past orders and opens a detail screen for the order the user taps.
 * onCreateView builds the views and reads the token. Each onResume clears the static pastOrders
 * list, raises the overlay and posts a history request. Its PastOrderCallback refills the list and
 * calls updateList. The click handler reads pastOrders by position, matching the row order the
 * callback built. showLoading switches a stored isProcessing flag, window-wide touch blocking, and
 * the choice of list or spinner together.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bratedex.colekbayar.R;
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

public class PastOrderFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so every instance shares it; initViews replaces it with a new list, and it then
     * holds whatever the last reply wrote.
     */
    public static ArrayList<Customer> pastOrders;
    private ListView listView;
    private String token;
    private LinearLayout loadingLayout;

    public static PastOrderFragment newInstance() {
        PastOrderFragment fragment = new PastOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exceptions, such as those from getActivity() returning null after detach, are swallowed,
     * which can leave this state partly updated.
     */
    void showLoading(boolean b) {
        try {
            if (b) {
                PreferenceStore.putString("isProcessing", "true", getActivity());
                // FLAG_NOT_TOUCHABLE blocks touches for the whole window, not only this fragment,
                // until showLoading(false) clears it.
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
            // Cleared before the connectivity check, so the old rows are dropped even when no
            // request is sent.
            pastOrders.clear();

            if (NetworkUtils.isConnected(getActivity())) {

                // An empty token skips the request silently: no overlay and no dialog.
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

        // Replaces the static list; this must happen before loadOrders in onResume clears it.
        pastOrders = new ArrayList<>();

        listView = (ListView) v.findViewById(R.id.listactivity);
        listView.setOnItemClickListener(this);

        loadingLayout = (LinearLayout) v.findViewById(R.id.linloading);

        // Read once each time the view is created; a token stored later is not seen until the view
        // is rebuilt.
        token = DeviceInfo2.getTokenId(getActivity());

        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void fetchOrders(final String tokenId) {
        try {

            BlujekApplication app = (BlujekApplication) getActivity().getApplicationContext();
            // A new RestAdapter and proxy are built for every request; the checked exceptions
            // caught below are discarded with no dialog.
            RestAdapter restAdapter = app.createRestAdapter(getActivity(), "https://api.service.example");
            PastOrderService proxy = restAdapter.create(PastOrderService.class);
            // "H" requests the order history
            proxy.getOrderList("H", tokenId, new PastOrderCallback(PastOrderFragment.this));

        } catch (KeyStoreException e) {

        } catch (CertificateException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (IOException e) {
        } catch (UnrecoverableKeyException e) {
        } catch (KeyManagementException e) {
        }
    }

    public void updateList() {

        // A new adapter is built and set on every refresh.
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(this, getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns off Logger everywhere each time this view is created, which also affects the
        // callbacks' Logger calls.
        Logger.setEnabled(false);

        View v = inflater.inflate(R.layout.history_activity, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into pastOrders, so its order must match the rows on screen.
        Customer order = pastOrders.get(position);
        String orderid = order.getDistributionId();
        String orderno = order.getDistributionNo();

        // History details open directly in a new activity on the current task; no server request
        // is made first.
        Intent i = new Intent(getActivity(), HistoryDetailActivity.class);
        i.putExtra("distributionId", orderid);
        i.putExtra("distributionNo", orderno);
        startActivity(i);

        try {
            // overridePendingTransition must follow startActivity to apply to this launch; any
            // error here is ignored.
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the detail screen.
        loadOrders();
    }
}
