/*
 * GamePresenter runs the game through this view. loadGame leads to showProgress, setQuestion and
 * renderGame, which turns the model into the options and dragAnswers lists. A drop on a target
 * goes through the OptionAdapter's AnswerConsumer: the answer moves from dragAnswers to the
 * option's userAnswer, and presenter.newAnswer judges it. The presenter answers with renderResult,
 * freeze, revertResult or redirectToBravo. While frozen is set, every target refuses drops until
 * revertResult clears it.
 */
package com.aldenor.orpheodroidui.stop.draganddrop.view.game

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.databinding.ActivityMatchingBinding
import com.aldenor.orpheodroidui.databinding.StopDraganddropAnswerCellBinding
import com.aldenor.orpheodroidui.databinding.StopDraganddropOptionCellBinding
import com.aldenor.orpheodroidui.stop.draganddrop.AnswerConsumer
import com.aldenor.orpheodroidui.stop.draganddrop.AnswerDetachListener
import com.aldenor.orpheodroidui.stop.draganddrop.AnswerDropListener
import com.aldenor.orpheodroidui.stop.draganddrop.ScrollableStartDragBehavior
import com.aldenor.orpheodroidui.stop.draganddrop.SourceDrag
import com.aldenor.orpheodroidui.stop.draganddrop.model.GameAsset
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.ImageAnswer
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.ImageOption
import com.aldenor.orpheodroidui.stop.quizz.StopQuizzFragment

/**
 * The matching game (`Poi Matching`, layout activity_matching) over GamePresenter: the images to
 * drag in a strip under the question (a vertical move starts the drag), the targets below. A right
 * drop stays and shows its found image, a wrong one goes back to the strip; all matched opens the
 * answer screen as right.
 */
class GameFragment : StopQuizzFragment(), GameView, AnswerDetachListener {

    /**
     * Gets its view in onViewCreated and is destroyed in onDestroyView.
     */
    private val presenter = GamePresenter()
    private lateinit var binding: ActivityMatchingBinding
    private lateinit var startDragBehaviour: ScrollableStartDragBehavior
    /**
     * The targets in grid order; their positions are the ones passed to notifyItemChanged.
     */
    private var options: List<ImageOption> = emptyList()
    /**
     * The answers still in the strip; a drop removes one and a revert puts it back at the end.
     */
    private val dragAnswers = mutableListOf<ImageAnswer>()
    /**
     * The cell last given to getShadowView; answerDetached and dragCanceled hide it and show it
     * again.
     */
    private var draggedView: View? = null
    /**
     * Set by freeze and cleared by revertResult; while it is true, isFree is false for every
     * target.
     */
    private var frozen = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityMatchingBinding.inflate(inflater, container, false)
        // Set before super.onViewCreated runs, so the quiz base already has the question view.
        questionTextView = binding.questionTextView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before the adapters bind, because each answer cell's SourceDrag uses it.
        startDragBehaviour = ScrollableStartDragBehavior(view.context)
        binding.answersRecyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        binding.optionsRecyclerView.layoutManager = GridLayoutManager(view.context, 2)
        presenter.setView(this)
        // Both the stop and the tour must be loaded by now; the !! throws if either is null.
        presenter.loadGame(mStop!!, mTour!!, -1)
    }

    override fun onDestroyView() {
        // The presenter is torn down before the views go, so it no longer calls back into them.
        presenter.destroy()
        super.onDestroyView()
    }

    //
    // GameView
    //

    override fun context(): Context? = context

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun setQuestion(question: String) {
        questionTextView.text = question
    }

    override fun renderGame(gameAsset: GameAsset) {
        options = gameAsset.questions.map { ImageOption(it.image, it.index) }
        dragAnswers.clear()
        // Cleared first so that rendering again does not add the answers twice.
        dragAnswers.addAll(gameAsset.answers.map { ImageAnswer(it.image, it.meta, it.index) })
        // New adapters on each render, so both lists are bound again from scratch.
        binding.optionsRecyclerView.adapter = OptionAdapter()
        binding.answersRecyclerView.adapter = AnswerAdapter()
    }

    override fun renderResult(isCorrect: Boolean, answerIndex: Int) {
        // Redraws only the target whose answerIndex matches; its bind then shows the found image
        // or the dropped one.
        binding.optionsRecyclerView.adapter?.notifyItemChanged(options.indexOfFirst { it.answerIndex == answerIndex })
    }

    override fun freeze() {
        frozen = true
    }

    override fun revertResult(option: ImageOption, answer: ImageAnswer, imageView: ImageView) {
        // Clears the target's answer and image, then puts the answer back into the strip and
        // unfreezes the game.
        option.userAnswer = null
        imageView.setImageDrawable(null)
        binding.optionsRecyclerView.adapter?.notifyItemChanged(options.indexOf(option))
        dragAnswers.add(answer)
        binding.answersRecyclerView.adapter?.notifyDataSetChanged()
        frozen = false
    }

    override fun redirectToBravo() {
        // Only ever called here with a right answer, once everything is matched.
        startAnswerActivity(true)
    }

    //
    // AnswerDetachListener: the image dragged leaves the strip until the drag ends
    //

    override fun getShadowView(view: View): View {
        draggedView = view
        // Only the image, not the whole cell, is drawn as the drag shadow.
        return view.findViewById(R.id.image)
    }

    override fun answerDetached() {
        draggedView?.visibility = View.INVISIBLE
    }

    override fun dragCanceled() {
        draggedView?.visibility = View.VISIBLE
    }

    private class Holder<T>(val cell: T, view: View) : RecyclerView.ViewHolder(view)

    /**
     * The images to drag; each cell is as wide as the strip's width over
     * stop_quizz_matching_answers_container_height.
     */
    private inner class AnswerAdapter : RecyclerView.Adapter<Holder<StopDraganddropAnswerCellBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<StopDraganddropAnswerCellBinding> {
            val cell = StopDraganddropAnswerCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The dimen is read as a float ratio; with a screen 1080 px wide and a ratio of 3.5,
            // each cell is 308 px wide.
            val ratio = TypedValue().also { resources.getValue(R.dimen.stop_quizz_matching_answers_container_height, it, true) }.float
            cell.root.layoutParams.width = (resources.displayMetrics.widthPixels / ratio).toInt()
            return Holder(cell, cell.root)
        }

        override fun onBindViewHolder(holder: Holder<StopDraganddropAnswerCellBinding>, position: Int) {
            val answer = dragAnswers[position]
            // A recycled cell may have been hidden by answerDetached, so it is made visible again.
            holder.itemView.visibility = View.VISIBLE
            holder.cell.image.setImageBitmap(answer.image)
            // Makes the cell draggable, labelled with its answer's optionIndex.
            SourceDrag(holder.itemView, "answer ${answer.optionIndex}", answer, this@GameFragment, startDragBehaviour, true)
        }

        override fun getItemCount() = dragAnswers.size
    }

    /**
     * The targets; each shows the answer dropped on it, or its found image once it is right.
     */
    private inner class OptionAdapter : RecyclerView.Adapter<Holder<StopDraganddropOptionCellBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<StopDraganddropOptionCellBinding> {
            val cell = StopDraganddropOptionCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(cell, cell.root)
        }

        override fun onBindViewHolder(holder: Holder<StopDraganddropOptionCellBinding>, position: Int) {
            val option = options[position]
            val answer = option.userAnswer
            holder.cell.image.setImageBitmap(option.image)
            // An empty target shows nothing; a right answer shows its found image; a wrong one
            // shows the image dropped.
            holder.cell.userAnswerImageView.setImageBitmap(when {
                answer == null -> null
                presenter.checkAnswer(option, answer) -> answer.foundImage
                else -> answer.image
            })
            // Binds this target's position as a drop target; each drop is handled by the consumer
            // below.
            AnswerDropListener(holder.itemView, position, object : AnswerConsumer {
                override fun consumeAnswer(answerIndex: Int) {
                    // Finds the answer dragged out of the strip by its optionIndex; first throws
                    // if none matches.
                    val dropped = dragAnswers.first { it.optionIndex == answerIndex }
                    option.userAnswer = dropped
                    dragAnswers.remove(dropped)
                    binding.answersRecyclerView.adapter?.notifyDataSetChanged()
                    // Shows the dropped image at once, before the presenter judges the answer.
                    holder.cell.userAnswerImageView.setImageBitmap(dropped.image)
                    // The presenter then calls back with renderResult, or with freeze and
                    // revertResult for a wrong answer.
                    presenter.newAnswer(option, options, holder.cell.userAnswerImageView)
                }

                // A target takes a drop only while the game is not frozen and it holds no answer
                // yet.
                override fun isFree() = !frozen && option.userAnswer == null
            })
        }

        override fun getItemCount() = options.size
    }
}
