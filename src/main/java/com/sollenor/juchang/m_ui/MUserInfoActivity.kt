package com.sollenor.juchang.m_ui

import android.app.AlertDialog
import android.net.Uri
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import app.api.request.IdentityRepository
import app.ui.FileMd5Util
import app.ui.ImageLoader
import base.BaseActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import databinding.ActivityUserInfoBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import session.UserInfoManager
import toast.ToastUtils
import java.io.File

/**
 * The signed-in user's profile: the avatar (a picture from the device, uploaded, then its URL
 * saved), the name and the signature, each saved with App.Identity.UpdateInfo. Every saved change
 * updates the stored user and the app's user info, so the other screens show it.
 */
internal class MUserInfoActivity :
    BaseActivity<IdentityRepository<MUserInfoActivity>, ActivityUserInfoBinding>(R.layout.activity_user_info) {

    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) uploadAvatar(uri)
    }

    override fun initView() {
        setTitle(getString(R.string.i_user_title))
        showUser(UserInfoManager.getUserInfo())
    }

    override fun initListener() {
        binding.avatarLayout.setOnClickListener { picker.launch("image/*") }
        binding.nameLayout.setOnClickListener {
            edit(R.string.i_user_name, binding.userName.text.toString()) { save("user_name", it) }
        }
        binding.signLayout.setOnClickListener {
            edit(R.string.i_user_sign, binding.userSign.text.toString()) { save("sign", it) }
        }
    }

    private fun showUser(user: UserInfo) {
        ImageLoader.loadImage(binding.userImage, user.avatar)
        binding.userName.text = user.user_name
        binding.userSign.text = user.sign
        binding.userId.text = user.id
    }

    /** Asks for the new text of a field; an unchanged or empty text saves nothing. */
    private fun edit(titleRes: Int, current: String, onDone: (String) -> Unit) {
        val input = EditText(this).apply { setText(current); setSelection(current.length) }
        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val text = input.text.toString().trim()
                if (text.isNotEmpty() && text != current) onDone(text)
            }
            .show()
    }

    private fun save(field: String, value: String) {
        showLoading()
        presenter.updateUserInfo(field, value) { _, user ->
            hideLoading()
            UserInfoManager.saveUserInfo(user)
            MyApplication.getInstance().getAppViewModel().getUserInfo().postValue(user)
            showUser(user)
        }
    }

    /** Copies the picked picture into the cache, uploads it, then saves its URL as the avatar. */
    private fun uploadAvatar(uri: Uri) {
        val file = File(cacheDir, "avatar_upload.jpg")
        val copied = contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        if (copied == null) return ToastUtils.show(getString(R.string.i_user_avatar_failed))
        showLoading()
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType()))
        presenter.uploadAvatar(part, FileMd5Util.getFileMD5(file)) { _, image ->
            if (image.code == 1) {
                save("avatar", image.url)
            } else {
                hideLoading()
                ToastUtils.show(image.desc.ifEmpty { getString(R.string.i_user_avatar_failed) })
            }
        }
    }
}
