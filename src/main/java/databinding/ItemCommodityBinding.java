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
import com.sollenor.juchang.m_entity.CommodityInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_commodity:
 * commodity card: activity tag, title, activity description, price and struck original price
 */
public class ItemCommodityBinding extends ViewDataBinding {
    @NonNull public final View itemLayout;
    @NonNull public final TextView activityTag;
    @NonNull public final TextView title;
    @NonNull public final TextView activityDesc;
    @NonNull public final TextView price;
    @NonNull public final TextView originalPrice;
    @Nullable private CommodityInfo mItem;

    public ItemCommodityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        itemLayout = root.findViewById(R.id.item_layout);
        activityTag = root.findViewById(R.id.activity_tag);
        title = root.findViewById(R.id.title);
        activityDesc = root.findViewById(R.id.activity_desc);
        price = root.findViewById(R.id.price);
        originalPrice = root.findViewById(R.id.original_price);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable CommodityInfo item) {
        mItem = item;
        title.setText(item != null ? item.getGoogsInfo().getTitle() : null);
    }

    @Nullable public CommodityInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof CommodityInfo)) {
            setItem((CommodityInfo) variable);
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
