/*
 * Shows a stop's popup: HTML text in a WebView over a background colour, an image, and a close
 * button. The layout is inflated and the views cached in onCreateView, then onViewCreated fills
 * them from the stop's properties and asset references. Images load asynchronously through
 * dataPersistence. Closing is handed to the hosting IMenuActivity. The lifecycle hooks refresh,
 * resume, pause and clear do nothing, since the popup is filled once when its view is created.
 */
package com.aldenor.orpheodroidui.stop.popup;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.AssetRef;
import com.aldenor.orpheodroidmodel.tourml.Property;
import com.aldenor.orpheodroidui.FontSize;
import com.aldenor.orpheodroidui.BrateriaApplication;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.menu.IMenuActivity;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.utils.HTMLUtils;
import com.aldenor.orpheodroidutils.ImageFactory;

public class StopPopupFragment extends StopFragment
{

    private WebView webView;
    private ImageView image;
    private RelativeLayout popupLayout;

// ****** METHODS ****** ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view itself.
        View popupView = inflater.inflate(R.layout.stop_popup, container, false);
        popupView.findViewById(R.id.stop_popup_close).setOnClickListener(this::onCloseClicked);

        // These views are cached for onViewCreated, which runs after this method returns.
        popupLayout = popupView.findViewById(R.id.stop_popup_layout);
        image = popupView.findViewById(R.id.stop_popup_imageview);
        webView = popupView.findViewById(R.id.stop_popup_webview);

        return popupView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Load html view
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is enabled so scripts inside the stop's HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
        // With no stop set, the popup stays empty apart from the close button.
        if (mStop != null)
        {
            // Get html code
            if (mStop.getPropertySet() != null && mStop.getPropertySet().getList() != null)
            {
                // Every property is checked against both names, so if a name repeats, the last
                // matching entry wins.
                for (Property property : mStop.getPropertySet().getList())
                {
                    if (property.getName().equalsIgnoreCase("popup_description_text"))
                    {
                        String htmlContent = property.getProperty();
                        htmlContent = HTMLUtils.embedHTML(view.getContext(), htmlContent);
                        if (BrateriaApplication.isDebugFontEnabled) htmlContent = FontSize.body1.toString();
                        // The base URL points at the app data directory, so relative paths in the
                        // HTML resolve to files stored there.
                        webView.loadDataWithBaseURL("file://" + ApplicationIntentFeatures.instance.getDataDir(), htmlContent, "text/html", "utf-8", null);
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        // The software layer is set together with the transparent background, so
                        // the popup layout's colour shows behind the page.
                        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
                    }
                    if (property.getName().equalsIgnoreCase("popup_background_color"))
                    {
                        String bckgdColor = property.getProperty();
                        // The property must hold a decimal integer, a packed ARGB value; any other
                        // text makes parseInt throw, and nothing here catches it.
                        popupLayout.setBackgroundColor(Integer.parseInt(bckgdColor));
                    }
                }
            }

            if (mStop.getAssetRefList() != null)
            {
                for (AssetRef assetRef : mStop.getAssetRefList())
                {
                    // Each reference is matched by id against the whole tour asset list, so mTour
                    // must be set whenever the stop has asset references.
                    for (Asset asset : mTour.getAssetList())
                    {
                        if (assetRef.getId().equals(asset.getId()))
                        {
                            // Only the first source of the matched asset is loaded, so its source
                            // list must not be empty. When several references match, each loads in
                            // turn and the last bitmap to arrive is the one shown.
                            dataPersistence.getSourceByUri(asset.getSourceList().get(0).getUri(), new PersistenceHandler()
                            {
                                @Override
                                public void onSuccessLoadSource(SourceDB sourceDB)
                                {
                                    if (sourceDB != null)
                                    {
                                        Bitmap bitmap = ImageFactory.createBitmapFromFilePath(getContext(), sourceDB.getFilePath());
                                        if (bitmap != null)
                                        {
                                            image.setImageBitmap(bitmap);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void onCloseClicked(View v)
    {
        // If the host is not an IMenuActivity, the close button does nothing.
        if (!(this.getActivity() instanceof IMenuActivity))
        {
            return;
        }

        ((IMenuActivity) this.getActivity()).closeLastPopUpFragment();
    }

    @Override
    public void refresh()
    {

    }

    @Override
    public void updateActionBar()
    {

    }

    @Override
    public int preferredScreenOrientation()
    {
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
    }

    @Override
    public void resume()
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void clear()
    {

    }
}
