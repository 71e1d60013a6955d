/*
 * Implements the Street View panorama delegate. A frame layout stacks the renderer view under the
 * controls view, and each public API call checks the thread, logs a usage event and forwards to
 * the renderer. create wires renderer, controls, event logger and dispatcher from dependencies and
 * seeds the renderer with the options' panorama id, position, radius and camera. Renderer changes
 * reach a PanoramaChangeListener that toggles the controls and, with accessibility on, submits a
 * NearbyPanoramaRequest whose YourLocationCallback announces the place. saveState and restoreState
 * keep camera and panorama id across recreation.
 */
package com.google.android.m4b.maps.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;
import com.google.android.m4b.maps.base.LogTransport;
import com.google.android.m4b.maps.base.RequestDispatcher;
import com.google.android.m4b.maps.base.ServiceConnector;
import com.google.android.m4b.maps.base.ThreadChecker;
import com.google.android.m4b.maps.certificate.PlayServicesVersion;
import com.google.android.m4b.maps.delegate.BundleUtils;
import com.google.android.m4b.maps.delegate.OnCameraChangeListener;
import com.google.android.m4b.maps.delegate.OnPanoramaChangeListener;
import com.google.android.m4b.maps.delegate.OnPanoramaClickListener;
import com.google.android.m4b.maps.delegate.OnPanoramaLongClickListener;
import com.google.android.m4b.maps.delegate.OnPanoramaReadyCallback;
import com.google.android.m4b.maps.delegate.StreetViewPanoramaDelegateStub;
import com.google.android.m4b.maps.dynamic.ObjectWrapper;
import com.google.android.m4b.maps.dynamic.ObjectWrappers;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;
import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;
import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;
import com.google.android.m4b.maps.runtime.LifecycleListener;
import com.google.android.m4b.maps.util.Preconditions;

import java.util.concurrent.Executor;

public final class StreetViewPanoramaImpl extends StreetViewPanoramaDelegateStub
    implements View.OnClickListener {
  private static final String TAG = StreetViewPanoramaImpl.class.getSimpleName();
  /**
   * Camera used when neither saved state nor options supply one; all three values are zero.
   */
  private static StreetViewPanoramaCamera DEFAULT_CAMERA =
      new StreetViewPanoramaCamera(0.0F, 0.0F, 0.0F);
  private final ThreadChecker threadChecker;
  private final FrameLayout layout;
  /**
   * These fields are package-visible so PanoramaChangeListener and YourLocationCallback can reach
   * the controls, renderer, context and resources.
   */
  final PanoramaControls controls;
  final PanoramaRenderer renderer;
  final Context context;
  final Resources resources;
  private PanoramaUpdateListener changeListener;
  private final StreetViewPanoramaOptions options;
  private final EventLogger eventLogger;
  private final PanoramaClickHandler clickHandler;
  /**
   * Dispatcher for nearby-panorama requests; shutDown cancels everything outstanding on it.
   */
  final RequestDispatcher dataLoader;
  final Executor executor;
  final LifecycleListener lifecycleListener;

  private StreetViewPanoramaImpl(Context context, Resources resources,
      PanoramaRenderer renderer, StreetViewPanoramaOptions options, ThreadChecker threadChecker,
      PanoramaControls controls, FrameLayout layout, EventLogger eventLogger,
      PanoramaClickHandler clickHandler, RequestDispatcher dataLoader, Executor executor,
      LifecycleListener lifecycleListener) {
    this.context = context;
    this.resources = resources;
    this.renderer = renderer;
    this.options = options;
    this.threadChecker = threadChecker;
    this.controls = controls;
    this.layout = layout;
    this.eventLogger = eventLogger;
    this.clickHandler = clickHandler;
    this.dataLoader = dataLoader;
    this.executor = executor;
    this.lifecycleListener = lifecycleListener;

    // Attaching the change listener here makes every renderer panorama change toggle the controls;
    // the controls button is routed to onClick.
    changeListener = new PanoramaChangeListener(this);
    renderer.setUpdateListener(changeListener);
    this.controls.getButton().setOnClickListener(this);

    // Each toggle is applied only when the options set it, so a null keeps the renderer's own
    // default; these setters also run the thread check and log an event, like a caller's setter
    // would.
    if (this.options.getNavigationEnabled() != null) {
      this.setNavigationEnabled(options.getNavigationEnabled());
    }

    if (this.options.getZoomEnabled() != null) {
      this.setZoomEnabled(options.getZoomEnabled());
    }

    if (this.options.getPanningEnabled() != null) {
      this.setPanningEnabled(options.getPanningEnabled());
    }

    if (this.options.getStreetNamesEnabled() != null) {
      this.setStreetNamesEnabled(options.getStreetNamesEnabled());
    }
  }

  public static StreetViewPanoramaImpl create(StreetViewPanoramaOptions options, boolean
      useBitmapMode, Dependencies dependencies) {
    Bootstrap.ensureInitialized(dependencies);
    Context context = dependencies.getContext();

    FrameLayout layout = new FrameLayout(context);

    DispatcherProvider resourceLoaderWrapper = dependencies.getDispatcherProvider();
    RequestDispatcher dataLoader = resourceLoaderWrapper.getDispatcher();
    PanoramaRenderer renderer = RendererFactory.create("G", dependencies);
    PanoramaControls controls = new PanoramaControls(context, dependencies.getResources());

    // options is checked only here, after layout, renderer and controls are built, but before the
    // renderer is initialized from it.
    Preconditions.checkNotNull(options);
    StreetViewPanoramaCamera cameraPos = options.getCamera();

    // A missing camera falls back to DEFAULT_CAMERA before conversion for the renderer.
    if (cameraPos == null) {
      cameraPos = DEFAULT_CAMERA;
    }
    renderer.initialize(options.getPanoramaId(), options.getPosition(), options.getRadius(),
        Cameras.convert(cameraPos));
    dependencies.getUsageCounter().record(1);
    PanoramaClickHandler clickHandler = new PanoramaClickHandler(context);

    // Children of a FrameLayout draw in the order added, so the controls sit on top of the
    // renderer view.
    layout.addView(renderer.getView());
    layout.addView(controls.getView());

    ClientParameters clientParameters = dependencies.getClientParameters();
    ClientIdentity dialogClickListener = new ClientIdentity(context, context.getPackageName());
    EventLogger eventLogger = EventLoggerFactory.create(context,
        new LogTransport(dialogClickListener, dataLoader), clientParameters, "G");
    // Creation goes through logImmediate, unlike the log calls the API methods make.
    eventLogger.logImmediate(ApiEvent.PANORAMA_CREATED);

    return new StreetViewPanoramaImpl(context, dependencies.getResources(), renderer,
        options, dependencies.getThreadChecker(), controls, layout, eventLogger,
        clickHandler, resourceLoaderWrapper.getDispatcher(), dependencies.getExecutor(),
        dependencies.getLifecycleListener());
  }

  /**
   * Cancels outstanding requests on the dispatcher and releases the lifecycle listener.
   */
  static void shutDown(StreetViewPanoramaImpl panorama) {
    panorama.dataLoader.cancelAll();
    panorama.lifecycleListener.release();
  }

  @Override
  public ObjectWrapper orientationToPoint(
      StreetViewPanoramaOrientation orientation) {
    // Every public API method follows the same order: thread check, usage event, then the renderer
    // call.
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_PROJECT_TO_POINT);
    return ObjectWrappers.wrap(renderer.orientationToPoint(orientation));
  }

  @Override
  public StreetViewPanoramaOrientation pointToOrientation(ObjectWrapper wrapper) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_PROJECT_TO_ORIENTATION);
    // A wrapper holding no point yields null rather than an orientation.
    final Point point = (Point) ObjectWrappers.unwrap(wrapper);
    return point == null ? null : renderer.pointToOrientation(point.x, point
        .y);
  }

  public void onPause() {
    renderer.pauseRendering();
  }

  /**
   * The camera comes from the bundle, then the options, then DEFAULT_CAMERA. The panorama id comes
   * from the position key, which saveState fills with the last location's id, and otherwise stays
   * an empty string.
   */
  public void restoreState(Bundle savedInstanceState) {
    StreetViewPanoramaCamera cameraPos = (StreetViewPanoramaCamera)
        BundleUtils.getParcelable(savedInstanceState, "camera");
    String panoId = "";
    if (cameraPos == null) {
      if (options.getCamera() != null) {
        cameraPos = options.getCamera();
      } else {
        cameraPos = DEFAULT_CAMERA;
      }
    }
    if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
      panoId = savedInstanceState.getString("position");
    }
    renderer.restore(cameraPos, panoId);
  }

  @Override
  public void setCameraChangeListener(OnCameraChangeListener listener) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_SET_CAMERA_CHANGE_LISTENER);
    renderer.setOnCameraChangeListener(listener);
  }

  @Override
  public void setChangeListener(OnPanoramaChangeListener listener) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_SET_CHANGE_LISTENER);
    renderer.setOnPanoramaChangeListener(listener);
  }

  @Override
  public void setClickListener(OnPanoramaClickListener listener) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_SET_CLICK_LISTENER);
    renderer.setOnPanoramaClickListener(listener);
  }

  @Override
  public void setLongClickListener(OnPanoramaLongClickListener listener) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_SET_LONG_CLICK_LISTENER);
    renderer.setOnPanoramaLongClickListener(listener);
  }

  public void addReadyCallback(OnPanoramaReadyCallback callback) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_SET_ON_PANORAMA_READY_CALLBACK);
    PanoramaReadyRunnable panoRunnable = new PanoramaReadyRunnable(this, callback);
    // When async access is required the callback is run only after connecting to the
    // com.google.android.gms package; otherwise it is handed to the executor.
    if (PlayServicesVersion.requiresAsyncAccess(context)) {
      ServiceConnector container = new ServiceConnector(context, "com.google.android.gms");
      container.connect(new ConnectedCallback(this, panoRunnable));
    } else {
      executor.execute(panoRunnable);
    }
  }

  /**
   * Searches with radius 21 around the location; once the dispatcher finishes,
   * YourLocationCallback announces the first result.
   */
  final void requestPanoramaNear(LatLng location) {
    NearbyPanoramaRequest request =
        new NearbyPanoramaRequest(location, 21.0F);
    request.setListener(new YourLocationCallback(this));
    dataLoader.submit(request);
  }

  @Override
  public void setPositionWithRadius(LatLng location, int radius) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_SET_POSITION_WITH_RADIUS);
    renderer.setPositionWithRadius(location, radius);
  }

  @Override
  public void animateTo(StreetViewPanoramaCamera camera, long durationMs) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_ANIMATE_TO);
    renderer.animateTo(camera, durationMs);
  }

  @Override
  public void setPositionById(String panoId) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_SET_POSITION_WITH_ID);
    renderer.setPositionWithId(panoId);
  }

  @Override
  public void setZoomEnabled(boolean zoomEnabled) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_ENABLE_ZOOM);
    renderer.setZoomEnabled(zoomEnabled);
  }

  public void onResume() {
    renderer.resumeRendering();
  }

  /**
   * Writes the keys restoreState and the fragment's onCreate read: options, the current camera
   * and, when a location exists, its panorama id under position.
   */
  public void saveState(Bundle savedInstanceState) {
    BundleUtils.putParcelable(savedInstanceState, "StreetViewPanoramaOptions", options);
    BundleUtils.putParcelable(savedInstanceState, "camera", getCamera());
    if (renderer.getLocation() != null) {
      savedInstanceState.putString("position", renderer.getLocation().panoId);
    }
  }

  @Override
  public void setPosition(LatLng location) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_SET_POSITION);
    renderer.setPosition(location);
  }

  @Override
  public void setPanningEnabled(boolean enabled) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_ENABLE_PANNING);
    renderer.setPanningEnabled(enabled);
  }

  /**
   * Closes only the event logger; it does not pause the renderer or cancel requests, which onPause
   * and shutDown do.
   */
  public void onDestroy() {
    eventLogger.close();
  }

  @Override
  public void setNavigationEnabled(boolean enabled) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_ENABLE_NAVIGATION);
    renderer.setNavigationEnabled(enabled);
  }

  public View getView() {
    return layout;
  }

  @Override
  public void setStreetNamesEnabled(boolean enabled) {
    threadChecker.check();
    eventLogger.log(ApiEvent.PANORAMA_ENABLE_STREET_NAMES);
    renderer.setStreetNamesEnabled(enabled);
  }

  /**
   * Reads the options' view-lifecycle flag, treating unset as false; the fragment delegate's
   * onDestroy uses it to decide whether to tear the panorama down.
   */
  public boolean isOptionEnabled() {
    return options.getUseViewLifecycleInFragment() != null
        ? options.getUseViewLifecycleInFragment() : false;
  }

  @Override
  public boolean isZoomEnabled() {
    // The getters check the thread but log no usage event.
    threadChecker.check();
    return renderer.isZoomEnabled();
  }

  @Override
  public boolean isPanningEnabled() {
    threadChecker.check();
    return renderer.isPanningEnabled();
  }

  @Override
  public boolean isNavigationEnabled() {
    threadChecker.check();
    return renderer.isNavigationEnabled();
  }

  @Override
  public boolean isStreetNamesEnabled() {
    threadChecker.check();
    return renderer.isStreetNamesEnabled();
  }

  @Override
  public StreetViewPanoramaCamera getCamera() {
    threadChecker.check();
    return renderer.getCamera();
  }

  @Override
  public StreetViewPanoramaLocation getLocation() {
    threadChecker.check();
    return renderer.getLocation();
  }

  @Override
  public void onClick(View view) {
    // Clicks from any other view are ignored; the controls button passes the current location and
    // camera to the click handler.
    if (view == controls.getButton()) {
      clickHandler.handleClick(
          renderer.getLocation(), renderer.getCamera());
    }
  }
}
