package delegate;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** A row of a MultiTypeAdapter, holding the row's data binding. */
public class DelegateViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding binding;

    public DelegateViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getViewDataBinding() {
        return binding;
    }
}
