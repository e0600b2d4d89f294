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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/video_item_rank:
 * video rank row: medal or number, cover, name and the value of the sort type
 */
public class VideoItemRankBinding extends ViewDataBinding {
    @NonNull public final ImageView ivRank;
    @NonNull public final View layoutRank;
    @NonNull public final TextView tvRank;
    @NonNull public final ImageView ivCover;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvValue;
    @Nullable private VideoInfo mInfo;

    public VideoItemRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivRank = root.findViewById(R.id.iv_rank);
        layoutRank = root.findViewById(R.id.layout_rank);
        tvRank = root.findViewById(R.id.tv_rank);
        ivCover = root.findViewById(R.id.iv_cover);
        tvTitle = root.findViewById(R.id.tv_title);
        tvValue = root.findViewById(R.id.tv_value);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setInfo(@Nullable VideoInfo info) {
        mInfo = info;
        // the layout's onClick: the row opens the drama's player
        getRoot().setOnClickListener(info != null ? info::goVideoDetail : null);
        if (info != null) {
            BindingAdapters.loadImage(ivCover, info.getThumb());
            tvTitle.setText(info.getName());
        } else {
            ivCover.setImageDrawable(null);
            tvTitle.setText(null);
        }
    }

    @Nullable public VideoInfo getInfo() {
        return mInfo;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.info == variableId && (variable == null || variable instanceof VideoInfo)) {
            setInfo((VideoInfo) variable);
            return true;
        }
        if (BR.item == variableId && (variable == null || variable instanceof VideoInfo)) {
            setInfo((VideoInfo) variable);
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
