package dk.brarono.sikkertspil.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ds.danskespil.sikkertspil.R
import ui.binding.FrameBinding

/**
 * The graph's start: shows the splash, then moves on to the play card, the root, which starts the auto login and
 * sends a user who is not logged in to the signup screen.
 */
class SplashFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<FrameBinding>(inflater, R.layout.fragment_splash, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { findNavController().navigate(R.id.action_open_identification) }
    }
}
