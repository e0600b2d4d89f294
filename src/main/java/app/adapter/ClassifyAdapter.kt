/*
 * Shows ClassifyLabel items as a single-choice list, tracking the choice in selectedLabel and in
 * each label's select flag. setupSelection gives every label one shared SelectListener and selects
 * the first label; that listener moves the highlight by refreshing the old and new rows, then
 * notifies clickListener. The padded setters replace the data, insert placeholder labels at fixed
 * intervals and rerun setupSelection.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseBindingAdapter
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.ClassifyLabel
import com.sollenor.juchang.m_entity.SelectListener

class ClassifyAdapter(list: MutableList<ClassifyLabel>) :
    BaseBindingAdapter<ClassifyLabel>(6, com.sollenor.juchang.R.layout.item_category_type, list) {
    var selectedLabel: ClassifyLabel? = null


    var selectListener: SelectListener? = null
    var clickListener: View.OnClickListener? = null


    init {
        setupSelection()
    }

    fun getSelectedId(): Int {
        // Returns 0 when no label is selected.
        return selectedLabel?.id ?: 0
    }

    fun setupSelection(): Unit {
        if (!list.isNullOrEmpty()) {
            // Keeps an existing listener, so repeated setup calls reuse one instance.
            selectListener = selectListener ?: object : SelectListener {
                override fun selectListener(select: ClassifyLabel) {

                    MyApplication.instance.log("${select.title}")


                    selectedLabel?.select = false
                    val selectPosition = list.indexOf(selectedLabel)
                    selectedLabel = select
                    notifyItemChanged(selectPosition)
                    val position = list.indexOf(select)
                    notifyItemChanged(position)
                    clickListener?.onClick(null)
                }
            }
            // Each setup call resets the choice to the first entry; padding starts at index 5 or
            // 4, so this is still the first real label.
            selectedLabel = list[0]
            selectedLabel?.select = true
            list.forEach {
                it.listener = selectListener
            }
        }
    }

    fun setDataPadded5(newData: MutableList<ClassifyLabel>) {
        super.setData(newData)

        // 检查 notifyItem 是否为 null
        list?.let { notifyItem ->
            var index = 1
            // The bound is checked against the growing list: with 12 items, placeholders go in at
            // 5 and 10 giving 14, then 15 < 14 ends the loop.
            while (index * 5 < notifyItem.size) {  // 直接使用 < 而不需要减 1
                list.add(index * 5, ClassifyLabel(0, ""))
                index++
            }
        }
        setupSelection()

        notifyDataSetChanged()
    }

    fun setDataPadded4(newData: MutableList<ClassifyLabel>) {
        super.setData(newData)
        // 检查 notifyItem 是否为 null
        list?.let { notifyItem ->
            var index = 1
            // Works like the five-item loop: 9 items get placeholders at 4 and 8, growing to 11,
            // and 12 < 11 ends it.
            while (index * 4 < notifyItem.size) {  // 直接使用 < 而不需要减 1
                list.add(index * 4, ClassifyLabel(0, ""))
                index++
            }
        }
        setupSelection()
        notifyDataSetChanged()
    }

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: ViewDataBinding, item: ClassifyLabel, position: Int) {
        super.convert(holder, item, position)


    }
}
