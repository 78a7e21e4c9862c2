/*
 * Holds the participants of a chat; the constructor stores the given list itself, not a copy.
 */
package session;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

import model.Participant;

public class ChatSession {
    public final List<Participant> participants;
    public ChatSession(Context context, List<Participant> participantList, Bundle intentBundle, @Nullable Account account) {
        this.participants = participantList;
    }
}
