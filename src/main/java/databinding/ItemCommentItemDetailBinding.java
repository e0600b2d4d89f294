/*
 * Binds one reply row of a comment-detail screen from a CommentInfo and a click listener. The
 * constructor looks up the avatar, name, content and more views inside the inflated root and
 * registers this object as that root's binding. setItem writes the comment into the views at once,
 * and setOnMoreClick attaches the listener to the more button. setVariable sends the BR.item and
 * BR.more ids to those two setters, so the rebind hooks have nothing left to do.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.sollenor.juchang.m_entity.CommentInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_comment_item_detail:
 * reply row of the comment-detail screen: avatar, name, content and a more button
 */
public class ItemCommentItemDetailBinding extends ViewDataBinding {
    @NonNull public final ImageView image;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvContent;
    @NonNull public final ImageView more;
    /**
     * Last comment passed to setItem, kept only so getItem can return it; the views are not read
     * back from it.
     */
    @Nullable private CommentInfo mItem;
    /**
     * Listener last given to setOnMoreClick, held so getOnMoreClick returns the same object that
     * the more button carries.
     */
    @Nullable private OnClickListener mOnMoreClick;

    public ItemCommentItemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        image = root.findViewById(R.id.image);
        tvName = root.findViewById(R.id.tv_name);
        tvContent = root.findViewById(R.id.tv_content);
        more = root.findViewById(R.id.more);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable CommentInfo item) {
        mItem = item;
        // With a null item both text views are emptied, so a recycled row does not keep an earlier
        // reply's name or content.
        if (item != null) {
            BindingAdapters.loadCircle(image, item.getAvatar());
            tvName.setText(item.getUser_name());
            tvContent.setText(item.getContent());
        } else {
            tvName.setText(null);
            tvContent.setText(null);
        }
    }

    @Nullable public CommentInfo getItem() {
        return mItem;
    }

    public void setOnMoreClick(@Nullable OnClickListener onMoreClick) {
        mOnMoreClick = onMoreClick;
        // Passing null here removes whatever listener the more button had.
        more.setOnClickListener(onMoreClick);
    }

    @Nullable public OnClickListener getOnMoreClick() {
        return mOnMoreClick;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value must be null or a CommentInfo, otherwise the check fails and the method
        // returns false instead of throwing; for example setVariable(BR.item, "text") returns
        // false and leaves the row unchanged.
        if (BR.item == variableId && (variable == null || variable instanceof CommentInfo)) {
            setItem((CommentInfo) variable);
            return true;
        }
        if (BR.more == variableId && (variable == null || variable instanceof OnClickListener)) {
            setOnMoreClick((OnClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * Only schedules a rebind through the base class; since executeBindings is empty, the views
     * change only through the setters.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /** The setters show their values at once, so nothing is left for a rebind. */
    @Override protected void executeBindings() {}
}
