/*
 * One-shot layout listener that hands the image view to the play card view as its card image, then
 * renders the QR code.
 */
package app.onboarding.view

import android.view.ViewTreeObserver
import android.widget.ImageView
import dk.brarono.games.retail_customer_identification.playcard.PlayCardAvailableView

internal class PrimaryImageLayoutListener(private val imageView: ImageView, private val playCardView: PlayCardAvailableView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first means later layout passes don't render again.
        imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        playCardView.cardImageView = imageView
        playCardView.renderQrCode()
    }
}
