/*
 * Turns a Retrofit order reply into database rows and a loading state on the OrderView host.
 * success casts the body to a String and hands it to handleResponse, which parses it as JSON. It
 * fills one Customer from top-level keys, stores it, then adds one order-detail row per
 * orderDetails element and one outlet row per tripDetails element through
 * host.owner.orderDatabase. It then sets host.callback's loading flag from whether three ids came
 * back. failure shows a connection or HTTP-status warning dialog and clears loading on host.owner
 * instead of host.callback.
 */
package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;

import com.bratedex.colekbayar.blujek.controls.DialogUtils;
import com.bratedex.colekbayar.blujek.controls.HttpStatusText;
import com.bratedex.colekbayar.blujek.model.Coordinate;
import com.bratedex.colekbayar.blujek.model.Customer;
import com.bratedex.colekbayar.blujek.model.Rider;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.ResponseParser;

import network.ConnectionError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no state of its own beyond the host, so one instance can serve any number of replies;
 * every database write and UI change goes through host.
 */
class OrderResponseCallback2 implements Callback {
	/**
	 * Gives access to both host.callback, whose loading flag the reply handling drives, and
	 * host.owner, which supplies the order database and the Activity used for dialogs.
	 */
	final OrderView host;

	OrderResponseCallback2(OrderView host) {
		this.host = host;
	}

	/**
	 * A null text returns at once without touching the loading flag or the database. The Response
	 * argument is not read.
	 */
	public void handleResponse(String text, Response obj) {
		Customer customer;

		Logger.log("response : "+text);
		if(text!=null){
			try{
				// Throws JSONException when text is not a JSON object (for example an HTML error
				// page); the catch at the bottom then shows the raw text in a warning dialog.
				JSONObject jObj = new JSONObject(text);
				if(jObj!=null){
					customer = new Customer();
					// Each top-level key is copied only when present, so a missing key leaves that
					// Customer property at whatever Customer sets by default. getString turns a
					// non-string value into text, so a numeric customerId of 12 is stored as "12".
					// A failure on one key clears the loading flag but parsing continues with the
					// next key.
					if (jObj.has("customerId")){					
						try {
							customer.setCustomerId(jObj.getString("customerId"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("distributionId")){					
						try {
							customer.setDistributionId(jObj.getString("distributionId"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}

					if (jObj.has("distributionNo")){					
						try {
							customer.setDistributionNo(jObj.getString("distributionNo"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("dateOrder")){					
						try {
							// The order date goes into the timedate property.
							customer.setTimedate(jObj.getString("dateOrder"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("customerName")){					
						try {
							customer.setName(jObj.getString("customerName"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("customerPhoneNo")){					
						try {
							customer.setPhoneNo(jObj.getString("customerPhoneNo"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("location1")){					
						try {
							customer.setOrigin(jObj.getString("location1"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("location2")){					
						try {
							customer.setDestination(jObj.getString("location2"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("distance")){					
						try {
							customer.setDistance(jObj.getString("distance"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}	
					if (jObj.has("earning")){					
						try {
							customer.setEarning(jObj.getString("earning"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("grandTotal")){					
						try {
							customer.setPayment(jObj.getString("grandTotal"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("shoppingFee")){					
						try {
							customer.setShoppingFee(jObj.getString("shoppingFee"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("deliveryFee")){					
						try {
							customer.setDeliveryFee(jObj.getString("deliveryFee"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("paymentType")){					
						try {
							customer.setPaymentMethod(jObj.getString("paymentType"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("totalAddress")){					
						try {
							customer.setTotalAddress(jObj.getString("totalAddress"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("totalOrder")){					
						try {
							customer.setTotalOrder(jObj.getString("totalOrder"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("orderType")){					
						try {
							customer.setOrderType(jObj.getString("orderType"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("estimatedCost")){					
						try {
							customer.setEstimatedShopping(jObj.getString("estimatedCost"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}	
					if (jObj.has("keywordDriver")){					
						try {
							customer.setKeywordPromo(jObj.getString("keywordDriver"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}	

					if (jObj.has("totalAmount")){					
						try {
							customer.setTotalAmount(jObj.getString("totalAmount"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}
					if (jObj.has("amountPromo")){					
						try {
							customer.setAmountPromo(jObj.getString("amountPromo"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}	
					if (jObj.has("distributionStatus")){					
						try {
							customer.setStatus(jObj.getString("distributionStatus"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}	
					if (jObj.has("isPromo")){					
						try {
							customer.setIsPromo(jObj.getString("isPromo"));
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}
					}	
					// Stays null when the key is missing or its value is not an array; the trip
					// loop below is then skipped entirely.
					JSONArray tripDetails = null;
					if (jObj.has("tripDetails")){					
						try {
							tripDetails = jObj.getJSONArray("tripDetails");
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}						
					}	
					JSONArray orderDetails = null;
					if (jObj.has("orderDetails")){					
						try {
							orderDetails = jObj.getJSONArray("orderDetails");
						} catch (JSONException e) {
							host.callback.setLoading(false);
						}catch (Exception e) {
							host.callback.setLoading(false);
						}						
					}

					// The three progress flags are cleared before the insert, so the stored record
					// starts with no bidding, acceptance or completion state whatever the reply
					// held.
					customer.setIsWinBidding(null);
					customer.setIsAccept(null);
					customer.setIsDone(null);

					// The Customer is stored before any detail rows and whether or not the id
					// check further down passes, so even a reply without ids leaves a record.
					host.owner.orderDatabase.insertCustomer(customer);

					// Each orderDetails element becomes its own row, inserted in array order. For
					// example, a two-item array yields two insertOrderDetail calls.
					if(orderDetails!=null){
						for(int i=0;i<orderDetails.length();i++){
							JSONObject jBody = null;
							try {
								jBody = orderDetails.getJSONObject(i);
							} catch (JSONException e) {
								host.callback.setLoading(false);
							}catch (Exception e) {
								host.callback.setLoading(false);
							}
							Coordinate coordinate = new Coordinate();
							// The link back to the order comes from the top-level jObj, not from
							// jBody, so every row from one reply carries the same distributionId
							// in its timedate property.
							if (jObj.has("distributionId")){					
								try {
									coordinate.setTimedate(jObj.getString("distributionId"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							// The item name is kept in longt and the quantity in langt. quantity 3
							// is stored as the string "3".
							if (jBody.has("itemName")){					
								try {
									coordinate.setLongt(jBody.getString("itemName"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							if (jBody.has("quantity")){					
								try {
									coordinate.setLangt(jBody.getString("quantity"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							host.owner.orderDatabase.insertOrderDetail(coordinate);
						}
					}
					if(tripDetails!=null){
						// Each tripDetails element becomes one Rider row. Fields are kept under
						// the Rider property names shown, not under names that match the JSON
						// keys.
						for(int i=0;i<tripDetails.length();i++){
							String part = null;
							JSONObject jBody = null;
							try {
								jBody = tripDetails.getJSONObject(i);
							} catch (JSONException e) {
								host.callback.setLoading(false);
							}catch (Exception e) {
								host.callback.setLoading(false);
							}
							Rider rider = new Rider();	
							// As with the order rows, the rider id is the order's top-level
							// distributionId, shared by every stop in this reply.
							if (jObj.has("distributionId")){					
								try {
									rider.setRiderId(jObj.getString("distributionId"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							if (jBody.has("addressDetails")){					
								try {
									rider.setCardNoRider(jBody.getString("addressDetails"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							if (jBody.has("address")){					
								try {
									rider.setRiderName(jBody.getString("address"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							if (jBody.has("sequence")){					
								try {
									rider.setAddress(jBody.getString("sequence"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							// part is reset to null for each element, so a shopName from an
							// earlier stop is never carried into a later one.
							if (jBody.has("shopName")){					
								try {
									part = jBody.getString("shopName");
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							// the contact is only set when contactName is present; the shop name alone is not used
							String contact = null;
							if (jBody.has("contactName")){					
								try {
									// With shopName "Shop1" and contactName "Contact1" this gives
									// "Shop1 (Contact1)". Without shopName it gives just
									// "Contact1".
									contact = part!=null?part+" ("+jBody.getString("contactName")+")":jBody.getString("contactName");
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							// Called even when contact is null, so a stop without contactName is
							// stored with a null phoneNo.
							rider.setPhoneNo(contact);
							if (jBody.has("contactPhoneNo")){					
								try {
									rider.setPhoto(jBody.getString("contactPhoneNo"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							if (jBody.has("outletDistributionId")){					
								try {
									rider.setLimitAgent(jBody.getString("outletDistributionId"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							// The coordinate strings are kept in the available and useDongle
							// properties, and the arrival flag in currency.
							if (jBody.has("longt")){					
								try {
									rider.setAvailable(jBody.getString("longt"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							if (jBody.has("type")){					
								try {
									rider.setOutstanding(jBody.getString("type"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							if (jBody.has("lat")){					
								try {
									rider.setUseDongle(jBody.getString("lat"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							if (jBody.has("isArrived")){					
								try {
									rider.setCurrency(jBody.getString("isArrived"));
								} catch (JSONException e) {
									host.callback.setLoading(false);
								}catch (Exception e) {
									host.callback.setLoading(false);
								}
							}
							// One insertOutlet call per element. The rows carry no link to each
							// other other than the shared rider id.
							host.owner.orderDatabase.insertOutlet(rider);
						}
					}
					// TextUtils.isEmpty treats both null and "" as empty. Only when all three of
					// customerId, distributionId and distributionNo are non-empty is loading set
					// to true. For example, customerId "12", distributionId "" and distributionNo
					// "A1" give false.
					if(!TextUtils.isEmpty(customer.getCustomerId())
							&&!TextUtils.isEmpty(customer.getDistributionId())
							&&!TextUtils.isEmpty(customer.getDistributionNo())){
						host.callback.setLoading(true);
					} else {
						host.callback.setLoading(false);
					}
					// Runs after the id check, so a non-empty error message in the reply turns a
					// true loading flag back to false and shows the message, even though the
					// Customer and detail rows are already stored.
					String msg = ResponseParser.getErrorMessage(jObj, host.owner.getActivity());
					if(!TextUtils.isEmpty(msg))
					{
						host.callback.setLoading(false);
						DialogUtils.showWarningDialog(msg, host.owner.getActivity());
					}
				}else{
					host.callback.setLoading(false);
					DialogUtils.showWarningDialog(text, host.owner.getActivity());
				}
			} catch (JSONException e1) {
				host.callback.setLoading(false);
				DialogUtils.showWarningDialog(text, host.owner.getActivity());
			}catch (Exception e) {
				host.callback.setLoading(false);
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
		// Any exception in this block is swallowed, and owner loading is then not cleared.
		try{
			Logger.log("error : "+error.getCause());
			// A NETWORK kind, or any error that came without an HTTP response, is reported as a
			// lost connection. Both branches of the ConnectionError test show the same text.
			if(error.getKind().equals(RetrofitError.Kind.NETWORK) || error.getResponse()==null){
				if(error.getClass().equals(ConnectionError.class)){
					DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", host.owner.getActivity());
				} else {
					DialogUtils.showWarningDialog("Koneksi terputus, cobalah beberapa saat lagi", host.owner.getActivity());
				}
			}else {
				// For non-network kinds with an HTTP response the dialog text comes from the
				// HTTP status code of the reply.
				DialogUtils.showWarningDialog(new HttpStatusText().getStatusMessage(error.getResponse().getStatus()),host.owner.getActivity());
			}
			// Clears loading on host.owner, a different target from the host.callback used by the
			// success path. It is reached only when the dialog call before it did not throw.
			host.owner.setLoading(false);
		}catch(Exception exp){

		}
	}
	@Override
	public void success(Object object, Response response) {
		// The cast assumes the Retrofit converter produced a String body; any other type throws
		// ClassCastException out of success before any parsing or loading change.
		handleResponse((String)object, response);
	}

}
