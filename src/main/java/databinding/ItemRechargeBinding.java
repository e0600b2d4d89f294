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
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_recharge:
 * recharge package chip: title and price of its CommodityInfo
 */
public class ItemRechargeBinding extends ViewDataBinding {
    @NonNull public final View llItem;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvPrice;
    @Nullable private CommodityInfo mItem;

    public ItemRechargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        llItem = root.findViewById(R.id.ll_item);
        tvTitle = root.findViewById(R.id.tv_title);
        tvPrice = root.findViewById(R.id.tv_price);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable CommodityInfo item) {
        mItem = item;
        if (item != null) {
            tvTitle.setText(item.getGoogsInfo().getTitle());
            tvPrice.setText(item.getGoogsInfo().getSymbol() + item.getGoogsInfo().getPrice());
        } else {
            tvTitle.setText(null);
            tvPrice.setText(null);
        }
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
