/*
 * Receives Parse push messages for the signed-in user, stores each one in the local notification
 * table, and posts a notification whose tap target and extras depend on the payload. onPushReceive
 * parses the "com.parse.Data" JSON, keeps the incoming intent in receivedIntent, and hands the
 * payload to handlePushData. handlePushData reads fields from the payload's "data" object, stores
 * the whole payload, and dispatches on "type" to one show method. Most show methods copy the
 * received intent's extras into their target intent, so they depend on receivedIntent being set
 * first. The wipe-device case also resets device state before it notifies.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;
import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Notification2;
import com.bratedex.colekbayar.blujek.views.CourierBidActivity;
import com.bratedex.colekbayar.blujek.views.LoginPINActivity;
import com.bratedex.colekbayar.blujek.views.LoseBiddingActivity;
import com.bratedex.colekbayar.blujek.views.OjekBidActivity;
import com.bratedex.colekbayar.blujek.views.ShopBidActivity;
import com.bratedex.colekbayar.blujek.views.SuccessBiddingActivity;
import com.bratedex.colekbayar.utilities.helpers.ApiConfig;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.NotificationHelper;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseBroadcastReceiver extends ParsePushBroadcastReceiver {

	Intent pendingIntent = null;

	/**
	 * Holds the intent of the push being handled. It is set in onPushReceive before handlePushData
	 * runs, and the show methods read its extras. It stays null on an instance that has not
	 * received a push.
	 */
	private Intent receivedIntent;

	/**
	 * Replaced with a new OrderDatabase on every storeMessage call.
	 */
	private OrderDatabase messageStore;

	public ParseBroadcastReceiver() {
		Logger.setEnabled(false);
	}

	@Override
	protected Notification getNotification(final Context context, final Intent intent) {
		Logger.log("Ada pesan baru buat Anda !");
		return null;
	}

	/**
	 * Reads the push payload and, when the user is signed in, stores it and
	 * shows the matching notification.
	 */
	@Override
	protected void onPushReceive(final Context context, final Intent intent) {
		// Runs before the parsing below, so the superclass handling still happens for payloads
		// that this class later drops.
		super.onPushReceive(context, intent);

		if (intent != null) {
			try {
				// If the extras are missing, this throws NullPointerException. If the payload is
				// malformed, it throws JSONException. Both are caught and logged below, and the
				// push is dropped.
				final JSONObject pushData = new JSONObject(intent
						.getExtras().getString("com.parse.Data"));

				Logger.log("Push received: " + pushData);

				receivedIntent = intent;
				// Only when the stored flag is exactly "true" is the push stored or shown.
				// Otherwise it is neither stored nor shown.
				if (PreferenceStore.getString("isSignIn", context).equals("true")) {
					/** hande the push data*/
					handlePushData(context, pushData);
				}
			} catch (NullPointerException e) {
				// Besides missing extras, this also catches a null isSignIn value from
				// PreferenceStore and the null data object described in handlePushData.
				Logger.log("Push message null data: " + e.getMessage());
			} catch (final JSONException e) {
				Logger.log("Push message json exception: " + e.getMessage());
			} catch (final Exception e) {
				// Any other exception escaping handlePushData, such as one thrown by a show
				// method, is logged here and the push is dropped.
				Logger.log("Push message exception: " + e.getMessage());
			}
		}
	}

	@Override
	protected void onPushDismiss(final Context context, final Intent intent) {
		super.onPushDismiss(context, intent);
	}

	@Override
	protected void onPushOpen(final Context context, final Intent intent) {
		super.onPushOpen(context, intent);
	}

	/**
	 * Reads the payload into local strings, stores the full JSON, and then picks a notification by
	 * the case-insensitive "type" value. Each string defaults to empty when its key is absent, so
	 * a payload without "type" is stored but matches no branch and shows nothing.
	 */
	private void handlePushData(final Context context, final JSONObject json) {
		try {
			// Throws JSONException when "is_background" is missing or is not a boolean. The catch
			// below logs it, and the payload is then neither stored nor shown.
			json.getBoolean("is_background");

			String distributionType = "";
			// distributionType is read from the top level of the payload, not from "data".
			if (json.has("distributionType")) {
				distributionType = json.getString("distributionType");
			}

			//fetching data
			JSONObject data = null;
			// A payload without "data" leaves data null. The first data.has below then throws
			// NullPointerException, which onReceive catches and logs, so nothing is stored or shown.
			if (json.has("data")) {
				data = json.getJSONObject("data");
			}

			// All fields start as empty strings rather than null, so the equalsIgnoreCase calls in
			// the dispatch and in showBiddingNotification always have a non-null receiver when the
			// key is absent.
			String type = "";
			String distributionId = "";
			String addressOrigin = "";
			String addressDetailOrigin = "";
			String addrressDestination = "";
			String addressDetailDestination = "";
			String distance = "";
			String earning = "";
			String totalPayment = "";
			String distributionNo = "";
			String title = "";
			String message = "";
			String estimatedCost = "";

			if(data.has("type")){
				type = data.getString("type");
			}
			if(data.has("distributionId")){
				distributionId = data.getString("distributionId");
			}
			if(data.has("addressOrigin")) {
				addressOrigin = data.getString("addressOrigin");
			}
			if(data.has("addressDetailOrigin")) {
				addressDetailOrigin = data.getString("addressDetailOrigin");
			}
			if(data.has("addressDestination")) {
				addrressDestination = data.getString("addressDestination");
			}
			if(data.has("addressDetailDestination")) {
				addressDetailDestination = data.getString("addressDetailDestination");
			}
			if(data.has("distance")) {
				distance = data.getString("distance");
			}
			if(data.has("earning")) {
				earning = data.getString("earning");
			}
			if(data.has("totalPayment")) {
				totalPayment = data.getString("totalPayment");
			}
			if(data.has("distributionNo")) {
				distributionNo = data.getString("distributionNo");
			}
			if(data.has("customerName")) {
				data.getString("customerName");
			}
			if(data.has("customerPhoneNo")) {
				data.getString("customerPhoneNo");
			}
			if(data.has("latDestination")) {
				data.getString("latDestination");
			}
			if(data.has("latOrigin")) {
				data.getString("latOrigin");
			}
			if(data.has("longtDestination")) {
				data.getString("longtDestination");
			}
			if(data.has("longtOrigin")) {
				data.getString("longtOrigin");
			}
			if(data.has("orderDate")) {
				data.getString("orderDate");
			}
			if(data.has("title")) {
				title = data.getString("title");
			}
			if(data.has("message")) {
				message = data.getString("message");
			}
			if(data.has("paymentType")) {
				data.getString("paymentType");
			}
			if(data.has("estimatedCost")) {
				estimatedCost = data.getString("estimatedCost");
			}

			// Stored before dispatch, so every payload that gets this far is kept, even when its
			// type has no branch or a later step throws.
			storeMessage(json.toString(), context);

			// Only the first matching type runs. winBidding opens SuccessBiddingActivity, bidding
			// builds its own target in showBiddingNotification, and every other listed type
			// targets LoseBiddingActivity. For example, "WINBIDDING" still matches winBidding,
			// while "win_bidding" falls through every branch and leaves only the stored row.
			if (type.equalsIgnoreCase("winBidding")) {
				Intent i = new Intent(context, SuccessBiddingActivity.class);
				showWinBiddingNotification(context, distributionId, distributionNo, title, distributionType, i);
			} else if (type.equalsIgnoreCase("bidding")) {
				showBiddingNotification(context, distributionId, addressOrigin, addrressDestination, distance, earning, totalPayment, distributionNo, addressDetailOrigin, addressDetailDestination, distributionType, estimatedCost);
			} else if (type.equalsIgnoreCase("loseBidding")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showLoseBiddingNotification(context, distributionId, distributionNo, title, message, distributionType, i);
			} else if (type.equalsIgnoreCase("wipeOutDevice")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showWipeDeviceNotification(context, title, message, distributionType, i);
			} else if (type.equalsIgnoreCase("cancel")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showCancelBiddingNotification(context, distributionId, distributionNo, title, message, distributionType, i);
			} else if (type.equalsIgnoreCase("cashOutApproved")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showCashOutApprovedNotification(context, title, message, "wallet", i);
			} else if (type.equalsIgnoreCase("cashOutRejected")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showCashOutRejectedNotification(context, title, message, "wallet", i);
			}  else if (type.equalsIgnoreCase("requestFundApproved")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showRequestFundApprovedNotification(context, title, message, "wallet", i);
			} else if (type.equalsIgnoreCase("requestFundRejected")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showRequestFundRejectedNotification(context, title, message, "wallet", i);
			} else if (type.equalsIgnoreCase("finishOrder")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showFinishOrderNotification(context, distributionId, distributionNo, title, message, distributionType, i);
			} else if (type.equalsIgnoreCase("broadcast")) {
				Intent i = new Intent(context, LoseBiddingActivity.class);
				showBroadcastNotification(context, title, message, "wallet", i);
			}
		} catch (final JSONException e) {
			Logger.log("Push message json exception: "+e.getMessage());
		}
	}

	/**
	 * Saves the raw payload text as an unread notification row, with the current date-time from
	 * ApiConfig as its time stamp. Failures are only logged, so a database error does not stop the
	 * notification from being shown.
	 */
	private void storeMessage(final String message, Context context){
		String distributionId = ApiConfig.getCurrentDateTime();

		try {
			Notification2 orderModel = new Notification2 ();
			orderModel.setTimedate(distributionId);
			orderModel.setMessage(message);
			orderModel.setIsRead("0");

			messageStore = new OrderDatabase(context);
			messageStore.insertNotification(orderModel);
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
	}

	/**
	 * Chooses the target activity by distributionType, compared case-insensitively: instantOjek
	 * opens OjekBidActivity, courier opens CourierBidActivity, and shopping opens ShopBidActivity.
	 * Any other value shows nothing. Unlike the other show methods, it does not copy the received
	 * extras, only the fields passed in.
	 */
	private void showBiddingNotification(Context context, String distributionId, String addressOrigin, String addrressDestination, String distance, String earning, String totalPayment, String distributionNo, String addressDetailOrigin, String addressDetailDestination, String distributionType, String estimatedCost) {
		if (distributionType.equalsIgnoreCase("instantOjek")) {
			Intent intentBidding = new Intent(context, OjekBidActivity.class);
			intentBidding.putExtra("distributionId", distributionId);
			// The address and its detail are joined by a newline. With an empty detail the extra
			// ends in a bare newline; for example, "A" and "" give "A\n".
			intentBidding.putExtra("addressOrigin", addressOrigin + "\n" + addressDetailOrigin);
			intentBidding.putExtra("addressDestination", addrressDestination + "\n" + addressDetailDestination);
			intentBidding.putExtra("distance", distance);
			intentBidding.putExtra("earning", earning);
			intentBidding.putExtra("totalPayment", totalPayment);
			intentBidding.putExtra("estimatedCost", estimatedCost);
			intentBidding.putExtra("distributionNo", distributionNo);
			intentBidding.putExtra("distributionType", distributionType);
			// Casting the millisecond clock to int keeps only its low 32 bits. The id can
			// therefore be negative, and two notifications posted in the same millisecond get the
			// same id.
			int uniqueId = (int) System.currentTimeMillis();
			NotificationHelper.showNotification(context, "Bidding Order", context.getString(R.string.app_name), intentBidding, uniqueId, R.drawable.ic_launcher);
		} else if (distributionType.equalsIgnoreCase("courier")) {
			Intent intentBidding = new Intent(context, CourierBidActivity.class);
			intentBidding.putExtra("distributionId", distributionId);
			intentBidding.putExtra("addressOrigin", addressOrigin + "\n" + addressDetailOrigin);
			intentBidding.putExtra("addressDestination", addrressDestination + "\n" + addressDetailDestination);
			intentBidding.putExtra("distance", distance);
			intentBidding.putExtra("earning", earning);
			intentBidding.putExtra("totalPayment", totalPayment);
			intentBidding.putExtra("estimatedCost", estimatedCost);
			intentBidding.putExtra("distributionNo", distributionNo);
			intentBidding.putExtra("distributionType", distributionType);
			int uniqueId = (int) System.currentTimeMillis();
			NotificationHelper.showNotification(context, "Bidding Order", context.getString(R.string.app_name), intentBidding, uniqueId, R.drawable.ic_launcher);
		} else if (distributionType.equalsIgnoreCase("shopping")) {
			Intent intentBidding = new Intent(context, ShopBidActivity.class);
			intentBidding.putExtra("distributionId", distributionId);
			intentBidding.putExtra("addressOrigin", addressOrigin + "\n" + addressDetailOrigin);
			intentBidding.putExtra("addressDestination", addrressDestination + "\n" + addressDetailDestination);
			intentBidding.putExtra("distance", distance);
			intentBidding.putExtra("earning", earning);
			intentBidding.putExtra("totalPayment", totalPayment);
			intentBidding.putExtra("estimatedCost", estimatedCost);
			intentBidding.putExtra("distributionNo", distributionNo);
			intentBidding.putExtra("distributionType", distributionType);
			int uniqueId = (int) System.currentTimeMillis();
			NotificationHelper.showNotification(context, "Bidding Order", context.getString(R.string.app_name), intentBidding, uniqueId, R.drawable.ic_launcher);
		}
	}

	/**
	 * Sends the payload's extras plus the distribution id, number, title and type to
	 * SuccessBiddingActivity. Unlike the lose and cancel methods, it sends no message.
	 */
	private void showWinBiddingNotification(Context context, String distributionId, String distributionNo, String title, String distributionType, Intent intent) {
		// The received extras are copied first, so the explicit putExtra calls after it override
		// any keys of the same name from the push.
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("distributionId", distributionId);
		intent.putExtra("distributionNo", distributionNo);
		intent.putExtra("title", title);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Win Bidding", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}

	private void showCancelBiddingNotification(Context context, String distributionId, String distributionNo, String title, String message, String distributionType, Intent intent) {
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("distributionId", distributionId);
		intent.putExtra("distributionNo", distributionNo);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Cancel Bidding", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}

	private void showLoseBiddingNotification(Context context, String distributionId, String distributionNo, String title, String message, String distributionType, Intent intent) {
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("distributionId", distributionId);
		intent.putExtra("distributionNo", distributionNo);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Lose Bidding", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}

	/**
	 * This method is public like the show methods after it, yet it reads receivedIntent, so it
	 * only works on an instance that has already handled a push.
	 */
	public void showWipeDeviceNotification(Context context, String title, String message, String distributionType, Intent intent) {
		// Before the notification is posted, device state is reset through a LoginPINActivity
		// instance created here with a new OrderDatabase.
		LoginPINActivity loginPINActivity = new LoginPINActivity();
		loginPINActivity.resetDeviceState(context, new OrderDatabase(context));
		Logger.log("Wipe data Now...");

		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Wipe Device", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}

	public void showFinishOrderNotification(Context context, String distributionId, String distributionNo, String title, String message, String distributionType, Intent intent) {
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("distributionId", distributionId);
		intent.putExtra("distributionNo", distributionNo);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Finish Order By Customer Service", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}

	/**
	 * The cash-out, request-fund and broadcast methods below differ only in their notification
	 * text, and none of them carry a distribution id or number.
	 */
	public void showCashOutApprovedNotification(Context context, String title, String message, String distributionType, Intent intent) {
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Cash Out Approved", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}


	public void showCashOutRejectedNotification(Context context, String title, String message, String distributionType, Intent intent) {
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Cash Out Rejected", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}

	public void showRequestFundApprovedNotification(Context context, String title, String message, String distributionType, Intent intent) {
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Request Fund Approved", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}

	public void showRequestFundRejectedNotification(Context context, String title, String message, String distributionType, Intent intent) {
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Request Fund Rejected", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}

	public void showBroadcastNotification(Context context, String title, String message, String distributionType, Intent intent) {
		intent.putExtras(receivedIntent.getExtras());
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("distributionType", distributionType);
		int uniqueId = (int) System.currentTimeMillis(); // A unique requestId appended to each notification
		NotificationHelper.showNotification(context, "Broadcast Message", context.getString(R.string.app_name), intent, uniqueId, R.drawable.ic_launcher);
	}
}
