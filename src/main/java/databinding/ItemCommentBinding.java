/*
 * Binds a CommentInfo and its click handlers to a comment row. The constructor finds nine views
 * and registers the binding on the root, and each setter then applies its value at once. setItem
 * fills the name, text and agree count, setCompact shows or hides the nested reply list, and three
 * listener setters wire the root, the more icon and the reply view. setVariable routes only the
 * item, isDetail and more ids, so the item-click and reply-click listeners can be set only by
 * calling their setters. Each setter also stores its value for the matching getter.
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
import androidx.recyclerview.widget.RecyclerView;
import app.ui.BindingAdapters;
import com.sollenor.juchang.BR;
import com.sollenor.juchang.R;
import com.sollenor.juchang.m_entity.CommentInfo;
import java.lang.Boolean;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_comment:
 * comment row: avatar, name, content with expand link, agree/reply/more actions and nested replies
 */
public class ItemCommentBinding extends ViewDataBinding {
    @NonNull public final ImageView image;
    @NonNull public final TextView tvName;
    @NonNull public final TextView contxt;
    @NonNull public final TextView expand;
    @NonNull public final View actionLayout;
    @NonNull public final TextView agree;
    @NonNull public final TextView reply;
    @NonNull public final ImageView more;
    @NonNull public final RecyclerView followList;
    @Nullable private CommentInfo mItem;
    @Nullable private Boolean mCompact;
    @Nullable private OnClickListener mOnItemClick;
    @Nullable private OnClickListener mOnMoreClick;
    @Nullable private OnClickListener mOnReplyClick;

    public ItemCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        image = root.findViewById(R.id.image);
        tvName = root.findViewById(R.id.tv_name);
        contxt = root.findViewById(R.id.contxt);
        expand = root.findViewById(R.id.expand);
        actionLayout = root.findViewById(R.id.action_layout);
        agree = root.findViewById(R.id.agree);
        reply = root.findViewById(R.id.reply);
        more = root.findViewById(R.id.more);
        followList = root.findViewById(R.id.follow_list);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    /**
     * Only the three text views are filled; image, expand and followList are not touched here. The
     * agree count becomes text through String.valueOf, so a count of 12 shows as "12".
     */
    public void setItem(@Nullable CommentInfo item) {
        mItem = item;
        if (item != null) {
            tvName.setText(item.getUser_name());
            contxt.setText(item.getContent());
            agree.setText(String.valueOf(item.getAgree_count()));
        } else {
            tvName.setText(null);
            contxt.setText(null);
            agree.setText(null);
        }
    }

    @Nullable public CommentInfo getItem() {
        return mItem;
    }

    /**
     * Null counts as false. Null or FALSE leaves followList VISIBLE, and only TRUE sets it to
     * GONE, where it also takes no layout space.
     */
    public void setCompact(@Nullable Boolean compact) {
        mCompact = compact;
        // the comment-detail screen lists the replies itself, so its rows hide the nested list
        followList.setVisibility(compact != null && compact ? View.GONE : View.VISIBLE);
    }

    @Nullable public Boolean getCompact() {
        return mCompact;
    }

    /**
     * The listener goes on the root view, so taps on the row itself reach it; null removes it.
     */
    public void setOnItemClick(@Nullable OnClickListener onItemClick) {
        mOnItemClick = onItemClick;
        getRoot().setOnClickListener(onItemClick);
    }

    @Nullable public OnClickListener getOnItemClick() {
        return mOnItemClick;
    }

    /**
     * Sets the handler on the more icon; null removes it.
     */
    public void setOnMoreClick(@Nullable OnClickListener onMoreClick) {
        mOnMoreClick = onMoreClick;
        more.setOnClickListener(onMoreClick);
    }

    @Nullable public OnClickListener getOnMoreClick() {
        return mOnMoreClick;
    }

    /**
     * Sets the handler on the reply view; null removes it.
     */
    public void setOnReplyClick(@Nullable OnClickListener onReplyClick) {
        mOnReplyClick = onReplyClick;
        reply.setOnClickListener(onReplyClick);
    }

    @Nullable public OnClickListener getOnReplyClick() {
        return mOnReplyClick;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Three ids are handled: item, isDetail (routed to setCompact) and more. A null value is
        // accepted for each, while any other id or a value of the wrong type returns false.
        if (BR.item == variableId && (variable == null || variable instanceof CommentInfo)) {
            setItem((CommentInfo) variable);
            return true;
        }
        if (BR.isDetail == variableId && (variable == null || variable instanceof Boolean)) {
            setCompact((Boolean) variable);
            return true;
        }
        if (BR.more == variableId && (variable == null || variable instanceof OnClickListener)) {
            setOnMoreClick((OnClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * Because every value is applied in its setter, requestRebind leads only to the empty
     * executeBindings, and nothing is ever pending.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /** The setters show their values at once, so nothing is left for a rebind. */
    @Override protected void executeBindings() {}
}
