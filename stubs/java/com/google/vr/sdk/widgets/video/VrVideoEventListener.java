// Stand-in for Google VR's video widget listener (not served): the events VrVideoView reports.
package com.google.vr.sdk.widgets.video;

public class VrVideoEventListener {

    public void onLoadSuccess() {
    }

    public void onClick() {
    }

    public void onCompletion() {
    }
}
