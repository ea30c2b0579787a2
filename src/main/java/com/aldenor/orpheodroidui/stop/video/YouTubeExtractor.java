package com.aldenor.orpheodroidui.stop.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.aldenor.orpheodroidui.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Resolves a YouTube video id to the URL of a stream the player can read. YouTube cannot be
 * reached from here: the extractor asks the service at {@code R.string.youtube_extractor_url}
 * (the id is appended), which answers the stream URL as text.
 */
public class YouTubeExtractor {

    public interface YouTubeExtractorListener {
        void onSuccess(YouTubeExtractorResult result);

        void onFailure(Error error);
    }

    public static class YouTubeExtractorResult {
        private final Uri videoUri;

        YouTubeExtractorResult(Uri videoUri) {
            this.videoUri = videoUri;
        }

        public Uri getVideoUri() {
            return videoUri;
        }
    }

    private final String baseUrl;
    private final String videoId;

    public YouTubeExtractor(Context context, String videoId) {
        this.baseUrl = context.getString(R.string.youtube_extractor_url);
        this.videoId = videoId;
    }

    /**
     * Asks for the stream in the background; the listener is called on the main thread.
     */
    public void startExtracting(YouTubeExtractorListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread. The listener is always posted to the main looper, on
        // success or failure.
        new Thread(() -> {
            try {
                // The id is encoded so characters like '/' or '&' stay part of it.
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + Uri.encode(videoId)).openConnection();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    // Only the first line is used. An empty body makes readLine return null, which
                    // ends in onFailure.
                    Uri uri = Uri.parse(reader.readLine().trim());
                    main.post(() -> listener.onSuccess(new YouTubeExtractorResult(uri)));
                } finally {
                    // Runs whether reading succeeded or not, after the reader is closed.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure lands here: network, an HTTP error status from getInputStream, or a
                // bad answer.
                main.post(() -> listener.onFailure(new Error("no stream for " + videoId, e)));
            }
        }).start();
    }
}
