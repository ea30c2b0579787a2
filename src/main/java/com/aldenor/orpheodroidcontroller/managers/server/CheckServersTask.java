/*
 * Background task that probes a list of servers over HTTP and hands the first reachable one to a
 * ServerHandler. doInBackground tries servers from last to first, makes sure each URI ends in a
 * slash, and requests that URI followed by "test". The first server whose response body reads
 * without an IOException is returned; otherwise the result is null. onPostExecute then passes that
 * result, possibly null, to handler.onCheckedServers.
 */
package com.aldenor.orpheodroidcontroller.managers.server;

import android.os.AsyncTask;
import android.util.Log;

import com.aldenor.orpheodroidmodel.tourml.extended.Server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CheckServersTask extends AsyncTask<String, Integer, Server> {

    /**
     * Used for both the connect timeout and the read timeout of each probe.
     */
    private static final int CHECK_SERVER_TIMEOUT_MS = 6000;

    private ServerHandler handler;
    private List<Server> servers;

    CheckServersTask(ServerHandler handler, List<Server> servers) {
        this.handler = handler;
        this.servers = servers;
    }

    @Override
    protected Server doInBackground(String... strings) {

        // An empty list still reaches onPostExecute, so the handler receives null.
        if (servers.size() == 0) {
            Log.d(getClass().getSimpleName(), "NO SERVER TO CHECK...");
            return null;
        }

        // Reversing a copy leaves the caller's list order as it was, but the Server objects are
        // shared, so the setUri calls below change the caller's servers.
        List<Server> reversedServers = new ArrayList<>(servers);

        Collections.reverse(reversedServers);

        for (Server server : reversedServers) {
            String serverUrl = server.getUri();
            if (serverUrl != null && !serverUrl.endsWith("/")) {
                serverUrl = serverUrl + "/";
            }
            server.setUri(serverUrl);
            Log.d(getClass().getSimpleName(), "check server : " + serverUrl);

            HttpURLConnection con = null;
            try {
                URL testURL = new URL(server.getUri() + "test");
                con = (HttpURLConnection) testURL.openConnection();
                con.setConnectTimeout(CHECK_SERVER_TIMEOUT_MS);
                con.setReadTimeout(CHECK_SERVER_TIMEOUT_MS);
                try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                    // The body is read to the end and thrown away; only whether it reads matters,
                    // and an HTTP error status makes getInputStream throw an IOException, so such
                    // a server counts as down.
                    while (in.readLine() != null) {}
                }
                Log.d(getClass().getSimpleName(), "URL " + testURL + " is valid");
                return server;
            } catch (IOException e) {
                // A failed probe falls through to the next server in the reversed list.
                e.printStackTrace();
            } finally {
                // The reader is closed and the connection released, whether the server answered
                // or not
                if (con != null) {
                    con.disconnect();
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Server validServer) {
        // Runs on the main thread and receives null when no server answered.
        handler.onCheckedServers(validServer);
    }

}
