/*
 * Receives the server reply for an order request and parses the JSON body into one Customer, plus
 * Coordinate rows from orderDetails and Rider rows from tripDetails. It stores all of them through
 * the parent fragment's dataManager. success casts the body to a String and hands it to
 * handleResponse; failure shows a warning dialog and then turns the fragment's loading display
 * off. handleResponse reports loading through parent.callback, and it ends true only when
 * customerId, distributionId and distributionNo are all non-empty and the parser finds no error
 * message. Detail rows are stored whether or not the customer was.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.bratedex.colekbayar.blujek.model.Coordinate;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

class OrderResponseCallback implements Callback {

    /**
     * Owning request. Its callback gets the loading state, its context serves error parsing and
     * dialogs, and its fragment holds the dataManager that stores the rows.
     */
    final BluRiderRequest parent;

    OrderResponseCallback(BluRiderRequest parent) {
        this.parent = parent;
    }
    /**
     * A null body does nothing at all, so loading is left as it was. Each field is optional. A
     * missing key leaves the Customer field at its default, and a field that fails to read turns
     * loading off and moves on. The customer is inserted only when its ids are present and no
     * error is reported.
     */
    public void handleResponse(String bytes, Response response){
        JSONObject jo;
        JSONArray jaTripDetail, jaOrderDetail;

        Logger.log("response : " + bytes);
        if (bytes != null) {
            try {
                // Malformed JSON throws here and lands in the outer JSONException catch, which
                // turns loading off without storing anything.
                jo = new JSONObject(bytes);
                // Both arrays start null so that a reply without tripDetails or orderDetails skips
                // the matching loop.
                jaTripDetail = null;
                jaOrderDetail = null;

                if (jo != null) {
                    Customer cAuth = new Customer();

                    // Each field is read the same way: has guards against an absent key, and
                    // getString returns the value as text, so a numeric value such as 12 is kept
                    // as the string "12".
                    if (jo.has("customerId")) {
                        try { cAuth.setCustomerId(jo.getString("customerId")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("distributionId")) {
                        try { cAuth.setDistributionId(jo.getString("distributionId")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("distributionNo")) {
                        try { cAuth.setDistributionNo(jo.getString("distributionNo")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }

                    if (jo.has("dateOrder")) {
                        try { cAuth.setTimedate(jo.getString("dateOrder")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("customerName")) {
                        try { cAuth.setName(jo.getString("customerName")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("customerPhoneNo")) {
                        try { cAuth.setPhoneNo(jo.getString("customerPhoneNo")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("location1")) {
                        try { cAuth.setOrigin(jo.getString("location1")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("location2")) {
                        try { cAuth.setDestination(jo.getString("location2")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("distance")) {
                        try { cAuth.setDistance(jo.getString("distance")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("earning")) {
                        try { cAuth.setEarning(jo.getString("earning")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    // deliveryFee feeds both setPayment here and setDeliveryFee below, so the two
                    // Customer fields hold the same text.
                    if (jo.has("deliveryFee")) {
                        try { cAuth.setPayment(jo.getString("deliveryFee")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("shoppingFee")) {
                        try { cAuth.setShoppingFee(jo.getString("shoppingFee")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("deliveryFee")) {
                        try { cAuth.setDeliveryFee(jo.getString("deliveryFee")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("paymentType")) {
                        try { cAuth.setPaymentMethod(jo.getString("paymentType")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("totalAddress")) {
                        try { cAuth.setTotalAddress(jo.getString("totalAddress")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("totalOrder")) {
                        try { cAuth.setTotalOrder(jo.getString("totalOrder")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("orderType")) {
                        try { cAuth.setOrderType(jo.getString("orderType")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("estimatedCost")) {
                        try { cAuth.setEstimatedShopping(jo.getString("estimatedCost")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("keywordDriver")) {
                        try { cAuth.setKeywordPromo(jo.getString("keywordDriver")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("totalAmount")) {
                        try { cAuth.setTotalAmount(jo.getString("totalAmount")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    if (jo.has("amountPromo")) {
                        try { cAuth.setAmountPromo(jo.getString("amountPromo")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    // distributionStatus is stored as the Customer status text; no check in this
                    // method depends on its value.
                    if (jo.has("distributionStatus")) {
                        try { cAuth.setStatus(jo.getString("distributionStatus")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    // isPromo is kept as text, so a boolean true in the reply is stored as "true".
                    if (jo.has("isPromo")) {
                        try { cAuth.setIsPromo(jo.getString("isPromo")); }
                        catch (JSONException e) { parent.callback.setLoading(false); }
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    // If tripDetails is not an array, getJSONArray throws, loading goes off and
                    // the array stays null, so no trip rows are stored.
                    if (jo.has("tripDetails")) {
                        try { jaTripDetail = jo.getJSONArray("tripDetails"); }
                        catch (JSONException e) { parent.callback.setLoading(false);}
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }
                    // The same holds for orderDetails: a value that is not an array leaves
                    // jaOrderDetail null and stores no order rows.
                    if (jo.has("orderDetails")) {
                        try { jaOrderDetail = jo.getJSONArray("orderDetails"); }
                        catch (JSONException e) { parent.callback.setLoading(false);}
                        catch (Exception e) { parent.callback.setLoading(false); }
                    }

                    // These three flags are set to null on every parsed customer, whatever the
                    // reply holds.
                    cAuth.setIsWinBidding(null);
                    cAuth.setIsAccept(null);
                    cAuth.setIsDone(null);

                    // The customer is inserted before its detail rows, and only when its ids are
                    // present and the server reported no error.
                    String request_error = ResponseParser.getErrorMessage(jo, parent.context);
                    // TextUtils.isEmpty treats null and "" alike, so any null or empty id keeps
                    // the customer out of the store. For example, customerId "7", distributionId
                    // "d1" and distributionNo "" leave the customer unstored.
                    if (!TextUtils.isEmpty(cAuth.getCustomerId()) && !TextUtils.isEmpty(cAuth.getDistributionId())
                            && !TextUtils.isEmpty(cAuth.getDistributionNo()) && TextUtils.isEmpty(request_error)) {
                        parent.fragment.dataManager.insertCustomer(cAuth);
                    }


                    // Order detail rows are stored even when the customer was not, one row per
                    // array element.
                    if (jaOrderDetail != null) {
                        // The length is read on each pass; an empty array stores nothing.
                        for(int i = 0; i < jaOrderDetail.length(); i++) {
                            // If an element cannot be read as an object, jObj stays null and the
                            // has call below throws. The outer catch then turns loading off and
                            // skips all later rows, the trip details and the final loading check.
                            JSONObject jObj = null;
                            try {
                                jObj = jaOrderDetail.getJSONObject(i);
                            }catch(JSONException e) {    parent.callback.setLoading(false); }
                            catch(Exception e) {parent.callback.setLoading(false); }

                            // A new Coordinate is made for each element, so a key absent from one
                            // row is not filled from the previous row.
                            Coordinate cord = new Coordinate();

                            // The distributionId comes from the top-level reply, not from the
                            // element, so every order row carries the same id, kept in the
                            // Coordinate's timedate field.
                            if (jo.has("distributionId")) {
                                try { cord.setTimedate(jo.getString("distributionId")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            // The item name is kept in longt and the quantity in langt, both as
                            // text.
                            if (jObj.has("itemName")) {
                                try { cord.setLongt(jObj.getString("itemName")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }

                            if (jObj.has("quantity")) {
                                try { cord.setLangt(jObj.getString("quantity")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }

                            // This is called for every element, even one with none of these keys.
                            parent.fragment.dataManager.insertOrderDetail(cord);
                        }
                    }

                    if (jaTripDetail != null) {
                        for(int i = 0; i < jaTripDetail.length(); i++) {
                            JSONObject jObj = null;
                            try {
                                jObj = jaTripDetail.getJSONObject(i);
                            }catch(JSONException e) {    parent.callback.setLoading(false); }
                            catch(Exception e) {parent.callback.setLoading(false); }

                            // A new Rider is made for each element, so a key absent from one trip
                            // never takes the previous trip's value.
                            Rider r = new Rider();

                            // As with the order rows, the top-level distributionId goes into each
                            // trip row, here through setRiderId.
                            if (jo.has("distributionId")) {
                                try { r.setRiderId(jo.getString("distributionId")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            // Trip fields map onto Rider setters as follows: addressDetails to
                            // cardNoRider, address to riderName, sequence to address, contactName
                            // to phoneNo, contactPhoneNo to photo, outletDistributionId to
                            // limitAgent, longt to available, type to outstanding, lat to
                            // useDongle and isArrived to currency.
                            if (jObj.has("addressDetails")) {
                                try { r.setCardNoRider(jObj.getString("addressDetails")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            if (jObj.has("address")) {
                                try { r.setRiderName(jObj.getString("address")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            if (jObj.has("sequence")) {
                                try { r.setAddress(jObj.getString("sequence")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }

                            if (jObj.has("contactName")) {
                                try { r.setPhoneNo(jObj.getString("contactName")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            if (jObj.has("contactPhoneNo")) {
                                try { r.setPhoto(jObj.getString("contactPhoneNo")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            if (jObj.has("outletDistributionId")) {
                                try { r.setLimitAgent(jObj.getString("outletDistributionId")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            if (jObj.has("longt")) {
                                try { r.setAvailable(jObj.getString("longt")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            if (jObj.has("type")) {
                                try { r.setOutstanding(jObj.getString("type")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            if (jObj.has("lat")) {
                                try { r.setUseDongle(jObj.getString("lat")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }
                            if (jObj.has("isArrived")) {
                                try { r.setCurrency(jObj.getString("isArrived")); }
                                catch (JSONException e) { parent.callback.setLoading(false); }
                                catch (Exception e) { parent.callback.setLoading(false); }
                            }

                            // One Rider is stored through insertOutlet for each element of
                            // tripDetails.
                            parent.fragment.dataManager.insertOutlet(r);
                        }
                    }
                    // Loading is set here from the ids alone, after any field-level failures. So
                    // if a failed read of distance turned loading off, it is set back to true here
                    // when all three ids are present.
                    if(!TextUtils.isEmpty(cAuth.getCustomerId()) && !TextUtils.isEmpty(cAuth.getDistributionId())
                            && !TextUtils.isEmpty(cAuth.getDistributionNo())) {
                        parent.callback.setLoading(true);
                    } else {
                        //customerId or distributionNo is missing
                        parent.callback.setLoading(false);
                    }


                    // The error check runs last, so it decides the outcome: with all three ids
                    // present and an error message of "x", loading is set true above and then
                    // false here.
                    if (!TextUtils.isEmpty(request_error)) {
                        //the server reported an error
                        parent.callback.setLoading(false);
                    }
                } else {

                    parent.callback.setLoading(false);

                    DialogUtils.showWarningDialog(bytes, parent.context);
                }
            } catch (JSONException e) {
                // A malformed body, or any runtime exception from parsing or storage, ends
                // handling with loading off; rows already inserted stay stored.
                parent.callback.setLoading(false);
            }
            catch (Exception e) {
                parent.callback.setLoading(false);
            }
        }
    }
    @Override
    public void failure(RetrofitError error) {
        // Any exception raised while building or showing the warning is swallowed by the empty
        // catch. If it comes before showLoading, the fragment's loading display is left as it was.
        try {
            String message = "";
            // Only the cause is logged, not the kind or status.
            Logger.log("error : " + error.getCause());
            // NETWORK failures, such as a dropped connection or a timeout, get the fixed
            // connection warning.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(network.ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", parent.fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", parent.fragment.getActivity());
                }
            } else {
                // For other kinds, a failure with an HTTP response maps its status code through
                // HttpStatusText, so a 404 shows getStatusMessage(404). Without a response, the
                // connection warning is reused.
                message = error.getResponse() != null
                        ? new HttpStatusText().getStatusMessage(error.getResponse().getStatus())
                        : "Koneksi terputus, cobalah beberapa saat lagi";
                DialogUtils.showWarningDialog(message, parent.fragment.getActivity());
            }
            // Here loading is turned off on the fragment directly, not through parent.callback as
            // in handleResponse.
            parent.fragment.showLoading(false);
        } catch (Exception ex) {

        }
    }

    @Override
    public void success(Object obj, Response response) {
        // The converter must deliver the body as a String; otherwise this cast throws
        // ClassCastException before handleResponse runs.
        String bytes = (String) obj;
        handleResponse(bytes,  response);
    }
}
