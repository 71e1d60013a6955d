package network;

/**
 * The class that the REST callbacks compare a failed call's error class against, in the NETWORK
 * branch. Retrofit 1.9 hands every failure to a callback as a RetrofitError itself (its
 * constructor is package-private, so no subclass can reach a callback), so the comparison never
 * matches; both of its branches show the same connection message.
 */
public class ConnectionError {
}
