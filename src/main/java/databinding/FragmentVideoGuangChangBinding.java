/*
 * Binds the fragment_video_guang_chang layout. The constructor resolves fifteen views by id into
 * final fields, among them a refresh layout around a nested scroll view, a banner, two recycler
 * views, a tab layout with a view pager, and a floating image with close and back-to-top buttons.
 * It then tags the root and queues a rebind. No variables or observed fields are kept, so every
 * change to these views comes from code that holds the binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sollenor.juchang.R;
import com.youth.banner.Banner;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_video_guang_chang.
 * Java, like the generated class: the raw Banner field lets callers use their own item types.
 */
@SuppressWarnings("rawtypes")
public class FragmentVideoGuangChangBinding extends ViewDataBinding {
    @NonNull public final View statusBarView;
    @NonNull public final LinearLayout searchLayout;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final Banner banner;
    @NonNull public final LinearLayout hotView;
    @NonNull public final RecyclerView youXuanRecycler;
    @NonNull public final View tabBackground;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final RecyclerView xiHuangRecycler;
    @NonNull public final FrameLayout floatLayout;
    @NonNull public final ImageView floatImage;
    @NonNull public final ImageView floatCloseView;
    @NonNull public final ImageView backTopView;

    public FragmentVideoGuangChangBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable local fields. It matches onFieldChange, which never
        // reports a change.
        super(bindingComponent, root, 0);
        // Java requires each final field to be assigned exactly once before the constructor
        // returns, so all fifteen lookups happen here.
        statusBarView = root.findViewById(R.id.status_bar_view);
        searchLayout = root.findViewById(R.id.search_layout);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        scrollView = root.findViewById(R.id.scroll_view);
        banner = root.findViewById(R.id.banner);
        hotView = root.findViewById(R.id.hot_view);
        youXuanRecycler = root.findViewById(R.id.you_xuan_recycler);
        tabBackground = root.findViewById(R.id.tab_background);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        xiHuangRecycler = root.findViewById(R.id.xi_huang_recycler);
        floatLayout = root.findViewById(R.id.float_layout);
        floatImage = root.findViewById(R.id.float_image);
        floatCloseView = root.findViewById(R.id.float_close_view);
        backTopView = root.findViewById(R.id.back_top_view);
        // These steps come after the lookups so that invalidateAll runs on a binding whose fields
        // are all set.
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    /**
     * The empty synchronized block only takes and releases the lock. requestRebind then queues
     * executeBindings, which is empty.
     */
    @Override public void invalidateAll() { synchronized (this) { } requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * Returns false for every id, so a generic caller can tell that no variable was set.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
