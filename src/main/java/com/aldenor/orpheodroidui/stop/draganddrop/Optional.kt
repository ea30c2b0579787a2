package com.aldenor.orpheodroidui.stop.draganddrop

/**
 * Holds a value that may be null, for the RxJava streams that cannot emit null.
 */
class Optional<T>(val value: T?)
