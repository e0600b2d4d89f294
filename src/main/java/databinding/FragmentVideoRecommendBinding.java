package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sollenor.juchang.R;
import com.youth.banner.Banner;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_video_recommend.
 * Java, like the generated class: the raw Banner field lets callers use their own item types.
 */
@SuppressWarnings("rawtypes")
public class FragmentVideoRecommendBinding extends ViewDataBinding {
    @NonNull public final AppBarLayout appBar;
    @NonNull public final Banner banner;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView footer;

    public FragmentVideoRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        appBar = root.findViewById(R.id.app_bar);
        banner = root.findViewById(R.id.banner);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        footer = root.findViewById(R.id.footer);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { } requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
