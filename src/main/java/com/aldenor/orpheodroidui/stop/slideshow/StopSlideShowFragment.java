/*
 * Shows a stop's images in a swipeable pager with a sliding-up legend panel, optional bubble
 * indicator, arrows and a skip/next button. onCreate reads the arguments, onCreateView binds the
 * views, and onViewCreated reads stop properties, runs loadData to apply theme colours and attach
 * an empty adapter, wires the listeners, then starts the stop's asset download. Each downloaded
 * gallery image gets its bitmap attached to the shared images list, and initSlideShow then
 * rebuilds the adapter on the UI thread. The inherited images list, the adapter and the pager are
 * shared by all these steps, and onDestroy recycles the bitmaps.
 */
package com.aldenor.orpheodroidui.stop.slideshow;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.aldenor.orpheodroidcontroller.Image;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager;
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidui.FontSize;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.presenters.AssetPresenter;
import com.aldenor.orpheodroidui.stop.StopFactory;
import com.aldenor.orpheodroidui.stop.StopGalleryFragment;
import com.aldenor.orpheodroidui.stop.audio.GalleryPageTransformer;
import com.aldenor.orpheodroidui.stop.quizz.code.ColorUtils;
import com.aldenor.orpheodroidutils.ImageFactory;
import com.aldenor.orpheodroidutils.slideshow.ImagePagerAdapter;
import com.aldenor.orpheodroidutils.slideshow.ImageViewPager;
import com.sothree.slidinguppanel.ScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopSlideShowFragment extends StopGalleryFragment implements SlidingUpPanelLayout.PanelSlideListener {
    private final Logger LOG = LoggerFactory.getLogger(StopSlideShowFragment.class);

    /**
     * Keys of stop properties read through TourMLManager.isProperty or getProperty; each one turns
     * one gallery behaviour on for this stop.
     */
    private static final String PROPERTY_GALLERY_DISPLAY_NEXT_BUTTON = "gallery_display_next_button";
    private static final String PROPERTY_GALLERY_DISPLAY_SKIP_BUTTON = "gallery_display_skip_button";
    private static final String PROPERTY_SKIP_GOES_NEXT = "gallery_skip_goes_next";
    private static final String PROPERTY_DISABLE_INSTRUCTION_IMAGE = "gallery_disable_slide_instruction_image";
    private static final String PROPERTY_GALLERY_LOCK_LEGEND = "gallery_lock_legend";

    /**
     * Argument keys read in onCreate; a caller puts them in the fragment arguments to choose the
     * opening slide and to force a scaling type.
     */
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_OVERRIDE_IMAGE_SCALING_TYPE = "EXTRA_OVERRIDE_IMAGE_SCALING_TYPE";

    /**
     * Read from the arguments; when non-null it wins over every stop property in the scaling
     * choice made in loadData.
     */
    protected String overrideImageScalingType;

    private ImageView mBackground;
    private ImageViewPager mViewPager;
    private CircleIndicator mIndicator;
    private ImageView arrowLeft;
    private ImageView arrowRight;
    private BrateriaTextView btnSkipNext;
    private ImageView imgInstructionSlideWithin;

    /**
     * Defaults only; loadData and onViewCreated overwrite the display flags from theme and stop
     * properties before any view uses them.
     */
    protected boolean displayBubbles = true;
    protected boolean displayArrows = false;
    protected boolean shouldLockLegend = false;
    protected boolean displayNextButton = false;
    protected boolean skipGoesNext = false;
    /**
     * Applied only on the first adapter build in initSlideShow, so later downloads never jump back
     * to it.
     */
    protected int startPosition = 0;

    /**
     * Created empty in loadData; a count of zero is how initSlideShow tells that no bitmaps have
     * been set yet.
     */
    ImagePagerAdapter imagePagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the scaling override stays null and the slideshow
        // opens on slide 0.
        if (getArguments() != null) {
            overrideImageScalingType = getArguments().getString(EXTRA_OVERRIDE_IMAGE_SCALING_TYPE);
            startPosition = getArguments().getInt(EXTRA_POSITION, 0);
        }
    }

    /**
     * Only binds views; the sliding panel fields assigned here are inherited and are also used by
     * updateSlidingUpPanelState and the panel listener.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout
        View view = inflater.inflate(R.layout.stop_slideshow, container, false);

        // Background
        mBackground = view.findViewById(R.id.stop_slideshow_background_imageview);

        // ViewPager
        mViewPager = view.findViewById(R.id.stop_slideshow_viewpager);

        // Circle Indicator
        mIndicator = view.findViewById(R.id.stop_slideshow_indicator);

        // Description
        slidingContentDescription = view.findViewById(R.id.stop_slideshow_sliding_content_textview);
        slidingContentDescription.setTextSize(FontSize.subtitle1);

        // SlidingPanel
        slidingUpPanelLayout = view.findViewById(R.id.stop_slideshow_sliding_panel);
        slidingContent = view.findViewById(R.id.stop_slideshow_sliding_content);
        slidingContentImage = view.findViewById(R.id.stop_slideshow_sliding_content_image);
        slidingContentScrollView = view.findViewById(R.id.stop_slideshow_sliding_content_scroll_view);

        // Arrows
        arrowLeft = view.findViewById(R.id.stop_slideshow_arrow_left);
        arrowRight = view.findViewById(R.id.stop_slideshow_arrow_right);

        // Skip Button
        btnSkipNext = view.findViewById(R.id.stop_slideshow_btn_skip);

        // Img within
        imgInstructionSlideWithin = view.findViewById(R.id.stop_slideshow_img_instruction_slide_within);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The skip property also shows the next button, so skip=true with next=false still gives
        // displayNextButton=true; displaySkipButton has no other use.
        boolean displaySkipButton = TourMLManager.getInstance().isProperty(mStop, PROPERTY_GALLERY_DISPLAY_SKIP_BUTTON);
        skipGoesNext = TourMLManager.getInstance().isProperty(mStop, PROPERTY_SKIP_GOES_NEXT);
        displayNextButton = displaySkipButton || TourMLManager.getInstance().isProperty(mStop, PROPERTY_GALLERY_DISPLAY_NEXT_BUTTON);

        // Read before loadData and before any legend tap, because onSlideClicked and
        // updateSlidingUpPanelState both check it.
        shouldLockLegend = TourMLManager.getInstance().isProperty(mStop, PROPERTY_GALLERY_LOCK_LEGEND);

        // Must run before the listeners and onSlideChanged(0), since it creates imagePagerAdapter
        // and fills images, which isLastImage reads.
        loadData();

        // The panel overlays the pager, and the scroll view is registered so a drag inside the
        // legend text scrolls it instead of moving the panel.
        slidingUpPanelLayout.setOverlayed(true);
        slidingUpPanelLayout.setScrollableView(slidingContentScrollView);
        slidingUpPanelLayout.setScrollableViewHelper(new ScrollableViewHelper());
        slidingUpPanelLayout.addPanelSlideListener(this);

        // Each arrow moves one page; onSlideChanged disables the left arrow on the first page and
        // the right one on the last.
        arrowLeft.setOnClickListener(v -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1));
        arrowRight.setOnClickListener(v -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1));

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                LOG.debug("onPageSelected position " + position);
                onSlideChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        mViewPager.addOnPageChangeListener(onPageChangeListener);

        // onPageSelected is not fired for the first page, so the description, arrow states and
        // button text are set here by hand; with one image isLastImage is already true.
        onSlideChanged(0);

        // Runs after the display flags are read above, because it hides the button when
        // displayNextButton is false.
        initSkipNextButton();

        // Started last, once images and the adapter exist, because each download callback writes
        // into images and rebuilds the adapter.
        downloadStopSlideShowAssets();
    }

    @Override
    public void clear() {
    }

    @Override
    public int preferredScreenOrientation() {
        // Lets the user rotate freely, following the device's rotation setting.
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Analytics needs a context, so the screen-view event is skipped when the fragment is
        // detached.
        if (getContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getResources().getString(R.string.analytics_screen_poi_slideshow));
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // dispose images
        if (images != null) {
            // Recycles every bitmap the download callbacks attached, so the pager must not draw
            // these images after this point.
            for (Image image : images) {
                if (image.bitmap != null) {
                    image.bitmap.recycle();
                }
            }
        }
    }

    // Si lock le legend alors ne faire plus rien quand l'utilisateur swipe vers le haut.
    @Override
    protected void updateSlidingUpPanelState(SlidingUpPanelLayout.PanelState panelState, boolean userClick) {
        // Forces the panel to stay collapsed at exactly the legend's height, passing false so a
        // tap is not treated as a user click.
        if (shouldLockLegend) {
            slidingUpPanelLayout.setPanelHeight(slidingContentDescription.getHeight());
            super.updateSlidingUpPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED, false);
        } else {
            super.updateSlidingUpPanelState(panelState, userClick);
        }
    }

    // -------------------------------------------------------------------------------------------
    // Additional methods
    // -------------------------------------------------------------------------------------------

    protected void loadData() {

        // Background
        String slideshowBackgroundFileUri = ThemeManager.getInstance().getAssetUri("theme_player_slideshow_bg_image");

        // Background image falls back from the slideshow asset to the gallery asset; if neither
        // exists no image is loaded.
        if (slideshowBackgroundFileUri == null) {
            slideshowBackgroundFileUri = ThemeManager.getInstance().getAssetUri("theme_gallery_bg_image");
        }

        if (slideshowBackgroundFileUri != null) {
            AssetPresenter.INSTANCE.loadBitmapInto(dataPersistence, slideshowBackgroundFileUri, mBackground);
        }

        // Description background & color
        // Color is for the slide message text and the icons
        Integer descriptionBgColor = ThemeManager.getInstance().getProperty("theme_gallery_image_description_bg_color");
        // The legend background is changed only when the theme defines a colour, otherwise the
        // layout's own stays.
        if (descriptionBgColor != null) {
            slidingContent.setBackgroundColor(descriptionBgColor);
        }

        // The stop's colour wins, then the theme colour, then transparent.
        Integer bgColor = TourMLManager.getInstance().getColorProperty(mStop, "gallery_bg_color");
        if (bgColor == null) {
            bgColor = ThemeManager.getInstance().getColor("theme_gallery_bg_color", Color.TRANSPARENT);
        }
        mBackground.setBackgroundColor(bgColor);

        // Text legend color
        if (ThemeManager.getInstance().getProperty("theme_gallery_image_description_text_color") != null) {
            // The same theme text colour also tints the panel icon, so the two always match.
            slidingContentDescription.setTextColor(ThemeManager.getInstance().getProperty("theme_gallery_image_description_text_color").intValue());

            // Same color for the panel icon
            slidingContentImage.setColorFilter(ThemeManager.getInstance().getProperty("theme_gallery_image_description_text_color").intValue());
        }

        // Display bubbles indicators.
        displayBubbles = ThemeManager.getInstance().isProperty("gallery_display_bubbles");

        // The poi props can enable the bubbles.
        if (TourMLManager.getInstance().isProperty(mStop, "gallery_display_bubbles")) {
            // The stop can only switch bubbles on: theme false with stop true gives true, while
            // theme true with stop false stays true.
            displayBubbles = true;
        }

        // Display Arrows on ViewPager
        displayArrows = ThemeManager.getInstance().isProperty("gallery_display_arrows");

        // The poi props can enable the arrows.
        if (TourMLManager.getInstance().isProperty(mStop, "gallery_display_arrows")) {
            // Same rule as the bubbles: the stop can add arrows but cannot remove arrows the theme
            // enables.
            displayArrows = true;
        }

        // Data
        images = TourMLManager.getInstance().getImages(mTour, mStop);

        // Adapter
        imagePagerAdapter = new ImagePagerAdapter(new ArrayList<>(), v -> onSlideClicked());

        // Get imagePager scaling type.
        String imageScalingType = overrideImageScalingType;

        // Scaling priority is the argument override, then the stop's scaling type, then "crop"
        // when the fullscreen flag is set, otherwise "fit".
        if (imageScalingType == null) {
            if (TourMLManager.getInstance().getProperty(mStop, "gallery_image_scaling_type") != null) {
                imageScalingType = TourMLManager.getInstance().getProperty(mStop, "gallery_image_scaling_type");
            } else if ((TourMLManager.getInstance().getProperty(mStop, "gallery_display_image_fullscreen") != null)
                    && TourMLManager.getInstance().isProperty(mStop, "gallery_display_image_fullscreen")) {
                imageScalingType = "crop";
            } else {
                imageScalingType = "fit";
            }
        }

        imagePagerAdapter.setImageScalingType(imageScalingType);

        Integer duration = ThemeManager.getInstance().getProperty("theme_gallery_transition_duration");
        if (duration == null) {
            // 500 is used when the theme gives no transition duration.
            duration = 500;
        }

        mViewPager.setScrollDuration(duration);
        // The true flag asks the pager to draw pages in reverse order while the transformer runs.
        mViewPager.setPageTransformer(true, new GalleryPageTransformer());
        mViewPager.setAdapter(imagePagerAdapter);
    }

    protected void downloadStopSlideShowAssets() {
        // The handler is called once per downloaded asset of the stop; only gallery images are
        // used here.
        DownloadManager.getInstance().
                downloadStopAssets(getContext(), this.mTour, this.mStop, this.dataPersistence, new DownloadAssetHandler() {
                    @Override
                    public void onStartDownload() {
                    }

                    @Override
                    public void onDownloadedAsset(DownloadAsset downloadAsset) {
                        // S'il s'agit d'une image de la gallerie alors lui attribue son bitmap.
                        if (downloadAsset.getAssetRef() != null && "image".equals(downloadAsset.getAssetRef().getUsage())
                            && downloadAsset.getAsset().getSourceList() != null && downloadAsset.getAsset().getSourceList().get(0) != null) {

                            // Resolves the first source's URI to its stored file; no record or no
                            // decodable bitmap ends the callback silently.
                            dataPersistence.getSourceByUri(downloadAsset.getAsset().getSourceList().get(0).getUri(), new PersistenceHandler() {
                                @Override
                                public void onSuccessLoadSource(@Nullable SourceDB sourceDB) {
                                    if (sourceDB == null) {
                                        return;
                                    }

                                    Bitmap imageBitmap = ImageFactory.createBitmapFromFilePath(getContext(), sourceDB.getFilePath());
                                    if (imageBitmap == null) {
                                        return;
                                    }

                                    // Every image whose id matches the asset id gets the same
                                    // bitmap; an asset matching no image is decoded and then
                                    // dropped.
                                    for (Image image : images) {
                                        if (downloadAsset.getAsset().getId().equals(image.id)) {
                                            image.bitmap = imageBitmap;
                                        }
                                    }

                                    // The rebuild is posted to the UI thread and skipped when the
                                    // fragment is detached; each finished image triggers one full
                                    // rebuild.
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(StopSlideShowFragment.this::initSlideShow);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    protected void initSlideShow() {
        // Only the first build opens on startPosition; later ones keep the slide shown
        boolean firstBuild = imagePagerAdapter.getCount() == 0;
        // Keeps the order of images, with null entries for images still downloading, so page
        // indexes match image indexes.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Image image : images) {
            bitmaps.add(image.bitmap);
        }

        imagePagerAdapter.setBitmaps(bitmaps);
        imagePagerAdapter.notifyDataSetChanged();

        // The indicator needs more than one image and the bubbles flag; otherwise it is hidden but
        // keeps its space.
        if (images.size() > 1 && displayBubbles) {
            mIndicator.setViewPager(mViewPager);
        } else {
            mIndicator.setVisibility(View.INVISIBLE);
        }

        // Arrows follow the same rule: with one image they stay invisible even if enabled by the
        // theme.
        if (images.size() > 1 && displayArrows) {
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
        } else {
            arrowLeft.setVisibility(View.INVISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
        }

        // SlideShow position
        if (firstBuild) {
            mViewPager.setCurrentItem(startPosition);
        }

        // Display slide instruction
        if (shouldDisplaySlideInstructionImage()) {
            imgInstructionSlideWithin.setVisibility(View.VISIBLE);
        } else {
            imgInstructionSlideWithin.setVisibility(View.GONE);
        }
    }

    /**
     * Called on each page selection and once for page 0 from onViewCreated; updateDescription is
     * inherited and fills the legend for that position.
     */
    protected void onSlideChanged(int position) {
        updateDescription(position);

        // Left is disabled only at index 0, right only at the last index as computed by
        // isLastImage.
        if (arrowLeft != null && arrowRight != null) {
            arrowLeft.setEnabled(position != 0);
            arrowRight.setEnabled(!isLastImage());
        }

        updateNextButtonTextIfNeeded();

        // Go back to default scale
        if (imagePagerAdapter != null) {
            // Resets the zoom of the newly shown page; the adapter may still be null if this runs
            // before loadData.
            imagePagerAdapter.resetScaleImage(position);
        }
    }

    /**
     * A tap toggles the legend between visible and invisible; with the legend locked taps do
     * nothing.
     */
    protected void onSlideClicked() {
        // Get out of function if shouldLockLegend.
        if (shouldLockLegend) {
            return;
        }

        // Show or hide slidingContent on image click
        if (slidingContent.getVisibility() == View.INVISIBLE) {
            slidingContent.setVisibility(View.VISIBLE);
        } else {
            slidingContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shown only when there is exactly one image, the resource allows it and the stop does not
     * disable it: 1 image, true, false gives visible; 0 or 2 images give hidden.
     */
    protected boolean shouldDisplaySlideInstructionImage() {
        boolean isOnlyOneImage = images.size() == 1;
        boolean showWhenOneItem = getResources().getBoolean(R.bool.gallery_display_instruction_when_one_item);
        boolean propertyExclude = TourMLManager.getInstance().isProperty(mStop, PROPERTY_DISABLE_INSTRUCTION_IMAGE);

        return isOnlyOneImage && showWhenOneItem && !propertyExclude;
    }

    /**
     * With the button off it is removed from layout; otherwise its text follows the current slide
     * and its colours fall back to grey 117 text on a 250 background.
     */
    protected void initSkipNextButton() {
        if (!displayNextButton) {
            btnSkipNext.setVisibility(View.GONE);
        } else {
            updateNextButtonTextIfNeeded();

            // The property names are looked up exactly as written, so stop data must use the same
            // spelling.
            Integer buttonForegroundColor = TourMLManager.getInstance().getColorProperty(mStop, "gallery_next_button_foregroud_color");
            if (buttonForegroundColor == null) {
                buttonForegroundColor = Color.rgb(117, 117, 117);
            }

            Integer buttonBackGroundColor = TourMLManager.getInstance().getColorProperty(mStop, "gallery_next_button_backgroud_color");
            if (buttonBackGroundColor == null) {
                buttonBackGroundColor = Color.rgb(250, 250, 250);
            }

            ColorUtils.setBackgroundColor(btnSkipNext,buttonBackGroundColor);
            btnSkipNext.setTextColor(buttonForegroundColor);
            btnSkipNext.setOnClickListener(this::onSkipNextClicked);
        }
    }

    /**
     * The last image shows the stop's skip text, falling back to the close translation; other
     * slides show the next translation for the default locale.
     */
    protected void updateNextButtonTextIfNeeded() {
        if (!displayNextButton) {
            return;
        }

        if (isLastImage()) {
            String language = Locale.getDefault().getLanguage();
            String defaultClose = TranslationManager.getInstance().getTranslation(getContext(), language, "poi_slideshow_close");
            String finalText = TranslationManager.getInstance().getTranslation(getContext(), language, "gallery_skip_button_text", defaultClose);
            btnSkipNext.setText(finalText);
        } else {
            btnSkipNext.setText(TranslationManager.getInstance().getTranslationForDefaultLocale(getContext(), "poi_slideshow_next"));
        }
    }

    protected void onSkipNextClicked(View view) {
        // Unless skipGoesNext is set and this isn't the last image, open the stop defined by open_poi_on_close and close
        if (!skipGoesNext || isLastImage()) {
            // The stop id comes from the current stop's properties; when no stop matches, the
            // activity just closes.
            String stopID = TourMLManager.getInstance().getProperty(mStop, "gallery_open_poi_on_close");
            Stop duplicateStop = TourMLManager.getInstance().getStopById(mTour, stopID);

            if (duplicateStop != null && getActivity() != null) {
                startActivity(StopFactory.stopActivityIntent(getActivity(), duplicateStop));
            }
            // Runs even when no stop was opened, so this branch always ends the current activity.
            finishActivity();
        } else {
            // Reuses the right arrow's listener, moving to currentItem + 1 even when the arrow is
            // hidden.
            arrowRight.callOnClick();
        }
    }

    /**
     * Compares the current page with the last index; with no images the last index is -1, so it is
     * never true.
     */
    private boolean isLastImage() {
        return mViewPager.getCurrentItem() == images.size() - 1;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    /**
     * Reads the layout's current state, not newState; states other than EXPANDED and COLLAPSED
     * leave the icon and scroll position unchanged.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Flip the panel icon when expanded; reset it and scroll back to the top when collapsed.
        if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingContentImage.setRotation(180);
        } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingContentImage.setRotation(0);
            slidingContentScrollView.scrollTo(0, 0);
        }
    }
}
