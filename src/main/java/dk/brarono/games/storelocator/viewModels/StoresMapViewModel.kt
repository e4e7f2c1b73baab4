/*
 * Drives a store-locator screen that pairs a Google Map with a draggable sheet listing stores.
 * start() loads pins from the presenter, adds one marker per pin and fills the bound list;
 * setGoogleMap must come first, since markers and listeners are only added when a map is set.
 * Location fixes from observeUserLocation update userLatLng and the location marker, and run
 * DistanceCalculationTask on a background executor, which sorts the rows by distance and posts
 * list changes to the main executor. Camera idle and finished zoom animations enqueue
 * ZoomPinsUpdater, whose pin-state results come back through the pinStateChanges observer and are
 * applied to markers. Shared state is userLatLng, where (0,0) means no fix yet, the markers map
 * keyed by pin id, and storeListViewModel.items, where empty means not loaded.
 */
package dk.brarono.games.storelocator.viewModels

import android.location.Location
import android.os.Handler
import android.os.RemoteException
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.ResourceBindingAdapters
import app.brivazo.EntryInvoker
import app.brivazo.ThrottleQueue
import app.brivazo.ThrottledRunnable
import app.statusmessage.StatusMessageActionButton
import app.statusmessage.StatusMessageHolder
import app.statusmessage.StatusMessagePresentation
import app.statusmessage.StatusMessagePresentationActions
import app.statusmessage.StatusMessagePresentationText
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import dk.brarono.games.storelocator.VerticallyDraggableFrameLayout
import ds.danskespil.sikkertspil.R
import location.LatLng2
import location.LocationPrecision
import promise.BackgroundExecutor
import promise.DoneHandler
import promise.ExecutorProvider
import promise.FailHandler
import promise.Promise
import promise.PromiseTask
import storelocator.Pin
import storelocator.PinState
import storelocator.ObservableResultFactory
import storelocator.PinStateUpdate
import storelocator.StatusMessageStore
import storelocator.StoreLocator
import storelocator.StoresMapPresenter
import storelocator.ZoomPinsUpdater
import storelocator.ZoomLevel
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.concurrent.Executor

/**
 * onStoresLoaded fires once, after the first distance-sorted list is posted.
 * checkPermissionListener fires when My Location is tapped before any fix. showCloseArrowListener
 * receives true only for the Peeked sheet state.
 */
class StoresMapViewModel(
    private val activity: AppCompatActivity,
    private val storelocatorComponent: StoreLocator,
    private val statusMessagePresenter: StatusMessageHolder,
    private val onStoresLoaded: () -> Unit,
    private val checkPermissionListener: () -> Unit,
    private val showCloseArrowListener: (Boolean) -> Unit,
    private val storesMapPresenterComponent: StoresMapPresenter,
    private val storelocatorStatusMessagesComponent: StatusMessageStore
) {
    /**
     * The header view model binds to the loading layout and StoreListViewModel binds to the stores
     * layout, so switching the value held by item swaps which layout is shown.
     */
    val itemBinding: ItemBinding<Any> = ItemBinding.of(OnItemBindClass<Any>().apply {
        map(StoreListHeaderViewModel::class.java, ds.shape.dk.pam.BR.viewModel, R.layout.store_locator_list_stores_loading)
        map(StoreListViewModel::class.java, ds.shape.dk.pam.BR.viewModel, R.layout.store_locator_list_stores)
    })

    /**
     * Pairs a pin with the map marker drawn for it. In start() the pin is always non-null, and
     * associateBy relies on that through its non-null assertion.
     */
    class PinMarker(
        val pin: Pin?,
        val marker: Marker
    )

    /**
     * Gives the marker state updates their view model.
     */
    class MarkerStateListener(val storesMapViewModel: StoresMapViewModel)

    /**
     * Gives the actions that depend on the sheet's state their view model.
     */
    class DraggableStateListener(val storesMapViewModel: StoresMapViewModel)

    /**
     * Distance sorting runs here, off the main thread; results are handed back through
     * ExecutorProvider.Main.
     */
    private val distanceCalculatorExecutor: Executor = BackgroundExecutor()

    /**
     * Starts on the header (loading layout) and is switched to storeListViewModel by setNewItems.
     */
    val item = ObservableField<Any>(StoreListHeaderViewModel())

    /**
     * An empty items list means stores are not loaded yet. start() returns early when it is
     * non-empty, and DistanceCalculationTask uses it to choose between replacing the rows and
     * updating them.
     */
    private var storeListViewModel = StoreListViewModel()

    /**
     * Null until listenToStateChangedExternally is called, so requests to expand or collapse the
     * sheet made before then are dropped.
     */
    private var changeStateExternallyListener: ((VerticallyDraggableFrameLayout.DraggableState) -> Unit)? = null

    private var googleMap: GoogleMap? = null

    /**
     * (0,0) is read as "no location yet" by onClickMyLocation, start and zoomToUserPosition.
     */
    private var userLatLng: LatLng = LatLng(0.0, 0.0)

    var verticallyDraggableFrameLayoutState: VerticallyDraggableFrameLayout.DraggableState = VerticallyDraggableFrameLayout.DraggableState.Expanded

    /**
     * Created on the first fix that arrives while a map is set; later fixes only move it.
     */
    private var myLocationMarker: Marker? = null

    /**
     * Reset and refilled on every pin-state update, always inside a synchronized block on this
     * object.
     */
    private val batchQueue: ThrottleQueue = ThrottleQueue()

    /**
     * Keeps a strong reference to the pin state observer.
     */
    private var pinStateChangesObserver: Promise<Unit, Throwable, PinStateUpdate>? = null

    /**
     * Set to false when stores load before any location fix; ShowStoreListRunnable sets it back to
     * true once a sorted list is posted.
     */
    val showStoreList = ObservableBoolean(true)

    /**
     * True until the first sorted list is posted. That run calls onStoresLoaded and collapses the
     * sheet after 1800 ms; later runs do neither.
     */
    var firstRunThrough: Boolean = true

    private var zoomLevelWhenCameraMoveStarted: Float = 0f

    /**
     * Resolves the large pin drawable from the activity theme on first use and reuses it for every
     * StreetZoom marker.
     */
    private val iconDetailed by lazy {
        val value = TypedValue()
        activity.theme.resolveAttribute(R.attr.storeLocator_Pin_Large, value, true)
        BitmapDescriptorFactory.fromResource(value.resourceId)
    }

    /**
     * Resolved the same way, and shared by TownZoom and RegionZoom markers.
     */
    private val iconSimple by lazy {
        val value = TypedValue()
        activity.theme.resolveAttribute(R.attr.storeLocator_Pin_Small, value, true)
        BitmapDescriptorFactory.fromResource(value.resourceId)
    }

    /**
     * Replaced as a whole in start(). Each key is a pinId that is also stored as the marker's tag,
     * so a click can find its PinMarker again.
     */
    var markers: Map<Int, PinMarker> = emptyMap()

    /**
     * Responsible for calculating the distance from the user to every store
     */
    inner class DistanceCalculationTask(private val list: List<Any>, private val location: LatLng2) : Runnable {
        // Runs on the main executor after the new rows have been handed over.
        inner class ShowStoreListRunnable : Runnable {
            /**
             * Collapses the sheet once, after the delay set on the first run.
             */
            inner class DelayedStateChangeRunnable : Runnable {
                override
                fun run() {
                    changeStateExternallyListener?.invoke(VerticallyDraggableFrameLayout.DraggableState.Collapsed)
                }
            }

            override
            fun run() {
                if (!showStoreList.get()) {
                    showStoreList.set(true)
                }

                if (firstRunThrough) {
                    onStoresLoaded()
                    firstRunThrough = false
                    // The no-argument Handler binds to the current thread's looper; this runnable
                    // runs on the main executor, so the collapse is posted there.
                    Handler().postDelayed(DelayedStateChangeRunnable(), 1800)
                }
            }
        }

        // Orders by markerIndex, which DistanceCalculationTask fills with the distance in metres.
        // The casts hold because only RetailStoreViewModel items reach the sort.
        inner class DistanceComparator<T> : Comparator<T> {
            override
            fun compare(o1: T, o2: T): Int {
                return compareValues((o1 as RetailStoreViewModel).markerIndex.get(), (o2 as RetailStoreViewModel).markerIndex.get())
            }
        }

        override
        fun run() {
            val combinedStores = mutableListOf<Any>()
            // Once rows exist, they are always re-sorted and the passed list is ignored;
            // observeUserLocation passes an empty list for that reason. The passed list is used
            // only on the first fill from start(). If both are empty, nothing is shown.
            if (storeListViewModel.items.isEmpty()) {
                if (list.isNotEmpty()) {
                    combinedStores.addAll(list)
                } else {
                    combinedStores.addAll(storeListViewModel.items)
                }
            } else {
                combinedStores.addAll(storeListViewModel.items)
            }
            /**
             * Compute the distance from the user to every store
             */
            val updatedStoresList = mutableListOf<Any>()
            // Dividers in the input are dropped here because they are not RetailStoreViewModel;
            // they are added again after sorting.
            for (obj in combinedStores) {
                if (obj is RetailStoreViewModel) {
                    val store = obj
                    // Index 0 is latitude and index 1 is longitude; each must be a Number or the
                    // cast throws.
                    val lat = store.retailStore.coordinates[0] as Number
                    val lng = store.retailStore.coordinates[1] as Number
                    val pointA = Location("point a")
                    pointA.latitude = location.latitude
                    pointA.longitude = location.longitude
                    val pointB = Location("point b")
                    pointB.latitude = lat.toDouble()
                    pointB.longitude = lng.toDouble()
                    // distanceTo gives metres as a Float, truncated here to whole metres.
                    val distance = pointA.distanceTo(pointB).toDouble().toInt()
                    store.markerIndex.set(distance)
                    // The distance text is written into openingHours and its unit into
                    // distanceLabel. For example, 850 gives "850" m, 2360 gives "2.4" km with one
                    // decimal, and 12500 gives "12" km, because integer division truncates.
                    store.distanceLabel.set("km")
                    if (distance < 1000) {
                        store.distanceLabel.set("m")
                        store.openingHours.set(distance.toString())
                    } else if (1000 <= distance && 9999 >= distance) {
                        // The default-locale formatter decides the decimal separator, so 2.4 may
                        // display as "2,4".
                        val formatter = NumberFormat.getInstance()
                        formatter.maximumFractionDigits = 1
                        formatter.minimumFractionDigits = 1
                        formatter.roundingMode = RoundingMode.HALF_UP
                        store.openingHours.set(formatter.format(distance.toFloat() / 1000))
                    } else {
                        store.openingHours.set((distance / 1000).toString())
                    }
                    updatedStoresList.add(obj)
                }
            }
            /**
             * Sort stores by distance
             */
            val sortedStoresList = updatedStoresList.sortedWith(DistanceComparator<Any>())
            /**
             * Add dividers
             */
            val finalListToShow = mutableListOf<Any>()
            // Puts a divider between neighbouring stores only, so n stores become 2n-1 rows; three
            // stores give store, divider, store, divider, store.
            var first = true
            for (store in sortedStoresList) {
                if (!first) {
                    finalListToShow.add(RetailStoreDividerViewModel())
                }
                finalListToShow.add(store)
                first = false
            }
            // The first fill replaces the list contents. Later runs diff into the existing list.
            // Both happen on the main executor.
            if (storeListViewModel.items.isEmpty()) {
                // setNewItems also switches item to the list layout, so the loading header
                // disappears on this first fill.
                ExecutorProvider.Main.executor.execute { setNewItems(finalListToShow) }
            } else {
                // updateItems posts itself to the main executor, so it is called directly from
                // this background thread.
                updateItems(finalListToShow)
            }
            ExecutorProvider.Main.executor.execute(ShowStoreListRunnable())
        }
    }

    private fun findNewDistancesToStores(location: LatLng2, list: List<Any>) {
        // Each call queues a new task, and each task reads storeListViewModel.items when it runs.
        distanceCalculatorExecutor.execute(DistanceCalculationTask(list, location))
    }

    private
    /**
     * Only StreetZoom uses the large pin; the other two levels share the small one, which
     * updateState relies on.
     */
    fun icon(zoomLevel: PinState): BitmapDescriptor =
        when (zoomLevel.zoomLevel) {
            ZoomLevel.StreetZoom -> iconDetailed
            ZoomLevel.TownZoom -> iconSimple
            ZoomLevel.RegionZoom -> iconSimple
        }

    /**
     * Does nothing without a map. Any camera move re-expands the sheet and records the starting
     * zoom. When the camera settles, a ZoomPinsUpdater is enqueued with the current zoom and
     * visible bounds; its results arrive through the pin-state observer set up in start().
     */
    private fun setCameraMoveListener() {
        val map = googleMap ?: return
        val delegate = map
        val moveStartedListener = object : GoogleMap.OnCameraMoveStartedListener {
            override fun onCameraMoveStarted(reason: Int) {
                changeStateExternallyListener?.invoke(VerticallyDraggableFrameLayout.DraggableState.Expanded)
                val position = try {
                    map.cameraPosition
                } catch (e: RemoteException) {
                    // RemoteException is checked, so it is rethrown as the Maps library's
                    // unchecked RuntimeRemoteException, the same pattern used for every map call
                    // in this class.
                    throw RuntimeRemoteException(e)
                }
                zoomLevelWhenCameraMoveStarted = position.zoom
            }
        }
        try {
            delegate.setOnCameraMoveStartedListener(moveStartedListener)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val idleListener = object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                val position = try {
                    map.cameraPosition
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                val zoomLevel = position.zoom
                val projection = map.projection
                val visibleRegion = try {
                    projection.visibleRegion
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                val bounds = visibleRegion.latLngBounds

                storesMapPresenterComponent.enqueue(ZoomPinsUpdater(storesMapPresenterComponent, zoomLevel, bounds))
            }
        }
        try {
            delegate.setOnCameraIdleListener(idleListener)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Taps are ignored at RegionZoom. At other levels the marker's tag, which start() set to the
     * pinId, finds the PinMarker, and its pin's onSelect runs if present.
     */
    private fun setMarkerClickListener() {
        val googleMap = googleMap ?: return
        val markerClickListener = object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                if (storesMapPresenterComponent.zoomLevel != ZoomLevel.RegionZoom) {
                    val tag = try {
                        marker.tag as Int
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    val pinMarker = markers[tag]
                    pinMarker
                        ?.pin
                        ?.onSelect
                        ?.invoke()
                }
                // Not consumed, so the map still centres on the tapped marker.
                return false
            }
        }
        try {
            googleMap.setOnMarkerClickListener(markerClickListener)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Clears and refills the same list instance that the binding observes, then points item at it;
     * callers run it on the main executor.
     */
    private fun setNewItems(list: List<Any>) {
        storeListViewModel.items.clear()
        storeListViewModel.items.addAll(list)
        item.set(storeListViewModel)
    }

    private
    /**
     * Shows a non-dismissable error with a retry button. Retry hides the message and calls start()
     * again, which proceeds because the items are still empty after a failure.
     */
    fun showStoresDidNotLoadStatusMessage() {
        val tryAgainAction = StatusMessageActionButton(
            activity.getString(R.string.store_locator_try_again),
            StatusMessageActionButton.ButtonStyle.BLUE, {
            statusMessagePresenter.hide(true)
            start()
        })

        storelocatorStatusMessagesComponent.addMessage(
            StatusMessagePresentation(
                id = "store error",
                type = StatusMessagePresentation.StatusMessageType.Error,
                priority = StatusMessagePresentation.Priority.NONDISMISSABLE,
                iconResource = R.drawable.store_locator_icon_system_info_error,
                presentationText = StatusMessagePresentationText(
                    text = "Butikkerne kunne ikke hentes.",
                    maximumLines = 1
                ),
                actions = StatusMessagePresentationActions(
                    actionButtons = listOf(tryAgainAction)
                )
            )
        )
    }

    /**
     * Hands the diff to the main executor and locks the list so this replacement does not
     * interleave with another on the same list.
     */
    private fun updateItems(items: List<Any>) {
        ExecutorProvider.Main.executor.execute {
            synchronized(storeListViewModel.items) {
                ResourceBindingAdapters.replaceItems(storeListViewModel.items, items)
            }
        }
    }

    /**
     * Changes visibility only when it differs from the pin state. The icon is reset only when the
     * old or new zoom is StreetZoom, because Town and Region share one icon: Town to Region skips
     * it, Town to Street sets the large pin, and Street to Town sets the small one.
     */
    fun updateState(pinMarker: PinMarker, zoomLevel: ZoomLevel, pinState: PinState) {
        val marker = pinMarker.marker

        val isVisible = try {
            marker.isVisible
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        if (isVisible != pinState.visible) {
            try {
                marker.isVisible = pinState.visible
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        if (zoomLevel == ZoomLevel.StreetZoom || pinState.zoomLevel == ZoomLevel.StreetZoom) {
            val icon = icon(pinState)
            try {
                marker.setIcon(icon)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    /**
     * Asks the sheet to return to Expanded through the external listener.
     */
    fun closeStoreOverlay() {
        changeStateExternallyListener?.invoke(VerticallyDraggableFrameLayout.DraggableState.Expanded)
    }

    fun listenToStateChangedExternally(listener: (VerticallyDraggableFrameLayout.DraggableState) -> Unit) {
        changeStateExternallyListener = listener
    }

    /**
     * Fixes are handled on the main executor and ignored when they carry no latLng. If no map is
     * set at the first fix, myLocationMarker stays null, so the next fix takes the first-fix
     * branch again and zooms again.
     */
    fun observeUserLocation() {
        storelocatorComponent.startLocationUpdates(activity, LocationPrecision.fiftyMeters)
            .observe(ExecutorProvider.Main.executor) { locationEvent ->
                val position = locationEvent.data.latLng
                if (position != null) {
                    val location = LatLng(position.latitude, position.longitude)
                    userLatLng = location
                    if (myLocationMarker == null) {
                        myLocationMarker = googleMap?.let { map ->
                            val options = MarkerOptions()
                            // Centres the dot on the position and lifts it just above the default
                            // z-index of 0 that store markers keep.
                            options.anchor(0.5f, 0.5f)
                            options.flat(true)
                            options.position(userLatLng)
                            options.zIndex(0.1f)
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.store_locator_location_circle))
                            try {
                                map.addMarker(options)
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                        }

                        // Distances are recomputed only once rows exist; before that, start() runs
                        // the first sort itself with the loaded stores.
                        if (!storeListViewModel.items.isEmpty()) {
                            findNewDistancesToStores(position, mutableListOf())
                        }

                        zoomToUserPosition()
                    } else {
                        myLocationMarker?.let { marker ->
                            try {
                                marker.position = userLatLng
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                        }
                        if (!storeListViewModel.items.isEmpty()) {
                            findNewDistancesToStores(position, mutableListOf())
                        }
                    }
                }
            }
    }

    fun onClickMyLocation(v: View) {
        // Without a fix, the screen asks for location permission instead of zooming.
        if (userLatLng.latitude == 0.0 && userLatLng.longitude == 0.0) {
            checkPermissionListener()
        } else {
            zoomToUserPosition()
        }
    }

    /**
     * Must be called before start(); otherwise no markers or listeners are added.
     */
    fun setGoogleMap(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    /**
     * Only Peeked shows the arrow; every other state hides it.
     */
    fun showCloseArrow(state: VerticallyDraggableFrameLayout.DraggableState) {
        if (state == VerticallyDraggableFrameLayout.DraggableState.Peeked) {
            showCloseArrowListener.invoke(true)
        } else {
            showCloseArrowListener.invoke(false)
        }
    }

    /**
     * The early return stops repeat calls from adding duplicate markers and subscriptions once
     * stores are loaded.
     */
    fun start() {
        if (!storeListViewModel.items.isEmpty()) {
            return
        }

        /**
         * Request the current stores
         */
        val storesPromise = storesMapPresenterComponent.getCurrentStores()
        storesPromise.subscribe(DoneHandler { list: List<Pin> ->
            val usersCurrentStores = list.mapIndexed { index, pin ->
                val viewModel = RetailStoreViewModel(pin.retailStore)
                // Tapping a row has the same effect as tapping the pin's marker.
                viewModel.onClick = {
                    pin.onSelect?.invoke()
                }
                if (index == 0) {
                    listOf<Any>(viewModel)
                } else {
                    listOf<Any>(RetailStoreDividerViewModel(), viewModel)
                }
            }.flatten()

            /**
             * Add a marker for every pin, skipping pins whose marker could not be added
             */
            val map = googleMap
            // Rebuilt in full on each successful load. A pin without latLng throws inside this
            // handler, and markers that addMarker does not return are left out.
            markers = if (map != null) {
                list.mapNotNull { pin ->
                    val options = MarkerOptions()
                    options.anchor(0.5f, 0.5f)
                    options.flat(true)
                    val pinPosition = pin.latLng
                        ?: throw IllegalArgumentException("latlng cannot be null - a position is required.")
                    options.position(pinPosition)
                    val state = pin.pinState
                    options.icon(icon(state))
                    options.visible(state.visible)
                    val marker = try {
                        map.addMarker(options)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    if (marker != null) {
                        try {
                            marker.tag = pin.pinId
                        } catch (e: RemoteException) {
                            throw RuntimeRemoteException(e)
                        }
                        PinMarker(pin, marker)
                    } else {
                        null
                    }
                }.associateBy { it.pin!!.pinId }
            } else {
                emptyMap()
            }

            // Both installers return early without a map, and they run after the markers exist.
            setMarkerClickListener()
            setCameraMoveListener()

            // With no fix, the unsorted rows are shown and showStoreList is set to false. With a
            // fix, the distance task sorts them and its ShowStoreListRunnable sets it to true.
            if (userLatLng.latitude == 0.0 && userLatLng.longitude == 0.0) {
                showStoreList.set(false)

                setNewItems(usersCurrentStores)
            } else {
                val position = LatLng2(userLatLng.latitude, userLatLng.longitude)
                findNewDistancesToStores(position, usersCurrentStores)
            }
        })
        storesPromise.subscribe(FailHandler { _: Throwable ->
            showStoresDidNotLoadStatusMessage()
        })

        /**
         * Listen to marker changes
         */
        val pinStateChanges = Promise<Unit, Throwable, PinStateUpdate>(storesMapPresenterComponent.promiseExecutor)
        storesMapPresenterComponent.enqueue(PromiseTask(ObservableResultFactory<Unit, Throwable, PinStateUpdate>(storesMapPresenterComponent), pinStateChanges))
        pinStateChanges.observe(ExecutorProvider.Main.executor) { stateUpdate: PinStateUpdate ->

            /**
             * Update state for individually updated marker
             */
            val updatedState = stateUpdate.onScreenPinStates
            // On-screen pins are updated at once; pin ids with no marker are skipped.
            for ((pinId, state) in updatedState) {
                /**
                 * Look up marker and update its state
                 */
                val item = markers[pinId]
                if (item != null) {
                    updateState(item, stateUpdate.previousZoomLevel, state)
                }
            }

            // allPins is applied later in throttled chunks, through eachCallback, using the same
            // previous zoom level.
            val updatedStateGroupAll = stateUpdate.allPins
            val eachCallback = { pinId: Int, state: PinState ->
                val pinMarker = markers[pinId]
                if (pinMarker != null) {
                    updateState(pinMarker, stateUpdate.previousZoomLevel, state)
                }
            }
            synchronized(batchQueue) {
                // The queue is reset before being refilled, so each update starts from a fresh
                // queue.
                batchQueue.reset()

                // allPins is split into chunks of maxPerBatch: 250 pins with a maxPerBatch of 100 give
                // 3 invokers.
                val itr = updatedStateGroupAll.entries.chunked(batchQueue.maxPerBatch).iterator()
                while (itr.hasNext()) {
                    batchQueue.pending.addLast(EntryInvoker(itr.next(), updatedStateGroupAll, eachCallback))
                }

                val offset = batchQueue.delayMillis
                // Only the first chunk is posted here, after batchQueue.delayMillis. The remaining
                // chunks stay in batchQueue.pending.
                val runnable = batchQueue.pending.poll()
                if (runnable != null) {
                    Handler().postDelayed(ThrottledRunnable(runnable, batchQueue, offset), offset)
                }
            }
        }
        pinStateChangesObserver = pinStateChanges
    }

    /**
     * Does nothing without a fix or a map. The bounds span from the user down to a point 0.0035
     * degrees of latitude south, about 390 m, so the camera fits that strip with no padding.
     */
    fun zoomToUserPosition() {
        if (userLatLng.latitude == 0.0 && userLatLng.longitude == 0.0) {
            return
        }

        val googleMap = googleMap ?: return
        val delegate = googleMap
        try {
            // Stops any running animation before starting the new one; a cancelled animation still
            // refreshes pins through onCancel.
            delegate.stopAnimation()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val builder = LatLngBounds.Builder().apply {
            include(userLatLng)
            include(LatLng(userLatLng.latitude - 0.0035, userLatLng.longitude))
        }
        val bounds = builder.build()
        val position = try {
            delegate.cameraPosition
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        zoomLevelWhenCameraMoveStarted = position.zoom
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0)
        // Both outcomes refresh the pins, so the visible set is updated even when the animation is
        // interrupted.
        val animationCallback = object : GoogleMap.CancelableCallback {
            override fun onCancel() {
                refreshStoresAfterCamera(googleMap)
            }

            override fun onFinish() {
                refreshStoresAfterCamera(googleMap)
            }
        }

        try {
            delegate.animateCamera(cameraUpdate, animationCallback)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    private
    /**
     * Clears any min/max zoom preference, then enqueues a ZoomPinsUpdater with the current zoom
     * and visible bounds, the same request the camera idle listener makes.
     */
    fun refreshStoresAfterCamera(map: GoogleMap) {
        try {
            map.resetMinMaxZoomPreference()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val zoomLevel = try {
            map.cameraPosition.zoom
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val projection = map.projection
        val visibleRegion = try {
            projection.visibleRegion
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        storesMapPresenterComponent.enqueue(ZoomPinsUpdater(storesMapPresenterComponent, zoomLevel, visibleRegion.latLngBounds))
    }
}
