package base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs: the view a dialog builds becomes the content when it is first shown,
 * on a transparent window as wide as the screen allows. A dialog builds its view in createView()
 * or, under the other name, onCreateView().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /** Builds the dialog's view; called once, when the dialog is first shown. */
    public View createView() {
        return onCreateView();
    }

    /** The same step under its other name. */
    public View onCreateView() {
        throw new IllegalStateException(getClass().getSimpleName() + " builds no view");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
