/*
 * Renders a list of AddressInfo records as rows and hands the tapped record to the
 * AddressChooseListener given at construction. onCreateViewHolder inflates an AddressItemBinding,
 * onBindViewHolder fills it through AddressViewHolder.bind and attaches the click handler, and
 * getItemCount reads the size of addresses.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.m_db.entity.AddressInfo
import databinding.AddressItemBinding
import listener.AddressChooseListener

class AddressAdapter2(
    private val chooseListener: AddressChooseListener
) : RecyclerView.Adapter<AddressAdapter2.AddressViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to trigger a refresh
     * afterwards.
     */
    var addresses: List<AddressInfo> = emptyList()

    inner class AddressViewHolder(private val binding: AddressItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(addressInfo: AddressInfo) {
            binding.tvName.text = addressInfo.name
            binding.tvPhone.text = addressInfo.phone
            binding.tvAddress.text = addressInfo.address

            binding.tvRemark.text = addressInfo.remark

            // Only the value 1 shows the default tag; any other value hides it with GONE, which
            // also clears the tag on a recycled row.
            if (addressInfo.defaultAddress == 1) {
//                默认地址标签
                binding.tvDefault.visibility = View.VISIBLE
            } else {
                binding.tvDefault.visibility = View.GONE
            }


        }
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val addressInfo = addresses[position]
        holder.bind(addressInfo)
        holder.itemView.setOnClickListener {
            // The position captured at bind time is looked up in whatever list addresses holds at
            // tap time.
            chooseListener.onAddressChosen(addresses[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = AddressItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AddressViewHolder(binding)
    }

    override fun getItemCount(): Int = addresses.size
}
