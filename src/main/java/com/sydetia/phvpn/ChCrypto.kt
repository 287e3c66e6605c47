/*
 * Exposes static string encrypt and decrypt calls that pass the value and key to Utils and return
 * its result unchanged.
 */
package com.sydetia.phvpn

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object ChCrypto {
    /**
     * JvmStatic lets Java callers reach these methods on ChCrypto without going through INSTANCE.
     */
    @JvmStatic
    fun aesEncrypt(v: String, secretKey: String): String {
        return Utils.encrypt(v, secretKey)
    }

    /**
     * The Throws list declares these checked exceptions for Java callers, which Kotlin would
     * otherwise leave undeclared.
     */
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun aesDecrypt(v: String, secretKey: String): String {
        return Utils.decrypt(v, secretKey)
    }
}
