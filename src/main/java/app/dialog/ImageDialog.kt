/*
 * Loads imageUrl into a full dialog image with Glide, showing a loading cover until the download
 * completes. Tapping the image dismisses the dialog. Unlike the other dialogs here, show does not
 * call setCancelable(false).
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import base.BaseDialog
import com.bumptech.glide.Glide
import com.sollenor.juchang.R

class ImageDialog(context: Context?, var imageUrl: String) :
    BaseDialog(context) {
    override fun onCreateView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_image, null)
        val ivPoster = view.findViewById<ImageView>(R.id.iv_poster)
        // Glide.with(view) ties the request to the view, and the placeholder stays if loading
        // fails, since no error image is set.
        Glide.with(view).load(imageUrl).placeholder(R.drawable.book_cover_loading)
            .into(ivPoster)
        ivPoster.setOnClickListener(View.OnClickListener { view: View ->
            this.onCloseClick(
                view
            )
        })
        return view
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object {
        fun show(context: Context?, url: String): ImageDialog {
            val dialog = ImageDialog(context, url)
            dialog.show()
            return dialog
        }
    }
}
