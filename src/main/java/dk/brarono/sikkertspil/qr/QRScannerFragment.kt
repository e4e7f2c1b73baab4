/*
 * Hosts the camera QR scanner, which the data-bound layout reads through public fields and
 * callbacks. startScanning runs on create, on resume and on return to screen_scanner. onPause and
 * navigateToResult stop the scanner, and isTracking keeps starts and stops from repeating. A
 * scanned id passes through handleScannedId, which logs in first when no user exists;
 * navigateToResult then opens the QR state screen.
 */
package dk.brarono.sikkertspil.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import camera.CameraController
import com.google.android.gms.internal.ads.FragmentAppHelper
import com.google.android.gms.internal.ads.ScreenSize
import com.google.android.gms.internal.measurement.DensityConverter
import ui.binding.QrScannerBinding
import dk.brarono.sikkertspil.NavHeightFragment
import dk.brarono.sikkertspil.SikkertSpilApp
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import ds.danskespil.sikkertspil.R
import app.qrscanner.QRScannerFragmentArgs
import app.qrscanner.QRScannerScanningStateObserver
import question.QuestionMessage
import qrscanner.QrScannerPresenter
import qrscanner.PermissionGrantedCallback
import qrscanner.QrScannerViews
import qrscanner.ScanStateController.ScanState
import app.loading.EmbeddedSize
import app.ui.NoOpViewAction2
import app.ui.TextSize
import app.statusmessage.StatusMessagePresentationViewModel

class QRScannerFragment : NavHeightFragment() {

    /**
     * Parsed lazily from the fragment bundle. ArgumentsProvider throws if the bundle is null, so
     * read args only after arguments are set.
     */
    private val args: QRScannerFragmentArgs by NavArgsLazy(
        QRScannerFragmentArgs::class,
        ArgumentsProvider(this)
    )

    /**
     * True between startScanning and the next stop in onPause or navigateToResult. It guards both,
     * so each happens once per cycle.
     */
    private var isTracking: Boolean = false

    @JvmField val onBackClick: () -> Unit = {
        findNavController().navigateUp()
    }

    @JvmField val onIdentificationClick: () -> Unit = {
        FragmentAppHelper.navigateIfAvailable(this, ActionOnlyNavDirections(R.id.action_open_identification))
    }

    /**
     * Replaced by EmbeddedSize in onCreate when args.isEmbeddedScreen is true; that branch also
     * sets isLoading and attaches a scanning-state observer.
     */
    @JvmField val scanState = ObservableField<TextSize>(TextSize.ManualSize(NoOpViewAction2))

    @JvmField val isLoading = ObservableField(false)

    @JvmField val isError = ObservableField(false)

    // offset of the viewfinder, derived from the screen width and fixed dp margins
    @JvmField val viewfinderOffset = (DensityConverter.dpToPx(92) + (ScreenSize.widthPixels() - DensityConverter.dpToPx(85)) / 2).toInt()

    /**
     * Built on first access, which needs an attached activity. Permission requests and URL
     * handling are routed back to this fragment.
     */
    private val scanner: QrScannerPresenter by lazy {
        // resolve the scanner module from the app component before building the scanner
        (requireActivity().application as SikkertSpilApp).appModule
        val activity = requireActivity()
        val permissionRequestHandler = PermissionRequestHandler(this)
        val urlHandler = UrlHandler(this)
        QrScannerPresenter(CameraController(activity, permissionRequestHandler), urlHandler)
    }

    val scannerPresenter: QrScannerViews by lazy { QrScannerViews(scanner) }

    @JvmField val viewfinderSize = ObservableField(StatusMessagePresentationViewModel())

    @JvmField val messageEvent = MutableLiveData<QuestionMessage>()

    /**
     * Assigns messageEvent.value, so it must run on the main thread.
     */
    @JvmField val showQuestion: () -> Unit = {
        messageEvent.value = QuestionMessage(
            this.getString(R.string.question_label_qrScanner),
            QrClosePopupAction(this)
        )
    }

    /**
     * Restarts scanning when navigation returns to screen_scanner, then removes itself. Other
     * destinations are ignored, such as the result screen heard on registration.
     */
    private val destinationListener: NavController.OnDestinationChangedListener =
        object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                if (destination.id == R.id.screen_scanner) {
                    findNavController().removeOnDestinationChangedListener(this)
                    startScanning()
                }
            }
        }

    /**
     * With a user present, the id goes straight to navigateToResult. Otherwise login runs first,
     * and the callback navigates only if a user exists afterwards; if not, the id is dropped.
     */
    fun handleScannedId(id: String) {
        // without a version response, request identification first and continue once identified
        if (FragmentAppHelper.appModule(this).userComponent.user != null) {
            navigateToResult(id)
        } else {
            val identification = FragmentAppHelper.appModule(this).userComponent
            identification.login(requireContext()) {
                val authorized = FragmentAppHelper.appModule(this).userComponent.user != null
                if (authorized) {
                    navigateToResult(id)
                }
            }
        }
    }

    /**
     * The listener is added after navigating, so coming back to the scanner restarts scanning.
     * Scanning is stopped here so the camera does not keep reading behind the result screen.
     */
    fun navigateToResult(identificationId: String?) {
        if (isTracking) {
            isTracking = false
            scanner.scannerController.state = ScanState.Stopped
        }
        val isLoggedIn = FragmentAppHelper.appModule(this).userComponent.user != null
        // For a standalone scanner (isEmbeddedScreen false) this is true, and the scan-complete
        // handlers then pop through screen_scanner inclusive. When embedded, they pop just the
        // result screen.
        val closePopUpOnSuccessfulScan = !args.isEmbeddedScreen
        val bundle = Bundle().apply {
            putString("identificationId", identificationId)
            putBoolean("loggedIn", isLoggedIn)
            putBoolean("closePopUpOnSuccessfulScan", closePopUpOnSuccessfulScan)
        }
        // An unavailable action is swallowed. The listener added next then hears the current
        // destination at once and, if it is screen_scanner, restarts scanning.
        try {
            findNavController().navigate(R.id.action_open_qr_state, bundle, null)
        } catch (e: IllegalArgumentException) {
            // navigation is skipped when the action is not available from the current destination
        }
        // Added once the result is shown: a listener hears the current destination at once.
        findNavController().addOnDestinationChangedListener(destinationListener)
    }

    /**
     * No-op while isTracking is true. Otherwise it logs the screen view and, unless the presenter
     * already scans, requests camera permission with a PermissionGrantedCallback for the scanner.
     */
    fun startScanning() {
        if (!isTracking) {
            Tracking.trackEvent(TrackingEvent.ScreenView.PlayCard.QrScanner)
            isTracking = true
            if (!scanner.isScanning) {
                scanner.runWithCameraPermission(PermissionGrantedCallback(scanner))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scanning starts before a passed identificationId is handled, so handleScannedId can stop
        // it again and go straight to the result.
        startScanning()
        args.identificationId?.let(this::handleScannedId)

        if (args.isEmbeddedScreen) {
            scanState.set(EmbeddedSize())
            isLoading.set(true)
            scannerPresenter.onStateChanged = QRScannerScanningStateObserver(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: QrScannerBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_qr_scanner,
            null,
            false
        )

        // The layout binds to this fragment's public members, and the view lifecycle owner ties
        // LiveData bindings to the view's lifetime.
        binding.fragment = this
        binding.lifecycleOwner = this.viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener references this fragment, so it is detached with the view; it may already
        // have removed itself.
        findNavController().removeOnDestinationChangedListener(destinationListener)
    }

    override fun onPause() {
        super.onPause()
        if (isTracking) {
            isTracking = false
            scanner.scannerController.state = ScanState.Stopped
        }
    }

    override fun onResume() {
        super.onResume()
        startScanning()
    }
}
