package com.sollenor.juchang.m_ui

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import base.BaseActivity
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.sollenor.juchang.R
import databinding.ActivityPhoneBinding
import toast.ToastUtils
import java.util.concurrent.TimeUnit

/**
 * Phone sign-in through Firebase's phone verification: the number (in +country form) gets a
 * six-digit code, and the code proves it. Opened from the login screen, the number signs in; the
 * login screen then runs, on its return, the server account flow every sign-in goes through
 * (ID token, App.Access.Storage, user saved). Opened from the account screen by a signed-in user,
 * the number is attached to that account instead, and the account screen shows it on its return.
 */
class MPhoneActivity : BaseActivity<Any, ActivityPhoneBinding>(R.layout.activity_phone) {

    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private var verificationId: String? = null
    private var countdown: CountDownTimer? = null

    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        // The code was read or the number verified without one: done at once.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) = signIn(credential)

        override fun onVerificationFailed(e: FirebaseException) {
            binding.sendCode.isEnabled = true
            ToastUtils.show(e.message)
        }

        override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
            verificationId = id
            startCountdown()
        }
    }

    override fun initView() {
        setTitle(getString(if (auth.currentUser != null) R.string.i_phone_bind_title else R.string.c_label_phone_login))
    }

    override fun initListener() {
        binding.sendCode.setOnClickListener { sendCode() }
        binding.confirmButton.setOnClickListener { confirm() }
    }

    private fun sendCode() {
        val phone = binding.etPhone.text.toString().trim()
        if (phone.isEmpty()) return ToastUtils.show(getString(R.string.i_phone_hint))
        binding.sendCode.isEnabled = false
        PhoneAuthProvider.verifyPhoneNumber(
            PhoneAuthOptions.newBuilder(auth)
                .setPhoneNumber(phone)
                .setTimeout(CODE_SECONDS, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(callbacks)
                .build()
        )
    }

    /** The send button counts down while the code is valid, then offers a new code. */
    private fun startCountdown() {
        countdown?.cancel()
        countdown = object : CountDownTimer(CODE_SECONDS * 1000, 1000) {
            override fun onTick(left: Long) {
                binding.sendCode.text = getString(R.string.i_phone_resend, left / 1000)
            }

            override fun onFinish() {
                binding.sendCode.isEnabled = true
                binding.sendCode.text = getString(R.string.i_phone_send_code)
            }
        }.start()
    }

    private fun confirm() {
        val id = verificationId ?: return ToastUtils.show(getString(R.string.i_phone_send_first))
        val code = binding.etCode.text.toString().trim()
        if (code.isEmpty()) return ToastUtils.show(getString(R.string.i_phone_code_hint))
        signIn(PhoneAuthProvider.getCredential(id, code))
    }

    /** Attaches the number to the signed-in user, or signs in with it. */
    private fun signIn(credential: PhoneAuthCredential) {
        showLoading()
        val user = auth.currentUser
        val task = user?.linkWithCredential(credential) ?: auth.signInWithCredential(credential)
        task.addOnCompleteListener(this) { result ->
            hideLoading()
            if (result.isSuccessful) finish() else ToastUtils.show(result.exception?.message)
        }
    }

    override fun onDestroy() {
        countdown?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val CODE_SECONDS = 60L

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MPhoneActivity::class.java))
        }
    }
}
