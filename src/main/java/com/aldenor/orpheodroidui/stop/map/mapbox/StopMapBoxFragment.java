/*
 * Shows a tour's stops as Mapbox markers on a styled map, with an optional user-location puck and
 * a GeoJSON line overlay. onViewCreated tints the centre button and builds every marker icon up
 * front, then waits for the map, loads the style chosen by getStyleURL and starts downloading the
 * stop's assets. Only once all assets have arrived, and the map still exists, are markers placed
 * (populateMap), the camera fitted (resetZoom) and, in chained scenarios, recentred on the latest
 * visited stop. mapboxMap is null before the map is ready and again after the view is destroyed,
 * and every map-touching path checks it or runs after it is set.
 */
package com.aldenor.orpheodroidui.stop.map.mapbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.LocationComponentOptions;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager;
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.triggering.gps.GPSTrigger;
import com.aldenor.orpheodroidui.BrateriaApplication;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.scenarios.ScenarioManager;
import com.aldenor.orpheodroidui.stop.map.MapFragment;
import com.aldenor.orpheodroidui.stop.map.MarkerAuto;
import com.aldenor.orpheodroidui.stop.map.MarkerState;
import com.aldenor.orpheodroidui.stop.map.mapbox.helper.MapboxDebugHelper;
import com.aldenor.orpheodroidui.triggering.manager.TriggerUtils;
import com.aldenor.orpheodroidutils.ImageFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class StopMapBoxFragment extends MapFragment {

    /**
     * Hidden unless user location is enabled and the stop sets
     * mapbox_display_center_position_button; a tap animates the camera to the last known location
     * at the current zoom.
     */
    protected View centerUserPosition;
    protected MapView mapView;
    /**
     * Set in the getMapAsync callback and cleared in onDestroyView; refresh and the download
     * callback skip map work while it is null.
     */
    protected MapboxMap mapboxMap;

    /**
     * Markers currently placed on the map; populateMap removes all of them before adding new ones,
     * so repeated refreshes never stack duplicates.
     */
    protected List<Marker> mapboxMarkers = new ArrayList<>();
    /**
     * Normal icon per marker uuid, filled once by createMarkerIcons; a marker whose uuid has no
     * entry here or in markersIconPressed can end up with no icon and is then not drawn.
     */
    protected HashMap<String, Icon> markersIcon = new HashMap<>();
    /**
     * Visited icon per marker uuid, used for already played stops and, in chained tours, for
     * visited stops that are no longer clickable.
     */
    protected HashMap<String, Icon> markersIconPressed = new HashMap<>();
    protected IconFactory iconFactory;

    /**
     * Time in milliseconds of the last accepted marker click, used to drop further clicks within
     * 1000 ms.
     */
    protected long lastMarkerClickedTime = 0;

    //--------------------------------------------------------------------------------------------
    // Lifecycle Management
    //--------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.stop_mapbox, container, false);
        mapView = root.findViewById(R.id.stop_mapbox_mapview);
        centerUserPosition = root.findViewById(R.id.stop_mapbox_center_user_position);

        return root;
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Must be set before createMarkerIcons, which turns every bitmap into an Icon through it.
        iconFactory = IconFactory.getInstance(v.getContext());

        // The tour colour wins; without one the theme marker colour is used, and black if the
        // theme has none either.
        Integer tintColor = TourMLManager.getInstance().getColorProperty(mTour, "tour_color");
        if (tintColor == null) {
            tintColor = ThemeManager.getInstance().getColor("theme_map_marker_bg_color", Color.BLACK);
        }
        // The button background must be a GradientDrawable, otherwise this cast throws
        // ClassCastException.
        GradientDrawable gdu = (GradientDrawable) centerUserPosition.getBackground();
        gdu.setColor(tintColor);

        // Icons are built before the map exists, so populateMap later only looks them up by marker
        // uuid.
        createMarkerIcons();

        // Load map style
        mapView.getMapAsync(m -> {
            mapboxMap = m;
            String style = getStyleURL(v.getContext(), mStop);
            mapboxMap.setStyle(
                new Style.Builder().fromUri(style),
                st -> {
                    // The GeoJSON layer and the location component both need a loaded style, so
                    // they run in the style callback rather than directly after setStyle.
                    addGeoJson(st);

                    if (shouldEnableUserLocation()) {
                        enableLocationComponent();
                    }
                });
            // Hides the Mapbox logo and attribution overlays on the map.
            mapboxMap.getUiSettings().setLogoEnabled(false);
            mapboxMap.getUiSettings().setAttributionEnabled(false);

            if (shouldEnableUserLocation() && TourMLManager.getInstance().isProperty(mStop, "mapbox_display_center_position_button")) {
                centerUserPosition.setVisibility(View.VISIBLE);
            } else {
                centerUserPosition.setVisibility(View.GONE);
            }

            centerUserPosition.setOnClickListener(v2 -> {
                // When no location is known (feature off, no permission, no fix yet) the tap does
                // nothing.
                mapView.getMapAsync(m2 -> {
                    Location location = getUserLocation();
                    if (location == null) return;

                    LatLng newCenter = new LatLng(location.getLatitude(), location.getLongitude());
                    // Uses the single-argument centerMap, so the current zoom is kept.
                    centerMap(newCenter);
                });
            });

            // Setup marker click listener
            mapboxMap.setOnMarkerClickListener(this::onMarkerClicked);

            //start download of assets
            DownloadManager.getInstance().downloadStopAssets(getContext(), mTour, mStop, dataPersistence, new DownloadAssetHandler() {
                @Override
                public void onStartDownload() {
                    // Only logged; no map work happens when the download starts.
                    LOG.debug("Download Started");
                }

                // Individual assets need no action; the map is rebuilt only once everything has
                // arrived.
                @Override
                public void onDownloadedAsset(DownloadAsset asset) {
                }

                // The markers are rebuilt and the camera reset on the UI thread, because the map
                // may only be changed from there. A fragment that has left its activity, or whose
                // map went with its view, has nothing to change.
                @Override
                public void onDownloadedAllAssets() {
                    LOG.debug("Map assets are ready");
                    Activity activity = StopMapBoxFragment.this.getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        if (mapboxMap == null) {
                            return;
                        }
                        // Order matters: markers are placed first, resetZoom then fits the camera
                        // to them, and checkScenarioCentering may finally move it onto the latest
                        // visited stop.
                        populateMap();
                        resetZoom();
                        checkScenarioCentering();
                    });
                }
            });
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must receive each fragment lifecycle event; every override below forwards its
        // own.
        mapView.onResume();
        // Re-placing markers on resume lets stops played meanwhile switch to their visited icon.
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // MapView is destroyed with the view rather than in onDestroy, matching onCreateView,
        // which builds a new one.
        mapView.onDestroy();
        // The map goes with its view; a new view waits for its own map
        mapboxMap = null;
    }

    @Override
    public void refresh() {
        // Markers are only re-placed once the map is ready; before that, the download callback
        // does it.
        updateActionBar();
        if (mapboxMap != null) {
            populateMap();
            checkScenarioCentering();
        }

        if (isAdded() && getResources().getBoolean(R.bool.menu_force_fragments_redraw_layout) && mapView != null) {
            // A zero delay still posts requestLayout to a later pass of the message loop, done
            // only when the resource flag asks for forced redraws.
            mapView.postDelayed(() -> mapView.requestLayout(), 0);
        }
    }

    @Override
    public void clear() {
    }


    //--------------------------------------------------------------------------------------------
    // Stop Helpers
    //--------------------------------------------------------------------------------------------

    @Override
    public void updateUserPosition(double latitude, double longitude, double altitude, float accuracy) {
        // No need to update user position for SDK's management
    }

    /**
     * Write text on the Bitmap at the center of the bitmap
     *
     * @param bitmap Bitmap to write on
     * @param text   text to write on the bitmap
     * @param color  color of the text
     * @return the given bitmap with the text drawn on it, or null without a context
     */
    public Bitmap writeOnBitmap(Bitmap bitmap, String text, int color) {
        // Draws in place on the given bitmap, so the caller must pass a mutable one; Canvas throws
        // on an immutable bitmap.
        Context ctx = getContext();
        if (ctx == null) {
            return null;
        }

        // Size is in sp, from the theme or MarkerAuto's default, and converted to pixels below.
        int textSize = getMarkerTextSize();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextSize(ImageFactory.convertSpToPixel(ctx, textSize));
        paint.setTextAlign(Paint.Align.CENTER);

        Bitmap bmOut = bitmap;

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Horizontal centring comes from Align.CENTER; the baseline sits half the text height
        // below the middle, so for a 60 px bitmap and 20 px high text the baseline is at 40 and
        // the glyphs sit roughly centred.
        float y = bounds.height() / 2.0f;

        Canvas canvas = new Canvas(bmOut);
        canvas.drawText(text, bitmap.getWidth() / 2.0f, (bitmap.getHeight() / 2.0f) + y, paint);
        return bmOut;
    }

    /*
     * Get the style url to load in the map
     *
     * @return The style url
     */
    public static String getStyleURL(Context ctx, Stop stop) {
        String defaultStyleAccount = ctx.getResources().getString(R.string.mapbox_account_name);

        String styleAccount = ThemeManager.getInstance().getPropertyString("settings_mapbox_account_name");
        if (styleAccount == null) {
            styleAccount = defaultStyleAccount;
        }

        String defaultStyle = ctx.getResources().getString(R.string.mapbox_default_style);
        String styleUuid = defaultStyle;
        if (ThemeManager.getInstance().getPropertyString("tours_mapbox_uuid") != null) {
            styleUuid = ThemeManager.getInstance().getPropertyString("tours_mapbox_uuid");
        }
        String stopStyleUuid = TourMLManager.getInstance().getProperty(stop, Arrays.asList(new String[]{"map_mapbox_ID", "mapbox_uuid"}));
        if (stopStyleUuid != null) {
            styleUuid = stopStyleUuid;
        }

        String style = "mapbox://styles/" + styleAccount + "/" + styleUuid;

        return style;
    }

    @SuppressLint("MissingPermission")
    private void enableLocationComponent() {
        // Returns silently when the fragment is detached, the map is not ready, permission is
        // missing or the style is unloaded; no permission is requested here.
        if (getContext() == null || mapboxMap == null) {
            return;
        }

        if (!PermissionsManager.areLocationPermissionsGranted(getContext())) {
            return;
        }

        // The theme colour falls back to the map_user_position_bg colour resource.
        int foregroundTintColor = ThemeManager.getInstance().getColor("theme_map_user_position_bg_color", getResources().getColor(R.color.map_user_position_bg));

        LocationComponentOptions locationComponentOptions = LocationComponentOptions.builder(getContext())
                .foregroundTintColor(foregroundTintColor)
                .backgroundTintColor(Color.WHITE).build();

        LocationComponent locationComponent = mapboxMap.getLocationComponent();

        // The style must be loaded before activating the component
        if (mapboxMap.getStyle() == null) {
            return;
        }


        // Activate with a built LocationComponentActivationOptions object
        locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(getContext(), mapboxMap.getStyle())
                .locationComponentOptions(locationComponentOptions)
                .build());

        // Enable to make component visible
        locationComponent.setLocationComponentEnabled(true);
        // COMPASS mode draws the user position with an arrow following the device bearing.
        locationComponent.setRenderMode(RenderMode.COMPASS);
    }

    /**
     * Yields null when location is disabled in resources, permission is missing, or the component
     * call throws, for instance before it was ever activated or while mapboxMap is still null.
     */
    protected Location getUserLocation() {
        if (!shouldEnableUserLocation()) {
            return null;
        }

        if (getContext() == null || !PermissionsManager.areLocationPermissionsGranted(getContext())) {
            return null;
        }

        try {
            return mapboxMap.getLocationComponent().getLastKnownLocation();
        } catch (Exception ignored) {
        }
        return null;
    }

    //--------------------------------------------------------------------------------------------
    // Interaction
    //--------------------------------------------------------------------------------------------


    private boolean onMarkerClicked(Marker marker) {
        // The title carries the stop id; markers without a stop have no title, and their clicks
        // are consumed without action.
        if (marker.getTitle() == null) {
            return true;
        }

        if (isClickable(marker.getTitle())) {
            //check if clicked less than 1 second ago
            if (System.currentTimeMillis() - lastMarkerClickedTime < 1000) {
                return true;
            }
            lastMarkerClickedTime = System.currentTimeMillis();

            //make sure the current position is known
            Location currentLoc = getUserLocation();
            // Stores the latest position in the application before the stop opens.
            if (currentLoc != null && getActivity() != null) {
                ((BrateriaApplication) getActivity().getApplication()).setLocation(currentLoc);
            }
            openStop(marker.getTitle(), false);
        }

        // Returning true in every branch consumes the click, so the SDK does not also handle it
        // with its own marker behaviour.
        return true;
    }




    //--------------------------------------------------------------------------------------------
    // Map Management
    //--------------------------------------------------------------------------------------------

    private void centerMap(LatLng location) {
        // Keeps the camera's current zoom.
        centerMap(location, mapboxMap.getCameraPosition().zoom);
    }

    private void centerMap(LatLng location, double zoom) {
        LOG.debug("centerMap(" + location + ")");
        // Set the camera's position
        CameraPosition cameraPosition = new CameraPosition.Builder().target(location).zoom(zoom).build();
        // Animated, unlike the instant moveCamera in resetZoom.
        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void populateMap() {
        LOG.debug("populateMap()");
        // All previously placed markers go first, so only the current icons remain visible.
        if (mapboxMarkers != null) {
            for (Marker mapboxMarker : mapboxMarkers) {
                mapboxMap.removeMarker(mapboxMarker);
            }
        }
        mapboxMarkers = new ArrayList<>();

        for (com.aldenor.orpheodroidui.stop.map.Marker marker : markers) {
            // Stops without a GPS position are not drawn.
            if (marker.positionGPS == null) {
                // If stop does not have a position advised
                continue;
            }

            double latitude = marker.positionGPS.getLatitude();
            double longitude = marker.positionGPS.getLongitude();

            LatLng point = null;
            try {
                // Coordinates the LatLng constructor rejects throw IllegalArgumentException; such
                // a marker is skipped instead of aborting the loop.
                point = new LatLng(latitude, longitude);
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            }
            if (point == null) {
                continue;
            }

            // A null icon, such as for an unvisited, non-intro stop in a chained tour, means the
            // marker is not drawn.
            Icon icon = getIcon(marker);
            if (icon != null) {
                String title = (marker.stop != null) ? marker.stop.getId() : null;
                mapboxMarkers.add(mapboxMap.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(icon)
                    .setTitle(title))
                );
            }
        }

        // Debug trigger circles are added after the markers, and only when GPS debugging is on.
        populateMapDebug();

    }

    private void populateMapDebug() {
        if (!BrateriaApplication.isDebugGpsEnabled) {
            return;
        }

        // Radius defaults come from integer resources; parseable tour properties override them and
        // unparseable text leaves the default.
        double inner = getResources().getInteger(R.integer.gps_inner_radius);
        double outer = getResources().getInteger(R.integer.gps_outer_radius);

        String tourOuterTxt = TourMLManager.getInstance().getProperty(mTour, "tour_gps_default_outer_radius");
        String tourInnerTxt = TourMLManager.getInstance().getProperty(mTour, "tour_gps_default_inner_radius");

        if (tourInnerTxt != null) {
            try {
                inner = Double.parseDouble(tourInnerTxt);
            }catch (NumberFormatException ignored){}
        }

        if (tourOuterTxt != null) {
            try {
                outer = Double.parseDouble(tourOuterTxt);
            }catch (NumberFormatException ignored){}
        }

        // Uses the stop list of TourMLManager's current tour, not of mTour.
        List<Stop> stopList = TourMLManager.getInstance().getCurrentTour().getStopList();
        List<GPSTrigger> gpsTriggerList = TriggerUtils.INSTANCE.stopsToGpsTrigger(stopList, inner, outer);
        MapboxDebugHelper.INSTANCE.addDebugAnnotations(mapboxMap, gpsTriggerList);
    }

    private void resetZoom() {
        LOG.debug("resetZoom()");

        // Two or more markers fit the bounds with 200 px padding; one marker is centred at zoom
        // 13; with none, the camera is left alone. The fit includes every marker in the list,
        // including ones populateMap skipped.
        if (markers.size() > 1) {
            // Describes the markers
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (com.aldenor.orpheodroidui.stop.map.Marker marker : markers) {
                builder.include(new LatLng(marker.positionGPS.latitude, marker.positionGPS.longitude));
            }
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        } else if (markers.size() == 1) {
            com.aldenor.orpheodroidui.stop.map.Marker marker = markers.get(0);
            centerMap(new LatLng(marker.positionGPS.latitude, marker.positionGPS.longitude), 13);
        }
    }

    private Icon getIcon(com.aldenor.orpheodroidui.stop.map.Marker marker) {
        Icon icon = null;
        // With chaining, only intro or visited stops get an icon: the latest visited one
        // (clickable) takes the normal icon and earlier ones the visited icon. A marker without a
        // stop falls through to the final branch and gets the normal icon.
        if (ScenarioManager.hasChaining(mTour) && marker.stop != null) {
            if (ScenarioManager.isIntro(mTour, marker.stop.getId())
                || ScenarioManager.isVisited(getContext(), mTour.getId(), marker.stop.getId())) {
                if (isClickable(marker.stop.getId())) {
                    icon = markersIcon.get(marker.uuid);
                } else {
                    icon = markersIconPressed.get(marker.uuid);
                }
            }
        } else if (marker.stop != null && BrateriaApplication.alreadyPlayedStopIds.contains(marker.stop.getId())) {
            icon = markersIconPressed.get(marker.uuid);
        } else {
            icon = markersIcon.get(marker.uuid);
        }

        return icon;
    }

    private boolean isClickable(String stopUuid) {
        // Without chaining every stop is clickable; with it, only the stop ScenarioManager reports
        // as latest visited.
        if (!ScenarioManager.hasChaining(mTour)) {
            return true;
        }
        return ScenarioManager.isLatestVisited(getContext(), mTour, stopUuid, markers);
    }

    private void checkScenarioCentering() {
        // Fits all markers first, then animates to the latest visited stop at the zoom the fit
        // produced; if none is found the fitted view stays.
        if (ScenarioManager.hasChaining(mTour)) {
            resetZoom();
            com.aldenor.orpheodroidui.stop.map.Marker lastVisitedMarker = ScenarioManager.findLatestVisited(getContext(), mTour, markers);
            if (lastVisitedMarker != null) {
                centerMap(new LatLng(lastVisitedMarker.positionGPS.latitude, lastVisitedMarker.positionGPS.longitude));
            }
        }
    }

    // This method should be called only after a stop and its bitmap has been added to the markers list
    private void createMarkerIcons() {
        // Retrieve theme properties
        int fileBgColor = ThemeManager.getInstance().getColor("theme_map_marker_bg_color", getResources().getColor(R.color.map_poi_bg));
        int textColor = ThemeManager.getInstance().getColor("theme_map_marker_text_color", Color.WHITE);
        int strokeColor = ThemeManager.getInstance().getColor("theme_map_marker_border_color", Color.TRANSPARENT);

        int visitedMarkerBgColor = ThemeManager.getInstance().getColor("theme_map_marker_visited_color", Color.GRAY);
        int visitedMarkerTextColor = ThemeManager.getInstance().getColor("theme_map_marker_visited_text_color", Color.WHITE);

        // Default marker background
        Bitmap markerBitmap = createMarkerAutoBitmap(fileBgColor, strokeColor);

        // Default Visited marker background
        Bitmap visitedMarkerBitmap = createMarkerAutoBitmap(visitedMarkerBgColor, strokeColor);

        for (com.aldenor.orpheodroidui.stop.map.Marker marker : markers) {
            // marker image
            Bitmap stopMarkerBitmap = markerBitmap;

            // marker already viewed image
            Bitmap visitedMarkerBitmapStop = visitedMarkerBitmap;

            // MarkerState supplies finished images; a missing image leaves no icon entry for that
            // state. Markers of other types get no icons at all.
            if (marker instanceof MarkerState) {
                MarkerState ms = ((MarkerState) marker);
                // Create the icon unvisited
                Bitmap imageNormal = ms.getImageNormal();
                if (imageNormal != null) {
                    Icon icon = iconFactory.fromBitmap(imageNormal);
                    markersIcon.put(ms.uuid, icon);
                }
                // Create the icon visited
                Bitmap alreadyVisitedBitmap = ms.getAlreadyVisitedBitmap();
                if (alreadyVisitedBitmap != null) {
                    Icon icon = iconFactory.fromBitmap(alreadyVisitedBitmap);
                    markersIconPressed.put(ms.uuid, icon);
                }
            } else if (marker instanceof MarkerAuto) {
                MarkerAuto ma = ((MarkerAuto) marker);

                // Stop specific marker colors override the theme ones
                Integer markerBgColor = TourMLManager.getInstance().getColorProperty(marker.stop, "poi_marker_color");
                Integer markerVisitedBgColor = TourMLManager.getInstance().getColorProperty(marker.stop, "poi_visited_marker_color");

                if (markerBgColor != null) {
                    stopMarkerBitmap = createMarkerAutoBitmap(markerBgColor, strokeColor);
                }

                if (markerVisitedBgColor != null) {
                    visitedMarkerBitmapStop = createMarkerAutoBitmap(markerVisitedBgColor, strokeColor);
                }

                // Generate the marker image
                stopMarkerBitmap = stopMarkerBitmap.copy(Bitmap.Config.ARGB_8888, true);
                stopMarkerBitmap = writeOnBitmap(stopMarkerBitmap, ma.getTitle(), textColor);
                Icon icon = iconFactory.fromBitmap(stopMarkerBitmap);
                markersIcon.put(ma.uuid, icon);

                // Create the visited image of the marker
                visitedMarkerBitmapStop = visitedMarkerBitmapStop.copy(Bitmap.Config.ARGB_8888, true);
                visitedMarkerBitmapStop = writeOnBitmap(visitedMarkerBitmapStop, ma.getTitle(), visitedMarkerTextColor);
                Icon iconVisited = iconFactory.fromBitmap(visitedMarkerBitmapStop);
                markersIconPressed.put(ma.uuid, iconVisited);
            }
        }
    }

    private boolean shouldEnableUserLocation() {
        // Location is on when either boolean resource is true.
        return getResources().getBoolean(R.bool.gps_without_triggering) || getResources().getBoolean(R.bool.gps);
    }

    private int getMarkerTextSize() {
        int defaultTextSize = MarkerAuto.DEFAULT_TEXT_SIZE;


        Integer textSize = ThemeManager.getInstance().getProperty("theme_map_marker_text_size");
        // A missing size, or one below MarkerAuto.MIN_TEXT_SIZE, falls back to
        // MarkerAuto.DEFAULT_TEXT_SIZE.
        if (textSize == null || textSize < MarkerAuto.MIN_TEXT_SIZE) {
            return defaultTextSize;
        } else {
            return textSize;
        }
    }

    private Bitmap createMarkerAutoBitmap(int color, int strokeColor) {
        // The side length is twice the text size in pixels, so a size converting to 30 px gives a
        // 60 × 60 disc.
        int widthHeight = ImageFactory.convertSpToPixel(mapView.getContext(), getMarkerTextSize());
        widthHeight *= 2; // there is a right (or left) padding for the text to not touch the edges so we scale the image by 2

        Drawable backgroundDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.mapbox_marker, null);
        // The drawable's current state must be a GradientDrawable for the colour, size and stroke
        // calls.
        GradientDrawable gdu = (GradientDrawable) backgroundDrawable.getCurrent();
        gdu.setColor(color);
        gdu.setSize(widthHeight, widthHeight);
        gdu.setStroke((int) getResources().getDimension(R.dimen.map_marker_stroke_width), strokeColor);
        gdu.invalidateSelf(); // invalidates in case it has been used before since mutable

        // Rendering right after configuring captures this call's colour in its own bitmap.
        return ImageFactory.drawableToBitmap(backgroundDrawable);
    }

    private void addGeoJson(Style style) {
        // A null or empty property means no overlay; the value is handed to GeoJsonSource as its
        // GeoJSON.
        String geoJsonFile = TourMLManager.getInstance().getProperty(mStop, "mapbox_geojson");
        if (TextUtils.isEmpty(geoJsonFile)) {
            return;
        }

        // Source and layer ids carry the stop id, or a random UUID without a stop, so they stay
        // distinct from other ids in the style.
        String uuid = mStop == null ? UUID.randomUUID().toString() : mStop.getId();

        String geoJsonSourceId = "geojson-source-" + uuid;
        String geoJsonLineLayerId = "geojson-layer-" + uuid;

        GeoJsonSource source = new GeoJsonSource(geoJsonSourceId, geoJsonFile);
        Layer layer = new LineLayer(geoJsonLineLayerId, geoJsonSourceId);
        layer.setProperties(
            PropertyFactory.lineWidth(2f),
            PropertyFactory.lineColor(getResources().getColor(R.color.mapbox_geojson_line))
        );
        style.addSource(source);
        // Inserted at index size minus one, just below the style's topmost layer.
        style.addLayerAt(layer, style.getLayers().size() - 1);
    }

    @Override
    public int preferredScreenOrientation() {
        // Follows the device sensor in all four orientations while respecting the user's rotation
        // lock.
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
    }

}
