/*
 * Drives the app under Robolectric from a text script. run boots the application, phone fakes a
 * device's state, open brings up the launcher screen, and then step takes each script line in
 * turn. Open screens live in stack as ActivityControllers with the newest on top, and running
 * services live in services keyed by class name. The ServiceRequests shadow queues every start and
 * stop the app makes. settle advances the main looper in small slices and calls follow, which
 * turns queued service requests, activity starts and finishing screens into lifecycle calls;
 * report and print write what changed to standard output.
 */
package com.bratedex.colekbayar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: Robolectric hosts the app as a phone would. It boots the Application that the manifest names,
 * gives the device a phone's state, starts the launcher activity and runs the script given by -Dscript=FILE,
 * one host action a line (see README). It follows the activities and services that the app starts and
 * stops, in the order it asked them, closes a task's screens on FLAG_ACTIVITY_CLEAR_TASK, and prints
 * what each step did. It adds no logic of the app.
 * Run: mvn -q test -Dtest=AppLauncher -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {LocationSettingsShadow.class, AppLauncher.ServiceRequests.class})
public class AppLauncher {

	/** The app's service starts and stops, in the order it asked them (Robolectric keeps them in two lists). */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class ServiceRequests extends ShadowContextImpl {
		/** Each request: its intent, true for a start. */
		static final java.util.Queue<Map.Entry<Intent, Boolean>> asked = new java.util.concurrent.ConcurrentLinkedQueue<>();

		/**
		 * Runs the normal start first and only then records it, so the queue keeps requests in the
		 * order the app made them; follow later drains it and creates or starts the matching
		 * controller.
		 */
		@Implementation
		@Override
		protected ComponentName startService(Intent service) {
			ComponentName started = super.startService(service);
			asked.add(new java.util.AbstractMap.SimpleImmutableEntry<>(service, true));
			return started;
		}

		/**
		 * Same as startService, with false marking a stop; follow destroys the service's
		 * controller if one is running and ignores a stop for a service it never started.
		 */
		@Implementation
		@Override
		protected boolean stopService(Intent service) {
			boolean stopped = super.stopService(service);
			asked.add(new java.util.AbstractMap.SimpleImmutableEntry<>(service, false));
			return stopped;
		}
	}

	// One open activity and the request code it was opened with; follow hands the finished
	// activity's result to the screen below only when that code is zero or more, and run and the
	// start command open with -1.
	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Screen(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	// Open screens, newest first: push and peek both work on the head, so peek is always the top
	// screen.
	private final Deque<Screen> stack = new ArrayDeque<>();
	// Running services by class name, so a second start of the same service reuses its controller
	// and only delivers another start command.
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private Application app;
	// Text of the toast last reported, so a toast is printed once rather than after every later
	// step.
	private String lastToast;
	// Alarm operations already announced by report; an operation seen again is not announced
	// again.
	private final java.util.Set<android.app.PendingIntent> alarms = new java.util.HashSet<>();
	/** A request for a picture that the camera app hasn't answered yet: the asking activity and its intent. */
	private Activity cameraAsker;
	// Set by follow together with cameraAsker when an ACTION_IMAGE_CAPTURE start is seen; the
	// camera command answers through both.
	private ShadowActivity.IntentForResult cameraRequest;

	// Stops without running the script when the manifest has no launcher or the launcher's class
	// can't be loaded; a missing or empty script property just prints the first screen.
	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		phone();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("> boot " + app.getClass().getName() + ", launcher " + (launch == null ? "none in the manifest" : launch.getComponent().getClassName()));
		if (launch == null || !open(launch, -1)) return;
		// Gives the first screen 300 ms of looper time, three slices of 100 ms, before anything is
		// read or tapped.
		settle(300);
		String script = System.getProperty("script");
		if (script == null || script.isEmpty()) {
			print();
			return;
		}
		// Blank lines and lines starting with # are skipped; every other line is echoed and split
		// into at most three parts, so the third part keeps the rest of the line with its spaces.
		for (String line : Files.readAllLines(Paths.get(script))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			// step returns false only when start names a class that can't be loaded, and that ends
			// the run.
			if (!step(line.split("\\s+", 3))) return;
		}
	}

	/** What a phone has: permissions granted, a SIM, GPS and network location on, a location fix. */
	private void phone() throws Exception {
		// Every permission the manifest requests is granted up front so no runtime check fails;
		// requestedPermissions is null when the manifest asks for none, hence the null check.
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (asked != null) shadowOf(app).grantPermissions(asked);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId("510100000000001");
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setImei("356938035643809");
		shadowOf(tm).setLine1Number("081234567890");
		shadowOf(tm).setSimOperator("51010");
		shadowOf(tm).setNetworkOperator("51010");
		android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ALLOW_MOCK_LOCATION, "0");
		// Sent sticky, so a later registerReceiver for battery changes gets it at once; level 80
		// of scale 100 reads as 80 percent.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// Registers the default notification sound with Robolectric's MediaPlayer, with a duration
		// of 500 ms and no preparation delay, so the app can use it as a data source.
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, // a notification sound
				android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION)), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Ends with a position fix, so a location is known before the first screen opens.
		fix(-6.2000, 106.8166);
	}

	// Reports the same position from both GPS and network providers, each with 5 m accuracy and
	// stamped with the current wall and elapsed clocks, so a listener on either provider, or code
	// that checks a fix's age, sees a fresh fix.
	private void fix(double lat, double lng) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location l = new Location(provider);
			l.setLatitude(lat);
			l.setLongitude(lng);
			l.setAccuracy(5);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(l);
			shadowOf(Looper.getMainLooper()).idle(); // each provider reports at its own moment
		}
	}

	// Runs one script line: a[0] is the command, a[1] and a[2] its arguments. Commands that act on
	// a screen are refused with a message when none is open. Every command except wait, screen,
	// shot and unknown ones is followed by 200 ms of settling and a report.
	private boolean step(String[] a) throws Exception {
		Activity top = top();
		if (top == null && java.util.Arrays.asList("tap", "item", "longtap", "type", "sms", "menu", "back", "dialog", "shot").contains(a[0])) {
			System.out.println("  no screen: " + a[0] + " needs one of the app's screens (a phone shows its home screen)");
			return true;
		}
		switch (a[0]) {
			case "start": {
				// setClassName with a context takes the app's package, so a[1] is a class name.
				// Each further word is key=value split at its first =, so "start X a=1 b=x=y"
				// gives string extras a="1" and b="x=y".
				Intent intent = new Intent().setClassName(app, a[1]);
				if (a.length > 2) {
					for (String kv : a[2].split("\\s+")) {
						intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
					}
				}
				if (!open(intent, -1)) return false;
				break;
			}
			case "tap":
				// The two split words are joined back, so "tap Order now" looks for the view named
				// or showing "Order now".
				find(a.length > 2 ? a[1] + " " + a[2] : a[1]).performClick();
				break;
			case "item": {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) find(a[1]);
				int n = Integer.parseInt(a[2]);
				// performItemClick needs the row view, and the list holds views only for visible
				// rows counted from the first visible one: with first visible position 3, item 5
				// is child 2.
				list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
				break;
			}
			case "order": {
				// the customers' side places an order at the backend stand-in
				java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("blujek.server") + "/stand-in/orders").openConnection();
				c.setDoOutput(true);
				c.getOutputStream().write((a.length > 2 ? a[1] + " " + a[2] : a[1]).getBytes("UTF-8"));
				try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
					System.out.println("  order placed: " + in.useDelimiter("\\A").next());
				}
				break;
			}
			case "longtap":
				find(a[1]).performLongClick();
				break;
			case "type":
				((TextView) find(a[1])).setText(a.length > 2 ? a[2] : "");
				break;
			case "sms": {
				// the rider reads the code that the SMS gateway stand-in sent to the phone
				String url = System.getProperty("blujek.server") + "/stand-in/sms?phoneNo=" + a[2];
				try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
					String code = new org.json.JSONObject(in.useDelimiter("\\A").next()).getString("code");
					System.out.println("  sms code: " + code);
					((TextView) find(a[1])).setText(code);
				}
				break;
			}
			case "camera": {
				// the camera app answers the last picture request with a small photo
				Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
				photo.eraseColor(0xFF2E7D32);
				shadowOf(cameraAsker).receiveResult(cameraRequest.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
				break;
			}
			case "menu":
				// id throws for a name that isn't one of the app's view ids, ending the run with
				// that message.
				menu(top, id(a[1]));
				break;
			case "back": {
				// A showing dialog takes the back press before the activity, as it does on a
				// device.
				Dialog d = dialog();
				if (d != null) d.onBackPressed();
				else top.onBackPressed();
				break;
			}
			case "dialog": {
				Dialog d = dialog();
				// positive, negative and anything else map to DialogInterface's button constants
				// -1, -2 and -3; getButton is looked up by reflection, so any dialog class with
				// that method works.
				int which = a[1].equals("positive") ? -1 : a[1].equals("negative") ? -2 : -3;
				((View) d.getClass().getMethod("getButton", int.class).invoke(d, which)).performClick();
				break;
			}
			case "push": {
				// The push arrives as a broadcast limited to the app's own package, with the rest
				// of the line as the com.parse.Data extra, so the line must hold the payload the
				// receiver parses.
				Intent push = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName());
				push.putExtra("com.parse.Data", a.length > 2 ? a[1] + " " + a[2] : a[1]);
				app.sendBroadcast(push);
				break;
			}
			case "broadcast":
				// An implicit broadcast carrying only the action named in a[1], with no extras.
				app.sendBroadcast(new Intent(a[1]));
				break;
			case "fix":
				// Latitude then longitude, for example "fix -6.21 106.82", reported through both
				// providers.
				fix(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
				break;
			case "wait":
				// Waits a[1] ms and prints the screen, returning before the common settle so no
				// extra 200 ms pass.
				settle(Long.parseLong(a[1]));
				print();
				return true;
			case "screen":
				print();
				return true;
			case "shot":
				shot(a[1]);
				System.out.println("  saved " + a[1]);
				return true;
			default:
				System.out.println("  unknown command " + a[0]);
				return true;
		}
		// Lets the command's effects run, such as network replies, started screens and finishes,
		// before toasts and alarms are reported.
		settle(200);
		report();
		if (stack.isEmpty()) System.out.println("  no screen: the app's screens are all closed (a phone shows its home screen)");
		return true;
	}

	/** Lets time pass: the main looper's clock moves on while real threads (network, PubNub) run. */
	private void settle(long ms) throws Exception {
		// Time passes in slices of at most 100 ms of looper time, each after a 20 ms real sleep so
		// background threads can post results. 300 gives 3 slices of 100 ms; 50 gives 1 slice of
		// 50 ms; 250 gives only 2 slices, 200 ms in all, since steps rounds down.
		long steps = Math.max(1, ms / 100);
		for (long i = 0; i < steps; i++) {
			Thread.sleep(Math.min(20, ms));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms)));
			// After each slice the top screen's views scroll on, due alarms fire and follow opens
			// or closes screens, so an effect begun in one slice is acted on within the same
			// settle.
			if (top() != null) frame(top().getWindow().getDecorView());
			alarms();
			follow();
		}
	}

	/** What drawing a frame does for scrolling views (a pager moving to a tab): Robolectric draws no frames. */
	private void frame(View v) {
		// computeScroll is the hook a view uses while drawing to move an active scroller on;
		// calling it down the whole tree after each slice lets a pager's page change finish.
		v.computeScroll();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
		}
	}

	/** The alarms that are due go off, repeating ones set again; RTC ones by the wall clock, which the app reads too. */
	private void alarms() {
		org.robolectric.shadows.ShadowAlarmManager am = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
			// RTC alarms are set in wall-clock time and the others in elapsed time, so each is
			// compared with its own clock; an alarm is due once its trigger time is at or before
			// now.
			boolean rtc = a.type == android.app.AlarmManager.RTC || a.type == android.app.AlarmManager.RTC_WAKEUP;
			if (a.triggerAtTime <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
				System.out.println("  alarm goes off: " + shadowOf(a.operation).getSavedIntent().getComponent().getShortClassName());
				// The printed name comes from the intent saved in the alarm's PendingIntent, so
				// that intent must name a component.
				am.fireAlarm(a);
			}
		}
	}

	/** Starts what the app asked the host to start, and closes the screens that finished. */
	private void follow() throws Exception {
		// Repeats until a pass changes nothing, because starting a service or screen can queue
		// further starts or finish other screens.
		for (boolean moved = true; moved; ) {
			moved = false;
			Map.Entry<Intent, Boolean> request;
			// Drains every queued request in order; a request without an explicit component is
			// dropped, since no controller can be built for it.
			while ((request = ServiceRequests.asked.poll()) != null) {
				Intent service = request.getKey();
				String name = service.getComponent() == null ? null : service.getComponent().getClassName();
				if (name == null) continue;
				ServiceController<? extends Service> sc = services.get(name);
				if (!request.getValue()) {
					if (sc != null) {
						services.remove(name).destroy();
						System.out.println("  service stopped: " + name);
					}
					continue;
				}
				if (sc == null) {
					// The first start builds and creates the service; every start, first or
					// repeated, then delivers onStartCommand with flags 0 and start id 1.
					sc = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create();
					services.put(name, sc);
					System.out.println("  service started: " + name);
				}
				sc.withIntent(service).startCommand(0, 1);
				moved = true;
			}
			// Takes one recorded activity start per pass; the loop's repeat picks up any others.
			ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
			if (next != null) {
				// A camera request is remembered with the screen that asked, so the camera command
				// can answer it later; it still goes to open, which only prints it when it
				// resolves outside the app.
				if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
					cameraAsker = top();
					cameraRequest = next;
				}
				open(next.intent, next.requestCode);
				moved = true;
			}
			Screen oldTop = stack.peek();
			// Walks a copy, because finished screens are removed from the stack inside the loop.
			for (Screen done : stack.toArray(new Screen[0])) {
				Activity gone = done.controller.get();
				if (!gone.isFinishing()) continue;
				stack.remove(done);
				// Only the old top is still resumed, since open paused and stopped each screen
				// below it, so only it needs a pause before stop and destroy.
				if (done == oldTop) done.controller.pause();
				done.controller.stop().destroy();
				for (Dialog d : ShadowDialog.getShownDialogs()) { // its windows go with it, as on a phone
					Context c = d.getContext();
					while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
					// A dialog belongs to the activity its context unwraps to, passing wrappers
					// such as themed contexts, so only the finished screen's dialogs are
					// dismissed.
					if (c == gone && d.isShowing()) d.dismiss();
				}
				System.out.println("  finished: " + gone.getClass().getSimpleName());
				moved = true;
			}
			if (oldTop != null && oldTop != stack.peek() && !stack.isEmpty()) { // the top screen closed: the next one that stays comes back
				Activity back = stack.peek().controller.get(), gone = oldTop.controller.get();
				// The result comes from the finished activity's own result code and data and goes
				// to whichever screen is now on top; nothing is sent for screens opened with -1.
				if (oldTop.requestCode >= 0) {
					shadowOf(back).receiveResult(gone.getIntent(), shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
				}
				// restart then resume brings the screen back from stopped, as returning to it on a
				// device does.
				stack.peek().controller.restart().resume();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private boolean open(Intent intent, int requestCode) throws Exception {
		ComponentName c = intent.getComponent();
		if (c == null) {
			c = intent.resolveActivity(app.getPackageManager());
		}
		if (c == null || !c.getPackageName().equals(app.getPackageName())) {
			System.out.println("  host gets intent: " + intent + (intent.getData() != null ? " " + intent.getDataString() : "") + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
			return true;
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(c.getClassName());
		} catch (ClassNotFoundException e) {
			System.out.println("  " + c.getClassName() + " is not in the build yet: stopping");
			return false;
		}
		// The current top is paused and stopped before the new screen is built, which is why
		// follow pauses only the top one when it finishes.
		if (!stack.isEmpty()) stack.peek().controller.pause().stop();
		int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Both flags must be set. The old screens are only marked finishing here; follow removes
		// and destroys them later, while the screen pushed next is not finishing and stays.
		if ((intent.getFlags() & clearTask) == clearTask) {
			for (Screen s : stack) s.controller.get().finish(); // the task's screens close, as on a phone
		}
		ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, intent);
		stack.push(new Screen(ac, requestCode));
		// setup runs create, start, postCreate, resume and visible, so the screen is ready for
		// finds and taps once this returns.
		ac.setup();
		System.out.println("  opened: " + cls.getSimpleName());
		return true;
	}

	private Activity top() {
		return stack.isEmpty() ? null : stack.peek().controller.get();
	}

	// Returns null when no dialog is showing; find, back, dialog, print and shot all go through
	// it.
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs(); // the newest still showing (a warning closed over a form)
		for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	// getIdentifier returns 0 for an unknown name, which is turned into an exception instead of a
	// silent miss.
	private int id(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		if (id == 0) throw new IllegalArgumentException("no view id " + name);
		return id;
	}

	/** A view by id name (the one on screen first, e.g. in a pager's current page), or the clickable view showing that text (a tab). */
	private View find(String name) {
		// Search order: the showing dialog by id, then the visible part of the screen by id or,
		// when the name is no id, by text, then the whole screen by id, which can return a view
		// that isn't on screen.
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		Dialog d = dialog();
		View v = d != null && id != 0 ? d.findViewById(id) : null;
		if (v == null) v = shown(top().getWindow().getDecorView(), id, name);
		if (v == null && id != 0) v = top().findViewById(id);
		if (v == null) throw new IllegalArgumentException("no view " + name + " on this screen");
		return v;
	}

	private View shown(View v, int id, String text) {
		// A view with no visible area is skipped with its whole subtree, so views clipped outside
		// their parents, such as off-screen pager pages, are never matched.
		if (!v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
		// With an id the match is by id. With id 0 the name is compared with a TextView's text,
		// and the match climbs to the nearest clickable ancestor, so a label inside a tab returns
		// the tab.
		if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			while (id == 0 && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), id, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** An options-menu item, or a drawer item of a NavigationView on the screen. */
	private void menu(Activity top, int id) {
		// A NavigationView is found by class-name suffix, so differently packaged variants match,
		// and its getMenu is called by reflection. When its menu holds the id, the item's action
		// runs there; otherwise the activity's options-menu item is clicked.
		View nav = findNavigation(top.getWindow().getDecorView());
		if (nav != null) {
			try {
				Menu m = (Menu) nav.getClass().getMethod("getMenu").invoke(nav);
				if (m.findItem(id) != null) {
					m.performIdentifierAction(id, 0);
					return;
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(top).clickMenuItem(id);
	}

	private View findNavigation(View v) {
		if (v.getClass().getName().endsWith("NavigationView")) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findNavigation(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	private void report() {
		// getTextOfLatestToast gives the last toast shown, so two identical toasts in a row print
		// once.
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) System.out.println("  toast: " + toast);
		lastToast = toast;
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Set.add is true only for an operation not seen before, so each alarm is announced
			// once; interval is 0 for one that doesn't repeat.
			if (alarms.add(a.operation)) System.out.println("  alarm set: every " + a.interval + " ms -> " + shadowOf(a.operation).getSavedIntent().getComponent().getShortClassName());
		}
	}

	/** The current screen: the activity, a showing dialog, and the visible texts with their id names. */
	private void print() {
		// Reports first, so new toasts and alarms are printed before the screen listing.
		report();
		Activity top = top();
		if (top == null) {
			System.out.println("  no screen");
			return;
		}
		System.out.println("  screen: " + top.getClass().getSimpleName());
		texts(top.getWindow().getDecorView(), "    ");
		if (top instanceof android.support.v4.app.FragmentActivity) { // a map's markers and lines, as the Play-services stand-in keeps them
			for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) top).getSupportFragmentManager().getFragments()) {
				if (f instanceof com.google.android.gms.maps.SupportMapFragment) ((com.google.android.gms.maps.SupportMapFragment) f).getMapAsync(this::markers);
			}
		}
		for (android.app.Fragment f : top.getFragmentManager().getFragments()) {
			if (f instanceof com.google.android.gms.maps.MapFragment) ((com.google.android.gms.maps.MapFragment) f).getMapAsync(this::markers);
		}
		// Runs whatever getMapAsync posted to the main looper, so the map's markers print before
		// the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = dialog();
		if (d != null) {
			System.out.println("  dialog: " + d.getClass().getSimpleName());
			texts(d.getWindow().getDecorView(), "    ");
		}
	}

	private void markers(com.google.android.gms.maps.GoogleMap map) {
		for (com.google.android.gms.maps.model.Marker m : map.getMarkers()) System.out.println("    map marker: " + m.getTitle() + " at " + m.getPosition().latitude + "," + m.getPosition().longitude);
		if (!map.getPolylines().isEmpty()) System.out.println("    map lines: " + map.getPolylines().size());
	}

	private void texts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		// Only visible, non-empty TextViews print; an invisible or gone group hides its whole
		// subtree.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String name = "-";
			// A view without an id (View.NO_ID is -1) keeps the name "-", and so does a positive
			// id with no resource entry, since the lookup then throws and is caught.
			if (v.getId() > 0) try {
				name = app.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				// a view without a resource id
			}
			System.out.println(indent + name + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
		}
	}

	private void shot(String file) throws Exception {
		// Draws the showing dialog's window if there is one, otherwise the screen's.
		View v = dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
		// Width and height are raised to at least 1, because createBitmap rejects 0, which a view
		// not yet laid out reports.
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
