/*
 * Acts only as a launcher with no screen of its own: each time it is created it starts
 * UartService, then finishes at once, so the work of the app continues in that background service.
 */
package fr.brateria.uartreceiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UsbAttachedActivity extends Activity {

	// -------------------------------------------------------------------------------------------------------------------------
	// Activity management
	// -------------------------------------------------------------------------------------------------------------------------

	/** onCreate */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(this.getClass().getSimpleName(), "onCreate()");
		super.onCreate(savedInstanceState);

		// Start background process
		startService(new Intent(this, UartService.class));

		// End activity
		finish();
	}
}
