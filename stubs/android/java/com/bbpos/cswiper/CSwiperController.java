// Stand-in for the audio-jack card swiper's library (the device isn't here): a test or the launcher plugs it in and swipes a card.
package com.bbpos.cswiper;

import android.content.Context;

import java.util.HashMap;

public class CSwiperController {

    public enum CSwiperControllerState {
        STATE_IDLE, STATE_WAITING_FOR_CARD_SWIPE, STATE_DECODING
    }

    public enum DecodeResult {
        DECODE_SUCCESS, DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR
    }

    public enum PINKey {
    }

    public interface CSwiperStateChangedListener {
        void onCardSwipeDetected();

        void onWaitingForCardSwipe();

        void onWaitingForPinEntry();

        void onDecodeCompleted(HashMap<String, String> decodeData);

        void onDecodeError(DecodeResult decodeResult);

        void onError(int errorCode, String message);

        void onGetKsnCompleted(String ksn);

        void onInterrupted();

        void onNoDeviceDetected();

        void onTimeout();

        void onWaitingForDevice();

        void onDevicePlugged();

        void onDeviceUnplugged();

        void onEPBDetected();

        void onPinEntryDetected(PINKey pinKey);
    }

    private static boolean devicePlugged;
    private static CSwiperController current;

    private final CSwiperStateChangedListener listener;
    private CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
    private boolean detectDeviceChange;
    private boolean deleted;

    private CSwiperController(CSwiperStateChangedListener listener) {
        this.listener = listener;
    }

    public static CSwiperController createInstance(Context context, CSwiperStateChangedListener listener) {
        current = new CSwiperController(listener);
        return current;
    }

    public void setDetectDeviceChange(boolean detect) {
        detectDeviceChange = detect;
    }

    /**
     * With no device plugged in, reports onNoDeviceDetected and stays idle; otherwise waits for a
     * swipe.
     */
    public void startCSwiper() {
        if (!devicePlugged) {
            listener.onNoDeviceDetected();
            return;
        }
        state = CSwiperControllerState.STATE_WAITING_FOR_CARD_SWIPE;
        listener.onWaitingForCardSwipe();
    }

    public void stopCSwiper() {
        state = CSwiperControllerState.STATE_IDLE;
    }

    public void deleteCSwiper() {
        deleted = true;
        if (current == this) {
            current = null;
        }
    }

    public CSwiperControllerState getCSwiperState() {
        if (deleted) {
            throw new IllegalStateException("CSwiperController deleted");
        }
        return state;
    }

    /**
     * Stand-in only: the device is plugged in or pulled out. The current controller hears of it
     * when it detects device changes; pulling the device out stops a waiting swipe.
     */
    public static void setDevicePlugged(boolean plugged) {
        devicePlugged = plugged;
        if (current == null || !current.detectDeviceChange) {
            return;
        }
        if (plugged) {
            current.listener.onDevicePlugged();
        } else {
            current.state = CSwiperControllerState.STATE_IDLE;
            current.listener.onDeviceUnplugged();
        }
    }

    /**
     * Stand-in only: a card goes through the plugged-in reader. A controller waiting for a swipe
     * reports the swipe and then the decoded fields (formatID, ksn, maskedPAN, ...), or a swipe
     * failure when there are none; at other times the swipe goes unnoticed.
     */
    public static void swipeCard(HashMap<String, String> decodeData) {
        CSwiperController controller = current;
        if (!devicePlugged || controller == null
                || controller.state != CSwiperControllerState.STATE_WAITING_FOR_CARD_SWIPE) {
            return;
        }
        controller.state = CSwiperControllerState.STATE_DECODING;
        controller.listener.onCardSwipeDetected();
        controller.state = CSwiperControllerState.STATE_IDLE;
        if (decodeData == null || decodeData.isEmpty()) {
            controller.listener.onDecodeError(DecodeResult.DECODE_SWIPE_FAIL);
        } else {
            controller.listener.onDecodeCompleted(new HashMap<>(decodeData));
        }
    }
}
