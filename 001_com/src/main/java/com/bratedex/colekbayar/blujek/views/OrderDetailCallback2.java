/*
 * Retrofit callback for an order-detail request made by a DistributionRequest. On success it
 * parses the JSON body into a Customer and its tripDetails into Rider rows, stores both through
 * the fragment's orderDatabase, and reports true or false through owner.callback. On failure it
 * shows a connection or HTTP status dialog and turns off the fragment's loading state. The owner
 * supplies callback, fragment and context, and the fragment's orderDatabase must exist before a
 * response arrives.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import network.ConnectionError;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

/**
 * Keeps no state besides owner; the outcome of success reaches the caller only through
 * owner.callback.onResult and the database inserts.
 */
class OrderDetailCallback2 implements Callback<String> {

    /**
     * Shared source of the result callback, the fragment that holds orderDatabase and the loading
     * state, and the context used for error messages.
     */
    private final DistributionRequest owner;

    OrderDetailCallback2(final DistributionRequest owner) {
        this.owner = owner;
    }

    /**
     * owner.callback.onResult can fire more than once per response: a false for each field that
     * fails to read, then the final true or false from the id check, then one more false if the
     * body carries an error message.
     */
    public void handleResponse(final String responseString,
                               final Response response) {
        // The raw body is logged before the null check, so a null body logs as "response : null".
        Logger.log("response : " + responseString);
        Log.i("onsuccess", "on success");

        // A null body returns with no result reported at all, so the caller gets no onResult call
        // for this response.
        if (responseString == null) {
            return;
        }
        try {
            // A body that is not a JSON object throws here and goes to the outer JSONException
            // handler, which reports a single false.
            final JSONObject responseJson = new JSONObject(responseString);
            final Customer customer = new Customer();
            // Each field is copied only when its key is present; an absent key leaves that
            // Customer field unset. A read error reports false, but parsing carries on with the
            // next key.
            if (responseJson.has("customerId")) {
                try {
                    // Within one field the JSONException and generic Exception branches act the
                    // same way: both report false and parsing moves on.
                    customer.setCustomerId(responseJson.getString("customerId"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }

            }
            if (responseJson.has("distributionId")) {
                try {
                    customer.setDistributionId(responseJson.getString("distributionId"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }

            }
            if (responseJson.has("distributionNo")) {
                try {
                    customer.setDistributionNo(responseJson.getString("distributionNo"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }

            }
            // dateOrder is stored through setTimedate as the raw string; no date parsing happens
            // here.
            if (responseJson.has("dateOrder")) {
                try {
                    customer.setTimedate(responseJson.getString("dateOrder"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }

            }
            if (responseJson.has("customerName")) {
                try {
                    customer.setName(responseJson.getString("customerName"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }

            }
            if (responseJson.has("customerPhoneNo")) {
                try {
                    customer.setPhoneNo(responseJson.getString("customerPhoneNo"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }

            }
            // Several keys feed setters under other names: location1 and location2 go to origin
            // and destination, estimatedCost goes to estimatedShopping, and keywordDriver goes to
            // keywordPromo.
            if (responseJson.has("location1")) {
                try {
                    customer.setOrigin(responseJson.getString("location1"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("location2")) {
                try {
                    customer.setDestination(responseJson.getString("location2"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            // Here a JSONException on distance is ignored without reporting false; only other
            // exceptions report false for this key.
            if (responseJson.has("distance")) {
                try {
                    customer.setDistance(responseJson.getString("distance"));
                } catch (JSONException e) {
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }

            }
            // Money values stay strings; getString turns a JSON number into its text form, for
            // example 15000 becomes "15000".
            if (responseJson.has("earning")) {
                try {
                    customer.setEarning(responseJson.getString("earning"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }

            }
            // totalAmount is read twice, here into payment and again below into totalAmount, so
            // both fields hold the same string.
            if (responseJson.has("totalAmount")) {
                try {
                    customer.setPayment(responseJson.getString("totalAmount"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("shoppingFee")) {
                try {
                    customer.setShoppingFee(responseJson.getString("shoppingFee"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("deliveryFee")) {
                try {
                    customer.setDeliveryFee(responseJson.getString("deliveryFee"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("paymentType")) {
                try {
                    customer.setPaymentMethod(responseJson.getString("paymentType"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("totalAddress")) {
                try {
                    customer.setTotalAddress(responseJson.getString("totalAddress"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("totalOrder")) {
                try {
                    customer.setTotalOrder(responseJson.getString("totalOrder"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("orderType")) {
                try {
                    customer.setOrderType(responseJson.getString("orderType"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("estimatedCost")) {
                try {
                    customer.setEstimatedShopping(responseJson.getString("estimatedCost"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }

            if (responseJson.has("keywordDriver")) {
                try {
                    customer.setKeywordPromo(responseJson.getString("keywordDriver"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("totalAmount")) {
                try {
                    customer.setTotalAmount(responseJson.getString("totalAmount"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("amountPromo")) {
                try {
                    customer.setAmountPromo(responseJson.getString("amountPromo"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            if (responseJson.has("distributionStatus")) {
                try {
                    customer.setStatus(responseJson.getString("distributionStatus"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }

            // isPromo is kept as text, so a JSON boolean true is stored as the string "true".
            if (responseJson.has("isPromo")) {
                try {
                    customer.setIsPromo(responseJson.getString("isPromo"));
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }

            // Stays null when the key is absent or cannot be read as an array, and then the trip
            // loop below is skipped.
            JSONArray tripDetailJsonArray = null;

            // getJSONArray throws when tripDetails is not an array, for example a single object.
            // In that case one false is reported, the customer is still inserted, and no trips are
            // stored.
            if (responseJson.has("tripDetails")) {
                try {
                    tripDetailJsonArray = responseJson.getJSONArray("tripDetails");
                } catch (JSONException e) {
                    owner.callback.onResult(false);
                } catch (Exception e) {
                    owner.callback.onResult(false);
                }
            }
            // The three status flags are set to null before the insert, whatever the server sent
            // for them.
            customer.setIsWinBidding(null);
            customer.setIsAccept(null);
            customer.setIsDone(null);

            // The customer is stored before the trips and before the id check below, so it is
            // inserted even when the final result is false.
            owner.fragment.orderDatabase.insertCustomer(customer);

            if (tripDetailJsonArray != null) {
                // Each element that is an object becomes one Rider row; for example, an array of
                // three objects gives three insertOutlet calls after the single insertCustomer
                // call.
                for (int i = 0; i < tripDetailJsonArray.length(); i++) {
                    JSONObject tripDetailjsonObj = null;
                    try {
                        // If element i is not an object, tripDetailjsonObj stays null and that
                        // entry is skipped; the loop carries on with the next one.
                        tripDetailjsonObj = tripDetailJsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        owner.callback.onResult(false);
                    } catch (Exception e) {
                        owner.callback.onResult(false);
                    }
                    if (tripDetailjsonObj == null) {
                        continue;
                    }

                    final Rider tripDetail = new Rider();
                    // The rider id comes from the top-level distributionId, not from the trip
                    // element, so every row from one response shares the same id.
                    if (responseJson.has("distributionId")) {
                        try {
                            tripDetail.setRiderId(responseJson.getString("distributionId"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }

                    }
                    // Trip keys are stored through Rider setters with other names: addressDetails
                    // goes to cardNoRider, address to riderName, sequence to address, contactName
                    // to phoneNo and contactPhoneNo to photo. Code that reads these rows must
                    // follow the same mapping.
                    if (tripDetailjsonObj.has("addressDetails")) {
                        try {
                            tripDetail.setCardNoRider(tripDetailjsonObj.getString("addressDetails"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }

                    }
                    if (tripDetailjsonObj.has("address")) {
                        try {
                            tripDetail.setRiderName(tripDetailjsonObj.getString("address"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }

                    }
                    if (tripDetailjsonObj.has("sequence")) {
                        try {
                            tripDetail.setAddress(tripDetailjsonObj.getString("sequence"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }
                    }
                    if (tripDetailjsonObj.has("contactName")) {
                        try {
                            tripDetail.setPhoneNo(tripDetailjsonObj.getString("contactName"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }
                    }
                    if (tripDetailjsonObj.has("contactPhoneNo")) {
                        try {
                            tripDetail.setPhoto(tripDetailjsonObj.getString("contactPhoneNo"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }
                    }

                    // The mapping continues: outletDistributionId goes to limitAgent, longt to
                    // available, type to outstanding, lat to useDongle and isArrived to currency,
                    // all kept as strings.
                    if (tripDetailjsonObj.has("outletDistributionId")) {
                        try {
                            tripDetail.setLimitAgent(tripDetailjsonObj.getString("outletDistributionId"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }
                    }
                    if (tripDetailjsonObj.has("longt")) {
                        try {
                            tripDetail.setAvailable(tripDetailjsonObj.getString("longt"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }
                    }
                    if (tripDetailjsonObj.has("type")) {
                        try {
                            tripDetail.setOutstanding(tripDetailjsonObj.getString("type"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }
                    }
                    if (tripDetailjsonObj.has("lat")) {
                        try {
                            tripDetail.setUseDongle(tripDetailjsonObj.getString("lat"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }
                    }
                    if (tripDetailjsonObj.has("isArrived")) {
                        try {
                            tripDetail.setCurrency(tripDetailjsonObj.getString("isArrived"));
                        } catch (JSONException e) {
                            owner.callback.onResult(false);
                        } catch (Exception e) {
                            owner.callback.onResult(false);
                        }
                    }

                    // One insert per element, made after all its keys are read; a key that failed
                    // to read still leaves the row inserted, with that field unset.
                    owner.fragment.orderDatabase.insertOutlet(tripDetail);

                }
            }
            // customerId, distributionId and distributionNo decide this result.
            if (TextUtils.isEmpty(customer.getCustomerId())
                    || TextUtils.isEmpty(customer.getDistributionId())
                    || TextUtils.isEmpty(customer.getDistributionNo())) {
                // For example, a body with customerId and distributionId but an empty
                // distributionNo reports false here, even though the customer row was already
                // inserted.
                owner.callback.onResult(false);
            } else {
                // Reached only when all three ids are non-empty; the error-message check below can
                // still follow this with a false.
                owner.callback.onResult(true);

            }

            // Checked after the result is already reported, so a body that passed the id check can
            // report true and then false. ResponseParser decides what counts as error text.
            final String errorMsg = ResponseParser.getErrorMessage(
                    responseJson, owner.context);
            if (!TextUtils.isEmpty(errorMsg)) {
                owner.callback.onResult(false);
                Log.e("server", "error: " + errorMsg);
                // This dialog uses owner.context, while the dialogs in failure use the fragment's
                // activity.
                DialogUtils.showWarningDialog(errorMsg, owner.context);
            }
        } catch (JSONException e) {
            owner.callback.onResult(false);
        } catch (Exception e) {
            owner.callback.onResult(false);
        }

    }

    /**
     * owner.callback is never called here; a failure only shows a dialog when it has text for one
     * and hides progress. Any
     * exception is swallowed, and one thrown before showProgress(false) leaves progress shown.
     */
    @Override
    public void failure(final RetrofitError error) {
        try {
            Logger.log("error : " + error.getCause());
            // Both NETWORK branches show the same text, whether or not the error is a
            // ConnectionError.
            if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                if (error.getClass().equals(ConnectionError.class)) {
                    DialogUtils.showWarningDialog(
                            "Koneksi terputus, cobalah beberapa saat lagi", owner.fragment.getActivity());
                } else {
                    DialogUtils.showWarningDialog(
                            "Koneksi terputus, cobalah beberapa saat lagi", owner.fragment.getActivity());
                }
            } else if (error.getResponse() != null) {
                // Reached for non-network errors that carry a response; HttpStatusText turns the
                // status code, for example 500, into the message shown. A CONVERSION or UNEXPECTED
                // error without a response shows nothing here.
                DialogUtils.showWarningDialog(
                        new HttpStatusText().getStatusMessage(error
                                .getResponse().getStatus()), owner.fragment.getActivity());
            }
            owner.fragment.setLoading(false);
        } catch (final Exception e) {
        }
    }


    @Override
    public void success(final String responseString, final Response response) {
        // All work is done in handleResponse, whose outer handlers turn any exception into a false
        // result.
        handleResponse(responseString, response);
    }


}
