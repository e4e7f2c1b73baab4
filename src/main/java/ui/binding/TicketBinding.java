/*
 * Abstract binding for a ticket card. It holds an ActionsHolder model and the title, frame,
 * subtitle and price views. Its constructor takes the root first and the binding component last,
 * and passes zero observed fields to the superclass.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.identification2.ActionsHolder;

public abstract class TicketBinding extends ViewDataBinding {

    public ActionsHolder mTicketViewModel;

    public final TextView title;

    public final FrameLayout frame;

    public final TextView subtitle;

    public final TextView price;

    public TicketBinding(View _root, FrameLayout frame, TextView title, TextView subtitle, TextView price,
                         Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.title = title;
        this.frame = frame;
        this.subtitle = subtitle;
        this.price = price;
    }

    public abstract void setTicketViewModel(ActionsHolder ticketViewModel);
}
