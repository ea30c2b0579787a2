/*
 * Detects a long press from touch events and then runs a drag callback. Each DOWN, UP or CANCEL is
 * pushed into a subject, and a 500 ms debounce passes a state on only after no newer one arrives.
 * A press held for 500 ms fires the callback on the main thread, while a release at 300 ms yields
 * UP, which the filter drops.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.content.Context
import android.util.Log
import android.view.MotionEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

class ScrollableStartDragBehavior(val context: Context) : StartDragBehaviour  {

    private val motionStateSubject: Subject<MotionState> = BehaviorSubject.create()
    private var dragListener: () -> Unit = {}

    enum class MotionState {
        DOWN,
        UP,
    }

    override fun onMotion(motionEvent: MotionEvent, dragListener: () -> Unit): Boolean {
        Log.d("MOTION", motionEvent.action.toString())
        // Replaced on every event, so the timer runs the callback from the latest call.
        this.dragListener = dragListener
        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("MOTION", "DOWN")
                motionStateSubject.onNext(MotionState.DOWN)
                // Returning true for DOWN keeps the gesture's later events coming to this view.
                true
            }
            MotionEvent.ACTION_UP -> {
                Log.d("MOTION", "UP")
                motionStateSubject.onNext(MotionState.UP)
                true
            }
            // A cancelled gesture counts as a release, so it cannot start a drag.
            MotionEvent.ACTION_CANCEL -> {
                Log.d("MOTION", "UP")
                motionStateSubject.onNext(MotionState.UP)
                true
            }

           else -> false
        }
    }

    init {
        // A press held for the debounce time without release starts the drag
        motionStateSubject.debounce(500,TimeUnit.MILLISECONDS)
            .filter { motionState -> motionState == MotionState.DOWN }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { motionState ->
                motionStateSubject.onNext(MotionState.UP)
                dragListener()
            }
    }
}
