/*
 * Turns the reply to a past-order list request into Customer rows in PastOrderFragment.pastOrders
 * and then refreshes the list view. success hands the body to handleResponse, which parses it as
 * JSON. parseOrderList then rebuilds the list if a listOrder key is present, or shows the server's
 * error message if it is not. failure turns Retrofit errors into one warning. Both the parse path
 * and the failure path lower the loading overlay raised by loadOrders.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import network.ConnectionError;

class PastOrderCallback implements Callback {
    final PastOrderFragment fragment;

    PastOrderCallback(PastOrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The presence of listOrder alone decides list versus error handling; if the value is not an
     * array, getJSONArray fails and listOrder stays null.
     */
    private void parseOrderList(JSONObject response) {
        if (response.has("listOrder")) {
            JSONArray listOrder = null;
            // These keep the last value read across iterations, but each one is set on the
            // Customer only under its has() check, so a field missing from one order is not copied
            // from the previous order.
            String datetime = "", orderid = "", distributionno = "", location = "";
            try {
                listOrder = response.getJSONArray("listOrder");
            } catch (JSONException e1) {
            } catch (Exception e) {
            }

            try {
                // For example, {"listOrder":[],"total":0} shows the no-data warning, and so does a
                // listOrder that is not an array; if total is absent, getInt throws and no warning
                // is shown at all.
                int total = response.getInt("total");
                if (total == 0 || listOrder == null) {
                    DialogUtils.showWarningDialog(fragment.getString(R.string.nodatafound), fragment.getActivity());
                }
            } catch (JSONException e) {
            } catch (Exception e) {
            }

            // The list is cleared before it is filled, so each reply replaces the old rows; an
            // unreadable listOrder leaves the list empty.
            fragment.pastOrders.clear();
            if (listOrder != null) {
                for (int i = 0; i < listOrder.length(); i++) {
                    JSONObject myjsonobject = null;
                    try {
                        // An element that is not an object is skipped, so there can be fewer rows
                        // than listOrder.length().
                        myjsonobject = listOrder.getJSONObject(i);
                    } catch (JSONException e) {
                    } catch (Exception e) {
                    }
                    if (myjsonobject != null) {
                        Customer order = new Customer();
                        if (myjsonobject.has("distributionId")) {
                            try {
                                // A failed read stores an empty string, so the order still appears
                                // with that field blank instead of being dropped.
                                orderid = myjsonobject.getString("distributionId");
                            } catch (JSONException e) {
                                orderid = "";
                            } catch (Exception e) {
                                orderid = "";
                            }

                            order.setDistributionId(orderid);
                        }

                        if (myjsonobject.has("dateOrder")) {
                            try {
                                datetime = myjsonobject.getString("dateOrder");
                            } catch (JSONException e) {
                                datetime = "";
                            } catch (Exception e) {
                                datetime = "";
                            }
                            order.setTimedate(datetime);
                        }

                        if (myjsonobject.has("distributionNo")) {
                            try {
                                distributionno = myjsonobject.getString("distributionNo");
                            } catch (JSONException e) {
                                distributionno = "";
                            } catch (Exception e) {
                                distributionno = "";
                            }

                            order.setDistributionNo(distributionno);
                        }
                        if (myjsonobject.has("toLocation")) {
                            try {
                                location = myjsonobject.getString("toLocation");
                            } catch (JSONException e) {
                                location = "";
                            } catch (Exception e) {
                                location = "";
                            }

                            order.setDestination(location);
                        }

                        fragment.pastOrders.add(order);
                    }
                }
            }
        } else {

            // With no listOrder the reply is treated as an error; if ResponseParser returns an
            // empty message, no dialog is shown.
            String failed = ResponseParser.getErrorMessage(response, fragment.getActivity());
            if (!TextUtils.isEmpty(failed)) {
                DialogUtils.showWarningDialog(failed, fragment.getActivity());
                fragment.showLoading(false);
            }
        }
        // updateList binds to the list view only while the fragment is attached; when it is
        // detached the list is still rebuilt but not shown.
        if (fragment.isAdded())
            fragment.updateList();

        // Runs on both branches, so the showLoading(false) above only repeats it for the error
        // case.
        fragment.showLoading(false);
    }

    @Override
    public void success(Object o, Response response) {
        // The cast relies on the body being a String, as PastOrderService's Callback<String>
        // declares.
        handleResponse((String) o, response);
    }

    /**
     * The body must parse as a JSON object. Text that does not parse is shown as a warning and the
     * overlay is lowered.
     */
    public void handleResponse(String response, Response response2) {
        Logger.log("response : " + response);

        // Exceptions other than JSONException, including any that escape parseOrderList, are
        // dropped with no dialog.
        try {
            // A null body does nothing: the list is not updated and the overlay stays as it is.
            if (response != null) {
                JSONObject myjsonobject = new JSONObject(response);
                if (myjsonobject != null) {
                    parseOrderList(myjsonobject);
                } else {

                    DialogUtils.showWarningDialog(response, fragment.getActivity());
                    fragment.showLoading(false);
                }
            }
        } catch (JSONException e) {
            DialogUtils.showWarningDialog(response, fragment.getActivity());
            fragment.showLoading(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void failure(RetrofitError error) {
        try {

            Logger.log("error : " + error.getCause());

            // Every network-kind error, or one without an HTTP response, shows one fixed
            // connection message. Other errors show a message from HttpStatusText based on the
            // HTTP status.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
                } else
                    DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
            } else if (error.getResponse() == null) {
                DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", fragment.getActivity());
            } else {

                // For example, a 404 response passes 404 to HttpStatusText, and its message is
                // shown as returned.
                String status = new HttpStatusText().getStatusMessage(error.getResponse().getStatus());
                DialogUtils.showWarningDialog(status, fragment.getActivity());
            }

            // This is skipped if a dialog call throws, because the catch below discards the
            // exception.
            fragment.showLoading(false);
        } catch (Exception e) {
        }
    }
}
