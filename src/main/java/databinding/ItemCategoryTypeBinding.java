package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sollenor.juchang.BR;
import com.sollenor.juchang.R;
import com.sollenor.juchang.m_entity.ClassifyLabel;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_category_type:
 * selectable category label: its title, selected state and click to select
 */
public class ItemCategoryTypeBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @Nullable private ClassifyLabel mItem;

    public ItemCategoryTypeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable ClassifyLabel item) {
        mItem = item;
        tvTitle.setText(item != null ? item.getTitle() : null);
        tvTitle.setSelected(item != null && item.getSelect());
        tvTitle.setOnClickListener(item == null || item.getListener() == null ? null : v -> item.getListener().selectListener(item));
    }

    @Nullable public ClassifyLabel getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof ClassifyLabel)) {
            setItem((ClassifyLabel) variable);
            return true;
        }
        return false;
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /** The setters show their values at once, so nothing is left for a rebind. */
    @Override protected void executeBindings() {}
}
