/*
 * Bottom sheet that lists the comma-separated entries of xilieTag in a four-column selectable
 * grid. Confirming closes the sheet and opens ConfirmShangchengOrderActivity, passing the
 * constructor values and the adapter's selected item as extras. onCreate sets the sheet style,
 * onCreateView inflates the binding, and onViewCreated sizes the content, fills the grid and binds
 * both buttons.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SelectableTextAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.ConfirmShangchengOrderActivity
import databinding.DialogSeriesBinding

class SeriesSheet(private val xilieTag: String, private val shopId: String, private val name: String, private val jifen: String, private val imgUrl: String, private val coins: String) : BottomSheetDialogFragment() {
    private lateinit var binding: DialogSeriesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSeriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, for the theme to take effect.
        setStyle(0, R.style.SeriesSheetDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Integer third of the screen height; for example, 2400 px gives a content height of
            // 800 px.
            contentLayout.layoutParams.height = resources.displayMetrics.heightPixels / 3
            titleText.text = "系列"
            recyclerView.apply {
                layoutManager = GridLayoutManager(binding.root.context, 4)
                val data = mutableListOf<String>()
                // The string is split on bare commas with no trimming, so "a, b,a" gives three
                // cells: "a", " b" and "a", keeping the leading space and the duplicate.
                xilieTag.split(",").forEach { data.add(it) }
                val adapter = SelectableTextAdapter().apply { items.addAll(data) }
                this.adapter = adapter
                cancelButton.setOnClickListener { onCancelClick(it) }
                // The confirm handler captures this adapter instance, so it reads whatever item is
                // selected at the moment of the tap.
                confirmButton.setOnClickListener { onConfirmClick(adapter, it) }
            }
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(adapter: SelectableTextAdapter, v: View) {
        dismiss()
        val intent = Intent(requireContext(), ConfirmShangchengOrderActivity::class.java).apply {
            putExtra("shop_id", shopId)
            putExtra("name", name)
            putExtra("jifen", jifen)
            // The grid selection travels under the "tag" key next to the other constructor values.
            putExtra("tag", adapter.selectedItem)
            putExtra("img_url", imgUrl)
            putExtra("coins", coins)
        }
        startActivity(intent)
    }
}
