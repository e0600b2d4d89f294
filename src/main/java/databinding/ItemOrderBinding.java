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
import com.sollenor.juchang.m_entity.VipOpenRecordInfo;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_order:
 * course purchase record row: title, price and time of its VipOpenRecordInfo
 */
public class ItemOrderBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvTime;
    @NonNull public final TextView tvPrice;
    @Nullable private VipOpenRecordInfo mItem;

    public ItemOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvTime = root.findViewById(R.id.tv_time);
        tvPrice = root.findViewById(R.id.tv_price);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable VipOpenRecordInfo item) {
        mItem = item;
        if (item != null) {
            tvTitle.setText(item.getTitle());
            tvPrice.setText(item.getPrice());
            // created is in seconds
            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(item.getCreated() * 1000L)));
        } else {
            tvTitle.setText(null);
            tvPrice.setText(null);
            tvTime.setText(null);
        }
    }

    @Nullable public VipOpenRecordInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof VipOpenRecordInfo)) {
            setItem((VipOpenRecordInfo) variable);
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
