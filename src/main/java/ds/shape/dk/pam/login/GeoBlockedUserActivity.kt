package ds.shape.dk.pam.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ds.shape.dk.pam.R

/**
 * Tells a user outside Denmark that login is blocked, with a button that writes to customer
 * service.
 */
class GeoBlockedUserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_shape_dk_pam_activity_geo_blocked_user)
        val emailClick = GeoBlockedUserEmailClick(getString(R.string.ds_shape_dk_pam_geo_blocked_email_address), this)
        findViewById<View>(R.id.ds_shape_dk_pam_geo_blocked_email).setOnClickListener { emailClick() }
    }
}
