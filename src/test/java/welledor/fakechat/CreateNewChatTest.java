/*
 * Drives the contact editor end to end under Robolectric. The chat screen opens the editor, and
 * saving is blocked until a picture is chosen. A gallery pick then goes through the crop screen,
 * and the saved name, status and picture flow back to the chat header and the stored conversation.
 * Each activity is built by hand from the intent the previous one started, and answers are fed
 * back with receiveResult. Two shorter tests cover cancelling the editor and a crop screen given a
 * picture file that does not exist.
 */
package welledor.fakechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreateNewChatTest extends AppTestBase {

    @Test
    public void editedContactComesBackToTheChatScreenAndIsStored() throws Exception {
        HomeActivity home = startHome();
        ConversationActivity chat = addChat(home);
        chat.findViewById(R.id.titleLayout).performClick();
        Intent edit = shadowOf(chat).getNextStartedActivity();
        // The editor is built from the exact intent the header click started, so it receives
        // whatever extras the chat screen sent.
        CreateNewChat editor = Robolectric.buildActivity(CreateNewChat.class, parceled(edit)).setup().get();

        // Saving with no picture must be refused with a toast while the editor stays open.
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("Please Add Profile Image!", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // A 300x200 picture, red above and blue below, picked from the gallery.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Rows 0 to 99 stay red and rows 100 to 199 turn blue, so the two halves show where the
        // picture's top ends up after the turn.
        new Canvas(source).drawRect(0, 100, 300, 200, blue);
        File picked = new File(editor.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the picture must start an ACTION_PICK, and the gallery's answer is faked with
        // the PNG's file URI.
        editor.findViewById(R.id.userPic).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Receiving the pick makes the editor start the crop screen next.
        Intent cropping = shadowOf(editor).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping).setup().get();
        // A right turn makes the 300x200 picture 200 wide and 300 tall. The centred square then
        // keeps all 200 columns and rows (300 - 200) / 2 = 50 through 249.
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.iv_done).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Turned a quarter right, the red top is on the right of the centred 200x200 square.
        assertEquals(200, Welledor.bitmap.getWidth());
        assertEquals(200, Welledor.bitmap.getHeight());
        assertEquals(Color.RED, Welledor.bitmap.getPixel(150, 100));
        assertEquals(Color.BLUE, Welledor.bitmap.getPixel(50, 100));

        // The crop's answer carries no data intent, so the cropped picture can reach the editor
        // only through shared state, and Welledor.bitmap is the one the crop was seen to fill.
        shadowOf(editor).receiveResult(cropping, Activity.RESULT_OK, null);
        // The preview is 500 pixels wide, not the 200 of the cropped bitmap.
        assertEquals(500, shownWidth(editor.findViewById(R.id.userPic)));
        ((EditText) editor.findViewById(R.id.nameEdit)).setText("Ann");
        ((EditText) editor.findViewById(R.id.statusEdit)).setText("typing...");
        editor.findViewById(R.id.tv_save).performClick();
        assertTrue(editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        Conversation edited = (Conversation) result.getSerializableExtra("conversation");
        // Position 0 matches the get(0) row checked against the database below.
        assertEquals(0, result.getIntExtra("position", -1));
        assertEquals("Ann", edited.getFriendName());
        assertEquals("typing...", edited.getLastSeen());
        File saved = new File(edited.getUserPictureUrl());
        // The picture is written as a .png file in a WhatsChat folder on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "WhatsChat"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));

        // The chat screen gets the editor's result as the answer to its edit request and must
        // update both its header and the stored conversation.
        shadowOf(chat).receiveResult(edit, Activity.RESULT_OK, parceled(result));
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.userNameTextView)).getText().toString());
        assertEquals("typing...", ((TextView) chat.findViewById(R.id.lastSeenTextView)).getText().toString());
        assertEquals(500, shownWidth(chat.findViewById(R.id.userPicture)));
        Conversation stored = ChatsTabFragment.conversationDatabase.getAllConversations().get(0);
        assertEquals("Ann", stored.getFriendName());
        assertEquals("typing...", stored.getLastSeen());
        assertEquals(saved.getPath(), stored.getUserPictureUrl());
    }

    @Test
    public void cancelReturnsNothing() {
        ConversationActivity chat = addChat(startHome());
        chat.findViewById(R.id.titleLayout).performClick();
        CreateNewChat editor = Robolectric.buildActivity(CreateNewChat.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Cancelling must finish with RESULT_CANCELED and no intent, leaving the chat screen
        // nothing to apply.
        editor.findViewById(R.id.tv_cancle).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertNull(shadowOf(editor).getResultIntent());
    }

    @Test
    public void cropScreenClosesWithNoResultWhenThePictureCannotBeOpened() {
        // This file is never written, so opening it fails.
        Uri gone = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png"));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("image_Uri", gone.toString())).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    /**
     * Expects a BitmapDrawable on the view; any other drawable fails the cast.
     */
    static int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }
}
