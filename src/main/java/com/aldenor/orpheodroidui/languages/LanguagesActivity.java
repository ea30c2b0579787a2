/*
 * Turns the application's language codes into Language objects. It then either picks the one
 * matching the device's first locale and leaves at once, or shows a list whose clicks lead to the
 * same place. chooseLanguage stores the choice in BrateriaApplication, which also sets the default
 * locale, then replaces this screen with the home screen.
 */
package com.aldenor.orpheodroidui.languages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.os.ConfigurationCompat;

import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidui.BrateriaApplication;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.FontSize;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.home.HomeActivity;
import com.aldenor.orpheodroidui.navigation.NavigationViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the application's languages (those of its tours), each with its flag (drawable
 * flag_&lt;lang&gt;) unless languages_hide_flags is set. Choosing one makes it the app's language
 * and opens the home screen. With languages_auto_select_depending_on_device_locale, the device
 * language is taken without asking when the application has it.
 */
public class LanguagesActivity extends NavigationViewActivity {

    @Override
    protected void initActivity(Application application, Bundle savedInstanceState) {
        setContentView(R.layout.languages);
        actionBar.displayHome(false);
        actionBar.setTitle(getString(R.string.app_name_title_bar));

        // One Language per code, in the order the application gives them, so a list position is
        // directly an index into this list, which the click listener relies on.
        List<Language> languages = new ArrayList<>();
        for (String lang : application.getLanguages()) {
            languages.add(new Language(lang));
        }

        if (getResources().getBoolean(R.bool.languages_auto_select_depending_on_device_locale)) {
            // Only the device's first locale is compared, by language code alone and ignoring
            // case: a device set to French (Canada) gives "fr" and matches a "fr" language.
            String deviceLang = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0).getLanguage();
            for (Language language : languages) {
                if (language.getLang().equalsIgnoreCase(deviceLang)) {
                    chooseLanguage(language);
                    // Returning skips building the list, since chooseLanguage has already finished
                    // this screen.
                    return;
                }
            }
        }

        ListView list = findViewById(R.id.languages_list);
        list.setAdapter(new LanguageAdapter(languages));
        list.setOnItemClickListener((parent, view, position, id) -> chooseLanguage(languages.get(position)));
    }

    private void chooseLanguage(Language language) {
        ((BrateriaApplication) getApplication()).setLanguage(language);
        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, a home screen already in the task has the activities above it cleared
        // instead of a second home being stacked. finish() then removes this screen so back does
        // not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private class LanguageAdapter extends ArrayAdapter<Language> {

        LanguageAdapter(List<Language> languages) {
            super(LanguagesActivity.this, R.layout.languages_item, languages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call, flag visibility
            // included, and nothing from a previous language remains.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.languages_item, parent, false);
            Language language = getItem(position);
            // The divider height doubles as padding on all four sides of the row and on the left
            // and right of the text.
            int padding = getResources().getDimensionPixelSize(R.dimen.list_item_divider_height);
            view.setPadding(padding, padding, padding, padding);

            BrateriaTextView text = view.findViewById(R.id.languages_item_text);
            text.setTextSize(FontSize.H6);
            text.setPadding(padding, 0, padding, 0);
            text.setText(language.getDisplayName());

            ImageView flag = view.findViewById(R.id.languages_item_image);
            // getIdentifier returns 0 when no drawable named, for example, "flag_en" exists; that
            // language then shows without a flag, just as when languages_hide_flags is set.
            int flagId = getResources().getIdentifier("flag_" + language.getLang(), "drawable", getPackageName());
            if (flagId != 0 && !getResources().getBoolean(R.bool.languages_hide_flags)) {
                flag.setImageResource(flagId);
                flag.setVisibility(View.VISIBLE);
            } else {
                flag.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
