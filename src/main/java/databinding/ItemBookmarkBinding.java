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
import com.sollenor.juchang.m_entity.BookmarkInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_bookmark:
 * bookmark row of the reader drawer: chapter title, excerpt and date
 */
public class ItemBookmarkBinding extends ViewDataBinding {
    @NonNull public final TextView titleView;
    @NonNull public final TextView authorView;
    @NonNull public final TextView dateView;
    @NonNull public final View dividerView;
    @Nullable private BookmarkInfo mItem;

    public ItemBookmarkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        titleView = root.findViewById(R.id.title_view);
        authorView = root.findViewById(R.id.author_view);
        dateView = root.findViewById(R.id.date_view);
        dividerView = root.findViewById(R.id.divider_view);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable BookmarkInfo item) {
        mItem = item;
        titleView.setText(item != null ? item.getChapter_title() : null);
        // the text where the mark was set and when (created is in seconds)
        authorView.setText(item != null ? item.getSummary() : null);
        dateView.setText(item != null ? utils.DateFormatter.dateConvert(item.getCreated() * 1000, "yyyy-MM-dd HH:mm") : null);
    }

    @Nullable public BookmarkInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof BookmarkInfo)) {
            setItem((BookmarkInfo) variable);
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
