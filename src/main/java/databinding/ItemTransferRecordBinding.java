/*
 * Holds typed references to the views of a transfer-record row and carries no data variables, so
 * the caller fills the texts and image itself. Both inflate overloads end in bind, which wraps a
 * root view and looks each child up once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_transfer_record:
 * transfer record row: image, goods name, remark, time, status and detail button
 */
public final class ItemTransferRecordBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView ivImage;
    @NonNull public final TextView tvGoodsName;
    @NonNull public final TextView tvRemark;
    @NonNull public final TextView tvCreated;
    @NonNull public final TextView tvStatus;
    @NonNull public final TextView btnDetail;

    /**
     * Private, so instances come only from bind, either directly or through inflate.
     */
    private ItemTransferRecordBinding(@NonNull View root) {
        rootView = root;
        ivImage = root.findViewById(R.id.iv_image);
        tvGoodsName = root.findViewById(R.id.tv_goods_name);
        tvRemark = root.findViewById(R.id.tv_remark);
        tvCreated = root.findViewById(R.id.tv_created);
        tvStatus = root.findViewById(R.id.tv_status);
        btnDetail = root.findViewById(R.id.btn_detail);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static ItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the XML root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout parameters; attaching is done afterwards with
        // addView.
        View root = inflater.inflate(R.layout.item_transfer_record, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemTransferRecordBinding bind(@NonNull View root) {
        // Nothing checks that the views exist, so the root must come from item_transfer_record or
        // the fields end up null.
        return new ItemTransferRecordBinding(root);
    }
}
