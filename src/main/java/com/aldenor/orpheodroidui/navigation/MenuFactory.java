/*
 * Fills the navigation drawer's menu from the blocks of the current application's menu metadata.
 * createMenu loads an optional bold font, then builds an item for each block that passes
 * shouldAddBlock. Each item gets a translated title, text and background colours, and an icon
 * loaded asynchronously. Clicking an item hands the block to a block strategy and closes the
 * drawer. The persistence and font-span fields are set by createMenu and read by createMenuItem,
 * so createMenuItem relies on createMenu having run first.
 */
package com.aldenor.orpheodroidui.navigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.Block;
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef;
import com.aldenor.orpheodroidui.BrateriaApplication;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.block.BlockStrategy;
import com.aldenor.orpheodroidui.block.IBlockStrategy;
import com.aldenor.orpheodroidui.presenters.AssetPresenter;
import com.aldenor.orpheodroidutils.ClassUtils;
import com.aldenor.orpheodroidutils.ui.CustomTypefaceSpan;
import com.aldenor.orpheodroidutils.ui.FontUtils;

import java.util.List;

public class MenuFactory implements IMenuFactory {

    //Variables
    protected IBlockStrategy blockStrategy;
    /**
     * Replaced on each createMenu call and used to read block image assets.
     */
    protected IDataPersistence dataPersistence;
    /**
     * Stays null when no bold font is configured or it fails to load, and titles then keep the
     * default font.
     */
    protected CustomTypefaceSpan customTypefaceSpan;

    @Override
    public void createMenu(Menu menu, DrawerLayout drawerLayout) {
        Application application = TourMLManager.getInstance().getCurrentApplication();

        // When the current application has no menu, the drawer menu is left untouched.
        if (!TourMLManager.getInstance().hasMenu(application)) return;

        dataPersistence = new DataFilesPersistence(drawerLayout.getContext());

        String boldFont = FontUtils.getBoldFontName(drawerLayout.getContext());
        if (!TextUtils.isEmpty(boldFont)) {
            try {
                // The font is looked up under the assets' fonts folder; for example, a name
                // "Bold.ttf" reads "fonts/Bold.ttf".
                Typeface typeface = Typeface.createFromAsset(drawerLayout.getContext().getAssets(), "fonts/" + boldFont);
                customTypefaceSpan = new CustomTypefaceSpan("", typeface);
            } catch (Exception e) {
                // A missing font only logs a warning, and the menu is still built.
                Log.w("MenuFactory", "No font 'fonts/" + boldFont + "' found in project assets");
            }
        }

        for (Block block : getBlocks()) {
            if (shouldAddBlock(block, application, drawerLayout.getContext())) {
                createMenuItem(menu, block, drawerLayout);
            }
        }
    }

    /**
     * A block whose action is TOURS is shown only if at least one referenced tour exists in the
     * current language and is visible. Every other block is shown.
     */
    protected boolean shouldAddBlock(Block block, Application application, Context context) {
        // Assumes the application context is an BrateriaApplication; the language suffix is used to
        // pick the tour reference for that language.
        String lang = ((BrateriaApplication) context.getApplicationContext()).getLanguage().getLang();

        String action = TourMLManager.getInstance().getProperty(block, "action");
        if (action != null && action.equalsIgnoreCase("TOURS")) {
            // We check if the block should be visible (need to have al least one tourRef)
            List<String> tourRefIds = TourMLManager.getInstance().getProperties(block, "tour_ref");
            for (String tourRefId : tourRefIds) {

                // Get tourRef in the right lang
                tourRefId = tourRefId + "-" + lang;
                // Each tour_ref id gets the language suffix first: id "visit" with language "fr"
                // is looked up as "visit-fr".
                TourRef tourRef = TourMLManager.getInstance().getTourRef(application, tourRefId);

                if (tourRef != null && TourMLManager.getInstance().isTourVisible(tourRef)) {
                    return true;
                }
            }
            // Also reached when the block lists no tour_ref, so such a TOURS block is hidden.
            return false;  // We had tours but no on was visible
        }
        return true;
    }

    protected MenuItem createMenuItem(Menu menu, Block block, DrawerLayout drawerLayout) {
        Context context = drawerLayout.getContext();

        // Title
        SpannableStringBuilder title = new SpannableStringBuilder("");

        String translationKey = TourMLManager.getInstance().getProperty(block, "translation_key");
        // Without a translation key, or when no translation is found, the title stays empty.
        if (translationKey != null) {

            // We get the app translation for the iso lang code
            String transText = TranslationManager.getInstance().getTranslationForDefaultLocale(context, translationKey);

            // Finally, if we found a text we use this one (if not we use the text by default)
            if (transText != null) {
                title = new SpannableStringBuilder(transText);
            }
        }

        // Apply font if it exist
        if (customTypefaceSpan != null) {
            title.setSpan(customTypefaceSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The item gets no group, id or order, so items appear in the order their blocks are
        // listed.
        final MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, title);
        menuItem.setTitle(title);
        menuItem.setOnMenuItemClickListener(item -> {
            getBlockStrategy(context).onBlockClick(context, block);
            drawerLayout.closeDrawers();
            // Returning false leaves the click unconsumed, so the menu's own item handling still
            // runs after the strategy.
            return false;
        });

        Integer colorText = TourMLManager.getInstance().getIntProperty(block, "color_text");
        // Falls back to the menu_text colour resource when the block sets no color_text.
        colorText = colorText != null ? colorText : ContextCompat.getColor(context, R.color.menu_text);

        Integer colorBg = TourMLManager.getInstance().getIntProperty(block, "color_bg");
        // 0 as an ARGB colour is fully transparent, so a block without color_bg shows no
        // background.
        colorBg = colorBg != null ? colorBg : 0;

        title.setSpan(new BackgroundColorSpan(colorBg), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(colorText), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        if (block.getAssetRefList() != null) {
            Application application = TourMLManager.getInstance().getCurrentApplication();

            Asset asset = TourMLManager.getInstance().getAsset(application, block, "image");
            if (asset != null) {
                // Copied into a local because colorText is reassigned above and the lambda needs
                // an effectively final value for the tint.
                Integer finalColorText = colorText;
                // The icon is set when the bitmap arrives, possibly after the item is already
                // shown. A null bitmap leaves the item without an icon.
                AssetPresenter.INSTANCE.loadBitmap(dataPersistence, context, asset, bitmap -> {
                    if (bitmap == null) return;

                    BitmapDrawable mDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    // SRC_ATOP keeps the image's shape but replaces its colours with the text
                    // colour, so the icon matches the label.
                    mDrawable.setColorFilter(finalColorText, PorterDuff.Mode.SRC_ATOP);
                    menuItem.setIcon(mDrawable);
                });
            }
        }

        return menuItem;
    }

    protected List<Block> getBlocks() {
        // Follows application, metadata and menu without null checks; createMenu calls it only
        // after hasMenu has passed.
        return TourMLManager.getInstance().getCurrentApplication().getApplicationMetadata().getMenu().getBlocks();
    }

    private IBlockStrategy getBlockStrategy(Context context) {
        if (blockStrategy == null) {
            // Built once and cached. The class named by the class_block_strategy string is
            // instantiated, and BlockStrategy is used when that yields null.
            blockStrategy = (IBlockStrategy) ClassUtils.newInstanceFromClassName(context.getResources().getString(R.string.class_block_strategy));
            if (blockStrategy == null) {
                blockStrategy = new BlockStrategy();
            }
        }
        return blockStrategy;
    }
}
