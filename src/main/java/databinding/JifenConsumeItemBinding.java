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
import com.sollenor.juchang.m_entity.JiFenConsumeInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/jifen_consume_item:
 * points consumption row: kind of use, order number, points and time
 */
public class JifenConsumeItemBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvOrderNo;
    @NonNull public final TextView tvPoints;
    @NonNull public final TextView tvTime;
    @Nullable private JiFenConsumeInfo mItem;

    public JifenConsumeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvOrderNo = root.findViewById(R.id.tv_order_no);
        tvPoints = root.findViewById(R.id.tv_points);
        tvTime = root.findViewById(R.id.tv_time);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable JiFenConsumeInfo item) {
        mItem = item;
        tvOrderNo.setText(item != null ? item.getOrder_no() : null);
        tvPoints.setText(item != null ? String.format("%+d", item.getPoints()) : null);
        tvTime.setText(item != null ? utils.DateFormatter.format(item.getCreated()) : null);
    }

    @Nullable public JiFenConsumeInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof JiFenConsumeInfo)) {
            setItem((JiFenConsumeInfo) variable);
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
