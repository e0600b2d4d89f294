/*
 * Binds one comment together with its reply list: views are found by id once, and the comment
 * variable fills the user name, content, agree count and avatar. Assigning comment marks the
 * binding dirty and requests a rebind. executeBindings then clears the flag and copies the fields
 * into the views, with Glide loading the avatar image. The list, refresh layout and reply
 * container are left for callers to fill.
 */
package databinding

import android.view.View
import com.bumptech.glide.Glide
import com.sollenor.juchang.BR
import com.sollenor.juchang.m_entity.CommentInfo
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_comment_item. */
class ActivityCommentItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val avatar: android.widget.ImageView = root.findViewById(R.id.avatar)
    @JvmField val userName: android.widget.TextView = root.findViewById(R.id.user_name)
    @JvmField val content: android.widget.TextView = root.findViewById(R.id.content)
    @JvmField val agreeCount: android.widget.TextView = root.findViewById(R.id.agree_count)
    @JvmField val more: android.widget.ImageView = root.findViewById(R.id.more)
    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val replyButton: android.view.View = root.findViewById(R.id.reply_button)
    @JvmField val replyContainer: android.widget.FrameLayout = root.findViewById(R.id.reply_container)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    private var dirty = true

    override fun invalidateAll() { synchronized(this) { dirty = true }; requestRebind() }
    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /** Variable "comment": the comment shown above its replies. */
    var comment: CommentInfo? = null
        set(value) { field = value; synchronized(this) { dirty = true }; requestRebind() }

    /**
     * Accepts only BR.item and assigns through the comment setter, so the rebind request happens
     * there; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.item) return false
        comment = value as CommentInfo?
        return true
    }

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        // Read once into a local, so every view in this pass is filled from the same comment even
        // if the property is reassigned meanwhile.
        val c = comment
        userName.text = c?.user_name
        content.text = c?.content
        // Converted with toString, so a count of 12 shows as "12". A null comment or count sets
        // null text.
        agreeCount.text = c?.agree_count?.toString()
        // Glide.with(avatar) ties the request to that view, and each rebind starts a new load into
        // the same ImageView.
        Glide.with(avatar).load(c?.avatar).into(avatar)
    }
}
