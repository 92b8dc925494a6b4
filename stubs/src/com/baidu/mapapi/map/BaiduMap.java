// Stand-in for the Baidu map SDK class BaiduMap, written for this project. Nothing is drawn: it keeps the overlays,
// info window, tile layers, heat maps, map status and listeners the code hands it, readable through plain getters, and
// calls the listeners where the map would, in answer to the code's own actions (and MapView's layout).
package com.baidu.mapapi.map;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    /** Zoom range until setMaxAndMinZoomLevel says otherwise (the levels the app's tile layers serve). */
    static final float DEFAULT_MAX_ZOOM = 21f;
    static final float DEFAULT_MIN_ZOOM = 3f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    // Overlays may be added from a timer thread (as a real map allows), so these lists are guarded by themselves.
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final List<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
    private final List<HeatMap> heatMaps = new ArrayList<HeatMap>();
    private volatile MapStatus mapStatus;
    private InfoWindow infoWindow;
    private boolean mapPoiShown = true;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private float minZoom = DEFAULT_MIN_ZOOM;
    private boolean loaded;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;

    BaiduMap(MapView mapView, MapStatus initial) {
        this.mapView = mapView;
        mapStatus = clamp(initial != null ? initial : new MapStatus(null, MapStatus.DEFAULT_ZOOM));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- map status

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** No animation: the status changes at once, with the same listener calls as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        OnMapStatusChangeListener listener = mapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = clamp(update.applyTo(mapStatus));
        if (listener != null) {
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        mapStatus = clamp(mapStatus);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    private MapStatus clamp(MapStatus status) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, status.zoom));
        return zoom == status.zoom ? status : new MapStatus(status.target, zoom);
    }

    public void showMapPoi(boolean show) {
        mapPoiShown = show;
    }

    public boolean isMapPoiShown() {
        return mapPoiShown;
    }

    // ---- overlays

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        synchronized (overlays) {
            overlays.add(overlay);
        }
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
            overlay.removed = true;
        }
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
        }
    }

    /** The markers among getOverlays(). */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Removes every overlay and hides the info window; tile layers and heat maps stay. */
    public void clear() {
        synchronized (overlays) {
            for (Overlay overlay : overlays) {
                overlay.removed = true;
            }
            overlays.clear();
        }
        hideInfoWindow();
    }

    public TileOverlay addTileLayer(TileOverlayOptions options) {
        TileOverlay tileOverlay = new TileOverlay(this, options);
        synchronized (tileOverlays) {
            tileOverlays.add(tileOverlay);
        }
        return tileOverlay;
    }

    void removeTileOverlay(TileOverlay tileOverlay) {
        synchronized (tileOverlays) {
            tileOverlays.remove(tileOverlay);
            tileOverlay.removed = true;
        }
    }

    public List<TileOverlay> getTileOverlays() {
        synchronized (tileOverlays) {
            return Collections.unmodifiableList(new ArrayList<TileOverlay>(tileOverlays));
        }
    }

    public void addHeatMap(HeatMap heatMap) {
        synchronized (heatMaps) {
            heatMaps.add(heatMap);
        }
    }

    public List<HeatMap> getHeatMaps() {
        synchronized (heatMaps) {
            return Collections.unmodifiableList(new ArrayList<HeatMap>(heatMaps));
        }
    }

    // ---- info window: its view is shown as a child of the MapView (not placed at its map position)

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.getView() != null) {
            if (window.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getView().getParent()).removeView(window.getView());
            }
            mapView.addView(window.getView(), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null && infoWindow.getView() != null) {
            mapView.removeView(infoWindow.getView());
        }
        infoWindow = null;
    }

    /** The info window being shown, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    // ---- listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    /**
     * Hands a tap on a marker of this map to the marker click listener, as the map does when the user taps it (for
     * tests). Returns the listener's answer, or false when none is set.
     */
    public boolean performMarkerClick(Marker marker) {
        synchronized (overlays) {
            if (!overlays.contains(marker)) {
                throw new IllegalArgumentException("marker is not on this map");
            }
        }
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Called once by the MapView after its first layout. */
    void dispatchMapLoaded() {
        loaded = true;
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }

    public boolean isMapLoaded() {
        return loaded;
    }
}
