/*
 * Stand-in for the emojicon library's EmojiconTextView (io.github.rockerhieu:emojicon): a TextView
 * that draws the emoji in its text at their own size.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    /** In pixels; 0 leaves emoji at the text size. */
    private int emojiconSize;

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies to the text set after this call. */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || emojiconSize == 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder sized = new SpannableStringBuilder(text);
        for (int i = 0; i < sized.length(); ) {
            int codePoint = Character.codePointAt(sized, i);
            int next = i + Character.charCount(codePoint);
            // Such symbols are only resized here; the library draws emoji as images.
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL) {
                sized.setSpan(new AbsoluteSizeSpan(emojiconSize), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
        super.setText(sized, type);
    }
}
