/*
 * The targets and draggable answers that make up one matching game.
 */
package com.aldenor.orpheodroidui.stop.draganddrop.model

data class GameAsset(val questions: List<TargetImage>, val answers: List<AnswerImage>)
