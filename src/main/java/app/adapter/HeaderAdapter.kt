/*
 * Supplies a single header row for a RecyclerView. Binding pushes the title below the status bar,
 * shows the title text and wires three buttons. Points detail and orders open their screens only
 * for a logged-in user and send everyone else to the login screen, while help shows the points
 * instructions in a dialog.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.dialog.ContentDialog

import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MyOrderActivity
import com.sollenor.juchang.m_ui.m_detail.JifenmingxiActivity

import databinding.HeaderItemBinding

import session.UserInfoManager

class HeaderAdapter : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {
    /**
     * Read only when the row binds, so a new value appears after the single row is rebound.
     */
    public var title : String = "0"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = HeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bindStatusBar()
    }

    override fun getItemCount(): Int {
        // Always exactly one row, which is why onBindViewHolder ignores position.
        return 1
    }

    inner class HeaderViewHolder(val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindStatusBar() {
            // push the title below the status bar plus 48dp
           val resourceId = binding.root.getResources().getIdentifier("status_bar_height", "dimen", "android");
           // getIdentifier returns 0 when the dimension is missing, and then the margin stays as
           // inflated. Example: a 63px status bar at density 2.625 gives 63 + 126 = 189px.
           if ( resourceId > 0) {
               var layoutParams = binding.tvTitle.getLayoutParams() as ViewGroup.MarginLayoutParams;
               layoutParams.topMargin = binding.root.getResources().getDimensionPixelSize(resourceId) +
                   (48 * binding.root.getResources().getDisplayMetrics().density).toInt();
            }
            binding.btnPointsDetail.setOnClickListener{
                onPointsClick(it)
            }
            binding.btnOrders.setOnClickListener{
                onOrderClick(it)
            }
            binding.tvTitle.setText(title)
           binding.btnHelp.setOnClickListener { onHelpClick(it) }
        }

        /**
         * Login is checked at tap time, so a user who signs in after the bind reaches the detail
         * screen on the next tap.
         */
        private fun onPointsClick(view : View) {
            if (UserInfoManager.isLoggedIn()) {
                view.context.startActivity(Intent(view.context, JifenmingxiActivity::class.java))
            } else {
                view.context.startActivity(Intent(view.context, MLoginActivity::class.java))
            }
        }

        fun onOrderClick(view: View) {
            if (UserInfoManager.isLoggedIn()) {
                view.context.startActivity(Intent(view.context, MyOrderActivity::class.java))
            } else {
                view.context.startActivity(Intent(view.context, MLoginActivity::class.java))
            }
        }

        fun onHelpClick(view: View) {
            ContentDialog.show(
                view.context,
                binding.root.resources.getString(R.string.points_instructions))
        }
    }
}
