/*
 * Shows one order's details, fetched from a remote service. onCreate sets up the action bar and
 * calls loadDistributionDetail, which reads the order id and number from the Intent and binds the
 * views. When the device is online and a token is stored, it starts fetchDistribution, which sends
 * the request through a REST adapter with an OrderDetailsCallback. populateDetails copies the
 * response fields into the text views and ends the loading state. While loading, setLoading shows
 * each field's placeholder instead of its text, blocks touches and stores "isProcessing" as
 * "true", which onBackPressed checks before letting the user leave.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDetailActivity extends AppCompatActivity {

  /**
   * Set at construction; used for preferences, network checks, dialogs and the REST adapter.
   */
  private Context context = this;
  private String distributionId;
  private String distributionNo;
  /**
   * Each field has a placeholder layout and a TextView; setLoading shows one of each pair and
   * hides the other.
   */
  private LinearLayout distributionIdLoading;
  private LinearLayout distributionNoLoading;
  private LinearLayout dateOrderLoading;
  private LinearLayout originLoading;
  private LinearLayout destinationLoading;
  private LinearLayout distanceLoading;
  private LinearLayout priceLoading;

  private TextView distributionIdText;
  private TextView distributionNoText;
  private TextView dateOrderText;
  private TextView originText;
  private TextView destinationText;
  private TextView distanceText;
  private TextView priceText;
  private NumberFormat priceFormat;

  private String authToken;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.setEnabled(false);
    setContentView(R.layout.detail_order);

    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
    }

    loadDistributionDetail();
  }

  private void loadDistributionDetail() {
    distributionId = getIntent().getStringExtra("distributionId");
    distributionNo = getIntent().getStringExtra("distributionNo");

    distributionIdText = (TextView) findViewById(R.id.tvdistribution_id);
    distributionNoText = (TextView) findViewById(R.id.tvdistribution_no);
    dateOrderText = (TextView) findViewById(R.id.tvdateorder);
    originText = (TextView) findViewById(R.id.tvorigin);
    destinationText = (TextView) findViewById(R.id.tvdestination);
    distanceText = (TextView) findViewById(R.id.tvdistance);
    priceText = (TextView) findViewById(R.id.tvprice);

    distributionIdLoading = (LinearLayout) findViewById(R.id.linloadingdistribution_id);
    distributionNoLoading = (LinearLayout) findViewById(R.id.linloadingdistribution_no);
    dateOrderLoading = (LinearLayout) findViewById(R.id.linloadingdateorder);
    originLoading = (LinearLayout) findViewById(R.id.linloadingorigin);
    destinationLoading = (LinearLayout) findViewById(R.id.linloadingdestination);
    distanceLoading = (LinearLayout) findViewById(R.id.linloadingdistance);
    priceLoading = (LinearLayout) findViewById(R.id.linloadingprice);

    // Resets the flag, so a "true" left from earlier does not block the back key on this screen.
    authToken = DeviceInfo2.getTokenId(context);
    PreferenceStore.put("isProcessing", "false", this.context);

    // With no network a warning is shown; online without a token nothing happens, and the layout's
    // initial visibility stays as it is.
    if (NetworkUtils.isNetworkAvailable(context)) {
      if (!TextUtils.isEmpty(authToken)) {
        // Loading is set before the request, so touches and the back key stay blocked until a
        // response arrives or the request fails to start.
        setLoading(true);
        fetchDistribution(authToken,distributionId,distributionNo);
      }
    } else {
      DialogUtils.showWarningDialog(getString(R.string.checkconnection), this);
    }
  }

  void populateDetails(JSONObject data) {
    // Each value stays null if its key is missing or reading it fails; TextView shows a null text
    // as empty.
    String distributionId = null, distributionNo = null, dateOrder = null,
            origin = null, destination = null, distance = null, price = null;

    if (data.has("distributionId")) {
      try {
        distributionId = data.getString("distributionId");
      } catch (JSONException ex) {
      } catch (Exception ex) {
      }
    }

    if (data.has("distributionNo")) {
      try {
        distributionNo = data.getString("distributionNo");
      } catch (JSONException ex) {
      } catch (Exception ex) {
      }
    }

    if (data.has("dateOrder")) {
      try {
        dateOrder = data.getString("dateOrder");
      } catch (JSONException ex) {
      } catch (Exception ex) {
      }
    }

    // location1 fills the origin view and location2 fills the destination view.
    if (data.has("location1")) {
      try {
        origin = data.getString("location1");
      } catch (JSONException ex) {
      } catch (Exception ex) {
      }
    }

    if (data.has("location2")) {
      try {
        destination = data.getString("location2");
      } catch (JSONException ex) {
      } catch (Exception ex) {
      }
    }

    if (data.has("distance")) {
      try {
        distance = data.getString("distance");
      } catch (JSONException ex) {
      } catch (Exception ex) {
      }
    }

    if (data.has("price")) {
      try {
        price = data.getString("price");
      } catch (JSONException ex) {
      } catch (Exception ex) {
      }
    }

    // An error message does not stop the update: the fields are still filled and loading is
    // cleared, so the dialog appears over whatever values the response held.
    String errorMessage = ResponseParser.getErrorMessage(data, this.context);
    if (!TextUtils.isEmpty(errorMessage)) {
      DialogUtils.showWarningDialog(errorMessage, this);
    }

    distributionIdText.setText(distributionId);
    distributionNoText.setText(distributionNo);
    dateOrderText.setText(dateOrder);
    originText.setText(origin);
    destinationText.setText(destination);
    distanceText.setText(distance);
    String charprice = formatPrice(price);
    priceText.setText(charprice);
    // Ends the loading state begun in loadDistributionDetail, which lets touches and the back key
    // work again.
    setLoading(false);
  }

  /**
   * Exceptions thrown by any of the view or preference calls are ignored.
   */
  void setLoading(final boolean status) {
    try {
      if (status) {
        PreferenceStore.put("isProcessing", "true", this.context);
        // FLAG_NOT_TOUCHABLE makes the window ignore touch events, so no control responds while a
        // request is running.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        distributionIdLoading.setVisibility(View.VISIBLE);
        distributionNoLoading.setVisibility(View.VISIBLE);
        dateOrderLoading.setVisibility(View.VISIBLE);
        originLoading.setVisibility(View.VISIBLE);
        destinationLoading.setVisibility(View.VISIBLE);
        distanceLoading.setVisibility(View.VISIBLE);
        priceLoading.setVisibility(View.VISIBLE);

        distributionIdText.setVisibility(View.GONE);
        distributionNoText.setVisibility(View.GONE);
        dateOrderText.setVisibility(View.GONE);
        originText.setVisibility(View.GONE);
        destinationText.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);

      } else {
        PreferenceStore.put("isProcessing", "false", this.context);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        distributionIdLoading.setVisibility(View.GONE);
        distributionNoLoading.setVisibility(View.GONE);
        dateOrderLoading.setVisibility(View.GONE);
        originLoading.setVisibility(View.GONE);
        destinationLoading.setVisibility(View.GONE);
        distanceLoading.setVisibility(View.GONE);
        priceLoading.setVisibility(View.GONE);

        distributionIdText.setVisibility(View.VISIBLE);
        distributionNoText.setVisibility(View.VISIBLE);
        dateOrderText.setVisibility(View.VISIBLE);
        originText.setVisibility(View.VISIBLE);
        destinationText.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
    }
  }

  public String formatPrice(String price) {
    String decimal = "";
    // Returns early only for null; an empty string reaches parseDouble, whose
    // NumberFormatException is caught, so it also yields "".
    if (price == null && TextUtils.isEmpty(price)) {
      return decimal;
    }
    try {
      // The pattern has a leading space, grouping and no fraction digits, and uses the default
      // locale's separator and half-even rounding. For example, "1234.5" gives " 1,234" and
      // "15000" gives " 15,000" in an English locale.
      priceFormat = new DecimalFormat(" #,###");

      double formatPrice = Double.parseDouble(price);
      decimal = priceFormat.format(formatPrice);
    } catch (NumberFormatException ex) {
    } catch (Exception e) {
    }
    return decimal;
  }

  public void fetchDistribution(String authToken, String distributionid, String distributionno) {
    try {
      BlujekApplication application = ((BlujekApplication) this
              .getApplicationContext());
      // A new adapter is built on every call; the key and certificate setup inside it is where the
      // checked exceptions below come from.
      OrderDetailsApi api = application.createRestAdapter(this.context,
              "https://secure.service.example").create(OrderDetailsApi.class);

      // Asynchronous: the response is handled by OrderDetailsCallback, not here.
      api.getOrderDetails(authToken, distributionid, distributionno, new OrderDetailsCallback(this));
    } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | java.security.KeyManagementException ex) {
      // Without this the window would stay untouchable with the placeholders shown, because no
      // response will arrive.
      setLoading(false);
    }
  }


  public void back(View view) {
    // Finishes first, then sets the exit animation; a failure of the animation call is ignored.
    finish();
    try {
      overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    } catch (Exception e) {
    }
  }

  @Override
  public void onBackPressed() {
    // Back does nothing while "isProcessing" holds any value other than "false".
    if(PreferenceStore.get("isProcessing", this.context).equals("false"))
      back(null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The Up button closes the screen without checking "isProcessing".
        back(null);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
