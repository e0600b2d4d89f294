/*
 * Drives a refund-request screen. On load it asks the presenter for refund types, which become
 * radio buttons, and for refundable orders, whose numbers fill a popup list. The user picks a
 * type, an order, a description and up to three gallery images; each image lands in the first
 * empty of three slots, and its compressed path is kept in imagePaths. Submitting validates the
 * form and uploads each stored image through presenter.submitFeedback, collecting the returned
 * URLs. Only after every upload has succeeded does submitRefund join the URLs and send the refund.
 */
package com.sollenor.juchang.m_ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.RadioButton
import android.widget.TextView
import base.BaseActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.ImageUrlInfo
import com.sollenor.juchang.m_entity.RefundOrder
import com.sollenor.juchang.m_entity.StatusInfo
import utils.ActivityUtils
import databinding.ActivityRefundBinding2
import app.dialog.ImageDialog
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import picture.PictureConfigUtils
import picture.PictureMimeConfig
import app.api.request.RefundRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import storage.KvStore
import toast.ToastUtils
import app.ui.FileMd5Util
import app.ui.ImageLoader
import androidx.core.content.ContextCompat
import java.io.File

/**
 * 退款申请界面
 */
class RefundActivity : BaseActivity<RefundRequest<RefundActivity>, ActivityRefundBinding2>(R.layout.activity_refund) {

    /**
     * Orders from the loaded page, in the same order as orderNos, so one popup position indexes
     * both lists.
     */
    var refundOrders: List<RefundOrder>? = null
    /**
     * Created in setupOrderPopup; bindListeners attaches the item listener only if this already
     * exists.
     */
    var orderPopupWindow: ListPopupWindow? = null
    var orderNos = arrayListOf<String>()
    /**
     * Compressed image paths keyed by slot number 1, 2 or 3; clearing a slot removes its key, so
     * the map size is the count shown as "(n/3)".
     */
    var imagePaths: MutableMap<Int, String> = mutableMapOf()
    /**
     * Upload URLs, cleared on each submit and filled in the order the upload responses arrive.
     */
    var imageUrls: MutableList<String> = arrayListOf()
    /**
     * Order number sent with the refund; empty until a popup item is tapped.
     */
    var selectedOrderNo = ""
    /**
     * Refund type names in the order the server returned them; a checked name's index plus one
     * becomes refundType.
     */
    var refundTypeNames = arrayListOf<String>()
    /**
     * One-based refund type as a string; empty blocks submission.
     */
    var refundType = ""

    /**
     * Nothing is restored, so a recreated screen starts with no type, order or images selected.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    /**
     * Issues two separate presenter calls; the order request passes 1 and 20.
     */
    override fun loadRefundData() {
        presenter.loadRefundTypes {
            _, data ->
            refundTypeNames.run {
                data.items.forEach { add(it.name) }
            }
            addRefundTypeRadios(refundTypeNames)
        }
        presenter.loadRefundOrders(1, 20) {
            _, data ->
            refundOrders = data.items
            // orderNos is filled in step with refundOrders to keep positions aligned.
            data.items.forEach { orderNos.add(it.order_no) }
        }
    }

    /**
     * The popup is anchored to the order row and made modal.
     */
    override fun setupOrderPopup() {
        orderPopupWindow = ListPopupWindow(this).apply {
            setAdapter(ArrayAdapter(this@RefundActivity, R.layout.order_no_item, orderNos))
        }
        orderPopupWindow?.anchorView = binding.orderNoLayout
        orderPopupWindow?.isModal = true
        binding.addImageLayout.setImageResource(R.drawable.ic_no)
    }

    /**
     * Adds one radio per option, in list order; generated ids let the check listener look the
     * button up with findViewById.
     */
    fun addRefundTypeRadios(options: List<String>) {
        // 遍历选项列表，为每个选项创建一个 RadioButton
        for (option in options) {
            // 创建单选按钮
            val radioButton = RadioButton(this)
            radioButton.text = option

            // 生成唯一的 ID
            radioButton.id = View.generateViewId()

            // 将单选按钮添加到 RadioGroup 中
            binding.refundTypeGroup.addView(radioButton)

        }

    }

    override fun bindListeners() {
        binding.refundTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            val position = refundTypeNames.indexOf(findViewById<RadioButton>(checkedId).text.toString())
            refundType = (position + 1).toString()
            Log.d("test","refundType=$refundType")
        }
        // 点击返回按钮
        binding.backButton.setOnClickListener {
            finish()
        }

        // 点击订单号
        binding.orderNoText.setOnClickListener {
            showOrderPopup()
        }

        // 点击订单选择
        binding.orderNoLayout.setOnClickListener {
            showOrderPopup()
        }

        // 点击添加图片
        binding.addImageLayout.setOnClickListener {
            // The gallery allows one to three images and returns them under request code 188 to
            // onActivityResult. Without permission, it requests the version-appropriate permission
            // instead; that result is ignored, so the user must tap again.
            if (hasStoragePermission()) {
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(PictureConfigUtils.engine())
                    .setMaxSelectNum(3)
                    .setMinSelectNum(1)
                    .setImageSpanCount(4)
                    .isDisplayCamera(false)
                    .isPreviewImage(true)
                    .isGif(true)
                    .setSelectorUIStyle(PictureMimeConfig.config())
                    .setCompressEngine(PictureConfigUtils.compressEngine(90, 100))
                    .setSelectionMode(1)
                    .forResult(188)
            } else {
                // 请求存储权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    permissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
                else
                    permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            }
        }

        // 点击移除图片
        binding.clearImageOneButton.setOnClickListener {
            // Nulling the drawable marks slot 1 free, since onActivityResult picks the first slot
            // whose drawable is null.
            binding.imageView1.visibility = View.GONE
            binding.addImageLayout.visibility = View.VISIBLE
            binding.ivFankuiImg1.setImageDrawable(null)
            imagePaths.remove(1)
            updateImageCount(imagePaths)
        }

        binding.clearImageTwoButton.setOnClickListener {
            binding.imageView2.visibility = View.GONE
            binding.addImageLayout.visibility = View.VISIBLE
            binding.ivFankuiImg2.setImageDrawable(null)
            imagePaths.remove(2)
            updateImageCount(imagePaths)
        }

        binding.clearImageThreeButton.setOnClickListener {
            binding.imageView3.visibility = View.GONE
            binding.addImageLayout.visibility = View.VISIBLE
            binding.ivFankuiImg3.setImageDrawable(null)
            imagePaths.remove(3)
            updateImageCount(imagePaths)
        }

        // 点击提交
        binding.submitButton.setOnClickListener {
            // Checks run in order: type, then order, then description, and the first failure shows
            // its toast. The order text counts as missing when it is blank or still equals the
            // select_refund_order placeholder.
            val res: Resources = MyApplication.instance.getBackgroundResource()
            when {
                refundType.isEmpty() -> {
                    ToastUtils.show("選擇退款類型")
                }
                (binding.orderNoText.text.toString() == ""
                        || binding.orderNoText.text.toString() == res.getString(R.string.select_refund_order))
                -> {
                    ToastUtils.show("選擇退款訂單")
                }
                binding.descText.text.toString() == ""
                -> {
                    ToastUtils.show(res.getString(R.string.refund_desc_hint))
                }
                else -> {
                    showLoading()
                    // Cleared so that a retried submit does not carry URLs from an earlier
                    // attempt.
                    imageUrls.clear()
                    // 提交文件到服务器
                    if (imagePaths.isNotEmpty()) {
                        // Counts successful uploads. With two images, the first success makes
                        // index 1, which is below 2; the second makes index 2 and triggers
                        // submitRefund. A response whose code is not 1 dismisses loading, and then
                        // the count cannot reach the size, so no refund is sent.
                        var index = 0
                        for (path in imagePaths.values) {
                            val file = File(path)
                            // Each file goes as a multipart part named "file" with an image/jpeg
                            // type, together with its MD5, "android" and the app version code.
                            val requestFile: RequestBody = file.asRequestBody("image/jpeg".toMediaType())
                            val formData: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)
                            presenter.submitFeedback(
                                "App.Geton.Submit",
                                MyApplication.instance.getBackgroundResource().getString(R.string.scp_key),
                                formData, FileMd5Util.getFileMD5(file), "android", ActivityUtils.getVersionCode(this).toString()
                            ) { _, data: ImageUrlInfo ->

                                if (data.code == 1) {
                                    imageUrls.add(data.url)
                                    // 所有图片上传完成后再提交退款
                                    if (++index >= imagePaths.size)
                                        submitRefund()
                                } else
                                    dismissLoading()
                            }
                        }

                    } else
                        submitRefund()
                }

            }
        }

        // 點按訂單物件
        orderPopupWindow?.setOnItemClickListener { parent, view, position, id ->

            for (i in 0 until parent!!.childCount) {
                parent.getChildAt(i).background = resources.getDrawable(R.drawable.rounded_corner_white)
                parent.getChildAt(i).findViewById<TextView>(R.id.orderNoItem).setTextColor(Color.BLACK)
            }
            view.findViewById<TextView>(R.id.orderNoItem).setTextColor(Color.WHITE)
            view.background = resources.getDrawable(R.drawable.rounded_corner_green)

            // The label comes from orderNos and the sent value from refundOrders, both at the
            // tapped position.
            binding.orderNoText.text = orderNos[position]
            selectedOrderNo = refundOrders?.get(position)!!.order_no
            orderPopupWindow?.dismiss()
        }

    }

    fun submitRefund() {
        // Joins the URLs with commas and strips the trailing one; ["u1","u2"] becomes "u1,u2", and
        // no images give an empty string.
        var filePath = ""
        for (url in imageUrls) {
            filePath += "$url,"
        }
        if (filePath != "")
            filePath = filePath.substring(0, filePath.length - 1)

        // Reads sysId from KvStore, defaulting to 0 when absent.
        val sysId = KvStore.getInstance().getInt("sysId", 0)

        presenter.submitRefund(
            sysId.toString(), this, selectedOrderNo,
            binding.descText.text.toString(),
            refundType, filePath
        ) {
            _, data: StatusInfo ->
            if (data.status == "success") {
                dismissLoading()
                finish()
            } else {
                dismissLoading()
            }
            ToastUtils.show(data.desc)
        }
    }

    fun showOrderPopup() {
        orderPopupWindow?.show()
    }

    /** 用於處理圖片選取返回結果 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results with code 188 are handled, and each result fills one slot using the
        // first selected item.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                val selectList = PictureSelector.obtainSelectorList(data)
                if (selectList.isNotEmpty()) {
                    // 顯示圖片
                    if (binding.ivFankuiImg1.drawable == null) {
                        binding.imageView1.visibility = View.VISIBLE
                        // Hides the add button once all three slot containers are visible.
                        if (binding.imageView1.visibility == View.VISIBLE && binding.imageView2.visibility == View.VISIBLE && binding.imageView3.visibility == View.VISIBLE) {
                            binding.addImageLayout.visibility = View.GONE
                        }
                        selectList[0]?.let {
                            ImageLoader.load(binding.ivFankuiImg1, it.compressPath)
                            // Tapping the thumbnail opens the uncompressed media path in
                            // ImageDialog, while the compressed path is what gets uploaded.
                            binding.ivFankuiImg1.setOnClickListener {
                                selectList[0]?.let { media ->
                                    ImageDialog.show(this, media.path)
                                }
                            }
                        }

                        imagePaths[1] = selectList[0].compressPath
                    } else if (binding.ivFankuiImg2.drawable == null) {
                        binding.imageView2.visibility = View.VISIBLE
                        if (binding.imageView1.visibility == View.VISIBLE && binding.imageView2.visibility == View.VISIBLE && binding.imageView3.visibility == View.VISIBLE) {
                            binding.addImageLayout.visibility = View.GONE
                        }
                        selectList[0]?.let {
                            ImageLoader.load(binding.ivFankuiImg2, it.compressPath)
                        }
                        binding.ivFankuiImg2.setOnClickListener {
                            selectList[0]?.let { media ->
                                ImageDialog.show(this, media.path)
                            }
                        }
                        imagePaths[2] = selectList[0].compressPath
                    } else if (binding.ivFankuiImg3.drawable == null) {
                        binding.imageView3.visibility = View.VISIBLE
                        if (binding.imageView1.visibility == View.VISIBLE && binding.imageView2.visibility == View.VISIBLE && binding.imageView3.visibility == View.VISIBLE) {
                            binding.addImageLayout.visibility = View.GONE
                        }
                        selectList[0]?.let {
                            ImageLoader.load(binding.ivFankuiImg3, it.compressPath)
                        }
                        binding.ivFankuiImg3.setOnClickListener {
                            selectList[0]?.let { media ->
                                ImageDialog.show(this, media.path)
                            }
                        }

                        imagePaths[3] = selectList[0].compressPath
                    } else
                        ToastUtils.show(MyApplication.instance.getBackgroundResource().getString(R.string.image_limit))

                }
                // Refreshes the counter after any OK result with code 188, even one with an empty
                // selection.
                updateImageCount(imagePaths)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Keys 1 and 3 present give "(2/3)".
     */
    fun updateImageCount(mapUrl: Map<Int, String>) {
        binding.imageCountText.text = "(${mapUrl.size}/3)"
    }

    /**
     * Checks READ_MEDIA_IMAGES on Android 13 and above and READ_EXTERNAL_STORAGE below, matching
     * the permission requested in the add-image listener.
     */
    fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED

        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(RequestMultiplePermissions()) { results ->
        // 不处理权限请求结果
    }
}
