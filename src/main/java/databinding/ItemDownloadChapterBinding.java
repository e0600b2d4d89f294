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
import com.sollenor.juchang.m_db.entity.BookChapter;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_download_chapter:
 * chapter row of the download list: title and download state
 */
public class ItemDownloadChapterBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvState;
    @Nullable private BookChapter mItem;

    public ItemDownloadChapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvState = root.findViewById(R.id.tv_state);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable BookChapter item) {
        mItem = item;
        tvTitle.setText(item != null ? item.getTitle() : null);
        tvState.setText(item != null && item.isDownload() ? R.string.item_downloaded : R.string.item_not_downloaded);
    }

    @Nullable public BookChapter getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof BookChapter)) {
            setItem((BookChapter) variable);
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
