package com.aldenor.orpheodroidui.stop.draganddrop

/**
 * A drop target: it takes the answer dropped on it, while it is free.
 */
interface AnswerConsumer {
    fun consumeAnswer(answerIndex: Int)

    fun isFree(): Boolean
}
