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
import com.sollenor.juchang.BR;
import com.sollenor.juchang.R;
import com.sollenor.juchang.m_entity.BuyPercent;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_batch_download:
 * chapter package option of the batch download: chapter count or whole book, price, original price, select icon
 */
public class ItemBatchDownloadBinding extends ViewDataBinding {
    @NonNull public final View chapterLayout;
    @NonNull public final TextView tvChapterNum;
    @NonNull public final TextView tvAll;
    @NonNull public final TextView canBuyView;
    @NonNull public final TextView tvPrice;
    @NonNull public final TextView tvOriginalPrice;
    @NonNull public final ImageView ivSelect;
    @Nullable private BuyPercent mItem;

    public ItemBatchDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        chapterLayout = root.findViewById(R.id.chapter_layout);
        tvChapterNum = root.findViewById(R.id.tv_chapter_num);
        tvAll = root.findViewById(R.id.tv_all);
        canBuyView = root.findViewById(R.id.can_buy_view);
        tvPrice = root.findViewById(R.id.tv_price);
        tvOriginalPrice = root.findViewById(R.id.tv_original_price);
        ivSelect = root.findViewById(R.id.iv_select);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable BuyPercent item) {
        mItem = item;
        // chapter_num -1 is the rest of the work: the can_buy_num chapters still to buy (none: 0)
        boolean rest = item != null && item.getChapter_num() == -1;
        if (item != null && (item.getChapter_num() > 0 || rest)) {
            double original = (rest ? item.getCan_buy_num() : item.getChapter_num()) * (double) item.getUnit_price();
            // percent is the share of the original price paid for the package, e.g. 80 = 80 %
            long price = Math.round(original * item.getPercent() / 100.0);
            tvPrice.setText(String.valueOf(price));
            tvOriginalPrice.setText(String.valueOf(Math.round(original)));
        } else {
            tvPrice.setText(null);
            tvOriginalPrice.setText(null);
        }
    }

    @Nullable public BuyPercent getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId && (variable == null || variable instanceof BuyPercent)) {
            setItem((BuyPercent) variable);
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
