/*
 * Binds the signup screen to a SignupFragment. It shows a progress bar while the fragment's
 * loading LiveData is true, feeds the popup LiveData into an included question popup binding, and
 * routes taps on three views to help, account creation or login. The dirtyFlags bits are 0x1 for a
 * loading change, 0x2 for a popup change, 0x4 for a new fragment and 0x8 for a full invalidation.
 * executeBindings selects its work by masks: 0xd for loading, 0xe for the popup and 0x8 for
 * listeners. The included binding shares the lifecycle owner and invalidation, and runs in the
 * same pass.
 */
package ui.binding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.user.WebLoginFinishedDelegate
import com.google.android.gms.internal.ads.FragmentAppHelper
import dk.brarono.sikkertspil.signup.SignupFragment
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.actions.CreateAccountProfileAction
import ds.shape.dk.pam.login.LoginWebViewClient
import app.user.EmptyAction
import callback.ClickListener
import question.QuestionMessage

/**
 * The parent takes views at mapped indices 3, 2 and 1; index 0 is the root, 4 is the progress bar
 * and 5 is the included popup.
 */
class SignupScreenBinding private constructor(bindingComponent: DataBindingComponent?, v: View, bindings: Array<Any?>) :
  SignupFragmentBinding(bindingComponent, v, bindings[3] as FrameLayout, bindings[2] as TextView, bindings[1] as ImageView), ClickListener.ClickHandler {

  @JvmField
  var dirtyFlags: Long = -1
  @JvmField
  val loadingPopup: QuestionBinding
  @JvmField
  val progressBar: ProgressBar
  @JvmField
  val clickHandler1: ClickListener
  @JvmField
  val clickHandler2: ClickListener
  @JvmField
  val clickHandler: ClickListener

  constructor(bindingComponent: DataBindingComponent?, v: View) :
    this(bindingComponent, v, mapBindings(bindingComponent, v, 10, sIncludes, sViewsWithIds))

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    val variableSet: Boolean
    if (5 == variableId) {
      setFragment(variable as SignupFragment?)
      variableSet = true
    } else {
      variableSet = false
    }
    return variableSet
  }

  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    // localFieldId is the slot passed to updateLiveDataRegistration, so 0 is the loading LiveData
    // and 1 is the popup. Only fieldId 0 marks the screen dirty, and any other slot returns false.
    when (localFieldId) {
      LIVE_DATA_LOADING -> {
        `object` as MutableLiveData<*>?
        var changed = false
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
            changed = true
          }
        }
        return changed
      }
      LIVE_DATA_POPUP -> {
        `object` as MutableLiveData<*>?
        return onChangeFragmentLoadingPopup(fieldId)
      }
    }
    return false
  }

  fun onChangeFragmentLoadingPopup(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x2L
        return true
      }
    }
    return false
  }

  /**
   * The included popup gets the same owner, so its own LiveData observation follows this screen's
   * lifecycle.
   */
  override fun setLifecycleOwner(owner: LifecycleOwner?) {
    super.setLifecycleOwner(owner)
    loadingPopup.setLifecycleOwner(owner)
  }

  public override fun executeBindings() {
    var dataPopupVisibility = View.VISIBLE
    var dirtyFlags = 0L
    var popupState: QuestionMessage? = null
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    val signupFragment = fragment

    if (dirtyFlags and 0xfL != 0L) {
      // 0xd is 0x1, 0x4 and 0x8 combined, so the loading value is read again when it changes, when
      // a new fragment is set, or on full invalidation.
      val loadingFlags = dirtyFlags and 0xdL
      if (loadingFlags != 0L) {
        val fragmentLoading = signupFragment?.loading
        // Registering the current fragment's LiveData in slot 0 makes later value changes arrive
        // in onFieldChange.
        updateLiveDataRegistration(LIVE_DATA_LOADING, fragmentLoading)
        // A missing fragment, LiveData or value unboxes to false, so the progress bar is GONE
        // unless loading is exactly true.
        val dataFragmentLoading = ViewDataBinding.safeUnbox(fragmentLoading?.value as Boolean?)
        if (loadingFlags != 0L) {
          if (dataFragmentLoading) {
            dirtyFlags = dirtyFlags or 0x20L
          } else {
            dirtyFlags = dirtyFlags or 0x10L
          }
        }
        if (!dataFragmentLoading) {
          dataPopupVisibility = View.GONE
        }
      }
      // 0xe is 0x2, 0x4 and 0x8 combined; popupState stays null when there is no fragment or popup
      // LiveData, and that null is passed to the popup.
      if (dirtyFlags and 0xeL != 0L) {
        val fragmentLoadingPopup = signupFragment?.popup
        updateLiveDataRegistration(LIVE_DATA_POPUP, fragmentLoadingPopup)
        if (fragmentLoadingPopup != null) {
          popupState = fragmentLoadingPopup.value as QuestionMessage?
        }
      }
    }

    // Listeners are attached only on full invalidation, which init triggers, so the first pass
    // wires up all three.
    if (dirtyFlags and 0x8L != 0L) {
      loginLayout.setOnClickListener(clickHandler2)
      createAccountView.setOnClickListener(clickHandler1)
      helpIcon.setOnClickListener(clickHandler)
    }
    if (dirtyFlags and 0xeL != 0L) {
      this.loadingPopup.setViewModel(popupState)
    }

    if (dirtyFlags and 0xdL != 0L) {
      progressBar.visibility = dataPopupVisibility
    }
    // Runs the included binding's pending work in this same pass, after it has received its view
    // model.
    executeBindingsOn(loadingPopup)
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    // Pending work in the included popup also counts as pending for the screen.
    if (loadingPopup.hasPendingBindings()) {
      return true
    }
    return false
  }

  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L
    }
    loadingPopup.invalidateAll()
    requestRebind()
  }

  /**
   * Bit 0x4 makes the next pass read both LiveData fields from the new fragment and move their
   * registrations to it.
   */
  override fun setFragment(fragment: SignupFragment?) {
    this.fragment = fragment
    synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
    notifyPropertyChanged(5)
    super.requestRebind()
  }

  companion object {
    private const val LIVE_DATA_LOADING = 0
    private const val LIVE_DATA_POPUP = 1

    private val sIncludes = ViewDataBinding.IncludedLayouts(10)
    @JvmField
    val sViewsWithIds = SparseIntArray()

    init {
      // One include sits under index 0 (the root) and uses the popup layout, bound at index 5.
      sIncludes.setIncludes(
        0, arrayOf("view_question_popup"),
        intArrayOf(5),
        intArrayOf(R.layout.view_question_popup)
      )
      sViewsWithIds.put(com.meldelio.R.id.title, 6)
      sViewsWithIds.put(R.id.oddset, 7)
      sViewsWithIds.put(R.id.tips, 8)
      sViewsWithIds.put(R.id.dantoto, 9)
    }
  }

  init {
    loginLayout.tag = null
    createAccountView.tag = null
    (bindings[0] as ConstraintLayout).tag = null
    loadingPopup = bindings[5] as QuestionBinding
    setContainedBinding(loadingPopup)
    progressBar = bindings[4] as ProgressBar
    progressBar.tag = null
    helpIcon.tag = null
    setRootTag(v)

    // listeners
    clickHandler1 = ClickListener(this, 2)
    // Source id 2 goes to createAccountView, 3 to loginLayout and 1 to helpIcon, matching the
    // branches of _internalCallbackOnClick.
    clickHandler2 = ClickListener(this, 3)
    clickHandler = ClickListener(this, 1)
    invalidateAll()
  }

  /**
   * With no fragment bound, taps are ignored, and requireContext throws if the fragment is not
   * attached. Id 2 starts account creation with a delegate wrapping the user component's login
   * callback, id 3 starts login with EmptyAction, and id 1 invokes showPopupAction if it is set.
   */
  override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
    val signupFragment = fragment
    if (signupFragment != null) {
      when (sourceId) {
        2 -> {
          val userComponent = FragmentAppHelper.appModule(signupFragment).userComponent
          val context: Context = signupFragment.requireContext()
          CreateAccountProfileAction.Builder(context, WebLoginFinishedDelegate(userComponent.loginCallback))
            .setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour.SikkertSpil).build()
            .execute()
        }
        3 -> {
          val userComponent = FragmentAppHelper.appModule(signupFragment).userComponent
          val context: Context = signupFragment.requireContext()
          userComponent.login(context, EmptyAction)
        }
        1 -> signupFragment.showPopupAction?.invoke()
      }
    }
  }
}
