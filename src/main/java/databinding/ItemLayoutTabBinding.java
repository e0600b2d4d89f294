package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sollenor.juchang.BR;
import com.sollenor.juchang.R;
import com.sollenor.juchang.m_entity.TabInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_layout_tab:
 * custom view of a main bottom tab: icon and title of its TabInfo
 */
public class ItemLayoutTabBinding extends ViewDataBinding {
    @NonNull public final ImageView imTab;
    @NonNull public final TextView tvTitle;
    @Nullable private TabInfo mTabInfo;

    public ItemLayoutTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imTab = root.findViewById(R.id.im_tab);
        tvTitle = root.findViewById(R.id.tv_title);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setTabInfo(@Nullable TabInfo tabInfo) {
        mTabInfo = tabInfo;
        tvTitle.setText(tabInfo != null ? tabInfo.getTitle() : null);
    }

    @Nullable public TabInfo getTabInfo() {
        return mTabInfo;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId && (variable == null || variable instanceof TabInfo)) {
            setTabInfo((TabInfo) variable);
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
