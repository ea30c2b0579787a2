/*
 * doInBackground reads the NTP time and then the start time, and records a monotonic clock reading
 * at that moment. onPostExecute, on the main thread, prepares the player and, once it is ready,
 * seeks to the computed position plus the time spent since, then starts. stopProcessing can
 * prevent playback before preparing or in the prepared callback; when a time cannot be read, or is
 * not a number, nothing is played.
 */
package com.aldenor.orpheodroidui.stop.player.synchro;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.stop.player.controller.IMediaPlayerController;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts an audio in step with a video shown elsewhere: reads the time from an NTP server
 * ("host" or "host:port") and the video's start time (milliseconds since 1970, as text) from a
 * URL, then plays the audio from the time elapsed since that start.
 */
public class RequestSynchroTaskThenPlay extends AsyncTask<Void, Void, Long> {

    private static final String TAG = "RequestSynchroTask";
    /**
     * Used when ntpServer has no ":port".
     */
    private static final int NTP_PORT = 123;
    /**
     * Applies to the NTP request and to both the connect and the read of the HTTP request.
     */
    private static final int TIMEOUT_MS = 5000;

    private final String ntpServer;
    private final String urlStartVideo;
    private final IMediaPlayerController mediaPlayerController;
    /**
     * Monotonic time when the position was computed; adding the time elapsed since keeps network
     * and preparation delays from putting the audio behind.
     */
    private long syncedAt;
    /**
     * Volatile so a stop set from another thread is seen by the checks in onPostExecute and the
     * prepare callback.
     */
    private volatile boolean stopped;

    public RequestSynchroTaskThenPlay(Activity activity, IDataPersistence dataPersistence, Tour tour, String ntpServer,
                                      String urlStartVideo, IMediaPlayerController mediaPlayerController) {
        this.ntpServer = ntpServer;
        this.urlStartVideo = urlStartVideo;
        this.mediaPlayerController = mediaPlayerController;
    }

    /**
     * @return the position to play from, in ms, or null when a time could not be read
     */
    @Override
    protected Long doInBackground(Void... voids) {
        try {
            long now = ntpTime();
            long start = startTime();
            syncedAt = SystemClock.elapsedRealtime();
            // Example: NTP time 1000065000 and start 1000000000 give 65000, 65 s in; a start later
            // than now gives 0, so the audio plays from its beginning.
            return Math.max(0, now - start);
        } catch (IOException | NumberFormatException e) {
            Log.e(TAG, "no synchronisation", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Long position) {
        if (position == null || stopped || mediaPlayerController == null) return;
        mediaPlayerController.prepare(() -> {
            // Checked again because preparation is asynchronous and stopProcessing may come in
            // between.
            if (stopped) return;
            // Example: position 65000 with 1200 ms elapsed since syncedAt seeks to 66200.
            mediaPlayerController.seekTo(position + SystemClock.elapsedRealtime() - syncedAt);
            mediaPlayerController.start();
        });
    }

    /**
     * Stops the synchronisation: nothing is played after this.
     */
    public void stopProcessing() {
        stopped = true;
    }

    private long ntpTime() throws IOException {
        String host = ntpServer;
        int port = NTP_PORT;
        int colon = ntpServer.lastIndexOf(':');
        // Splits at the last colon; with no colon, or one at index 0, the whole string is the host
        // and the port is 123.
        if (colon > 0) {
            host = ntpServer.substring(0, colon);
            port = Integer.parseInt(ntpServer.substring(colon + 1).trim());
        }
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(TIMEOUT_MS);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host.trim()), port);
            info.computeDetails();
            Long offset = info.getOffset();
            // The offset is the local clock's difference from the server, so adding it gives
            // server time; with no offset the local clock is used.
            return System.currentTimeMillis() + (offset == null ? 0 : offset);
        } finally {
            client.close();
        }
    }

    private long startTime() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlStartVideo).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            return Long.parseLong(reader.readLine().trim());
        } finally {
            connection.disconnect();
        }
    }
}
