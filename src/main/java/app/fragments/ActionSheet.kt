/*
 * Shows a confirm/cancel dialog: the confirm button passes its click to the listener given in the
 * constructor and then closes the dialog, while cancel and close only dismiss it. onCreateView
 * must fill the lateinit binding before onViewCreated uses it.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.DialogActionBinding

class ActionSheet(val clickListener: View.OnClickListener) : DialogFragment() {
    private lateinit var binding: DialogActionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Width is the screen width minus 32 dp; for example, 1080 px at density 3 gives 1080
            // - 96 = 984 px.
            contentLayout.layoutParams.width = resources.displayMetrics.run { widthPixels - (32 * density).toInt() }
            confirmButton.setOnClickListener { onConfirmClick(it) }
            cancelButton.setOnClickListener { onCancelClick(it) }
            closeButton.setOnClickListener { onDismissClick(it) }
        }
    }

    private fun onConfirmClick(v: View) {
        // The listener runs before dismiss and receives the confirm button as its view.
        clickListener.onClick(v)
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onDismissClick(v: View) {
        dismiss()
    }
}
