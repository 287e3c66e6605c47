/*
 * Shared top-level constants: control buffer size, plus MRU and MTU bounds and defaults.
 */
package com.sydetia.phvpn

const val CONTROL_BUFFER_SIZE = 1500

// MRU
const val MIN_MRU = 68
const val MAX_MRU = 2000
const val DEFAULT_MRU = 1500

// MTU
const val MIN_MTU = 68
const val MAX_MTU = 2000
const val DEFAULT_MTU = 1500
