/*
 * Shows AddressInfo rows for ManageAddressActivity in a RecyclerView and turns each row's buttons
 * into address actions. Each view holder fills the name, phone, address, remark and default icon
 * from one AddressInfo, then wires three clicks. Edit opens EditAddressActivity with the address
 * encoded by AddressCodec. Delete shows an ActionSheet whose click reports "delete". The icon
 * reports "setDefault" at once. Both reports go to ManageAddressListener with the address id as a
 * string; the adapter never changes its own list.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AddressItemBinding
import app.fragments.ActionSheet
import app.listener.ManageAddressListener
import app.ui.AddressCodec
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.AddressInfo
import com.sollenor.juchang.m_ui.EditAddressActivity
import com.sollenor.juchang.m_ui.ManageAddressActivity

class AddressAdapter(
    private val activity: ManageAddressActivity,
    private val manageAddressListener: ManageAddressListener,
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {
    /**
     * Every position reads this list; it starts empty, so getItemCount is 0 until a list is
     * assigned. It has no custom setter, so assigning a new list does not redraw rows unless the
     * caller also notifies the adapter.
     */
    var addresses: List<AddressInfo> =
        emptyList()

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val addressInfo = addresses.get(position)
        holder.bind(addressInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        // attachToParent is false because RecyclerView adds the row itself; the parent is passed
        // so the item layout's params are resolved against it.
        val binding = AddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    /**
     * Inner so the holder can reach the enclosing adapter's activity and manageAddressListener.
     */
    inner class AddressViewHolder(private val biniding: AddressItemBinding) :
        RecyclerView.ViewHolder(biniding.getRoot()) {

        /**
         * The intent is started from the clicked view's context. The extra under "addressInfo"
         * holds AddressCodec.encode's result, not the AddressInfo object, so the receiving screen
         * has to decode it with the same codec.
         */
        fun openEditPage(addressInfo: AddressInfo, view: View?) {
            val editAddressIntent: Intent =
                Intent(view!!.getContext(), EditAddressActivity::class.java)
            editAddressIntent.putExtra("addressInfo", AddressCodec.encode(addressInfo))
            view.getContext().startActivity(editAddressIntent)
        }

        /**
         * Deletion takes two steps: this only shows the sheet, and the listener is called from the
         * sheet's click callback, so closing the sheet without that click reports nothing.
         */
        fun confirmDelete(adapter: AddressAdapter,addressInfo: AddressInfo, view: View?) {
            val actionSheet: ActionSheet = ActionSheet(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    manageAddressListener.onAddressAction(
                        addressInfo.id.toString(),
                        "delete"
                    )
                }
            })
            // The sheet is shown through the hosting activity's supportFragmentManager under the
            // tag "shanchu".
            actionSheet.show(
                activity.supportFragmentManager, "shanchu"
            )
        }

        /**
         * Reports immediately with no confirmation; the icon changes only when the row is bound
         * again with an AddressInfo whose defaultAddress is 1.
         */
        fun setDefaultAddress(adapter: AddressAdapter,addressInfo: AddressInfo, view: View?) {
            adapter.manageAddressListener.onAddressAction(
                addressInfo.id.toString(),
                "setDefault"
            )
        }

        fun bind(addressInfo: AddressInfo) {
            biniding.nameText.setText(addressInfo.name)
            biniding.phoneText.setText(addressInfo.phone)
            biniding.addressText.setText(addressInfo.address)
            biniding.remarkText.setText(addressInfo.remark)

            // Only the value 1 counts as default; 0 or any other value shows the unchecked icon.
            if (addressInfo.defaultAddress == 1) {
                biniding.defaultIcon.setImageResource(R.mipmap.icon_address_checked)
            } else {
                biniding.defaultIcon.setImageResource(R.mipmap.icon_address_uncheck)
            }

            // Listeners are set again on every bind because holders are recycled; each lambda
            // captures this bind's addressInfo, so a click acts on the address the row shows now.
            biniding.editButton.setOnClickListener { view: View? ->
                openEditPage(
                    addressInfo,
                    view
                )
            }
            biniding.deleteButton.setOnClickListener { view: View? ->
                confirmDelete(
                    this@AddressAdapter,
                    addressInfo,
                    view
                )
            }

            biniding.defaultIcon.setOnClickListener { view: View? ->
                setDefaultAddress(
                    this@AddressAdapter,
                    addressInfo,
                    view
                )
            }
        }
    }

}
