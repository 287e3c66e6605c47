/*
 * Turns strings into Base64 text and back: encrypt draws a fresh IV and stores it before the
 * ciphertext, decrypt reads it from there, and both get their cipher from cipher.
 */
package com.sydetia.phvpn

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES/GCM under the SHA-256 of the secret key; the text is Base64 of a random 12-byte IV and the ciphertext. */
object Utils {
    private fun cipher(mode: Int, secretKey: String, iv: ByteArray) = Cipher.getInstance("AES/GCM/NoPadding").apply {
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secretKey.toByteArray()), "AES")
        // Only the first 12 bytes of iv are used, which lets decrypt pass the whole decoded buffer
        // as iv.
        init(mode, key, GCMParameterSpec(128, iv, 0, 12))
    }

    fun encrypt(v: String, secretKey: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        return Base64.encodeToString(iv + cipher(Cipher.ENCRYPT_MODE, secretKey, iv).doFinal(v.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(v: String, secretKey: String): String {
        val bytes = Base64.decode(v, Base64.NO_WRAP)
        // A wrong key or altered text fails the 128-bit tag check and throws instead of returning
        // text.
        return String(cipher(Cipher.DECRYPT_MODE, secretKey, bytes).doFinal(bytes, 12, bytes.size - 12))
    }
}
