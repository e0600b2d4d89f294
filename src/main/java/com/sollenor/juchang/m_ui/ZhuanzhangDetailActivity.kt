/*
 * Shows one transfer record, loaded by the id passed in the launching intent, and lets the user
 * attach a single image to it. initData reads the id and calls loadRecord, whose presenter
 * callback bindRecord fills the text views and shows either the stored image or the add button.
 * Picking goes through hasImagePermission and then the picture selector. onActivityResult previews
 * the pick, stores its compressed path in photoPaths, and uploads every stored path.
 * onUploadResult passes the returned url to editRemitImage once the success count reaches the
 * number of paths, and onSubmitSuccess then closes the loading dialog.
 */
package com.sollenor.juchang.m_ui

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.api.request.RemitApi
import base.BaseActivity
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.ImageUrlInfo
import com.sollenor.juchang.m_entity.StatusInfo
import com.sollenor.juchang.m_entity.ZhuanzhangRecord
import databinding.ActivityZhuanzhangDetailBinding
import app.dialog.ImageDialog
import utils.ActivityUtils
import java.io.File
import androidx.annotation.RequiresApi
import picture.PictureConfigUtils
import picture.PictureMimeConfig
import toast.ToastUtils
import utils.DateFormatter
import app.ui.FileMd5Util
import app.ui.ImageLoader

//转账详情
class ZhuanzhangDetailActivity : BaseActivity<RemitApi<ZhuanzhangDetailActivity>, ActivityZhuanzhangDetailBinding>(R.layout.activity_zhuanzhang_detail) {
    private var orderId: String = ""
    /**
     * Only key 1 is ever written or removed. The map's size drives both the "(n/1)" counter and
     * the completion check in onUploadResult.
     */
    var photoPaths = mutableMapOf<Int, String>()
    /**
     * This is created as a property initializer because registerForActivityResult must be called
     * before the activity reaches the started state.
     */
    val permissionLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissionResult(permissions)
        }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {}

    fun onSubmitSuccess(info: StatusInfo) {
        dismissLoadingDialog()
    }

    /**
     * 点击图片的回调
     */
    fun onPickImageClick(view: View) {
        // The permission checked and requested depends on the API level: READ_MEDIA_IMAGES on
        // Android 13 (TIRAMISU) and later, and READ_EXTERNAL_STORAGE below that, matching
        // hasImagePermission.
        if (hasImagePermission()) {
            // Opens a gallery for exactly one image with no camera tile. Request code 188 must
            // match the branch in onActivityResult that handles the result.
            PictureSelector.create(this@ZhuanzhangDetailActivity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureConfigUtils.engine())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .isGif(true)
                .setSelectorUIStyle(PictureMimeConfig.config())
                .setCompressEngine(PictureConfigUtils.compressEngine(90, 100))
                .setSelectionMode(1)
                .forResult(188)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    /**
     * 删除图片的回调
     */
    fun onDeleteImageClick(view: View) {
        // This undoes a pick. Clearing the drawable matters because onActivityResult only accepts
        // a new image while ivFankuiImg3 has no drawable. Removing key 1 brings the counter back
        // to "(0/1)".
        binding.layoutImg3.visibility = View.GONE
        binding.imgAdd.visibility = View.VISIBLE
        binding.ivFankuiImg3.setImageDrawable(null)
        photoPaths.remove(1)
        updateImageCount(photoPaths)
    }

    private fun updateImageCount(mapUrl: Map<Int, String>) {
        // For example, with one stored path the counter reads "(1/1)".
        binding.tvImgCount.text = "(${mapUrl.size}/1)"
    }

    /**
     * 是否有权限
     */
    private fun hasImagePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * load record
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun loadRecord(id: String) {
        // The presenter's callback passes the activity and the record, and bindRecord renders
        // them. Both the first load and pull-to-refresh use this path.
        presenter.getRemitById(id) { activity, record ->
            bindRecord(activity, record)
        }
    }

    /**
     * bind data to UI
     */
    private fun bindRecord(activity: ZhuanzhangDetailActivity, record: ZhuanzhangRecord) {
        // This pairs with showLoading in initData. It also runs on every refresh reload.
        hideLoading()
        binding.tvOrderNo.text = record.order_no
        binding.tvGoodsName.text = record.goods_name

        binding.tvCreateTime.text = DateFormatter.format(record.created)
        binding.tvRemark.text = record.remark
        Log.d("test","img="+record.img)
        // An img value of "0" is treated as no image, so the add button is shown. Any other value
        // is loaded as a URL with Glide, and tapping it opens the same URL in ImageDialog.
        if(record.img != "0") {
            binding.layoutImg3.visibility = View.VISIBLE
            binding.imgAdd.visibility = View.GONE
            // This replaces any click listener that onActivityResult set for a locally picked
            // image.
            binding.ivFankuiImg3.setOnClickListener {
                onImageClick(record, it)
            }
            Glide.with(binding.root).load(record.img).placeholder(R.mipmap.icon_load).into(binding.ivFankuiImg3)
        }else{
            binding.layoutImg3.visibility = View.GONE
            binding.imgAdd.visibility = View.VISIBLE
        }
    }

    fun onImageClick(
        record: ZhuanzhangRecord,
        view: View
    ) {
        ImageDialog.show(this@ZhuanzhangDetailActivity,record.img)
    }


    fun onBackClick(view: View) {
        finish()
    }

    fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh header is closed after 3000 ms whether or not the reload has answered. The
        // reload reuses the orderId read in initData.
        refreshLayout.finishRefresh(3000)
        loadRecord(orderId)
    }

    fun onErrorMessage(message: String?) {
        hideLoading()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initData() {
        // If the "id" extra is missing, orderId stays at its initial value and is still passed to
        // loadRecord.
        intent.getStringExtra("id")?.let {
            orderId = it
        }
        showLoading()
        loadRecord(orderId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initView() {
        binding.titleBar.llBack.visibility = View.VISIBLE
        binding.titleBar.ivBack.setImageResource(R.drawable.icon_top_back)
        binding.titleBar.tvTitle.text = getString(R.string.app_name2)
        binding.titleBar.llBack.setOnClickListener { onBackClick(it) }
        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        // The observer is bound to this activity's lifecycle, so messages stop arriving once it is
        // destroyed.
        MyApplication.instance.appViewModel.getOtherErrorMessage().observe(this,
            Observer { message -> onErrorMessage(message) }
        )
    }

    /**
     * 选择图片的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var selectList = mutableListOf<LocalMedia>()
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    selectList = PictureSelector.obtainSelectorList(data)
                    if (selectList.isNotEmpty()) {
                        // A new pick is accepted only while the preview is empty. Otherwise a
                        // toast says at most one photo can be chosen.
                        if (binding.ivFankuiImg3.drawable == null) {
                            binding.layoutImg3.visibility = View.VISIBLE
                            if (binding.layoutImg3.visibility == View.VISIBLE) binding.imgAdd.visibility = View.GONE
                            selectList[0]?.let {
                                ImageLoader.load(binding.ivFankuiImg3, it.compressPath)
                            }
                            binding.ivFankuiImg3.setOnClickListener {
                                onFirstImageClick(selectList, it)
                            }
                            // The compressed path is used for both the preview and the upload. The
                            // enlarged view in onFirstImageClick uses the original path instead.
                            photoPaths[1] = selectList[0].compressPath
                            // The dialog stays open until onSubmitSuccess runs or an upload
                            // response reports a failure.
                            showLoadingDialog()
                            var uploadCount = 0
                            if (photoPaths.isNotEmpty()) {
                                // Each path is sent as a multipart "file" part typed image/jpeg,
                                // together with the file's MD5, "android" and the app version
                                // code. uploadCount counts only responses whose code is 1.
                                for (path in photoPaths.values) {
                                    val file = File(path)
                                    val requestFile = file.asRequestBody("image/jpeg".toMediaType())
                                    val body = okhttp3.MultipartBody.Part.createFormData("file", file.name, requestFile)
                                    presenter.submitFeedback("App.Geton.Submit", MyApplication.instance.appContext.getString(R.string.appid), body, FileMd5Util.getFileMD5(file), "android", ActivityUtils.getVersionCode(this).toString()) { activity, data ->
                                        if (data.code == 1) uploadCount++
                                        onUploadResult(uploadCount, activity, data)
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show("最多選擇一張照片")
                        }
                    }
                    // The counter is refreshed even when the pick was rejected or nothing was
                    // selected.
                    updateImageCount(photoPaths)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 点击之前选择的图片
     */
    fun onFirstImageClick(images: List<LocalMedia?>, view: View) {
        images[0]?.let {
            ImageDialog.show(this@ZhuanzhangDetailActivity, it.path)
        }
    }

    /**
     * 上传图片的返回结果
     */
    fun onUploadResult(uploadCount: Int, activity: ZhuanzhangDetailActivity, data: ImageUrlInfo) {
        // With one stored path, the first successful response makes 1 >= 1, so its url is written
        // to the record. A response with any other code closes the dialog and nothing is sent to
        // editRemitImage.
        if (data.code == 1) {
            if (uploadCount >= photoPaths.size) {
                presenter.editRemitImage(orderId, data.url) { it1 ->
                    onSubmitSuccess(it1)
                }
            }
        } else {
            dismissLoadingDialog()
        }
    }

    override fun onSavedState(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        // Wires the add and delete buttons to the pick and delete handlers.
        binding.imgAdd.setOnClickListener {
            onPickImageClick(it)
        }
        binding.ivDeleteImg3.setOnClickListener {
            onDeleteImageClick(it)
        }
    }
}
