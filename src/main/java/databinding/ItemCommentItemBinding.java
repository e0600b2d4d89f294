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
import com.sollenor.juchang.m_entity.CommentInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_comment_item:
 * reply line inside a comment: "user: content" with an expand link
 */
public class ItemCommentItemBinding extends ViewDataBinding {
    @NonNull public final TextView text;
    @NonNull public final TextView expand;
    @Nullable private CommentInfo mItem;

    public ItemCommentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        text = root.findViewById(R.id.text);
        expand = root.findViewById(R.id.expand);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable CommentInfo item) {
        mItem = item;
        text.setText(item != null ? item.getUser_name() + ":" + item.getContent() : null);
    }

    @Nullable public CommentInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof CommentInfo)) {
            setItem((CommentInfo) variable);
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
