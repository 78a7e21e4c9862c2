/*
 * Drives the Chats tab of a started home screen through its floating add button, its list and its
 * long-press delete dialog. The tests check both the rows shown and the rows left in the two
 * databases that ChatsTabFragment keeps in static fields. The list is read from the databases when
 * the home screen starts. Tests that store rows through the store helper therefore start the home
 * screen again before they look at the list.
 */
package welledor.fakechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatsTabFragmentTest extends AppTestBase {

    @Test
    public void floatingButtonStoresADefaultChatAndOpensIt() {
        HomeActivity home = startHome();
        // One tap both stores a conversation with default values and starts the chat screen for
        // it.
        chats(home).getView().findViewById(R.id.fab_Add).performClick();

        ArrayList<Conversation> stored = ChatsTabFragment.conversationDatabase.getAllConversations();
        assertEquals(1, stored.size());
        assertEquals("Contact name", stored.get(0).getFriendName());
        assertEquals("online", stored.get(0).getLastSeen());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        Conversation handed = (Conversation) started.getSerializableExtra("conversation");
        // The handed conversation is the stored one, matched by database id, and the position
        // extra is its list index, 0.
        assertEquals(stored.get(0).id, handed.id);
        assertEquals(0, started.getIntExtra("position", -1));
        assertEquals(1, chatList(home).getCount());
        // The extra still crosses to the chat screen with a picture bitmap on the conversation.
        handed.setUserPicture(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // parceled writes the Intent to a Parcel, which serializes the conversation extra, so this
        // fails if a conversation with a picture set cannot be serialized.
        assertEquals(handed.id, ((Conversation) parceled(started).getSerializableExtra("conversation")).id);
    }

    @Test
    public void listShowsStoredChatsAndTheEmptyTextOnlyWithoutThem() {
        HomeActivity home = startHome();
        // With no stored chat, the empty text is shown.
        assertEquals(View.VISIBLE, chats(home).getView().findViewById(R.id.noitem).getVisibility());
        store("Ann", "Hi", "How are you?");
        store("Bob");

        home = startHome();
        ListView list = chatList(home);
        assertEquals(View.GONE, chats(home).getView().findViewById(R.id.noitem).getVisibility());
        assertEquals(2, list.getCount());
        assertEquals("Ann", rowText(list, 0, R.id.friendNameTextView));
        assertEquals("How are you?", rowText(list, 0, R.id.lastMessageTextView));
        assertEquals("Bob", rowText(list, 1, R.id.friendNameTextView));
        // Bob has no messages, so his row shows "(empty)", while Ann's row shows the last of her
        // two messages.
        assertEquals("(empty)", rowText(list, 1, R.id.lastMessageTextView));
    }

    @Test
    public void longPressDeletesOnlyAfterYes() throws Exception {
        HomeActivity home = startHome();
        File picture = new File(home.getFilesDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png(10, 10));
        }
        Conversation ann = store("Ann", "Hi", "there");
        ann.setUserPictureUrl(picture.getPath());
        // The picture path is saved with an update, since store has already inserted the row.
        ChatsTabFragment.conversationDatabase.updateConversation(ann);
        Conversation bob = store("Bob", "Bye");

        home = startHome();
        ListView list = chatList(home);
        // Position 0 is Ann, who was stored first.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        // No closes the dialog and leaves both the list and the database as they were.
        assertFalse(dialog.isShowing());
        assertEquals(2, list.getCount());
        assertEquals(2, ChatsTabFragment.conversationDatabase.getAllConversations().size());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_rate).getVisibility());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(1, list.getCount());
        ArrayList<Conversation> left = ChatsTabFragment.conversationDatabase.getAllConversations();
        assertEquals(1, left.size());
        assertEquals("Bob", left.get(0).getFriendName());
        // Yes removes Ann's row, her messages and her picture file, while Bob and his message
        // remain.
        assertTrue(ChatsTabFragment.msgDatabase.getMessages(ann.id).isEmpty());
        assertEquals("Bye", ChatsTabFragment.msgDatabase.getMessages(bob.id).get(0).getMessage());
        assertFalse(picture.exists());
    }

    /** Stores a chat with a message for each text given, as the list's database does. */
    static Conversation store(String name, String... texts) {
        Conversation conversation = new Conversation();
        conversation.setFriendName(name);
        // Without texts setMessages is never called, which is how Bob is stored in the list test.
        if (texts.length > 0) {
            ArrayList<Msg> msgs = new ArrayList<>();
            for (String text : texts) {
                // Every message gets the same time and type 0.
                msgs.add(new Msg(text, "10:00", 0));
            }
            conversation.setMessages(msgs);
        }
        ChatsTabFragment.conversationDatabase.insertConversation(conversation);
        // The id is read back with getLastId, since insertConversation's result is not used here.
        conversation.id = ChatsTabFragment.conversationDatabase.getLastId();
        return conversation;
    }
}
