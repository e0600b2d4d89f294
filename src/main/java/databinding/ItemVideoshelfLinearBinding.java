/*
 * Binds a VideoInfo to a video shelf row: the constructor looks up seven views in the root and
 * registers this binding on it, and the two inflate methods create the row through
 * DataBindingUtil. setVideo, called directly or through setVariable with BR.item, passes the thumb
 * to BindingAdapters.loadImage for ivCover and writes the name to tvTitle. The public view fields
 * give callers direct access to the rest of the row.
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
import com.sollenor.juchang.m_entity.VideoInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_videoshelf_linear:
 * video shelf row: cover, name, watched / update info and select button
 */
public class ItemVideoshelfLinearBinding extends ViewDataBinding {
    @NonNull public final ImageView ivCover;
    @NonNull public final TextView tvTitle;
    @NonNull public final View watchedInfo;
    @NonNull public final TextView watchedNum;
    @NonNull public final View updateInfo;
    @NonNull public final TextView textViewBooksUpdate;
    @NonNull public final ImageView selectBtn;
    /**
     * Last video given to setVideo, handed back unchanged by getVideo.
     */
    @Nullable private VideoInfo mVideo;

    public ItemVideoshelfLinearBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells ViewDataBinding there are no observed fields to watch, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        ivCover = root.findViewById(R.id.iv_cover);
        tvTitle = root.findViewById(R.id.tv_title);
        watchedInfo = root.findViewById(R.id.watchedInfo);
        watchedNum = root.findViewById(R.id.watchedNum);
        updateInfo = root.findViewById(R.id.updateInfo);
        textViewBooksUpdate = root.findViewById(R.id.textView_books_update);
        selectBtn = root.findViewById(R.id.selectBtn);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setVideo(@Nullable VideoInfo video) {
        mVideo = video;
        // A null video empties the cover and title so a reused row shows nothing from its previous
        // video; watchedInfo, updateInfo and selectBtn are not touched here in either branch.
        if (video != null) {
            BindingAdapters.loadImage(ivCover, video.getThumb());
            tvTitle.setText(video.getName());
        } else {
            ivCover.setImageDrawable(null);
            tvTitle.setText(null);
        }
    }

    @Nullable public VideoInfo getVideo() {
        return mVideo;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item is handled; null is accepted explicitly so the row can be cleared, and any
        // other id or value type returns false.
        if (BR.item == variableId && (variable == null || variable instanceof VideoInfo)) {
            setVideo((VideoInfo) variable);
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
    public static ItemVideoshelfLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates item_videoshelf_linear and returns its binding as this class;
        // attachToParent decides whether the root is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_videoshelf_linear, parent, attachToParent);
    }

    @NonNull
    public static ItemVideoshelfLinearBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }
}
