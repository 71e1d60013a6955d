// Stand-in for Google Play services (client side, the host app isn't here): an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
