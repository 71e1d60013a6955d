package standin;

import java.util.Map;

/**
 * Stands for the bid dispatcher, which commands riders and is not rebuilt: it reads each bid the
 * app publishes on the order channel,
 *   {"approve":"Y"|"N","distributionId":..,"tokenId":..,"longt":..,"lat":..,"type":"approveBidding"}
 * (sent as a JSON string), gives the order to the first rider who accepts it and answers on that
 * rider's channel with "winBidding"; every other bid on the order (a decline, or an acceptance
 * after the order is gone) is answered with "loseBidding".
 */
public final class Dispatcher {

	private final Backend backend;

	public Dispatcher(Backend backend, PubNubNet pubnub) {
		this.backend = backend;
		pubnub.listen(Backend.ORDER_CHANNEL, (channel, payload) -> bid(payload));
	}

	private void bid(Object payload) {
		Map<String, Object> bid;
		try {
			bid = payload instanceof String ? Json.parseObject((String) payload) : castMap(payload);
		} catch (RuntimeException e) {
			Req.log("dispatcher", "not a bid, ignored: " + Json.write(payload));
			return;
		}
		if (!"approveBidding".equals(bid.get("type"))) {
			Req.log("dispatcher", "not a bid, ignored: " + Json.write(bid));
			return;
		}
		synchronized (backend) {
			Backend.Rider rider = backend.rider(Json.str(bid.get("tokenId")));
			Backend.Order order = backend.order(Json.str(bid.get("distributionId")));
			if (rider == null || order == null) {
				Req.log("dispatcher", "bid for unknown " + (rider == null ? "rider" : "order") + ", ignored: " + Json.write(bid));
				return;
			}
			if (rider.pending == order) {
				rider.pending = null;
			}
			boolean accepts = "Y".equalsIgnoreCase(Json.str(bid.get("approve")));
			if (accepts && backend.assign(order, rider)) {
				Req.log("dispatcher", "order " + order.no() + " won by rider " + rider.id
						+ " at " + Json.str(bid.get("lat")) + "," + Json.str(bid.get("longt")));
				backend.push(rider, order, Json.obj("type", "winBidding", "distributionId", order.id(),
						"distributionNo", order.no(), "title", "Selamat! Order " + order.no() + " untuk Anda",
						"message", order.f.get("location1") + " - " + order.f.get("location2")));
			} else {
				Req.log("dispatcher", "order " + order.no() + ": rider " + rider.id
						+ (accepts ? " too late" : " declined") + ", answered loseBidding");
				backend.push(rider, order, Json.obj("type", "loseBidding", "distributionId", order.id(),
						"distributionNo", order.no(), "title", "Order " + order.no() + " bukan untuk Anda",
						"message", accepts ? "Order sudah diambil rider lain" : "Anda menolak order ini"));
				backend.offerNext(rider);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> castMap(Object payload) {
		return (Map<String, Object>) payload;
	}
}
