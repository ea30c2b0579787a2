/*
 * Shows a stop that a trigger offers, looked up by its id in the current tour from TourMLManager.
 * Only the id travels in the intent, so the stop is read again from the current tour. The screen
 * closes by itself when no stop is found, and after either button is used.
 */
package com.aldenor.orpheodroidui.triggering.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.databinding.ActivityTriggerPopupBinding;
import com.aldenor.orpheodroidui.presenters.AssetPresenter;
import com.aldenor.orpheodroidui.stop.StopLauncher;

/**
 * Offers a triggered stop of the current tour: its thumbnail, title and description, a play button
 * that opens it, and a close button.
 */
public class TriggerPopupActivity extends AppCompatActivity {

	/**
	 * Holds the stop id, the only extra this screen reads.
	 */
	private static final String EXTRA_STOP_ID = "EXTRA_STOP_ID";

	public static Intent newIntent(Context context, Stop stop) {
		return new Intent(context, TriggerPopupActivity.class).putExtra(EXTRA_STOP_ID, stop.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Tour tour = TourMLManager.getInstance().getCurrentTour();
		// The lookup runs against whatever tour is current when the popup opens, not the tour at
		// the time of the trigger.
		final Stop stop = TourMLManager.getInstance().getStopById(tour, getIntent().getStringExtra(EXTRA_STOP_ID));
		// With no stop found, the screen finishes before any layout is set, so nothing is drawn.
		if (stop == null) {
			finish();
			return;
		}

		ActivityTriggerPopupBinding binding = ActivityTriggerPopupBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.popupTriggeringTxtTitle.setText(stop.getTitle());
		// The description is optional; when it is absent, the text view keeps its layout default.
		String description = TourMLManager.getInstance().getProperty(stop, "description");
		if (description != null)
			binding.popupTriggeringTxtDescription.setText(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT));
		// Thumbnail loading is skipped when the stop has no poi_thumbnail asset.
		Asset thumbnail = TourMLManager.getInstance().getAsset(tour, stop, "poi_thumbnail");
		if (thumbnail != null)
			AssetPresenter.INSTANCE.loadBitmapInto(this, new DataFilesPersistence(this), thumbnail, binding.popupTriggeringImgThumbnail, null);

		// Finishing after StopLauncher.openStop keeps the popup from staying behind the opened
		// stop.
		binding.popupTriggeringImgPlay.setOnClickListener(view -> {
			StopLauncher.openStop(this, stop, tour, false, true);
			finish();
		});
		binding.popupTriggeringBtnClose.setOnClickListener(view -> finish());
	}
}
