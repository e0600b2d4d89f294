/*
 * Builds one RecyclerView row through each of two binding adapters and inspects the binding object
 * the row gets. Each test creates an adapter over a short list and has row() create and bind one
 * view holder. It then checks the bound views and, for the batch option, clicks the root to check
 * the selection callback and the selected position.
 */
package databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BuyPercentAdapter
import app.adapter.RankingAdapter
import base.BaseBindingAdapter
import bindings.ListWorkItemBinding
import com.sollenor.juchang.m_entity.BuyPercent
import com.sollenor.juchang.m_entity.NovelInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Rows inflated by BaseBindingAdapter through DataBindingUtil get the binding class their adapter
 * casts to, with the item (variable 6) shown: one layout of com.sollenor.juchang's mapper, one that
 * only com.android.baselib's mapper lists.
 */
@RunWith(RobolectricTestRunner::class)
class DataBindingMapperTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Does for one position what a RecyclerView does: it makes a parent with a layout manager,
     * creates a holder for the item's view type, binds it, and returns the holder's binding.
     */
    private fun row(adapter: BaseBindingAdapter<*>, position: Int): ViewDataBinding {
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.binding
    }

    @Test
    fun batchOptionRowThroughTheAppMapper() {
        // BuyPercentAdapter names its layout by number (item_batch_download, pinned in public.xml).
        val adapter = BuyPercentAdapter(context, mutableListOf(BuyPercent(10, 80, 5, 20)))
        var chosen: Pair<Int, String>? = null
        // Records the chapter count and price text that the selection callback reports, so the
        // click below can be checked.
        adapter.setOnSelected { chapters, price -> chosen = chapters to price }
        val binding = row(adapter, 0) as ItemBatchDownloadBinding
        assertEquals("10章", binding.tvChapterNum.text.toString())
        assertEquals("40", binding.tvPrice.text.toString())
        assertEquals(View.VISIBLE, binding.canBuyView.visibility)

        // Clicking the row's root reports its 10 chapters and price "40" to the callback and marks
        // position 0 as selected.
        binding.root.performClick()
        assertEquals(10 to "40", chosen)
        assertEquals(0, adapter.selectedPosition)
    }

    @Test
    fun rankRowThroughTheBaselibMapper() {
        // Four books, so position 3 exists; ids 1 to 4 give the titles Book 1 to Book 4.
        val books = ArrayList((1..4).map { NovelInfo(id = it, title = "Book $it") })
        // Position 3 shows Book 4 with the rank number "4", one more than the position, as text,
        // while the rank image stays hidden.
        val binding = row(RankingAdapter(books), 3)
        assertTrue(binding is ListWorkItemBinding)
        binding as ListWorkItemBinding
        assertEquals("Book 4", binding.tvTitle.text.toString())
        assertEquals("4", binding.rankNumber.text.toString())
        assertEquals(View.GONE, binding.rankImage.visibility)
        assertEquals(View.VISIBLE, binding.rankNumberBox.visibility)
    }
}
