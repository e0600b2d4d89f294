/*
 * Binds one card of a short-drama ranking list from a VideoInfo. The constructor resolves six
 * views by id and registers this object as the root's binding. setItem loads the cover through
 * BindingAdapters.loadImage and writes the drama name. The static inflate methods return the
 * binding that DataBindingUtil creates for R.layout.item_duanju_rank. setItem leaves the rank
 * icon, the rank number views and numberTextView alone, so the caller has to fill them.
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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_duanju_rank:
 * short-drama rank card: 88:125 cover with medal or number, name and episode count
 */
public class ItemDuanjuRankBinding extends ViewDataBinding {
    @NonNull public final ImageView thumbImage;
    @NonNull public final ImageView rankIcon;
    @NonNull public final View rankNumberLayout;
    @NonNull public final TextView rankNumber;
    @NonNull public final TextView nameTextView;
    @NonNull public final TextView numberTextView;
    /**
     * Last VideoInfo given to setItem, returned unchanged by getItem.
     */
    @Nullable private VideoInfo mItem;

    public ItemDuanjuRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        thumbImage = root.findViewById(R.id.thumbImage);
        rankIcon = root.findViewById(R.id.rank_icon);
        rankNumberLayout = root.findViewById(R.id.rank_number_layout);
        rankNumber = root.findViewById(R.id.rank_number);
        nameTextView = root.findViewById(R.id.nameTextView);
        numberTextView = root.findViewById(R.id.numberTextView);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    /**
     * Each call replaces the shown drama completely; a null item clears the cover drawable and the
     * name, so a reused card does not show the old cover while nothing is bound.
     */
    public void setItem(@Nullable VideoInfo item) {
        mItem = item;
        if (item != null) {
            BindingAdapters.loadImage(thumbImage, item.getThumb());
            nameTextView.setText(item.getName());
        } else {
            thumbImage.setImageDrawable(null);
            nameTextView.setText(null);
        }
    }

    @Nullable public VideoInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.item with null or a VideoInfo; any other id or type returns false, so
        // the caller can tell that the variable was not applied.
        if (BR.item == variableId && (variable == null || variable instanceof VideoInfo)) {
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

    @NonNull
    public static ItemDuanjuRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_duanju_rank, parent, attachToParent);
    }

    @NonNull
    public static ItemDuanjuRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes from the XML are not applied
        // until a container adds the view.
        return inflate(inflater, null, false);
    }
}
