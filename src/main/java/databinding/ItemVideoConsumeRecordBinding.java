/*
 * Fills a row of four TextViews from one VideoConsumeRecordInfo: the constructor looks the views
 * up in the inflated root and registers this binding on it. setItem, called directly or through
 * setVariable with BR.item, writes the video name, chapter title, time and consume value straight
 * into the views. Nothing waits for a rebind pass, so the text changes as soon as the setter runs.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sollenor.juchang.BR;
import com.sollenor.juchang.R;
import com.sollenor.juchang.m_entity.VideoConsumeRecordInfo;

/**
 * Hand-written stand-in for the class the data-binding compiler would generate for layout/item_video_consume_record:
 * one clip spend record (drama, episode, coins spent, time).
 */
public class ItemVideoConsumeRecordBinding extends ViewDataBinding {
    @NonNull public final TextView tvVideoName;
    @NonNull public final TextView tvChapterTitle;
    @NonNull public final TextView tvTime;
    @NonNull public final TextView tvConsume;
    /**
     * Kept only so getItem can hand back the last record; the views are already filled from it by
     * the time it is stored.
     */
    @Nullable private VideoConsumeRecordInfo mItem;

    public ItemVideoConsumeRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields, so no observable is tracked, which is why
        // onFieldChange below always answers false.
        super(bindingComponent, root, 0);
        tvVideoName = root.findViewById(R.id.tv_video_name);
        tvChapterTitle = root.findViewById(R.id.tv_chapter_title);
        tvTime = root.findViewById(R.id.tv_time);
        tvConsume = root.findViewById(R.id.tv_consume);
        root.setTag(null);      // generated code clears the "layout/..._0" tag
        setRootTag(root);       // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll();
    }

    public void setItem(@Nullable VideoConsumeRecordInfo item) {
        mItem = item;
        // Each view is written straight from the record; a null record sends null to every
        // setText, which leaves all four views empty.
        tvVideoName.setText(item != null ? item.getVideo_name() : null);
        tvChapterTitle.setText(item != null ? item.getChapter_title() : null);
        tvTime.setText(item != null ? item.getTime() : null);
        tvConsume.setText(item != null ? item.getConsume() : null);
    }

    @Nullable public VideoConsumeRecordInfo getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The explicit null check lets setVariable(BR.item, null) clear the row, because
        // instanceof alone is false for null; any other id or type returns false so the caller
        // knows the value was not taken.
        if (BR.item == variableId && (variable == null || variable instanceof VideoConsumeRecordInfo)) {
            setItem((VideoConsumeRecordInfo) variable);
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
