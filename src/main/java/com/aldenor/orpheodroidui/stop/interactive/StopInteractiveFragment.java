/*
 * Shows a stop as an optional introduction text above a grid of clickable items, one for each of
 * its next stops. onCreateView stores the inflater, text view and grid, and onViewCreated then
 * creates the persistence object before initGrid uses it. initGrid reloads the stops list, picks a
 * column count from orientation and item count, and builds one item per stop. Each item downloads
 * its picture and then decodes it from disk through that persistence object. A click reads the
 * item's index tag back from the same list and opens that stop, or the stop it refers to.
 */
package com.aldenor.orpheodroidui.stop.interactive;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.Source;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidui.FontSize;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.stop.StopLauncher;
import com.aldenor.orpheodroidutils.ImageFactory;

import java.util.List;

/**
 * This class is used to display a stop of type "poi_interactive."
 * Its next stops are shown as a grid of clickable items.
 */

public class StopInteractiveFragment extends StopFragment {

    /**
     * Replaced on every initGrid call; the index stored in each item's tag points into the list
     * current at that time.
     */
    private List<Stop> stops;
    private BrateriaTextView txtDescription;
    private GridLayout grid;
    private LayoutInflater mInflater;


    private IDataPersistence dataPersistence;

    public StopInteractiveFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View currentView = inflater.inflate(R.layout.stop_interactive, container, false);

        // Kept for inflating grid items later and as the context for decoding item bitmaps in
        // download callbacks.
        this.mInflater = inflater;

        /** Gets View **/
        txtDescription = currentView.findViewById(R.id.stop_interactive_text);
        grid = currentView.findViewById(R.id.stop_interactive_grid_layout);

        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be created before initGrid, because each item's download and source lookup go
        // through this object.
        dataPersistence = new DataFilesPersistence(view.getContext());

        txtDescription.setTextSize(FontSize.subtitle1);
        String introduction = TourMLManager.getInstance().getProperty(mStop, "poi_interactive_text");
        // If the property is missing or empty, the text view keeps whatever the layout gives it.
        if (introduction != null && introduction.length() > 0) {
            txtDescription.setText(introduction);
        }
        initGrid();
    }

    /**
     * The grid is built once per view and rebuilt on configuration change, so these StopFragment
     * hooks have nothing to update.
     */
    @Override
    public void refresh() {
        // nothing to do here
    }

    @Override
    public int preferredScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
    }

    @Override
    public void pause() {
        // nothing to do here
    }

    @Override
    public void resume() {
        // nothing to do here
    }

    @Override
    public void clear() {
        // nothing to do here
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Column count depends on orientation, so the whole grid is cleared and rebuilt for the
        // new configuration.
        initGrid();
    }

    protected void initGrid() {

        // Clears items from a previous build so a rebuild does not duplicate them.
        grid.removeAllViews();

        // gets next stops as list items
        stops = TourMLManager.getInstance().getNextStops(mTour, mStop);

        // With no next stops the grid stays empty after the removal above.
        if (stops == null) {
            return;
        }
        // Landscape uses up to three columns but never more than there are items: 2 stops give 2
        // columns, 7 give 3. Portrait uses one column for up to 3 stops and two otherwise: 3 stops
        // give 1 column, 5 give 2.
        int columns = 2;
        // get the number of columns
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 3;
            columns = Math.min(stops.size(), columns);
        } else {
            if (stops.size() <= 3) {
                columns = 1;
            } else {
                columns = 2;
            }
        }
        grid.setColumnCount(columns);

        // number of rows
        int rows = stops.size();

        // get layout weight
        float proportion = 1.0f;
        // Column weight is 1 for larger grids and 0.5 when there are 3 stops or fewer.
        if (stops.size() <= 3) {
            proportion = .5f;
        }

        // whether the item titles are hidden
        boolean hideTitle =
                (TourMLManager.getInstance().isProperty(mStop, "poi_interactive_hide_item_title")
                        ? TourMLManager.getInstance().getProperty(mStop, "poi_interactive_hide_item_title")
                        .equalsIgnoreCase("true")
                        : false);


        // injects and configure items
        for (int i = 0; i < rows; i++) {

            // create the item content
            View view = createInteractiveItemView(i, proportion, hideTitle);

            // add the view to the grid
            grid.addView(view);
        }

    }

    /**
     * Builds one grid cell for stops[stopIndex], or returns null when the index is past the list;
     * initGrid's loop stays within the list size.
     */
    protected View createInteractiveItemView(int stopIndex, float proportion, boolean hideTitle) {

        // check if stop exist
        if (stopIndex >= stops.size()) {
            return null;
        }
        Stop stop = stops.get(stopIndex);

        // inflate the item layout
        LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.stop_interactive_item, grid, false);

        // store the stop index
        item.setTag(stopIndex); // set a reference to the stop

        /** configure the item layout */
        GridLayout.Spec x = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, proportion);
        // Each row gets weight 1/size: with 4 stops every row weighs 0.25.
        GridLayout.Spec y = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f / (stops.size()));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(x, y);
        // item size
        params.height = 0;
        // Zero width and height let the column and row weights set the cell size instead of the
        // content.
        params.width = 0;
        item.setLayoutParams(params);

        // injects name
        BrateriaTextView name = item.findViewById(R.id.stop_interactive_item_text);
        name.setTextSize(FontSize.body1);
        // When hidden, the title takes no space; otherwise an empty or missing poi_title leaves
        // the layout's text.
        if (hideTitle) {
            name.setVisibility(View.GONE);
        } else {
            String title =
                    TourMLManager.getInstance().getProperty(stop, "poi_title");
            if (title != null && title.length() > 0) {
                name.setText(title);
            }
        }

        // We look for a visual in priority order: list_item_image, then poi_thumbnail
        Asset source = TourMLManager.getInstance().getAsset(mTour, stop, "list_item_image");


        // Falls back to poi_thumbnail only when no list_item_image asset exists; with neither, the
        // item keeps the layout's default image.
        if (source == null) {
            source = TourMLManager.getInstance().getAsset(mTour, stop, "poi_thumbnail");
        }
        // download the visual, then load it from disk
        if (source != null) {
            final ImageView image = item.findViewById(R.id.stop_interactive_item_image);

            DownloadManager.getInstance().downloadAsset(getContext(), source, dataPersistence, new DownloadAssetHandler() {
                @Override
                public void onDownloadedAsset(DownloadAsset downloadAsset) {
                    Asset asset = downloadAsset.getAsset();

                    // Only the first source of the downloaded asset is used to find the stored
                    // file.
                    Source src = asset.getSourceList().get(0);
                    if (src != null && src.getUri() != null) {
                        dataPersistence.getSourceByUri(src.getUri(), new PersistenceHandler() {
                            @Override
                            public void onSuccessLoadSource(SourceDB sourceDb) {
                                Log.d(getClass().getSimpleName(), "On Succeed Load Source ");
                                if (sourceDb != null) {
                                    // Decodes the stored file; a null SourceDB or failed decode
                                    // leaves the image unchanged.
                                    Bitmap bmp = ImageFactory.createBitmapFromFilePath(mInflater.getContext(), sourceDb.getFilePath());

                                    if (bmp != null) {
                                        image.setImageBitmap(bmp);
                                    } else {
                                        Log.d(getClass().getSimpleName(), "bmp is null");
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        // set click listener
        item.setOnClickListener(this::onInteractiveItemClicked);
        return item;
    }

    protected void onInteractiveItemClicked(View view) {

        // The tag holds the index set in createInteractiveItemView.
        int index = (int) view.getTag();
        Stop next = stops.get(index);
        if (next == null) {
            return;
        }

        // gets stop
        String stopRef = TourMLManager.getInstance().getProperty(next, "list_item_poi_ref");
        // If list_item_poi_ref is set, the item opens the stop with that id instead; when that
        // lookup returns null, nothing opens.
        if (stopRef != null) {
            next = TourMLManager.getInstance().getStopById(mTour, stopRef);
        }

        // start activity
        if (next != null) {
            startNextActivity(next);
        }
    }

    protected void startNextActivity(Stop nextStop) {
        StopLauncher.openStop(this.getActivity(),nextStop);
    }
}
