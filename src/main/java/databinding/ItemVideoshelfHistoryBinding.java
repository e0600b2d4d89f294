/*
 * Binds a VideoInfo to a watch-history cell: the constructor finds the five views in the root and
 * tags the root with this binding, and the inflate methods build the layout through
 * DataBindingUtil so it comes back as this type. setVideo, reached directly or through setVariable
 * with BR.item, passes the thumb to BindingAdapters.loadImage for thumbnail and puts the name in
 * titleText. No field is observed and executeBindings is empty, so the setter's writes are the
 * only binding that happens.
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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_videoshelf_history:
 * watch-history strip cell: cover, watched episode, name and badge
 */
public class ItemVideoshelfHistoryBinding extends ViewDataBinding {
    @NonNull public final View cover;
    @NonNull public final ImageView thumbnail;
    @NonNull public final TextView badge;
    @NonNull public final TextView watchedText;
    @NonNull public final TextView titleText;
    /**
     * Stored before the views change, so getVideo returns the value last passed in, null included.
     */
    @Nullable private VideoInfo mVideo;

    public ItemVideoshelfHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        cover = root.findViewById(R.id.cover);
        thumbnail = root.findViewById(R.id.thumbnail);
        badge = root.findViewById(R.id.badge);
        watchedText = root.findViewById(R.id.watched_text);
        titleText = root.findViewById(R.id.title_text);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setVideo(@Nullable VideoInfo video) {
        mVideo = video;
        // Both branches write the same two views, so a recycled cell given null shows neither the
        // previous cover nor the previous name.
        if (video != null) {
            BindingAdapters.loadImage(thumbnail, video.getThumb());
            titleText.setText(video.getName());
        } else {
            thumbnail.setImageDrawable(null);
            titleText.setText(null);
        }
    }

    @Nullable public VideoInfo getVideo() {
        return mVideo;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item is accepted; the null check lets a null clear the cell, while a value that
        // is not a VideoInfo returns false.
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
    public static ItemVideoshelfHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates item_videoshelf_history and returns its binding typed as this
        // class; with attachToParent true and a non-null parent the root is added to that parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_videoshelf_history, parent, attachToParent);
    }

    @NonNull
    public static ItemVideoshelfHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout params are not resolved against a container and the
        // root is not attached.
        return inflate(inflater, null, false);
    }
}
