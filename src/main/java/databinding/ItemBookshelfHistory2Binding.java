/*
 * Binds a novel record to a reading-history cell. The constructor finds four views and registers
 * the binding on the root. After that, setNovel writes the cover and title straight into the
 * views, whether it is called directly or through setVariable under either the novel or the item
 * id. Nothing is left for a rebind, so the rebind hooks do nothing.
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
import app.ui.BindingAdapters;
import com.sollenor.juchang.BR;
import com.sollenor.juchang.R;
import com.sollenor.juchang.m_entity.NovelInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_bookshelf_history2:
 * reading-history strip cell of the novel shelf: cover, tag and name
 */
public class ItemBookshelfHistory2Binding extends ViewDataBinding {
    @NonNull public final View layoutNovel;
    @NonNull public final ImageView ivThumb;
    @NonNull public final TextView tagView;
    @NonNull public final TextView tvName;
    @Nullable private NovelInfo mNovel;

    public ItemBookshelfHistory2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        layoutNovel = root.findViewById(R.id.layout_novel);
        ivThumb = root.findViewById(R.id.iv_thumb);
        tagView = root.findViewById(R.id.tag_view);
        tvName = root.findViewById(R.id.tv_name);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    /**
     * Only the cover and name are written here; layoutNovel and tagView are not touched. mNovel
     * keeps the value only so getNovel can return it.
     */
    public void setNovel(@Nullable NovelInfo novel) {
        mNovel = novel;
        if (novel != null) {
            BindingAdapters.loadImage(ivThumb, novel.getThumb());
            tvName.setText(novel.getTitle());
        } else {
            ivThumb.setImageDrawable(null);
            tvName.setText(null);
        }
    }

    @Nullable public NovelInfo getNovel() {
        return mNovel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both ids reach setNovel. A null value is accepted and clears the cell, while an object
        // of another type falls through to return false.
        if (BR.novel == variableId && (variable == null || variable instanceof NovelInfo)) {
            setNovel((NovelInfo) variable);
            return true;
        }
        if (BR.item == variableId && (variable == null || variable instanceof NovelInfo)) {
            setNovel((NovelInfo) variable);
            return true;
        }
        return false;
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /** The setters show their values at once, so nothing is left for a rebind. */
    @Override protected void executeBindings() {}

    @NonNull
    public static ItemBookshelfHistory2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and returns the binding for that layout id.
        // attachToParent decides whether the new view is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_bookshelf_history2, parent, attachToParent);
    }

    @NonNull
    public static ItemBookshelfHistory2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
