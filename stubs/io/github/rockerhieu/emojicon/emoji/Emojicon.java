/*
 * Stand-in for the emojicon library's Emojicon (io.github.rockerhieu:emojicon), whose served build
 * is made for com.android.support fragments: one emoji, as the text it is written with.
 */
package io.github.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
