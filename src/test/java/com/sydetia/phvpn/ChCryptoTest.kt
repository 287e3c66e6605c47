/*
 * Checks that ChCrypto round-trips empty, non-ASCII and long strings under one key and refuses a
 * different key.
 */
package com.sydetia.phvpn

import javax.crypto.BadPaddingException
import org.junit.Assert.*
import org.junit.Test

class ChCryptoTest {
    @Test
    fun decryptGivesBackWhatEncryptHid() {
        for (value in listOf("", "hello", "Grüße, 世界 🔐", "x".repeat(1000))) {
            val encrypted = ChCrypto.aesEncrypt(value, "key")
            // Encrypted text must differ even for the empty string.
            assertNotEquals(value, encrypted)
            assertEquals(value, ChCrypto.aesDecrypt(encrypted, "key"))
        }
    }

    @Test
    fun aWrongKeyFails() {
        val encrypted = ChCrypto.aesEncrypt("hello", "key")
        assertThrows(BadPaddingException::class.java) { ChCrypto.aesDecrypt(encrypted, "other key") }
    }
}
