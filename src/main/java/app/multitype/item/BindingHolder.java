package app.multitype.item;

import androidx.databinding.ViewDataBinding;

import delegate.DelegateViewHolder;

/** The row holder a MultiTypeAdapter creates; B is the type of the row's binding. */
public class BindingHolder<B extends ViewDataBinding> extends DelegateViewHolder {

    public BindingHolder(B binding) {
        super(binding);
    }
}
