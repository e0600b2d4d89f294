/*
 * Shows a list of strings as single-choice rows, each with a selected or unselected icon. A tap
 * stores the tapped position and rebinds every row, so only that row shows the selected icon. It
 * then passes the adapter's type and the row's string to the listener. clearSelection resets the
 * choice to none.
 */
package com.sollenor.juchang.m_adapter

import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.ViewDataBinding

import com.sollenor.juchang.R

import databinding.ItemReportBinding

import base.BaseBindingAdapter

class ReportAdapter(list: List<String>, var type: Int) : BaseBindingAdapter<String>(6, R.layout.item_report,list),Parcelable {

    var listener: OnItemSelectedListener? = null

    /** The listener, in the setter form the screens call. */
    @JvmName("changeListener")
    fun setListener(listener: OnItemSelectedListener?) { this.listener = listener }
    /**
     * Index of the chosen row. -1 means none, since no row position matches it.
     */
    var selectedPosition = -1

    override fun onBindItem(
        binding: ViewDataBinding, item: String, position: Int
    ) {
        super.onBindItem(binding, item, position)
        val mBinding = binding as ItemReportBinding
        if (position == selectedPosition) {
            mBinding.ivSelect.setImageResource(R.drawable.ic_cell_selected)
        } else {
            mBinding.ivSelect.setImageResource(R.drawable.ic_dialog_cell_not)
        }
        mBinding.root.setOnClickListener {
            selectedPosition = position
            // The whole range is refreshed so the row that was selected before also rebinds and
            // drops its selected icon.
            notifyItemRangeChanged(0,itemCount,0)
            // Passes type, not the row position, as the first argument.
            listener?.onSelected(type,item)
        }
    }

    fun clearSelection() {
        selectedPosition = -1
        notifyItemRangeChanged(0,itemCount,0)
    }

    constructor(parcel: Parcel) : this(TODO("list"), parcel.readInt()) {
        selectedPosition = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedPosition)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    interface OnItemSelectedListener {//点击事件的接口
        fun onSelected(position: Int,string: String)
    }

    companion object CREATOR : Parcelable.Creator<ReportAdapter> {
        override fun createFromParcel(parcel: Parcel): ReportAdapter {
            return ReportAdapter(parcel)
        }

        override fun newArray(size: Int): Array<ReportAdapter?> {
            return arrayOfNulls(size)
        }
    }
}
