/*
 * Stand-in for the emojicon library's EmojiconGridFragment (io.github.rockerhieu:emojicon): only
 * the listener that the activity hosting EmojiconsFragment implements.
 */
package io.github.rockerhieu.emojicon;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public final class EmojiconGridFragment {
    private EmojiconGridFragment() {
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
