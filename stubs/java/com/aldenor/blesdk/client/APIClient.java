// Stands in for the maker's BLE SDK REST client (com.aldenor.blesdk.client.APIClient), which cannot
// be had: it fetches the BLE triggering configuration's JSON arrays with Volley from
// <base url><project id>/<site id>/zones.json, beacons.json and triggers/<platform>.json, which the
// stand-in content server serves from its content folder (stubs/server/content/ble/).
package com.aldenor.blesdk.client;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONArray;

public class APIClient {

    private static APIClient instance;

    private final RequestQueue requestQueue;
    private String projectId;
    private String siteId;
    private String apiBaseUrl;

    /**
     * The configuration is always fetched afresh (no cache); the context is not needed.
     */
    private APIClient(Context context) {
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized APIClient getInstance(Context context) {
        if (instance == null)
            instance = new APIClient(context);
        return instance;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public void getZones(Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        get("zones.json", listener, errorListener);
    }

    public void getBeacons(Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        get("beacons.json", listener, errorListener);
    }

    public void getTriggers(String platform, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        get("triggers/" + platform + ".json", listener, errorListener);
    }

    private void get(String path, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        String url = apiBaseUrl + projectId + "/" + siteId + "/" + path;
        requestQueue.add(new JsonArrayRequest(url, listener, errorListener));
    }
}
