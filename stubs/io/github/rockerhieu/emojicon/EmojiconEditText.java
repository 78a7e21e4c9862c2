/*
 * Stand-in for the emojicon library's EmojiconEditText (io.github.rockerhieu:emojicon): an
 * EditText that emoji are typed into; they are drawn with the system's font.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
