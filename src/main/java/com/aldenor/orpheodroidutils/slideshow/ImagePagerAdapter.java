/*
 * Gives a ViewPager one page per bitmap in the list it is handed. Each page is rebuilt from the
 * list on every data change.
 */
package com.aldenor.orpheodroidutils.slideshow;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.aldenor.orpheodroidutils.R;

import java.util.List;

/**
 * One page of the utils layout image per bitmap: a progress circle while the bitmap is null (not
 * yet downloaded), then the image, scaled as the scaling type says ("crop", else fit).
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * The caller's list is used as given; a null entry stands for an image that is not there yet.
     */
    private List<Bitmap> bitmaps;
    private final View.OnClickListener onClickListener;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public ImagePagerAdapter(List<Bitmap> bitmaps, View.OnClickListener onClickListener) {
        this.bitmaps = bitmaps;
        this.onClickListener = onClickListener;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setImageScalingType(String type) {
        // Only "crop" in any letter case gives CENTER_CROP; any other value, null included, gives
        // FIT_CENTER.
        scaleType = "crop".equalsIgnoreCase(type) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
    }

    /**
     * Puts the page's image back at its first scale.
     */
    public void resetScaleImage(int position) {
        // Together with POSITION_NONE from getItemPosition, this makes the pager destroy and
        // recreate every page, which puts each image back at its first scale.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated unattached so that it can be added here and returned as the page's
        // key object.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.image, container, false);
        ImageView imageView = page.findViewById(R.id.image_imageview);
        Bitmap bitmap = bitmaps.get(position);
        imageView.setScaleType(scaleType);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(onClickListener);
        // The progress circle shows only while the bitmap is null.
        page.findViewById(R.id.image_progressbar).setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so each data change rebuilds them all.
        return POSITION_NONE;
    }
}
