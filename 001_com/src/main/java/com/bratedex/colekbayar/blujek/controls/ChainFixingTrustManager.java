/*
 * Checks server certificate chains with the platform X.509 trust managers built over a given key
 * store. When they reject a chain, it retries after putting the chain in leaf-to-root order. A
 * chain that is already in that order is accepted if any of its certificates is an entry of the
 * key store and each certificate below that entry verifies against the public key of the next one.
 * The helper methods match certificates by subject and issuer names to find the root and then walk
 * down to the leaf.
 */
package com.bratedex.colekbayar.blujek.controls;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ChainFixingTrustManager implements X509TrustManager {

    /**
     * Used both to set up the platform trust managers and to look up anchors by alias.
     */
    private final KeyStore keyStore;
    private final TrustManager[] trustManagers;

    public ChainFixingTrustManager(final KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException
    {
        this.keyStore = keyStore;
        final TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance("X509");
        trustManagerFactory.init(this.keyStore);
        this.trustManagers = trustManagerFactory.getTrustManagers();
    }

    private X509Certificate findChild(final X509Certificate cert,
                                      final List<X509Certificate> certificates)
    {

        for (final X509Certificate child : certificates) {
            if (child.getIssuerDN().equals(cert.getSubjectDN()) && !child.equals(cert))
                return child;
        }

        return null;
    }

    private X509Certificate findParent(final X509Certificate cert,
                                       final List<X509Certificate> certificates)
    {

        for (final X509Certificate parent : certificates) {
            if (parent.getSubjectDN().equals(cert.getIssuerDN())) {
                return parent;
            }
        }

        return null;
    }

    /**
     * Returns the first certificate whose issuer is not in the list or is the certificate itself.
     * Returns null if every certificate has a different parent in the list, as in a cycle.
     */
    private X509Certificate findRoot(final List<X509Certificate> certificates)
    {

        for (final X509Certificate cert : certificates) {
            final X509Certificate parent = findParent(cert, certificates);
            if (parent == null || parent.equals(cert))
                return cert;
        }

        return null;
    }

    private boolean isTrustedAnchor(final X509Certificate chain)
            throws KeyStoreException
    {

        // getCertificateAlias returns null when no key store entry holds this certificate.
        return null != this.keyStore.getCertificateAlias(chain);
    }

    /**
     * Example: input [intermediate, leaf, root] puts root in the last slot, then intermediate,
     * then leaf, giving [leaf, intermediate, root]. If the walk from child to child ends early,
     * the leading slots stay null.
     */
    private X509Certificate[] buildChain(final X509Certificate[] chain)
    {

        final X509Certificate[] ordered = new X509Certificate[chain.length];
        final List<X509Certificate> asList = Arrays.asList(chain);

        int pos = ordered.length - 1;
        X509Certificate cert = findRoot(asList);
        ordered[pos] = cert;

        while ((cert = findChild(cert, asList)) != null && pos > 0)
            ordered[--pos] = cert;

        return ordered;
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String type)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String type)
            throws CertificateException
    {

        try {
            for (final TrustManager manager : this.trustManagers) {
                ((X509TrustManager) manager).checkServerTrusted(chain, type);
            }
        }
        catch (final CertificateException x) {
            try {
                final X509Certificate[] ordered = buildChain(chain);

                // An unchanged order means reordering cannot help, so only the key store anchor
                // check remains. A changed order is checked again from the start by the recursive
                // call below.
                if (Arrays.equals(chain, ordered)) {
                    // Accept the chain when one of its certificates is in the key store
                    for (int i = 0; i < chain.length; ++i) {
                        if (isTrustedAnchor(ordered[i])) {
                            // Every certificate below the trusted one must be signed by its issuer
                            for (int j = 0; j < i; ++j) {
                                ordered[j].verify(ordered[j + 1].getPublicKey());
                            }
                            return;
                        }
                    }
                    throw x;
                }

                checkServerTrusted(ordered, type);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any failure during the repair path, including the verify calls and the recursive
                // check, ends with the original exception from the platform managers.
                throw x;
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return new X509Certificate[0];
    }
}
