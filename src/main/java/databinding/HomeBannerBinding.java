/*
 * Wraps the home_banner layout as a plain view binding that holds a search text and a raw Banner.
 * bind looks both up under the root, and both inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sollenor.juchang.R;
import com.youth.banner.Banner;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/home_banner:
 * video home banner row with a search entry
 */
public final class HomeBannerBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView searchView;
    /**
     * The raw type leaves the banner's item and adapter types to the caller. The annotation
     * silences the warning for this field only.
     */
    @SuppressWarnings("rawtypes")
    @NonNull public final Banner banner;

    private HomeBannerBinding(@NonNull View root) {
        rootView = root;
        searchView = root.findViewById(R.id.search_view);
        banner = root.findViewById(R.id.banner);
    }

    @Override @NonNull public View getRoot() { return rootView; }

    @NonNull
    public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_banner, parent, false);
        // This dereferences parent directly, so attachToParent true needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeBannerBinding bind(@NonNull View root) {
        return new HomeBannerBinding(root);
    }
}
