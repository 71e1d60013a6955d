package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stands for the app's backend: every REST path the app's Retrofit interfaces call (all POST,
 * form-urlencoded; saveImageFile multipart), answered with the JSON keys the app's callbacks read,
 * from in-memory state: riders by phone and token, OTP codes with reference numbers (the SMS
 * gateway is a host: the code it would send is printed), duty status, orders and their stages,
 * uploaded photos, fund requests, e-cash and wallet balances. The customers' side is not here:
 * orders come from orders.json in this folder and from POST /stand-in/orders. Open orders are
 * offered on the riders' channels through the PubNub stand-in, one at a time to each signed-on
 * rider who has no offer waiting for an answer and no order in hand: on signing on (which also
 * drops an offer left unanswered; a repeated sign-on keeps it), after each answer to an offer, after finishing an order, and
 * when a new order comes.
 *
 * Its own requests (the stand-in's, not the app's):
 *   POST /stand-in/orders   a JSON object shaped like one entry of orders.json: a new order, offered;
 *                           with "rider": PHONE (and "status": STAGE) one that rider already holds
 *   GET  /stand-in/orders   every order with its stage and rider
 *   GET  /stand-in/sms?phoneNo=..   the last SMS the gateway would have sent to that phone
 *   GET  /stand-in/photo/ID.png     the rider photo that signStatus names
 *
 * The app's ERR codes (ResponseParser: a desc holding one of them ends the order screen):
 *   ERR01 order not found, ERR02 order not the rider's, ERR03 stage out of order,
 *   ERR04 order already finished, ERR06 unknown stage code, ERR99 unknown rider.
 */
public final class Backend {

	/**
	 * These keys and channel names are the same for every rider in the activateOtp reply; only the
	 * auth keys differ from rider to rider.
	 */
	public static final String SUBSCRIBE_KEY = "sub-c-standin";
	public static final String PUBLISH_KEY = "pub-c-standin";
	public static final String LOCATION_CHANNEL = "rider-location";
	public static final String ORDER_CHANNEL = "rider-order";

	/**
	 * Format of every time that replies, history lines and transactions carry, built by now().
	 */
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/**
	 * activateOtp refuses a code older than ten minutes (600,000 ms) as expired.
	 */
	private static final long OTP_MILLIS = 10 * 60 * 1000;

	/** Stage moves each order type allows, "from>to"; 81 and 82 come with the proof photos. */
	private static final Map<String, String> STAGES = Map.of(
			"instantojek", " 21>22 22>23 23>40 40>41 41>50 ",
			"courier", " 21>22 22>23 23>30 30>31 31>81 32>40 40>41 41>82 82>50 ",
			"shopping", " 21>22 22>23 23>30 30>31 31>32 32>40 40>41 41>82 82>50 ",
			"food", " 21>22 22>23 23>30 30>31 31>32 32>40 40>41 41>82 82>50 ");
	/**
	 * These are the codes advance accepts at all. 92 is known but appears in no chain, so it
	 * passes the ERR06 check and then fails with ERR03 unless it is already in the order's
	 * history.
	 */
	private static final Set<Integer> KNOWN_STAGES = Set.of(21, 22, 23, 30, 31, 32, 40, 41, 50, 81, 82, 92);

	public static final class Rider {
		/**
		 * token, regId and pubnubUuid start as empty strings and are set in activateOtp.
		 */
		String id, phone, name, imei, imsi, androidId, token = "", regId = "", pubnubUuid = "";
		/**
		 * Random keys of 32 hex digits, made once at the rider's first requestOTP and returned
		 * again at every activation.
		 */
		String riderAuth, locationAuth, orderAuth;
		/**
		 * Nothing shown sets activated back to false, while signedOn follows the last signStatus
		 * call; offerNext needs both to be true.
		 */
		boolean activated, signedOn;
		/** The order offered and not yet answered, or null. */
		Order pending;
		/**
		 * Starting balances: 500,000 in e-cash and 100,000 in the wallet. topUp and cashOut move
		 * amounts between them, and stage 50 adds the earning to the wallet.
		 */
		long ecash = 500_000, wallet = 100_000;
		/**
		 * Number of orders this rider has taken to stage 50, shown as totalTask by getHome.
		 */
		int finished;
		/**
		 * Earnings, top-ups and cash-outs in the order they happened, each with its time.
		 */
		final List<Map<String, Object>> transactions = new ArrayList<>();

		/**
		 * The rider's own PubNub channel, e.g. rider-D001; activateOtp hands it out and push
		 * publishes offers on it.
		 */
		String channel() {
			return "rider-" + id;
		}
	}

	/**
	 * One sent code. refNo is its key in otps, and the same object is also the latest entry for
	 * its phone in lastSms.
	 */
	static final class Otp {
		String refNo, phone, code;
		long sentAt;
	}

	/**
	 * f holds every order field as a string, whatever JSON type it came in, while items keeps the
	 * raw list. status stays 0 until assign records 21, and open turns false once a rider holds
	 * the order. offeredTo remembers each rider the order went to, so no rider gets it twice.
	 */
	public static final class Order {
		final Map<String, String> f = new LinkedHashMap<>();
		List<Object> items = new ArrayList<>();
		int status;
		boolean open = true;
		Rider rider;
		final Set<String> offeredTo = new LinkedHashSet<>();
		final List<Map<String, Object>> history = new ArrayList<>();
		final List<Map<String, Object>> fundRequests = new ArrayList<>();

		/**
		 * The key the order is stored under in orders.
		 */
		String id() {
			return f.get("distributionId");
		}

		String no() {
			return f.get("distributionNo");
		}

		String type() {
			return f.get("orderType");
		}
	}

	private final PubNubNet pubnub;
	/**
	 * Folder under the system temp directory where saveImageFile writes proof photos; the
	 * constructor creates it if it is absent.
	 */
	private final Path photoDir;
	private final SecureRandom random = new SecureRandom();
	/**
	 * Every rider ever created, keyed by the phone given to requestOtp. Insertion order decides
	 * which rider is tried first when standInOrders offers a new order.
	 */
	private final Map<String, Rider> ridersByPhone = new LinkedHashMap<>();
	/**
	 * Holds activated riders only, by tokenId. activateOtp removes a rider's old entry before
	 * adding the new one, so an old token stops working.
	 */
	private final Map<String, Rider> ridersByToken = new LinkedHashMap<>();
	/**
	 * Codes not yet used, by refNo. A code leaves this map on a successful activation or when
	 * resendOtp replaces it.
	 */
	private final Map<String, Otp> otps = new LinkedHashMap<>();
	private final Map<String, Otp> lastSms = new LinkedHashMap<>();
	/**
	 * Insertion order matters here: offerNext offers the earliest open order first, and the lists
	 * come out oldest first.
	 */
	private final Map<String, Order> orders = new LinkedHashMap<>();
	/**
	 * Counters: the first refNo is 100001, rider ids run D001, D002, and so on, and the first
	 * order is 5001 with number ORD-0001.
	 */
	private int refSeq = 100_000, riderSeq, orderSeq, customerSeq;

	/**
	 * Loads orders.json from the given folder if it exists. Each entry goes through addOrder, so
	 * missing fields get the same defaults as posted orders. Orders loaded here are not offered
	 * until a rider signs on.
	 */
	public Backend(PubNubNet pubnub, Path folder) throws IOException {
		this.pubnub = pubnub;
		// The folder is shared by every run, so a photo with the same order number, type and stage
		// overwrites the earlier file.
		this.photoDir = Files.createDirectories(Path.of(System.getProperty("java.io.tmpdir"), "standin-photos"));
		Path file = folder.resolve("orders.json");
		if (Files.exists(file)) {
			// A file without an orders array, or with an entry that is not an object, throws here,
			// and the constructor does not finish.
			for (Object entry : (List<?>) Json.parseObject(Files.readString(file, StandardCharsets.UTF_8)).get("orders")) {
				@SuppressWarnings("unchecked")
				Order order = addOrder((Map<String, Object>) entry);
				Req.log("backend", "order from orders.json: " + order.id() + " " + order.no() + " " + order.type());
			}
		}
	}

	/**
	 * Logs the request and picks the handler by exact path. The JSON reply is written after the
	 * lock is released, while the photo and the 404 reply are sent inside it. An IOException from
	 * saveImageFile leaves handle without any reply.
	 */
	public void handle(HttpExchange ex) throws IOException {
		Req req = new Req("backend", ex);
		req.print();
		String path = req.rawPath;
		Object reply;
		synchronized (this) {
			switch (path) {
				case "/api/v2/bluRider/requestOTP": reply = requestOtp(req); break;
				case "/api/v2/bluRider/resendOTP": reply = resendOtp(req); break;
				case "/api/v2/bluRider/activateOTP": reply = activateOtp(req); break;
				case "/api/v2/bluRider/signStatus": reply = signStatus(req); break;
				case "/api/v2/bluRider/getHome": reply = getHome(req); break;
				case "/api/v2/bluRider/getOrderDetails": reply = getOrderDetails(req); break;
				case "/api/v2/bluRider/getOrderList": reply = getOrderList(req); break;
				case "/api/v2/bluRider/updateStage": reply = updateStage(req); break;
				case "/api/bluDrivers/saveImageFile": reply = saveImageFile(req); break;
				case "/api/trxDriver/requestFund": reply = requestFund(req); break;
				case "/api/v2/bluRider/getBalance": reply = getBalance(req); break;
				case "/api/v2/bluRider/topup": reply = topUp(req); break;
				case "/api/v2/bluRider/cashOut": reply = cashOut(req); break;
				case "/stand-in/orders": reply = standInOrders(req); break;
				case "/stand-in/sms": reply = standInSms(req); break;
				default:
					// Any name after this prefix gets the same generated picture; the rider id in
					// the URL is not checked.
					if (path.startsWith("/stand-in/photo/")) {
						photo(req);
						return;
					}
					// Unknown paths get 404. Every known path answers 200, even when its result is
					// N.
					req.replyJson(404, Json.obj("result", "N", "desc", "no such path: " + path));
					return;
			}
		}
		req.replyJson(200, reply);
	}

	// ---- account -----------------------------------------------------------------------------

	private Object requestOtp(Req req) {
		String phone = req.f("phoneNo");
		if (phone.isEmpty()) {
			return Json.obj("result", "N", "desc", "Nomor telepon harus diisi");
		}
		// The same phone always maps to the same rider. A repeated request keeps the rider's id,
		// keys and balances and only sends a new code.
		Rider rider = ridersByPhone.get(phone);
		if (rider == null) {
			rider = new Rider();
			rider.id = String.format("D%03d", ++riderSeq);
			rider.phone = phone;
			// The name uses the last four digits, e.g. 081234567890 gives Rider 7890; a phone
			// shorter than four digits is used whole.
			rider.name = "Rider " + phone.substring(Math.max(0, phone.length() - 4));
			rider.riderAuth = randomHex(16);
			rider.locationAuth = randomHex(16);
			rider.orderAuth = randomHex(16);
			ridersByPhone.put(phone, rider);
			Req.log("backend", "new rider " + rider.id + " for " + phone);
		}
		// The app's token: MD5 of IMEI + ANDROID_ID + IMSI (LoginPINActivity.storeDeviceHash).
		rider.imsi = req.f("imsi");
		// The device values are stored now and hashed into the token only at activation, so the
		// values from the latest requestOTP are the ones that count.
		rider.imei = req.f("imei");
		rider.androidId = req.f("deviceId");
		// Earlier codes for this phone stay valid in otps until they are used or replaced by a
		// resend.
		Otp otp = sendOtp(phone);
		return Json.obj("result", "Y", "desc", "Kode aktivasi dikirim", "refNo", otp.refNo);
	}

	/** Fields as the app fills them: oldRefNo, phoneNo, then imsi/imei/deviceId (phone, refNo, phone). */
	private Object resendOtp(Req req) {
		// A known oldRefNo decides the phone even if phoneNo says otherwise; only without one is
		// phoneNo used.
		Otp old = otps.get(req.f("oldRefNo"));
		String phone = old != null ? old.phone : req.f("phoneNo");
		// A resend only works for a phone that requestOTP has seen; it never creates a rider.
		if (!ridersByPhone.containsKey(phone)) {
			return Json.obj("result", "N", "desc", "Nomor referensi tidak dikenal");
		}
		if (old != null) {
			// Removing the old entry means that refNo can no longer activate.
			otps.remove(old.refNo);
		}
		return Json.obj("result", "Y", "refNo", sendOtp(phone).refNo);
	}

	/**
	 * Makes a code, stores it under a new refNo and as the phone's latest SMS, and prints it to
	 * the log. Both callers pass a phone that already has a rider.
	 */
	private Otp sendOtp(String phone) {
		Otp otp = new Otp();
		otp.refNo = String.valueOf(++refSeq);
		otp.phone = phone;
		// Six digits with leading zeros, from 000000 to 999999; e.g. 4271 becomes 004271.
		otp.code = String.format("%06d", random.nextInt(1_000_000));
		otp.sentAt = System.currentTimeMillis();
		otps.put(otp.refNo, otp);
		lastSms.put(phone, otp);
		Req.log("sms", "to " + phone + ": kode aktivasi " + otp.code + " (refNo " + otp.refNo + ")");
		return otp;
	}

	/**
	 * Checks the refNo, then the code, then its age. On success it uses up the code, derives the
	 * rider's tokenId and returns every channel and key the app needs.
	 */
	private Object activateOtp(Req req) {
		Otp otp = otps.get(req.f("refNo"));
		if (otp == null || !otp.code.equals(req.f("token"))
				|| System.currentTimeMillis() - otp.sentAt > OTP_MILLIS) {
			// The message follows the first check that fails: an unknown refNo, then a right code
			// that is too old, otherwise a wrong code. A wrong code is not removed, so the same
			// refNo can be tried again.
			return Json.obj("result", "N", "desc", otp == null ? "Nomor referensi tidak dikenal"
					: otp.code.equals(req.f("token")) ? "Kode aktivasi kedaluwarsa" : "Kode aktivasi salah");
		}
		// Removed first, so the same code cannot activate twice.
		otps.remove(otp.refNo);
		Rider rider = ridersByPhone.get(otp.phone);
		// Drops the rider's previous token entry by value, because the new token changes if the
		// device values changed.
		ridersByToken.values().remove(rider);
		// The same device values give the same tokenId at every activation. Two riders with
		// identical values get one token, and the later activation takes the ridersByToken entry.
		rider.token = md5(rider.imei + rider.androidId + rider.imsi);
		rider.regId = req.f("regId");
		rider.pubnubUuid = req.f("tid");
		rider.activated = true;
		// Only from this point can the order and wallet calls find the rider.
		ridersByToken.put(rider.token, rider);
		Req.log("backend", "rider " + rider.id + " activated, tokenId " + rider.token);
		return Json.obj("result", "Y",
				"channel", rider.channel(), "authKey", rider.riderAuth,
				"subscribeKey", SUBSCRIBE_KEY, "publishKey", PUBLISH_KEY,
				"locationChannel", LOCATION_CHANNEL, "locationChannelAuthKey", rider.locationAuth,
				"orderChannel", ORDER_CHANNEL, "orderChannelAuthKey", rider.orderAuth,
				"tokenId", rider.token, "driverId", rider.id, "driverName", rider.name);
	}

	/** The rider a tokenId names, or null for a tokenId that no activation gave (answered as ERR99). */
	public Rider rider(String tokenId) {
		return ridersByToken.get(tokenId);
	}

	/**
	 * Shared reply for an unknown tokenId; ERR99 appears both in code and at the start of desc.
	 */
	private static Map<String, Object> noRider() {
		return Json.obj("result", "N", "code", "ERR99", "desc", "ERR99 Rider tidak dikenal, aktivasi ulang");
	}

	private Object signStatus(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		// the app sends "Y" again on each return to its main screen: only a new sign-on drops an unanswered offer
		boolean on = req.f("signOn").equalsIgnoreCase("Y");
		// Only a change of state clears pending, either off to on or on to off. The order stays in
		// offeredTo either way, so a dropped offer is not sent to this rider again.
		if (on != rider.signedOn) {
			rider.pending = null;
		}
		rider.signedOn = on;
		Req.log("backend", "rider " + rider.id + (rider.signedOn ? " signed on" : " signed off"));
		// On sign-on this may push the next order at once; on sign-off it does nothing, because
		// offerNext needs signedOn.
		offerNext(rider);
		String host = req.header("Host").isEmpty() ? "127.0.0.1:" + Main.BACKEND_PORT : req.header("Host");
		return Json.obj("result", "Y", "image", "http://" + host + "/stand-in/photo/" + rider.id + ".png");
	}

	private Object getHome(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		// The home balance is the wallet, not e-cash.
		return Json.obj("result", "Y", "balance", String.valueOf(rider.wallet), "driverId", rider.id,
				"totalTask", String.valueOf(rider.finished), "driverName", rider.name,
				"loginStatus", rider.signedOn ? "Y" : "N", "timeDate", now());
	}

	// ---- orders ------------------------------------------------------------------------------

	/** A new order from a JSON object shaped like an entry of orders.json; missing figures derived. */
	public Order addOrder(Map<String, Object> in) {
		Order order = new Order();
		// Every field except items becomes a string. items is copied as a list, so a value that is
		// not a JSON array makes the cast throw.
		for (Map.Entry<String, Object> e : in.entrySet()) {
			if (e.getKey().equals("items")) {
				order.items = new ArrayList<>((List<?>) e.getValue());
			} else {
				order.f.put(e.getKey(), Json.str(e.getValue()));
			}
		}
		// orderSeq grows for every order, whether or not the input names its own id; the third
		// order gets 5003 and ORD-0003 unless it gives its own.
		orderSeq++;
		order.f.putIfAbsent("distributionId", String.valueOf(5000 + orderSeq));
		order.f.putIfAbsent("distributionNo", String.format("ORD-%04d", orderSeq));
		order.f.putIfAbsent("orderType", "courier");
		// The default is built before putIfAbsent runs, so customerSeq grows even when customerId
		// is given.
		order.f.putIfAbsent("customerId", String.format("C%03d", ++customerSeq));
		order.f.putIfAbsent("dateOrder", now());
		order.f.putIfAbsent("paymentType", "00");
		// Text fields default to empty and figures to 0, so replies carry no null for these keys.
		for (String key : new String[] {"customerName", "customerPhoneNo", "location1", "location2",
				"addressDetailOrigin", "addressDetailDestination", "shopName", "keywordDriver"}) {
			order.f.putIfAbsent(key, "");
		}
		for (String key : new String[] {"earning", "deliveryFee", "shoppingFee", "estimatedCost",
				"amountPromo", "latOrigin", "longtOrigin", "latDestination", "longtDestination"}) {
			order.f.putIfAbsent(key, "0");
		}
		order.f.putIfAbsent("isPromo", "N");
		// Distance is computed only when it is not given: RouteService.km of the two coordinate
		// pairs, printed with one decimal and a dot in any locale, e.g. 3.456 gives 3.5.
		if (!order.f.containsKey("distance")) {
			double km = RouteService.km(num(order.f.get("latOrigin")), num(order.f.get("longtOrigin")),
					num(order.f.get("latDestination")), num(order.f.get("longtDestination")));
			order.f.put("distance", String.format(java.util.Locale.ROOT, "%.1f", km));
		}
		// An order with a repeated distributionId replaces the earlier one in the map.
		orders.put(order.id(), order);
		return order;
	}

	/** What the customer pays: the fare for a ride, the fee for a courier, goods and fees for shopping. */
	private static long payment(Order order) {
		// The type is matched in lower case, and unknown types use the shopping formula. For
		// example, goods 50000, shopping fee 5000 and delivery 10000 give 65000. Once updateStage
		// sets totalRealCost, it takes the place of estimatedCost. Fractions are cut off by the
		// cast to long.
		switch (order.type().toLowerCase()) {
			case "instantojek":
				// addOrder gives totalAmount no default, so a ride without it pays 0.
				return (long) num(order.f.get("totalAmount"));
			case "courier":
				return (long) num(order.f.get("deliveryFee"));
			default:
				String goods = order.f.getOrDefault("totalRealCost", order.f.get("estimatedCost"));
				return (long) (num(goods) + num(order.f.get("shoppingFee")) + num(order.f.get("deliveryFee")));
		}
	}

	/** Offers the first open order not yet offered to the rider, if the rider is free for one. */
	synchronized void offerNext(Rider rider) {
		// The rider has to wait while not activated, while signed off, or while an offer is still
		// unanswered.
		if (!rider.activated || !rider.signedOn || rider.pending != null) {
			return;
		}
		// A rider holding any order below stage 50 gets nothing new.
		for (Order order : orders.values()) {
			if (order.rider == rider && order.status != 50) {
				return;
			}
		}
		// The oldest open order this rider has not yet been offered comes first. The same order
		// can be on offer to several riders at once and stays open until assign.
		for (Order order : orders.values()) {
			if (order.open && !order.offeredTo.contains(rider.id)) {
				offer(order, rider);
				return;
			}
		}
	}

	/** The offer payload, the push data shape (ParseBroadcastReceiver, type "bidding"). */
	private void offer(Order order, Rider rider) {
		// pending is set before the push, and it blocks further offers to this rider until it is
		// cleared.
		order.offeredTo.add(rider.id);
		rider.pending = order;
		Map<String, String> f = order.f;
		// Every value except totalPayment is copied from f; totalPayment comes from payment.
		Map<String, Object> data = Json.obj("type", "bidding", "distributionId", order.id(),
				"distributionNo", order.no(),
				"addressOrigin", f.get("location1"), "addressDetailOrigin", f.get("addressDetailOrigin"),
				"addressDestination", f.get("location2"), "addressDetailDestination", f.get("addressDetailDestination"),
				"distance", f.get("distance"), "earning", f.get("earning"),
				"totalPayment", String.valueOf(payment(order)), "estimatedCost", f.get("estimatedCost"),
				"customerName", f.get("customerName"), "customerPhoneNo", f.get("customerPhoneNo"),
				"latOrigin", f.get("latOrigin"), "longtOrigin", f.get("longtOrigin"),
				"latDestination", f.get("latDestination"), "longtDestination", f.get("longtDestination"),
				"orderDate", f.get("dateOrder"), "paymentType", f.get("paymentType"),
				"title", "Order baru " + order.no(), "message", f.get("location1") + " - " + f.get("location2"));
		Req.log("backend", "order " + order.no() + " offered to rider " + rider.id);
		push(rider, order, data);
	}

	/** Sends push data on the rider's channel, as a JSON string (RiderChCallback reads a String). */
	void push(Rider rider, Order order, Map<String, Object> data) {
		// The data is wrapped with the order type, and the whole payload goes out as one JSON
		// string.
		Map<String, Object> payload = Json.obj("is_background", false, "distributionType", order.type(), "data", data);
		pubnub.publishWhenSubscribed(rider.channel(), Json.write(payload));
	}

	/**
	 * Locks the same object as handle, so a lookup from another thread never runs in the middle of
	 * a handler.
	 */
	public synchronized Order order(String distributionId) {
		return orders.get(distributionId);
	}

	/** Gives an open order to a rider (the dispatcher's decision); the order starts at stage 21. */
	public synchronized boolean assign(Order order, Rider rider) {
		// An order can be assigned only once: the first caller wins, and later calls return false
		// without touching it.
		if (!order.open) {
			return false;
		}
		order.open = false;
		order.rider = rider;
		record(order, 21, "assigned to " + rider.id);
		return true;
	}

	/**
	 * Sets the current stage and appends it with its time and note. advance treats any stage
	 * already in history as done.
	 */
	private void record(Order order, int status, String note) {
		order.status = status;
		order.history.add(Json.obj("status", status, "time", now(), "note", note));
		Req.log("backend", "order " + order.no() + " stage " + status + " (" + note + ")");
	}

	/** The order a request names, or the ERR reply for it. */
	private Object ownOrder(Rider rider, String distributionId, String distributionNo) {
		// Looks up by id first, then by number. The number loop does not stop at a match, so if
		// several orders share a number, the last one inserted is used.
		Order order = orders.get(distributionId);
		if (order == null) {
			for (Order o : orders.values()) {
				if (o.no().equals(distributionNo)) {
					order = o;
				}
			}
		}
		if (order == null) {
			return Json.obj("result", "N", "desc", "ERR01 Order tidak ditemukan");
		}
		// The error reply is returned rather than thrown, so callers test for an Order and pass
		// any other value straight back.
		if (order.rider != rider) {
			return Json.obj("result", "N", "desc", "ERR02 Order bukan milik Anda");
		}
		return order;
	}

	private Object getOrderDetails(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		Object found = ownOrder(rider, req.f("distributionId"), req.f("distributionNo"));
		if (!(found instanceof Order)) {
			return found;
		}
		Order order = (Order) found;
		Map<String, String> f = order.f;
		// One computed payment fills totalAmount, grandTotal and price alike.
		long pay = payment(order);
		Map<String, Object> out = new LinkedHashMap<>();
		for (String key : new String[] {"customerId", "distributionId", "distributionNo", "dateOrder",
				"customerName", "customerPhoneNo", "location1", "location2", "distance", "earning",
				"deliveryFee", "shoppingFee", "paymentType", "orderType", "estimatedCost", "keywordDriver",
				"amountPromo", "isPromo"}) {
			out.put(key, f.get(key));
		}
		out.put("totalAmount", String.valueOf(pay));
		out.put("grandTotal", String.valueOf(pay));
		out.put("price", String.valueOf(pay));
		// There are always two stops, pickup P and drop D, whatever the order type.
		out.put("totalAddress", "2");
		out.put("totalOrder", String.valueOf(order.items.size()));
		out.put("distributionStatus", String.valueOf(order.status));
		List<Object> items = new ArrayList<>();
		// Each item must be a JSON object; only itemName and quantity are passed on, as strings.
		for (Object item : order.items) {
			Map<?, ?> m = (Map<?, ?>) item;
			items.add(Json.obj("itemName", Json.str(m.get("itemName")), "quantity", Json.str(m.get("quantity"))));
		}
		out.put("orderDetails", items);
		// A stop counts as arrived once the stage reaches 23 for pickup or 41 for drop. The
		// contact fields fall back to the customer's name and phone.
		out.put("tripDetails", List.of(
				trip(order, "1", "P", f.get("location1"), f.get("addressDetailOrigin"), f.get("shopName"),
						f.getOrDefault("originContactName", f.get("customerName")),
						f.getOrDefault("originContactPhoneNo", f.get("customerPhoneNo")),
						f.get("latOrigin"), f.get("longtOrigin"), order.status >= 23),
				trip(order, "2", "D", f.get("location2"), f.get("addressDetailDestination"), "",
						f.getOrDefault("destinationContactName", f.get("customerName")),
						f.getOrDefault("destinationContactPhoneNo", f.get("customerPhoneNo")),
						f.get("latDestination"), f.get("longtDestination"), order.status >= 41)));
		return out;
	}

	private static Map<String, Object> trip(Order order, String sequence, String type, String address,
			String details, String shop, String contact, String phone, String lat, String lng, boolean arrived) {
		// outletDistributionId is the order id, a dash and the sequence, e.g. 5001-2;
		// saveImageFile strips that suffix to find the order.
		return Json.obj("addressDetails", details, "address", address, "sequence", sequence, "shopName", shop,
				"contactName", contact, "contactPhoneNo", phone, "outletDistributionId", order.id() + "-" + sequence,
				"longt", lng, "type", type, "lat", lat, "isArrived", arrived ? "Y" : "N");
	}

	private Object getOrderList(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		// listType H lists the rider's finished orders (stage 50); any other value lists the ones
		// not finished. Both take only orders this rider holds.
		boolean history = req.f("listType").equalsIgnoreCase("H");
		List<Object> list = new ArrayList<>();
		for (Order order : orders.values()) {
			if (order.rider == rider && (order.status == 50) == history) {
				list.add(Json.obj("distributionId", order.id(), "dateOrder", order.f.get("dateOrder"),
						"distributionNo", order.no(), "toLocation", order.f.get("location2")));
			}
		}
		// Unlike most replies, this one has no result field.
		return Json.obj("listOrder", list, "total", list.size());
	}

	private Object updateStage(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		// Looks up by distributionId only; the fallback by number is given an empty string.
		Object found = ownOrder(rider, req.f("distributionId"), "");
		if (!(found instanceof Order)) {
			return found;
		}
		Order order = (Order) found;
		if (!req.f("totalRealCost").isEmpty()) {
			// Only the digits are kept, e.g. Rp 52.500 becomes 52500, and from then on payment
			// uses this value in place of estimatedCost.
			order.f.put("totalRealCost", req.f("totalRealCost").replaceAll("[^0-9]", ""));
		}
		return advance(order, req.f("status"), "at " + req.f("currentLatitude") + "," + req.f("currentLongitude"));
	}

	/** Checks a stage against the order type's chain and records it. */
	private Map<String, Object> advance(Order order, String statusText, String note) {
		int status;
		try {
			// Text that does not parse becomes -1, which is not a known stage, so it ends as
			// ERR06.
			status = Integer.parseInt(statusText.trim());
		} catch (NumberFormatException e) {
			status = -1;
		}
		if (!KNOWN_STAGES.contains(status)) {
			return Json.obj("result", "N", "desc", "ERR06 Kode tahap tidak dikenal: " + statusText);
		}
		// A stage already in history answers Y without any change. This check runs before the
		// finished check, so repeating 50 after the order is finished also answers Y.
		for (Map<String, Object> step : order.history) {
			if (step.get("status").equals(status)) {
				return Json.obj("result", "Y");
			}
		}
		if (order.status == 50) {
			return Json.obj("result", "N", "desc", "ERR04 Order sudah selesai");
		}
		// Unknown order types follow the courier chain. Each pair is padded with spaces, so a pair
		// can only match whole; e.g. a food order at 23 may only go to 30, and sending 40 gives
		// ERR03.
		String chain = STAGES.getOrDefault(order.type().toLowerCase(), STAGES.get("courier"));
		if (!chain.contains(" " + order.status + ">" + status + " ")) {
			return Json.obj("result", "N", "desc", "ERR03 Tahap " + status + " tidak bisa setelah tahap " + order.status);
		}
		record(order, status, note);
		// 81 is recorded and then 32 straight after, so the courier chain goes on from 32>40 and
		// the history holds both stages.
		if (status == 81) {
			// The pickup photo closes the pickup: the courier order goes on to delivery (32).
			record(order, 32, "pickup proven by photo");
		}
		// At 50 the earning, cut to a whole number, goes into the wallet, and the freed rider is
		// offered the next order.
		if (status == 50) {
			Rider rider = order.rider;
			long earning = (long) num(order.f.get("earning"));
			rider.wallet += earning;
			rider.finished++;
			rider.transactions.add(Json.obj("type", "earning", "amount", earning, "order", order.no(), "time", now()));
			Req.log("backend", "rider " + rider.id + " earned " + earning + " for " + order.no() + ", wallet " + rider.wallet);
			offerNext(rider);
		}
		return Json.obj("result", "Y");
	}

	private Object saveImageFile(Req req) throws IOException {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		String outlet = req.f("outletDistributionId");
		// Removing the -N stop suffix, e.g. 5001-1 to 5001, gives the order id.
		Object found = ownOrder(rider, outlet.replaceFirst("-[0-9]+$", ""), "");
		if (!(found instanceof Order)) {
			return found;
		}
		Order order = (Order) found;
		// The photo comes from the multipart part named content1. A missing or empty part stops
		// here, before any stage change.
		byte[] photo = req.files.get("content1");
		if (photo == null || photo.length == 0) {
			return Json.obj("result", "N", "desc", "Foto tidak ada");
		}
		// The name is built from order number, type and stage, e.g. ORD-0001-TYPE-81.jpg, and
		// always ends in .jpg whatever was uploaded.
		Path file = photoDir.resolve(order.no() + "-" + req.f("type") + "-" + req.f("status") + ".jpg");
		// The stage moves first, and the file is written only when that answers Y. A stage already
		// in history also answers Y, so it writes the same file again.
		Map<String, Object> reply = advance(order, req.f("status"), "photo " + req.f("type") + " " + file.getFileName());
		if ("Y".equals(reply.get("result"))) {
			Files.write(file, photo);
			Req.log("backend", "photo for " + order.no() + " (" + req.f("type") + ") stored: " + file + ", " + photo.length + " bytes");
		}
		return reply;
	}

	private Object requestFund(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		Object found = ownOrder(rider, req.f("distributionId"), req.f("distributionNo"));
		if (!(found instanceof Order)) {
			Map<?, ?> err = (Map<?, ?>) found;
			// Fund replies use status and description, so the ERR text is moved from desc into
			// description.
			return Json.obj("status", "FAILED", "description", err.get("desc"));
		}
		Order order = (Order) found;
		String type = order.type().toLowerCase();
		if (!type.equals("shopping") && !type.equals("food")) {
			return Json.obj("status", "FAILED", "description", "Dana hanya untuk order belanja");
		}
		// Only one request per order is allowed; a second one gets FAILED.
		if (!order.fundRequests.isEmpty()) {
			return Json.obj("status", "FAILED", "description", "Dana untuk order ini sudah diminta");
		}
		// Allowed only up to stage 30; from 31 on, the shopping counts as done.
		if (order.status > 30) {
			return Json.obj("status", "FAILED", "description", "Belanja sudah selesai");
		}
		// The amount asked is estimatedCost cut to a whole number, and no balance changes.
		long amount = (long) num(order.f.get("estimatedCost"));
		order.fundRequests.add(Json.obj("amount", amount, "time", now(), "rider", rider.id));
		Req.log("backend", "fund request for " + order.no() + ": " + amount + " by rider " + rider.id);
		return Json.obj("status", "REQUESTED", "description", "Permintaan dana " + amount + " untuk " + order.no() + " dicatat");
	}

	// ---- wallet ------------------------------------------------------------------------------

	private Object getBalance(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		// The e-cash balance goes out as a string, the wallet balance as a number.
		return Json.obj("ecash", Json.obj("accountBalance", String.valueOf(rider.ecash), "status", "PROCESSED"),
				"wallet", Json.obj("balance", rider.wallet, "result", "Y", "status", "PROCESSED"));
	}

	/** An amount code such as "rup50" is that many thousand rupiah. */
	private static long amount(String code) {
		// All non-digits are dropped first, so rup50 gives 50 and then 50,000, and rup5.5 gives
		// 55,000. A code without the rup prefix is taken as it is. More digits than a long can
		// hold make parseLong throw.
		String digits = code.replaceAll("[^0-9]", "");
		if (digits.isEmpty()) {
			return 0;
		}
		long value = Long.parseLong(digits);
		// The prefix check ignores case.
		return code.toLowerCase().startsWith("rup") ? value * 1000 : value;
	}

	/** Top-up: e-cash into the wallet. */
	private Object topUp(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		long amount = amount(req.f("amount"));
		// Zero, a code with no digits, or too little e-cash changes nothing.
		if (amount <= 0) {
			return Json.obj("status", "FAILED", "description", "Jumlah tidak valid: " + req.f("amount"));
		}
		if (rider.ecash < amount) {
			return Json.obj("status", "FAILED", "description", "Saldo e-cash tidak cukup");
		}
		// Both balances move together, so their sum stays the same.
		rider.ecash -= amount;
		rider.wallet += amount;
		rider.transactions.add(Json.obj("type", "topup", "amount", amount, "time", now()));
		Req.log("backend", "rider " + rider.id + " top-up " + amount + ": e-cash " + rider.ecash + ", wallet " + rider.wallet);
		return Json.obj("status", "PROCESSED");
	}

	/** Cash-out: from the wallet to e-cash, recorded as a request. */
	private Object cashOut(Req req) {
		Rider rider = rider(req.f("tokenId"));
		if (rider == null) {
			return noRider();
		}
		long amount = amount(req.f("amount"));
		if (amount <= 0) {
			return Json.obj("status", "FAILED", "description", "Jumlah tidak valid: " + req.f("amount"));
		}
		if (rider.wallet < amount) {
			return Json.obj("status", "FAILED", "description", "Saldo wallet tidak cukup");
		}
		rider.wallet -= amount;
		rider.ecash += amount;
		rider.transactions.add(Json.obj("type", "cashOut", "amount", amount, "time", now()));
		Req.log("backend", "rider " + rider.id + " cash-out " + amount + ": wallet " + rider.wallet + ", e-cash " + rider.ecash);
		// The reply says REQUESTED, though the balances have already moved.
		return Json.obj("status", "REQUESTED");
	}

	// ---- the stand-in's own requests ---------------------------------------------------------

	private Object standInOrders(Req req) {
		// POST adds an order; any other method lists every order.
		if (req.method.equals("POST")) {
			Map<String, Object> in;
			try {
				in = Json.parseObject(req.bodyText());
			} catch (RuntimeException e) {
				// A body that does not parse gets a result N reply and adds nothing.
				return Json.obj("result", "N", "desc", "body must be a JSON object: " + e.getMessage());
			}
			Order order = addOrder(in);
			Req.log("backend", "new order " + order.id() + " " + order.no() + " " + order.type());
			// "rider": PHONE and "status": STAGE place an order that rider already holds at that stage (50 = finished)
			Rider holder = ridersByPhone.get(Json.str(in.get("rider")));
			// assign succeeds for a new order, so a held order sits at 21 unless status is given.
			// A given stage is recorded with no chain check, and no earning is paid for 50.
			if (holder != null && assign(order, holder) && in.containsKey("status")) {
				record(order, (int) num(Json.str(in.get("status"))), "held by " + holder.id + " (stand-in)");
			}
			// Every rider is tried, so any rider who is free gets its next offer, which need not
			// be the new order. offeredTo in the reply lists who has been offered the new one.
			for (Rider rider : ridersByPhone.values()) {
				offerNext(rider);
			}
			return Json.obj("result", "Y", "distributionId", order.id(), "distributionNo", order.no(),
					"offeredTo", new ArrayList<>(order.offeredTo));
		}
		List<Object> list = new ArrayList<>();
		for (Order order : orders.values()) {
			list.add(Json.obj("distributionId", order.id(), "distributionNo", order.no(), "orderType", order.type(),
					"status", order.status, "open", order.open, "rider", order.rider == null ? null : order.rider.id,
					"offeredTo", new ArrayList<>(order.offeredTo), "history", order.history,
					"fundRequests", order.fundRequests));
		}
		return list;
	}

	private Object standInSms(Req req) {
		// The latest code is shown even after it has been used or has expired.
		Otp otp = lastSms.get(req.f("phoneNo"));
		if (otp == null) {
			return Json.obj("result", "N", "desc", "no SMS sent to " + req.f("phoneNo"));
		}
		return Json.obj("phoneNo", otp.phone, "refNo", otp.refNo, "code", otp.code);
	}

	/** A plain generated picture for the rider photo. */
	private void photo(Req req) throws IOException {
		// A 96 by 96 blue square with a white circle and a larger white oval that runs past the
		// bottom edge; every rider gets the same image.
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x1565C0));
		g.fillRect(0, 0, 96, 96);
		g.setColor(Color.WHITE);
		g.fillOval(28, 14, 40, 40);
		g.fillOval(14, 58, 68, 60);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		Req.log("backend", "  -> 200 image/png (" + out.size() + " bytes)");
		req.send(200, "image/png", out.toByteArray());
	}

	// ---- helpers -----------------------------------------------------------------------------

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static double num(String text) {
		try {
			// Keeps only digits, dots and minus signs, so Rp 12,500 gives 12500, but 12.500 with a
			// dot as thousands mark reads as 12.5. Null, empty text or text that does not parse
			// gives 0.
			return Double.parseDouble(text.replaceAll("[^0-9.\\-]", ""));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder out = new StringBuilder();
		for (byte x : b) {
			// & 0xff gives the unsigned byte 0 to 255, two hex digits each, so 16 bytes make 32
			// characters.
			out.append(String.format("%02x", x & 0xff));
		}
		return out.toString();
	}

	static String md5(String text) {
		try {
			StringBuilder out = new StringBuilder();
			// Lowercase 32-digit hex MD5 of the UTF-8 bytes. Every Java platform must provide MD5,
			// so the catch is not reached in practice.
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				out.append(String.format("%02x", b & 0xff));
			}
			return out.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
