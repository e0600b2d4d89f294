/*
 * Runs a help-and-feedback screen where the user picks a feedback type from a popup list, writes
 * text, attaches up to three images, and submits, or opens a mail client with an address fetched
 * from the presenter. Images picked in the gallery are placed into three fixed slots whose paths
 * live in imagePaths under keys 1 to 3, and deleting a slot frees it again. On submit each
 * attached image is uploaded separately; once all uploads succeed, the returned URLs are joined
 * and sent with the text, the contact field, the chosen type id and a stored sysId.
 */
package com.sollenor.juchang.m_ui.m_helpfeedback

import utils.ActivityUtils
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.get
import base.BaseActivity
import com.android.baselib.network.protocol.BaseListInfo
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.EmailInfo
import com.sollenor.juchang.m_entity.FeedbackTypeInfo
import com.sollenor.juchang.m_entity.ImageUrlInfo
import com.sollenor.juchang.m_entity.StatusInfo
import app.dialog.ImageDialog
import com.luck.picture.lib.config.SelectMimeType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import picture.PictureConfigUtils
import picture.PictureMimeConfig
import presenter.FeedbackPresenter
import storage.KvStore
import toast.ToastUtils
import app.ui.FileMd5Util
import databinding.ActivityHelpAndFeedbackBinding
import java.io.File

class MHelpAndFeedbackActivity : BaseActivity<FeedbackPresenter, ActivityHelpAndFeedbackBinding>(R.layout.activity_help_and_feedback) {
    /**
     * Built in initViews and filled with names by loadData; the safe calls let loadData run even
     * before the popup exists.
     */
    var typePopup: ListPopupWindow? = null
    /**
     * Filled in the same order as feedbackTypes, so a popup position indexes both lists.
     */
    var typeNames = ArrayList<String>()
    var feedbackTypes: List<FeedbackTypeInfo>? = null
    /**
     * Keys are slot numbers 1 to 3 and map to imageLayout1..3; values are compressed file paths.
     */
    var imagePaths: MutableMap<Int, String> = mutableMapOf()
    /**
     * Server URLs gathered from successful uploads, in the order their callbacks arrive.
     */
    var imageUrls: MutableList<String> = arrayListOf()
    /**
     * Stays empty until a popup item is chosen.
     */
    var feedbackTypeId: String = ""

    override fun initData(savedInstanceState: Bundle?) { }
    override fun loadData() {
        // Each response appends names to typeNames, then a fresh adapter is set so the popup shows
        // the new list.
        presenter.loadTypes { _, baseListInfo: BaseListInfo<FeedbackTypeInfo> ->
            this.feedbackTypes = baseListInfo.items
            for (baseBean in baseListInfo.items) {
                typeNames.add(baseBean.name)
            }
            typePopup?.setAdapter(ArrayAdapter(this, R.layout.item_menu, typeNames))
        }
    }

    override fun initViews() {
        typePopup = ListPopupWindow(this)
        // Uses whatever typeNames holds now; if loadData already ran, its names appear here.
        typePopup!!.setAdapter(ArrayAdapter(this, R.layout.item_menu, typeNames))
        typePopup?.anchorView = binding.feedbackTypeLayout
        typePopup?.isModal = true
        //图片多选
        binding.ivAddImage.setImageResource(R.drawable.upload_icon)
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        //邮箱反馈
        binding.tvEmailFeedback.setOnClickListener {
            // The mail client opens only after the presenter callback supplies the address.
            presenter.requestEmail { _, emailInfo: EmailInfo ->
                val intent = Intent(Intent.ACTION_SENDTO) //系统默认的action，用来打开默认的邮件客户端
                intent.setData(Uri.parse("mailto:" + emailInfo.email)) //要发送的邮件
                startActivity(intent)
            }
        }
        binding.tvFeedbackType.setOnClickListener {
            showTypePopup()
        }
        binding.feedbackTypeLayout.setOnClickListener {
            showTypePopup()
        }
        binding.ivAddImage.setOnClickListener {
            // Without permission the tap only requests it; the launcher's callback is empty, so
            // the user must tap again after granting.
            if (hasStoragePermission()){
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
                } else {
                    permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
                }
            }

        }
        //删除照片
        binding.ivDeleteImg1.setOnClickListener {
            // Clearing the drawable matters because onActivityResult finds a free slot by a null
            // drawable.
            binding.imageLayout1.visibility = View.GONE
            binding.ivAddImage.visibility = View.VISIBLE
            binding.ivFankuiImg1.setImageDrawable(null)
            imagePaths.remove(1)
            updateImageCount(imagePaths)
        }
//删除照片
        binding.ivDeleteImg2.setOnClickListener {
            binding.imageLayout2.visibility = View.GONE
            binding.ivAddImage.visibility = View.VISIBLE
            binding.ivFankuiImg2.setImageDrawable(null)
            imagePaths.remove(2)
            updateImageCount(imagePaths)
        }
        //删除照片
        binding.ivDeleteImg3.setOnClickListener {
            binding.imageLayout3.visibility = View.GONE
            binding.ivAddImage.visibility = View.VISIBLE
            binding.ivFankuiImg3.setImageDrawable(null)
            imagePaths.remove(3)
            updateImageCount(imagePaths)
        }
        binding.btnSubmit.setOnClickListener {
            val resources: Resources = MyApplication.getInstance().getAppResources()
            // The label counts as unset when it is blank or still shows the default prompt text.
            if (binding.tvFeedbackType.text.toString() == "" || binding.tvFeedbackType.text.toString() == resources
                    .getString(R.string.HelpAndFeedbackActivity_feedbackTypeDefault)) {
                ToastUtils.show(resources.getString(R.string.HelpAndFeedbackActivity_choiceFeedbackType))
                return@setOnClickListener
            }
            if (binding.etFeedbackContent.text.toString() == "") {
                ToastUtils.show(resources.getString(R.string.HelpAndFeedbackActivity_feedbackContentInput))
                return@setOnClickListener
            } else {
                showLoading()
                //如果没有图片,直接上传反馈信息，否则判断上传图片之后再上传反馈信息
                if (imagePaths.isEmpty()){
                    submitFeedback()
                }else{
                    // Cleared so URLs from an earlier submit attempt are not sent again.
                    imageUrls.clear()
                    // Counts successful uploads across callbacks; example: with two images, the
                    // first success makes it 1 and nothing happens, the second makes it 2, which
                    // reaches imagePaths.size and calls submitFeedback.
                    var successCount = 0
                    for (mapUrl in imagePaths.values) {
                        val file = File(mapUrl)
                        // Each file is sent as its own multipart part named "file" with an
                        // image/jpeg type.
                        val requestFile = file.asRequestBody("image/jpeg".toMediaType())
                        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                        val args = MyApplication.getInstance().getAppResources().getString(R.string.file_catogoty)
                        // An MD5 of the file is passed along as the sign argument.
                        val sign: String = FileMd5Util.getFileMD5(file)
                        val key: String = "App.Geton.Submit"
                        val scene: String = "android"
                        val apply_userid = ActivityUtils.getUserId(this).toString()
                        presenter.uploadImage(key,args,body, sign, scene, apply_userid) { _, imageUrlInfo: ImageUrlInfo ->
                            if (imageUrlInfo.code == 1) {
                                imageUrls.add(imageUrlInfo.url)
                                if (++successCount >= imagePaths.size) {
                                    submitFeedback()
                                }
                            } else {
                                // A response with any code other than 1 only hides the loading
                                // indicator; submitFeedback is not called for that image.
                                hideLoading()
                            }
                        }
                    }
                }
                return@setOnClickListener
                //照片上传完，再调用上传提交http
            }
        }

        typePopup?.setOnItemClickListener(
            object: AdapterView.OnItemClickListener{
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // 初始化背景
                    val count = parent!!.childCount
                    // childCount covers only the row views that currently exist, so all of them
                    // are reset to the plain look before the tapped row is highlighted.
                    for (i in 0 until count) {
                        parent[i]
                            .background = resources.getDrawable(R.drawable.subject_shape)
                        (parent[i].findViewById(R.id.title) as TextView).setTextColor(Color.BLACK)
                    }
                    (view!!.findViewById(R.id.title) as TextView).setTextColor(Color.WHITE)
                    view.background = resources.getDrawable(R.drawable.green_gradient_shape_two)
                    binding.tvFeedbackType.text = typeNames[position]
                    // Relies on feedbackTypes sharing the order of typeNames; position 2 gives
                    // both the third name and the third id.
                    feedbackTypeId = feedbackTypes!![position].id
                    typePopup?.dismiss()
                }
            })
    }

    private fun updateImageCount(imageUrls: Map<Int, String>){
        // Example: two stored slots show "(2/3)".
        binding.tvImageCount.text = "(" + imageUrls.size+ "/3)"
    }

    private fun hasStoragePermission():Boolean{
        // On API 33 and up, image reading is granted through READ_MEDIA_IMAGES; older versions
        // check READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this@MHelpAndFeedbackActivity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this@MHelpAndFeedbackActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * result API requires.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results: Map<String, Boolean> ->  }

    //显示类型选择框
    fun showTypePopup() {
        typePopup?.show()
    }

    //多张选择返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    //图片选择结果回调
                    var selectList: List<LocalMedia?>
                    // The selector may return up to three items, but each branch below uses only
                    // selectList[0].
                    selectList = PictureSelector.obtainSelectorList(data)

                    // Slots are tried in order 1, 2, 3 and the first one with no drawable gets the
                    // image; if all three are full, a toast reports the limit.
                    if (!selectList.isEmpty()) {
                        if (binding.ivFankuiImg1.drawable == null){
                            binding.imageLayout1.visibility = View.VISIBLE
                            // The add button is hidden only when all three slot layouts are
                            // visible.
                            if(binding.imageLayout1.visibility == View.VISIBLE &&
                                binding.imageLayout2.visibility == View.VISIBLE && binding.imageLayout3.visibility == View.VISIBLE){
                                binding.ivAddImage.visibility = View.GONE
                            }
                            selectList[0]?.let { media ->
                                app.ui.ImageLoader.load(binding.ivFankuiImg1, media.compressPath)
                                // The preview dialog shows the original path, while the thumbnail
                                // and upload use compressPath.
                                binding.ivFankuiImg1.setOnClickListener{
                                    selectList[0]?.let { clicked ->
                                        ImageDialog.show(
                                            this,
                                            clicked.path)
                                    }
                                }
                            }
                            // The slot key matches the delete button for this layout, which
                            // removes key 1.
                            imagePaths[1] = selectList[0]!!.compressPath
                        }else if(binding.ivFankuiImg2.drawable == null){
                            binding.imageLayout2.visibility = View.VISIBLE
                            if(binding.imageLayout1.visibility == View.VISIBLE &&
                                binding.imageLayout2.visibility == View.VISIBLE && binding.imageLayout3.visibility == View.VISIBLE){
                                binding.ivAddImage.visibility = View.GONE
                            }
                            selectList[0]?.let { media ->
                                app.ui.ImageLoader.load(binding.ivFankuiImg2, media.compressPath)
                            }
                            binding.ivFankuiImg2.setOnClickListener{
                                selectList[0]?.let { clicked ->
                                    ImageDialog.show(
                                        this,
                                        clicked.path)
                                }
                            }
                            // Slot 2 follows the same steps as slot 1.
                            imagePaths[2] = selectList[0]!!.compressPath
                        }else if(binding.ivFankuiImg3.drawable == null){
                            binding.imageLayout3.visibility = View.VISIBLE
                            if(binding.imageLayout1.visibility == View.VISIBLE &&
                                binding.imageLayout2.visibility == View.VISIBLE && binding.imageLayout3.visibility == View.VISIBLE){
                                binding.ivAddImage.visibility = View.GONE
                            }
                            selectList[0]?.let { media ->
                                app.ui.ImageLoader.load(binding.ivFankuiImg3, media.compressPath)
                            }
                            binding.ivFankuiImg3.setOnClickListener{
                                selectList[0]?.let { clicked ->
                                    ImageDialog.show(
                                        this,
                                        clicked.path)
                                }
                            }
                            // Slot 3 follows the same steps as slot 1.
                            imagePaths[3] = selectList[0]!!.compressPath
                        }else {
                            ToastUtils.show(MyApplication.getInstance().getAppResources().getString(R.string.max_images_reached))
                        }
                    }
                    // Runs for every OK result with code 188, including an empty selection, so the
                    // count label stays in step with imagePaths.
                    updateImageCount(imagePaths)
                }
            }
        }
        // The superclass still receives the result, so other request codes are handled there.
        super.onActivityResult(requestCode, resultCode, data)
    }

    //提交反馈信息
    fun submitFeedback(){

        // Joins the URLs with commas; example: ["a","b"] becomes "a,b," and then "a,b" once the
        // trailing comma is cut off, while an empty list stays "".
        var imageUrl = ""
        for (imageUrlList in imageUrls) {
            imageUrl += imageUrlList + ","
        }
        if (imageUrl != "") {
            imageUrl = imageUrl.substring(0, imageUrl.length - 1)
        }
        // Defaults to 0 when no sysId has been stored.
        val sys_id: Int = KvStore.getInstance().getInt("sysId",0)
        presenter.sendFeedback(sys_id.toString(),this, binding.etContact.text.toString(), binding.etFeedbackContent.text.toString(), feedbackTypeId, imageUrl) { _, baseBean: StatusInfo ->
            if (baseBean.status.equals("success")){
                hideLoading()
                finish()
            }else{
                hideLoading()
            }
            // The server's desc is shown in both cases.
            ToastUtils.show(baseBean.desc)
        }
    }
}
