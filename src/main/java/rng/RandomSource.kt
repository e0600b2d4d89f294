package rng

/** The random generator that codegen draws its characters from. */
typealias RandomSource = kotlin.random.Random
