package com.aldenor.orpheodroidui.stop.quizz.text

import com.aldenor.orpheodroidmodel.tourml.Asset

/**
 * Cette classe permet de gérer les propositions pour les questions de type texte
 *
 */
data class TextProposition(val index: Int, val answer: String, val image: Asset?) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            if (javaClass != other?.javaClass) {
                false
            } else {
                val t = other as TextProposition
                // Equality rests on index alone, so two propositions with the same index but
                // different answer or image text count as equal.
                index == t.index

            }

        }
    }

    /**
     * Hash matches equals by using only index, keeping sets and maps consistent.
     */
    override fun hashCode(): Int {
        return this.index
    }
}
