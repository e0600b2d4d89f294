/*
 * Builds random strings of a requested length from the 30-character ALPHABET using a RandomSource;
 * a negative length throws and zero gives an empty string.
 */
package codegen

import rng.RandomSource

fun initialize() {
    // Intentionally empty.
}

fun RandomSource.randomString(length: Int): String {
    return if (length >= 0)
        (0 until length).map {
            ALPHABET.random(this)
        }.joinToString("")
    else throw IllegalArgumentException("invalid length: $length")
}

const val ALPHABET = "23456789abcdefghjkmnpqrstvwxyz"
