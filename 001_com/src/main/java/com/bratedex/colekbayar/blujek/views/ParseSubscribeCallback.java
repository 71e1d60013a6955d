/*
 * Completion callback for the Parse driver-channel subscription started by ParseRegisterTask; done
 * writes a success message to the log.
 */
package com.bratedex.colekbayar.blujek.views;

import com.parse.ParseException;
import com.parse.SaveCallback;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class ParseSubscribeCallback
        implements SaveCallback {
    final ParseRegisterTask task;

    ParseSubscribeCallback(ParseRegisterTask parseregistertask)
    {
        task = parseregistertask;
    }

    @Override
    public void done(ParseException error)
    {
        Logger.log("Successfully subscribed to Parse!");
    }
}
