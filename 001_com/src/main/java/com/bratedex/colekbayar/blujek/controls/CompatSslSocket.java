/*
 * Wraps an SSLSocket so that session tickets are turned on where the implementation has a setter
 * for them. It also stops a request for SSLv3 alone from narrowing the socket to that one
 * protocol.
 */
package com.bratedex.colekbayar.blujek.controls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

class CompatSslSocket extends DelegatingSSLSocket {

    CompatSslSocket(SSLSocket delegate)
    {
        super(delegate);

        // Turn on session tickets where the socket implementation offers them
        if (!delegate.getClass().getCanonicalName().equals(
                "org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImpl"))
        {
            try
            {
                // The setter is looked up by reflection because SSLSocket does not declare it; if
                // it is missing or fails, the socket is used unchanged.
                Method method = delegate.getClass().getMethod("setUseSessionTickets", boolean.class);
                if (method != null)
                    method.invoke(delegate, true);
            }
            catch (NoSuchMethodException   |
                  InvocationTargetException |
                  IllegalAccessException ignored) { }
        }
    }

    @Override
    public void setEnabledProtocols(String[] protocols)
    {
        // Example: with TLSv1 and SSLv3 enabled, a request for only SSLv3 becomes [TLSv1]. When
        // just one protocol is enabled, that list is passed on as it is.
        if (protocols != null && protocols.length == 1 && "SSLv3".equals(protocols[0]))
        {
            List<String> enabledProtocols = new ArrayList<>(Arrays.asList(delegate.getEnabledProtocols()));
            if (enabledProtocols.size() > 1)
                enabledProtocols.remove("SSLv3");
            protocols = enabledProtocols.toArray(new String[enabledProtocols.size()]);
        }

        super.setEnabledProtocols(protocols);
    }
}
