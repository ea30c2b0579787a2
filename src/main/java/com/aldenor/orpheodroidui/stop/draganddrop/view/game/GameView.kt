/*
 * Callbacks a matching screen implements so that a presenter can show loading, the question and
 * the game, mark each drop right or wrong, freeze the board, undo a result and redirect.
 */
package com.aldenor.orpheodroidui.stop.draganddrop.view.game

import android.content.Context
import android.widget.ImageView

import com.aldenor.orpheodroidui.stop.draganddrop.model.GameAsset
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.ImageAnswer
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.ImageOption

/**
 * The matching screen, as GamePresenter drives it.
 */
interface GameView {
    fun context(): Context?

    fun showProgress()

    fun hideProgress()

    fun setQuestion(question: String)

    fun renderGame(gameAsset: GameAsset)

    fun renderResult(isCorrect: Boolean, answerIndex: Int)

    fun freeze()

    fun revertResult(option: ImageOption, answer: ImageAnswer, imageView: ImageView)

    fun redirectToBravo()
}
