/*
 * Wraps a CSwiperController card reader and turns its callbacks into calls on a ReaderListener.
 * startSwiper first starts a call-state service and registers a broadcast receiver, then creates
 * the controller with an inner listener and starts it. Controller events are passed on as fixed
 * notification strings or error text, or as a Card built from the decoded map. The values of the
 * last decode are kept in static fields shared by all instances. An incoming-call broadcast stops
 * the reader if it is not idle, and stopSwiper undoes the service, the receiver and the
 * controller.
 */
package com.bratedex.aykar.swiper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.StrictMode;
import android.util.Log;

import com.bbpos.cswiper.CSwiperController;
import com.bratedex.aykar.model.Card;
import com.bratedex.aykar.swiperinterface.ReaderListener;

import java.util.HashMap;

public class SwipeHandler {
    public static final String TAG = "loyalty";

    public static int autoRefNo = 100001;

    private Context context;
    /**
     * Both startCallStateService and endCallStateService build an Intent with this action, so
     * stopService targets the same service that startService started.
     */
    private static final String INTENT_ACTION_CALL_STATE = "com.bratedex.collection.fragment.CALL_STATE";

    protected CSwiperController cswiperController;
    protected CSwiperController.CSwiperStateChangedListener stateChangedListener;
    protected IncomingCallServiceReceiver incomingCallServiceReceiver;

    /**
     * These fixed strings are what listeners receive through onNotificationDetected or
     * onErrorDetected, so editing the text changes what callers see and match on.
     */
    private String GETKSNCOMPLETE = "Get KSN Completed";
    private String READINGKSNDATA = "Reading KSN";
    private String DECODECOMPLETE = "Decode Completed";
    private String READINGCARDDATA = "Processing Card Data";
    private String BADSWIPE = "Swipe Fail";
    private String CRCERROR = "CRC Error";
    private String COMMUNICATIONERROR = "Communication Error";
    private String UNKNOWNDECODEERROR = "Unknown Decode Error";
    private String INTERRUPTED = "Interrupted";
    private String TIMEOUT = "Timeout";

    private String WAITINGCARDSWIPE = "Waiting Card Swipe";
    private String WAITINGFORDEVICE = "Waiting For Device";
    private String DECODINGCARDDATA = "Decoding Card Data";
    private String CSWIPERPLUGGED = "CSwiper is plugged";
    private String CSWIPERUNPLUGGED = "CSwiper is unplugged!";
    private String STOP = "STOP";
    private String CSWIPERISDETECTED = "CSwiper is detected";
    private String CSWIPERISNOTDETECTED = "CSwiper is not detected!";
    private String UPLOADING = "Uploading";
    private String INCOMINGCALLDETECTED = "Incoming Call Detected";
    private String UPLOADCOMPLETE = "Send Log Completed";
    private String UPLOADFAILED = "Send Log Failed";
    private String SUCCESSSWIPE = "Success Swipe";

    /**
     * Static, so every SwipeHandler shares them; each decodeCompleted overwrites all thirteen, and
     * a key missing from the decode map leaves its field null.
     */
    public static String formatID;
    public static String ksn;
    public static String encTracks;
    public static String track1Length;
    public static String track2Length;
    public static String track3Length;
    public static String randomNumber;
    public static String mac;
    public static String maskedPAN;
    public static String expiryDate;
    public static String cardHolderName;
    public static String partialTrack;
    public static String encWorkingKey;
    /**
     * Only decodeError and error write this flag, and both set it to true.
     */
    public static boolean isError = false;

    public ReaderListener listener;
    /**
     * Replaced by a new Card on every successful decode, so a listener keeping the previous
     * reference still sees the older values.
     */
    public Card cardData;

    public SwipeHandler(Context context, ReaderListener listener){
        this.context = context;
        this.listener = listener;

        // Installs a permit-all StrictMode policy on whichever thread runs the constructor,
        // lifting StrictMode detection for that thread from then on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public void startSwiper(){
        // The service and receiver are set up before the controller exists, so an incoming-call
        // broadcast can reach the receiver from the start of the session.
        startCallStateService();

        // initialize library
        stateChangedListener = new StateChangedListener();
        cswiperController = CSwiperController.createInstance(context, stateChangedListener);
        // Asks the controller to report device changes, which arrive at onDevicePlugged and
        // onDeviceUnplugged below.
        cswiperController.setDetectDeviceChange(true);
        cswiperController.startCSwiper();
    }

    public void stopSwiper(){
        // endCallStateService runs before deleteCSwiper, so the receiver is unregistered even if
        // deleting fails; a stop before any start gives a null cswiperController, and the
        // resulting exception is caught and printed.
        try {
            endCallStateService();
            cswiperController.deleteCSwiper();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printLog(String msg){
        Log.d("SwiperLibrary", msg);
    }

    /**
     * Each controller callback is forwarded to the ReaderListener; the PIN-entry, PIN-key and EPB
     * callbacks are left empty, so those events reach no listener.
     */
    private class StateChangedListener implements
            CSwiperController.CSwiperStateChangedListener {
        @Override
        public void onCardSwipeDetected() {
            SwipeHandler.this.cardSwipeDetected();
        }

        @Override
        public void onWaitingForCardSwipe() {
            listener.onNotificationDetected(WAITINGCARDSWIPE);
        }

        @Override
        public void onWaitingForPinEntry() {

        }

        @Override
        public void onDecodeCompleted(HashMap<String, String> decodeData) {
            SwipeHandler.this.decodeCompleted(decodeData);
        }

        @Override
        public void onDecodeError(CSwiperController.DecodeResult decodeResult) {
            printLog("error : " + decodeResult);
            // Three known decode results get their own message; any other value falls through to
            // UNKNOWNDECODEERROR, and all of them go through decodeError.
            if (decodeResult == CSwiperController.DecodeResult.DECODE_SWIPE_FAIL) {
                SwipeHandler.this.decodeError(BADSWIPE);
            } else if (decodeResult == CSwiperController.DecodeResult.DECODE_CRC_ERROR) {
                SwipeHandler.this.decodeError(CRCERROR);
            } else if (decodeResult == CSwiperController.DecodeResult.DECODE_COMM_ERROR) {
                SwipeHandler.this.decodeError(COMMUNICATIONERROR);
            } else {
                SwipeHandler.this.decodeError(UNKNOWNDECODEERROR);
            }
        }

        @Override
        public void onError(int errorCode, String message){
            printLog("error : " + errorCode + " message : " + message);
            String msg;
            // Codes -1 to -10 map to named strings; for example -3 with message "x" gives
            // "ERROR_FAIL_TO_GET_KSN x", while -11 with "x" gives "ERROR_CODE: -11 x".
            if (errorCode == -1) {
                msg = "ERROR";
            } else if (errorCode == -2) {
                msg = "ERROR_FAIL_TO_START";
            } else if (errorCode == -3) {
                msg = "ERROR_FAIL_TO_GET_KSN";
            } else if (errorCode == -4) {
                msg = "ERROR_FAIL_TO_GET_FIRMWARE_VERSION";
            } else if (errorCode == -5) {
                msg = "ERROR_FAIL_TO_GET_BATTERY_VOLTAGE";
            } else if (errorCode == -6) {
                msg = "ERROR_INVALID_INPUT_DATA";
            } else if (errorCode == -7) {
                msg = "ERROR_FAIL_TO_START_CARD_SWIPE";
            } else if (errorCode == -8) {
                msg = "ERROR_FAIL_TO_START_PIN_ENTRY";
            } else if (errorCode == -9) {
                msg = "ERROR_FAIL_TO_SET_MASTER_KEY";
            } else if (errorCode == -10) {
                msg = "ERROR_FAIL_TO_RECEIVE_APDU_RESPONSE";
            } else {
                msg = "ERROR_CODE: " + errorCode;
            }
            SwipeHandler.this.error(msg + " " + message);
        }

        @Override
        public void onGetKsnCompleted(String ksn) {
            // The ksn argument is not stored or forwarded; the static ksn field is set only in
            // decodeCompleted.
            listener.onNotificationDetected(GETKSNCOMPLETE);
        }

        @Override
        public void onInterrupted() {
            listener.onNotificationDetected(INTERRUPTED);
        }

        @Override
        public void onNoDeviceDetected() {
            listener.onNotificationDetected(CSWIPERISNOTDETECTED);
        }

        @Override
        public void onTimeout() {
            listener.onNotificationDetected(TIMEOUT);
        }

        @Override
        public void onWaitingForDevice() {
            listener.onNotificationDetected(WAITINGFORDEVICE);
        }

        @Override
        public void onDevicePlugged() {
            listener.onNotificationDetected(CSWIPERPLUGGED);
        }

        @Override
        public void onDeviceUnplugged() {
            listener.onNotificationDetected(CSWIPERUNPLUGGED);
        }

        @Override
        public void onEPBDetected() {}

        @Override
        public void onPinEntryDetected(CSwiperController.PINKey pinKey) {}
    }

    private void cardSwipeDetected(){
        listener.onNotificationDetected(READINGCARDDATA);
    }

    private void decodeCompleted(HashMap<String, String> decodeData) {
        printLog("onDecodeComplete");

        // HashMap.get returns null for an absent key, so a partial decode still builds a Card,
        // with null in the missing properties.
        formatID = decodeData.get("formatID");
        ksn = decodeData.get("ksn");
        encTracks = decodeData.get("encTracks");
        track1Length = decodeData.get("track1Length");
        track2Length = decodeData.get("track2Length");
        track3Length = decodeData.get("track3Length");
        randomNumber = decodeData.get("randomNumber");
        mac = decodeData.get("mac");
        maskedPAN = decodeData.get("maskedPAN");
        expiryDate = decodeData.get("expiryDate");
        cardHolderName = decodeData.get("cardHolderName");
        partialTrack = decodeData.get("partialTrack");
        encWorkingKey = decodeData.get("encWorkingKey");

        // Sensitive card data (tracks, expiry, holder name, working key) is kept out of the log
        String finalString = "";
        String splitter = "; ";
        finalString += "formatID: " + formatID + splitter;
        finalString += "ksn: " + ksn + splitter;
        finalString += "track1Length: " + track1Length + splitter;
        finalString += "track2Length: " + track2Length + splitter;
        finalString += "track3Length: " + track3Length + splitter;
        finalString += "randomNumber: " + randomNumber + splitter;
        finalString += "mac: " + mac + splitter;
        finalString += "maskedPAN: " + maskedPAN + splitter;
        // The logged line has a trailing separator, e.g. "formatID: A; ksn: B; ... maskedPAN: C;
        // ".
        printLog(finalString);

        // The Card carries all thirteen values, including those left out of the log line, and is
        // handed to the listener on the thread that delivered the decode callback.
        cardData = new Card();
        cardData.setFormatID(formatID);
        cardData.setKSN(ksn);
        cardData.setEncTracks(encTracks);
        cardData.setTrack1Length(track1Length);
        cardData.setTrack2Length(track2Length);
        cardData.setTrack3Length(track3Length);
        cardData.setRandomNumber(randomNumber);
        cardData.setMac(mac);
        cardData.setMaskedPAN(maskedPAN);
        cardData.setExpiryDate(expiryDate);
        cardData.setCardHolderName(cardHolderName);
        cardData.setPartialTrack(partialTrack);
        cardData.setEncWorkingKey(encWorkingKey);

        listener.onSwipeSuccess(cardData);
    }

    private void decodeError(String res){
        printLog("onDecodeError");
        // decodeError and error differ only in their first log line; both set isError before
        // notifying the listener.
        isError = true;
        printLog(res);
        listener.onErrorDetected(res);
    }

    private void error(String err){
        printLog("Error");
        isError = true;
        printLog(err);
        listener.onErrorDetected(err);
    }

    /**
     * Class for receiving incoming call broadcast
     */
    private class IncomingCallServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action added to the filter in startCallStateService is acted on; any other
            // action is ignored.
            if (action.equals("com.bratedex.service.INCOMING_CALL")) {
                SwipeHandler.this.printLog(INCOMINGCALLDETECTED);

                try {
                    // The reader is stopped only when it is not idle; an IllegalStateException
                    // from the controller is logged instead of escaping onReceive.
                    if (SwipeHandler.this.cswiperController.getCSwiperState() != CSwiperController.CSwiperControllerState.STATE_IDLE) {
                        SwipeHandler.this.cswiperController.stopCSwiper();
                    }
                } catch (IllegalStateException ex) {
                    SwipeHandler.this.printLog("IllegalStateException: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Start a service to listen to incoming call
     */
    protected void startCallStateService() {
        Intent intentCallStateService = new Intent(
                INTENT_ACTION_CALL_STATE);
        context.startService(intentCallStateService);

        // The null check means repeated startSwiper calls register the receiver once;
        // endCallStateService clears the field, so a later start registers it again.
        if (incomingCallServiceReceiver == null) {
            incomingCallServiceReceiver = new IncomingCallServiceReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.bratedex.service.INCOMING_CALL");
            context.registerReceiver(incomingCallServiceReceiver, intentFilter);
        }
    }

    /**
     * End the incoming call listener service
     */
    public void endCallStateService() {
        Intent intentCallStateService = new Intent(
                INTENT_ACTION_CALL_STATE);
        context.stopService(intentCallStateService);

        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the null check and the reset to null keep a second end call from
        // unregistering twice.
        if (incomingCallServiceReceiver != null) {
            context.unregisterReceiver(incomingCallServiceReceiver);
            incomingCallServiceReceiver = null;
        }
    }
}
