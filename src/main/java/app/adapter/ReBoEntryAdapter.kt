/*
 * Shows one entry row whose click starts MReBoActivity. The click listener is attached once, when
 * the holder is created, and the activity is started from the context of the binding stored in the
 * field.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.m_ui.MReBoActivity
import app.databinding.EntryItemBinding

class ReBoEntryAdapter : RecyclerView.Adapter<ReBoEntryAdapter.EntryHolder>() {
    private lateinit var binding: EntryItemBinding

    inner class EntryHolder(val binding: EntryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryHolder {
        binding = EntryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.entry.setOnClickListener {
            openReBoActivity(it)
        }
        return EntryHolder(binding)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The intent is built from the context of the most recently inflated binding, so the row must
     * have been created at least once before a click can reach this method.
     */
    private fun openReBoActivity(view: View) {
        binding.entry.context.startActivity(Intent(binding.entry.context, MReBoActivity::class.java))
    }

    override fun onBindViewHolder(holder: EntryHolder, position: Int) {
    }
}
