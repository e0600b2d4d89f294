package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A BaseDialog whose view is built from the dialog's LayoutInflater, in createView(inflater) or,
 * under the other name, onCreateView(inflater).
 */
public abstract class BaseInflaterDialog extends BaseDialog {

    public BaseInflaterDialog(Context context) {
        super(context);
    }

    public View createView(LayoutInflater inflater) {
        return onCreateView(inflater);
    }

    public View onCreateView(LayoutInflater inflater) {
        throw new IllegalStateException(getClass().getSimpleName() + " builds no view");
    }

    @Override
    public View createView() {
        return createView(getLayoutInflater());
    }
}
