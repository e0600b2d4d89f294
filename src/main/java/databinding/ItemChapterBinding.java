/*
 * Binds a BookChapter to a catalogue row. The constructor finds the title, lock, sign-in, download
 * and divider views and registers the binding on its root. setItem, called directly or through
 * setVariable under the item id, then writes only the chapter title. The other views are public
 * fields that this binding never changes.
 */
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
import com.sollenor.juchang.m_db.entity.BookChapter;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_chapter:
 * chapter catalogue row: title, lock, sign-in mark and download state
 */
public class ItemChapterBinding extends ViewDataBinding {
    @NonNull public final TextView catalogTvTitle;
    @NonNull public final ImageView catalogIvLock;
    @NonNull public final TextView catalogTvSingIn;
    @NonNull public final TextView catalogTvDownload;
    @NonNull public final View lineView;
    @Nullable private BookChapter mItem;

    public ItemChapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        catalogTvTitle = root.findViewById(R.id.catalog_tv_title);
        catalogIvLock = root.findViewById(R.id.catalog_iv_lock);
        catalogTvSingIn = root.findViewById(R.id.catalog_tv_sing_in);
        catalogTvDownload = root.findViewById(R.id.catalog_tv_download);
        lineView = root.findViewById(R.id.line_view);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    /**
     * The title is written at once, and a null item clears it; no other view changes in this call.
     */
    public void setItem(@Nullable BookChapter item) {
        mItem = item;
        catalogTvTitle.setText(item != null ? item.getTitle() : null);
    }

    @Nullable public BookChapter getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the item id is handled. A null value clears the title, and a value that is not a
        // BookChapter makes the call return false.
        if (BR.item == variableId && (variable == null || variable instanceof BookChapter)) {
            setItem((BookChapter) variable);
            return true;
        }
        return false;
    }

    /**
     * The rebind requested here runs the empty executeBindings, since setItem has already updated
     * the view.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /** The setters show their values at once, so nothing is left for a rebind. */
    @Override protected void executeBindings() {}
}
