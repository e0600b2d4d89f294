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
import com.sollenor.juchang.m_entity.VideoInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/video_item_home_rank_page:
 * cell of the video rank pages: cover with icon or number and the name
 */
public class VideoItemHomeRankPageBinding extends ViewDataBinding {
    @NonNull public final ImageView ivCover;
    @NonNull public final ImageView rankIcon;
    @NonNull public final View rankLayout;
    @NonNull public final TextView rankText;
    @NonNull public final TextView tvTitle;
    @Nullable private VideoInfo mItem;

    public VideoItemHomeRankPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivCover = root.findViewById(R.id.iv_cover);
        rankIcon = root.findViewById(R.id.rank_icon);
        rankLayout = root.findViewById(R.id.rank_layout);
        rankText = root.findViewById(R.id.rank_text);
        tvTitle = root.findViewById(R.id.tv_title);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable VideoInfo item) {
        mItem = item;
        // the layout's onClick: the row opens the drama's player
        getRoot().setOnClickListener(item != null ? item::goVideoDetail : null);
        if (item != null) {
            BindingAdapters.loadImage(ivCover, item.getThumb());
            tvTitle.setText(item.getName());
        } else {
            ivCover.setImageDrawable(null);
            tvTitle.setText(null);
        }
    }

    @Nullable public VideoInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof VideoInfo)) {
            setItem((VideoInfo) variable);
            return true;
        }
        if (BR.info == variableId && (variable == null || variable instanceof VideoInfo)) {
            setItem((VideoInfo) variable);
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
