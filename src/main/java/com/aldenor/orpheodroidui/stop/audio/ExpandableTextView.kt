package com.aldenor.orpheodroidui.stop.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aldenor.orpheodroidui.R

/**
 * A text shown on a few lines, with an arrow that expands it to its full length and collapses it
 * again; the arrow shows only when the text is longer than those lines.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val textView: TextView
    private val button: ImageView
    private var expanded = false

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
            // New text always starts collapsed.
            expanded = false
            update()
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.expandable_text_view, this, true)
        textView = findViewById(R.id.expandable_textview_text)
        button = findViewById(R.id.expandable_textview_btn)
        button.setOnClickListener {
            expanded = !expanded
            update()
        }
        update()
    }

    private fun update() {
        // Int.MAX_VALUE lifts the line limit.
        textView.maxLines = if (expanded) Int.MAX_VALUE else CollapsedLines
        button.setImageResource(if (expanded) android.R.drawable.arrow_down_float else android.R.drawable.arrow_up_float)
        // The line count is known once the text is laid out.
        textView.post {
            val layout = textView.layout
            // Before the first layout there is no line count, so the text counts as short.
            val longer = layout != null && layout.lineCount > CollapsedLines
            // While expanded the arrow stays, so the text can always be collapsed again.
            button.visibility = if (expanded || longer) VISIBLE else GONE
        }
    }

    companion object {
        private const val CollapsedLines = 3
    }
}
