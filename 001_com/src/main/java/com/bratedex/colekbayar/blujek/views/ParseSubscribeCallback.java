package com.bratedex.colekbayar.blujek.views;

import com.parse.go;
import com.parse.rg;
import com.bratedex.colekbayar.utilities.helpers.Logger;

class ParseSubscribeCallback
        implements rg {
    final ParseRegisterTask task;

    ParseSubscribeCallback(ParseRegisterTask parseregistertask)
    {
        task = parseregistertask;
    }

    /**
     * Logs the same message on every call, without reading the error argument.
     */
    @Override
    public void a(go error)
    {
        Logger.log("Successfully subscribed to Parse!");
    }
}
