/*
 * Gives a concrete keyboard binding fields for the frames it maps from the layout and a slot for
 * its view model. The constructor passes obj and view straight to ViewDataBinding and stores each
 * frame, in argument order, into its final field. This class never writes viewModel, so it stays
 * null until a subclass or caller sets it.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.keyboard.AmountInputViewModel;

/**
 * Base for the amount-input keyboard bindings: the thirteen key frames and the view model they
 * send their clicks to.
 */
public abstract class AmountInputKeyboardBinding extends ViewDataBinding {
    /**
     * Frames are assigned purely by argument position and all share one type, so the caller's
     * argument order alone decides which key lands in which field.
     */
    public final FrameLayout frameA;
    public final FrameLayout frameB;
    public final FrameLayout frameC;
    public final FrameLayout frameD;
    public final FrameLayout frameE;
    public final FrameLayout frameF;
    public final FrameLayout frameG;
    public final FrameLayout frameH;
    public final FrameLayout frameI;
    public final FrameLayout frameJ;
    public final FrameLayout frameK;
    public final FrameLayout frameL;
    public final FrameLayout frameM;
    @Nullable
    public AmountInputViewModel viewModel;

    public AmountInputKeyboardBinding(Object obj, View view, FrameLayout frameA, FrameLayout frameB,
            FrameLayout frameC, FrameLayout frameD, FrameLayout frameE, FrameLayout frameF,
            FrameLayout frameG, FrameLayout frameH, FrameLayout frameI, FrameLayout frameJ,
            FrameLayout frameK, FrameLayout frameL, FrameLayout frameM) {
        // One observed field: the view model's showProgress.
        super(obj, view, 1);
        this.frameA = frameA;
        this.frameB = frameB;
        this.frameC = frameC;
        this.frameD = frameD;
        this.frameE = frameE;
        this.frameF = frameF;
        this.frameG = frameG;
        this.frameH = frameH;
        this.frameI = frameI;
        this.frameJ = frameJ;
        this.frameK = frameK;
        this.frameL = frameL;
        this.frameM = frameM;
    }

    public abstract void setViewModel(@Nullable AmountInputViewModel viewModel);
}
