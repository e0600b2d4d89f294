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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_free_limit_list:
 * free-limit book row: cover, title, author, intro and add-to-shelf button
 */
public class ItemFreeLimitListBinding extends ViewDataBinding {
    @NonNull public final ImageView ivCover;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvAuthor;
    @NonNull public final TextView introText;
    @NonNull public final TextView readAndAddTo;
    @Nullable private NovelInfo mItem;

    public ItemFreeLimitListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivCover = root.findViewById(R.id.iv_cover);
        tvTitle = root.findViewById(R.id.tv_title);
        tvAuthor = root.findViewById(R.id.tv_author);
        introText = root.findViewById(R.id.intro_text);
        readAndAddTo = root.findViewById(R.id.read_and_add_to);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable NovelInfo item) {
        mItem = item;
        // the layout's onClick: the row opens the book's detail page
        getRoot().setOnClickListener(item != null ? item::goBookDetail : null);
        if (item != null) {
            BindingAdapters.loadImage(ivCover, item.getThumb());
            tvTitle.setText(item.getTitle());
            tvAuthor.setText(item.getAuthor());
            introText.setText(item.getDescription());
        } else {
            ivCover.setImageDrawable(null);
            tvTitle.setText(null);
            tvAuthor.setText(null);
            introText.setText(null);
        }
    }

    @Nullable public NovelInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof NovelInfo)) {
            setItem((NovelInfo) variable);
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
