/*
 * Binds a novel record to a bookshelf row. The constructor resolves six views and registers the
 * binding on the root, and setNovelInfo then copies the cover, title and author into them at once.
 * The item and novel ids both reach that setter through setVariable. The resume and edit areas and
 * the check mark are exposed as fields, but nothing in this binding changes them.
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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_bookshelf_linear2:
 * shelf row of the novel shelf: cover, title, resume and edit areas, check mark
 */
public class ItemBookshelfLinear2Binding extends ViewDataBinding {
    @NonNull public final ImageView ivCover;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvAuthor;
    @NonNull public final View bookResumeLayout;
    @NonNull public final View bookEditLayout;
    @NonNull public final ImageView ivCheck;
    @Nullable private NovelInfo mNovelInfo;

    public ItemBookshelfLinear2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A local-field count of 0 means no observable is watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        ivCover = root.findViewById(R.id.iv_cover);
        tvTitle = root.findViewById(R.id.tv_title);
        tvAuthor = root.findViewById(R.id.tv_author);
        bookResumeLayout = root.findViewById(R.id.book_resume_layout);
        bookEditLayout = root.findViewById(R.id.book_edit_layout);
        ivCheck = root.findViewById(R.id.iv_check);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setNovelInfo(@Nullable NovelInfo novelInfo) {
        mNovelInfo = novelInfo;
        if (novelInfo != null) {
            // The thumb value is handed to BindingAdapters.loadImage for the cover; how it is
            // fetched and shown is decided there.
            BindingAdapters.loadImage(ivCover, novelInfo.getThumb());
            tvTitle.setText(novelInfo.getTitle());
            tvAuthor.setText(novelInfo.getAuthor());
        } else {
            ivCover.setImageDrawable(null);
            tvTitle.setText(null);
            tvAuthor.setText(null);
        }
    }

    @Nullable public NovelInfo getNovelInfo() {
        return mNovelInfo;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // item is checked before novel, but both ids lead to the same setter, so the order does
        // not change the result. A value of another type returns false.
        if (BR.item == variableId && (variable == null || variable instanceof NovelInfo)) {
            setNovelInfo((NovelInfo) variable);
            return true;
        }
        if (BR.novel == variableId && (variable == null || variable instanceof NovelInfo)) {
            setNovelInfo((NovelInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * requestRebind ends in the empty executeBindings. hasPendingBindings stays false because the
     * setters leave nothing queued.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /** The setters show their values at once, so nothing is left for a rebind. */
    @Override protected void executeBindings() {}

    @NonNull
    public static ItemBookshelfLinear2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_bookshelf_linear2, parent, attachToParent);
    }

    @NonNull
    public static ItemBookshelfLinear2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
