/*
 * Runs from onCreate down one of two callback chains, chosen by the launch intent's features. One
 * reads the stored application through getApplicationById. The other checks the servers, fetches
 * the document with TourMLDownloader, then fetches its assets with DownloadManager. The
 * application id comes from AppId, falling back to the application_id string resource. View
 * updates and the final hand-over are posted with runOnUiThread, so these callbacks may run on any
 * thread. Subclasses change the ending by overriding onApplicationAssetsDownloaded or
 * startNextActivity.
 */
package com.aldenor.orpheodroidui.loading;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.aldenor.orpheodroidcontroller.AppId;
import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager;
import com.aldenor.orpheodroidcontroller.download.tourml.TourMLApiHandler;
import com.aldenor.orpheodroidcontroller.download.tourml.TourMLDownloader;
import com.aldenor.orpheodroidcontroller.managers.server.ServerManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.Server;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.languages.LanguagesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The loading screen: reads the launch intent's features, checks the servers, downloads and stores
 * the application document and its assets (or reads the stored document when the application data
 * should not be loaded), makes the application current, then hands over to
 * {@link #onApplicationAssetsDownloaded}. A failure shows the translated error.
 */
public class BaseLoadingActivity extends AppCompatActivity {

    protected IDataPersistence dataPersistence;
    private BrateriaTextView txtInfos;
    private BrateriaTextView txtInfosUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        ((ImageView) findViewById(R.id.loading_background)).setImageResource(R.drawable.background_loading);
        findViewById(R.id.loading_lottie_layout).setVisibility(View.GONE);
        txtInfos = findViewById(R.id.loading_infos);
        txtInfosUrl = findViewById(R.id.loading_infos_url);
        txtInfos.setTextColor(ContextCompat.getColor(this, R.color.loading_text));
        txtInfosUrl.setTextColor(ContextCompat.getColor(this, R.color.loading_text));

        // Must run before the branch below tests shouldNotLoadApplicationData. BrateriaApplication
        // also reads these features on every resume to decide whether to hide the navigation bar.
        ApplicationIntentFeatures.instance.initWith(getIntent(), this);
        // Created before either path because both use it; subclasses reach it through the
        // protected field.
        dataPersistence = new DataFilesPersistence(this);

        String applicationId = AppId.getApplicationID(this);
        // TextUtils.isEmpty covers both null and "", so either one falls back to the resource id.
        if (TextUtils.isEmpty(applicationId)) {
            applicationId = getString(R.string.application_id);
        }

        if (ApplicationIntentFeatures.instance.shouldNotLoadApplicationData) {
            loadStoredApplication(applicationId);
        } else {
            downloadApplication(applicationId);
        }
    }

    /**
     * Called once the application and its assets are ready; by default starts the next activity.
     *
     * @param callInit    true when the application document was just downloaded, false when it was
     *                    read from the stored data
     * @param server      the server it came from (null for the stored data)
     * @param application the current application
     */
    protected void onApplicationAssetsDownloaded(boolean callInit, Server server, Application application) {
        // The default ignores callInit and server and goes straight to the next screen.
        checkAndStartNextActivity(application);
    }

    /**
     * Starts the next activity on the UI thread; may be called from any thread.
     */
    protected void checkAndStartNextActivity(Application application) {
        // runOnUiThread runs the step at once when already on the UI thread and posts it
        // otherwise. The application argument lets an override decide from it before starting.
        runOnUiThread(this::startNextActivity);
    }

    /**
     * Opens the languages screen and closes this one.
     */
    protected void startNextActivity() {
        startActivity(new Intent(this, LanguagesActivity.class));
        // Finishing keeps the loading screen out of the back stack behind the languages screen.
        finish();
    }

    private void loadStoredApplication(String applicationId) {
        dataPersistence.getApplicationById(applicationId, new PersistenceHandler() {
            @Override
            public void onSuccessLoadApplication(Application application) {
                // A null application is treated like a failure, so the error dialog appears
                // instead of a hand-over with nothing current.
                if (application == null) {
                    showError();
                    return;
                }
                TourMLManager.getInstance().setCurrentApplication(application);
                // No assets are downloaded on this path; the stored files are used as they are.
                onApplicationAssetsDownloaded(false, null, application);
            }

            @Override
            public void onFailure(Throwable throwable) {
                showError();
            }
        });
    }

    private void downloadApplication(String applicationId) {
        List<Server> servers = new ArrayList<>();
        // One Server per configured uri, in resource order; checkServers gets the whole list and
        // answers with one server, and a null answer ends in the error dialog.
        for (String uri : getResources().getStringArray(R.array.default_server_uris)) {
            Server server = new Server();
            server.setUri(uri);
            servers.add(server);
        }

        ServerManager.getInstance().checkServers(servers, server -> {
            if (server == null) {
                showError();
                return;
            }
            // Shows which server is in use, under the progress text.
            txtInfosUrl.setText(server.getUri());
            new TourMLDownloader(this).getApplication(applicationId, new TourMLApiHandler() {
                @Override
                public void onGetApplication(Application application) {
                    if (application == null) {
                        showError();
                        return;
                    }
                    // Saved with a null handler, so the save's outcome is not reported here;
                    // making the application current and starting the asset download do not wait
                    // for it.
                    dataPersistence.saveApplication(application, null);
                    TourMLManager.getInstance().setCurrentApplication(application);
                    downloadApplicationAssets(server, application);
                }

                @Override
                public void onFailure(Exception exception) {
                    showError();
                }
            });
        });
    }

    private void downloadApplicationAssets(Server server, Application application) {
        DownloadManager.getInstance().downloadApplicationAssets(this, application, dataPersistence, new DownloadAssetHandler() {
            @Override
            public void onDownloadingAllAssets(int totalProgress, long totalDownloadedBytes, double totalSizeToDownloadInBytes) {
                // The progress value is shown as given with " %" appended, so 42 becomes "42 %".
                runOnUiThread(() -> txtInfos.setText(totalProgress + " %"));
            }

            @Override
            public void onDownloadedAllAssets() {
                // callInit is true here, and the server passed on is the one the document came
                // from.
                runOnUiThread(() -> onApplicationAssetsDownloaded(true, server, application));
            }

            @Override
            public void onFailureDownloadTask(String downloadTaskId, Throwable throwable) {
                // A failed download task ends at the error dialog, and this path never calls
                // onApplicationAssetsDownloaded.
                showError();
            }
        });
    }

    /**
     * Shows the translated connection error; may be called from any thread.
     */
    private void showError() {
        runOnUiThread(() -> {
            // No dialog is built for a screen that is already closing.
            if (isFinishing()) {
                return;
            }
            // The spinner is hidden. The dialog's OK button has no listener, so it only dismisses
            // the dialog, and nothing reruns the load.
            findViewById(R.id.loading_progress_circle).setVisibility(View.GONE);
            new AlertDialog.Builder(this)
                    .setMessage(TranslationManager.getInstance().getTranslationForDefaultLocale(this, "loading_internet_problem"))
                    .setPositiveButton(getString(R.string.ui_ok), null)
                    .show();
        });
    }
}
