/*
 * Binds a WelfareInfo to a task row: the constructor finds the title, progress container, progress
 * bar, progress text and task button, then registers this binding on the root. setItem, called
 * directly or through setVariable with BR.item, writes a progress count and picks the button label
 * from the task status. All writes happen inside the setter, so no rebind is needed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sollenor.juchang.BR;
import com.sollenor.juchang.R;
import com.sollenor.juchang.m_entity.WelfareInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_welfare:
 * welfare task row: title, task button and progress
 */
public class ItemWelfareBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final View llProgress;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView tvProgress;
    @NonNull public final TextView btnTask;
    /**
     * Last item passed to setItem, returned by getItem.
     */
    @Nullable private WelfareInfo mItem;

    public ItemWelfareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        llProgress = root.findViewById(R.id.ll_progress);
        progressBar = root.findViewById(R.id.progress_bar);
        tvProgress = root.findViewById(R.id.tv_progress);
        btnTask = root.findViewById(R.id.btn_task);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable WelfareInfo item) {
        mItem = item;
        if (item != null) {
            // Shows speed over times, joined by a slash; for example 3 and 5 give 3/5.
            tvProgress.setText(item.getSpeed() + "/" + item.getTimes());
            // The status picks a string resource: 1 gives item_task_claim, 2 gives task_over, and
            // any other value, such as 0 or 3, falls through to item_task_go.
            btnTask.setText(item.getTask_status() == 1 ? R.string.item_task_claim
                    : item.getTask_status() == 2 ? R.string.task_over : R.string.item_task_go);
        } else {
            tvProgress.setText(null);
        }
    }

    @Nullable public WelfareInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item is handled; null is let through on purpose so the row can be reset, and a
        // value that is not a WelfareInfo returns false.
        if (BR.item == variableId && (variable == null || variable instanceof WelfareInfo)) {
            setItem((WelfareInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable is tracked and executeBindings is empty, so a requested rebind leaves the
     * views exactly as setItem left them.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /** The setters show their values at once, so nothing is left for a rebind. */
    @Override protected void executeBindings() {}
}
