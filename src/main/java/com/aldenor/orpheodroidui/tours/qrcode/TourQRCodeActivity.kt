package com.aldenor.orpheodroidui.tours.qrcode

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The tour QR code screen: hosts a [TourQRCodeFragment], given the intent's extras as arguments
 * (ARG_TOUR_QRCODE locks it to that one tour's code). Read codes are kept in the shared
 * preferences file SHARED_PREF_FILE_TOUR_QRCODE, the tour id as key and the code as value.
 */
class TourQRCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation. After a recreation the fragment manager brings the fragment back
        // with its state, and replacing it would start a fresh one.
        if (savedInstanceState == null) {
            val fragment = TourQRCodeFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {

        const val SHARED_PREF_FILE_TOUR_QRCODE = "tour_qrcode"

        /**
         * The code of the one tour that the screen may start
         */
        const val ARG_TOUR_QRCODE = "tour_qrcode"
    }
}
