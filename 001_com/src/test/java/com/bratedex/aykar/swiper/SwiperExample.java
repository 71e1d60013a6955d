/*
 * Runs SwipeHandler under Robolectric against the test CSwiperController and checks that a swiped
 * card reaches the ReaderListener. The test starts the swiper with no device, plugs one through
 * the static setDevicePlugged, and starts again. It then feeds a field map to swipeCard, stops the
 * swiper, and checks the masked PAN that arrived.
 */
package com.bratedex.aykar.swiper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.bbpos.cswiper.CSwiperController;
import com.bratedex.aykar.model.Card;
import com.bratedex.aykar.swiperinterface.ReaderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * Drives SwipeHandler through the card swiper stand-in: mvn -q test -Dtest=SwiperExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwiperExample {

    @Test
    public void swipeOneCard() {
        // One-slot array so the anonymous listener can hand the card out. If no swipe reaches the
        // listener it stays null, and the final assert throws a NullPointerException.
        final Card[] swiped = new Card[1];
        // The host app's call-state service isn't here: its context takes the service calls.
        Context host = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ComponentName startService(Intent service) {
                // Null and false report that no service was started or stopped, so SwipeHandler's
                // service calls have no effect.
                return null;
            }

            @Override
            public boolean stopService(Intent service) {
                return false;
            }
        };
        // Each listener method prints what it receives; onSwipeSuccess also keeps the card for the
        // assert.
        SwipeHandler handler = new SwipeHandler(host, new ReaderListener() {
            public void onSwipeSuccess(Card card) {
                swiped[0] = card;
                System.out.println("card: formatID=" + card.getFormatID() + " ksn=" + card.getKSN()
                        + " maskedPAN=" + card.getMaskedPAN() + " expiryDate=" + card.getExpiryDate()
                        + " cardHolderName=" + card.getCardHolderName());
            }

            public void onErrorDetected(String errorMsg) {
                System.out.println("error: " + errorMsg);
            }

            public void onNotificationDetected(String notificationMsg) {
                System.out.println("swiper: " + notificationMsg);
            }
        });
        handler.startSwiper();                     // no device yet: "CSwiper is not detected!"
        CSwiperController.setDevicePlugged(true);  // "CSwiper is plugged"
        handler.startSwiper();                     // "Waiting Card Swipe"
        // Only the maskedPAN entry is checked below; the other fields are printed by
        // onSwipeSuccess.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("formatID", "38");
        fields.put("ksn", "FFFF9876543210E00001");
        fields.put("maskedPAN", "411111XXXXXX1111");
        fields.put("expiryDate", "2812");
        fields.put("cardHolderName", "RIDER/TEST");
        CSwiperController.swipeCard(fields);       // "Processing Card Data", then the card
        handler.stopSwiper();
        // Nothing waits between swipeCard and here, so the card must be delivered during the
        // swipeCard call.
        assertEquals("411111XXXXXX1111", swiped[0].getMaskedPAN());
    }
}
