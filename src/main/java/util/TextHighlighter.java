/*
 * Builds a span that colours and bolds one part of a text, appending the part when the text does
 * not contain it.
 */
package util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Shows text with part in bold and the colour given: part where text holds it, else after text.
 */
public final class TextHighlighter {

    private TextHighlighter() {
    }

    public static void highlight(TextView view, String text, String part, String color) {
        String head = text == null ? "" : text;
        String tail = part == null ? "" : part;
        // An empty part counts as not found, so the styled range is empty.
        int start = tail.isEmpty() ? -1 : head.indexOf(tail);
        // Text "Read now" with part "now" styles 5 to 8. Text "Read" with part "now" shows
        // "Readnow" and styles 4 to 7.
        SpannableString span = new SpannableString(start < 0 ? head + tail : head);
        start = start < 0 ? head.length() : start;
        // Color.parseColor throws for a null or malformed colour, so color must be a valid form
        // such as #RRGGBB.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + tail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), start, start + tail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
