package util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Shows text followed by part, part in bold and the colour given.
 */
public final class TextHighlighter {

    private TextHighlighter() {
    }

    public static void highlight(TextView view, String text, String part, String color) {
        String head = text == null ? "" : text;
        String tail = part == null ? "" : part;
        SpannableString span = new SpannableString(head + tail);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), head.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), head.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
