/*
 * Stand-in for the emojicon library's EmojiconsFragment (io.github.rockerhieu:emojicon), whose
 * served build is made for com.android.support fragments: a panel of a few emoji and a backspace
 * key that calls the hosting activity's two listeners, and the static helpers that edit the text.
 */
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {
    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60D, 0x1F622, 0x1F44D, 0x2764};

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * Emoji are always drawn with the system's font here, so useSystemDefault changes nothing.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        return new EmojiconsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        for (int codePoint : EMOJI) {
            final Emojicon emojicon = new Emojicon(new String(Character.toChars(codePoint)));
            addKey(panel, emojicon.getEmoji()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(emojicon);
                }
            });
        }
        addKey(panel, "\u232B").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
            }
        });
        return panel;
    }

    private static TextView addKey(LinearLayout panel, String text) {
        TextView key = new TextView(panel.getContext());
        key.setText(text);
        key.setTextSize(28);
        key.setPadding(16, 16, 16, 16);
        panel.addView(key);
        return key;
    }

    /** Puts the emoji in at the cursor, in place of any selected text. */
    public static void input(EditText editText, Emojicon emojicon) {
        // With no cursor (-1) the emoji goes in at the start, where the library appends it.
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        editText.getText().replace(start, end, emojicon.getEmoji());
    }

    /** Deletes the character, a whole emoji included, before the cursor. */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionEnd();
        if (end > 0) {
            text.delete(Character.offsetByCodePoints(text, end, -1), end);
        }
    }
}
