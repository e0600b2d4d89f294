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
import androidx.viewpager.widget.ViewPager;
import com.android.baselib.ui.widget.tabLayout.SlidingTabLayout;
import com.sollenor.juchang.BR;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_home_rank:
 * rank tabs row: tab strip, pager of rank pages and a more link
 */
public class ItemHomeRankBinding extends ViewDataBinding {
    @NonNull public final SlidingTabLayout segTab;
    @NonNull public final TextView moreView;
    @NonNull public final ViewPager vpView;

    public ItemHomeRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        segTab = root.findViewById(R.id.seg_tab);
        moreView = root.findViewById(R.id.more_view);
        vpView = root.findViewById(R.id.vp_view);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /** The setters show their values at once, so nothing is left for a rebind. */
    @Override protected void executeBindings() {}
}
