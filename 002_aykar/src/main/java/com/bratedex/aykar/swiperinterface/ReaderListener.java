package com.bratedex.aykar.swiperinterface;

import com.bratedex.aykar.model.Card;

/**
 * Receives everything SwipeHandler reports: one Card per decoded swipe, readable text for every
 * decode or device error, and short status messages. Card fields may be null when the reader
 * omitted them.
 */
public interface ReaderListener {

    /**
     * Method that will be invoked when the onDecodeCompleted Listener on
     * <code>CSwiperController</code> is invoked.
     *
     * @param cardData holder of all decoded properties from
     *                 <code>CSwiperController</code>
     */
    void onSwipeSuccess(Card cardData);

    /**
     * Method that will be invoked when an error is produced by
     * <code>CSwiperController</code>.
     *
     * @param errorMsg message that was sent by the CSwiper controller
     */
    void onErrorDetected(String errorMsg);

    /**
     * Method that will be invoked when on of the events below are invoked:
     * onGetKsnCompleted, onInterrupted, onNoDeviceDetected, onTimeout,
     * onWaitingForDevice, onDevicePlugged, onDeviceUnplugged, onCardSwipeDetected,
     * onWaitingForCardSwipe From <code>CSwiperController</code>.
     *
     * @param notificationMsg notification message
     */
    void onNotificationDetected(String notificationMsg);
}
