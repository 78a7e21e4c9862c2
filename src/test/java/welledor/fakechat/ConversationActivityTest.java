/*
 * Drives the chat screen opened from the home screen's add button: the two send buttons, the
 * gallery and camera pictures, the emoji panel and the back key. The tests check what reaches the
 * list, the databases, the saved picture files and the result handed back to the home screen. They
 * pause the controller before reading stored messages. Two nested helper classes serve the picture
 * test: one makes MediaStore's getBitmap decode the Uri's stream, and a content provider answers
 * the media scan that starting the camera asks for.
 */
package welledor.fakechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest extends AppTestBase {

    @Test
    public void sendButtonsPutTextOnEachSideAndStoreIt() {
        HomeActivity home = startHome();
        Intent open = startedChat(home);
        ActivityController<ConversationActivity> controller =
                Robolectric.buildActivity(ConversationActivity.class, open).setup();
        ConversationActivity chat = controller.get();
        EditText field = chat.findViewById(R.id.messageEditText);
        ListView list = chat.findViewById(R.id.listView);

        // An empty field sends nothing.
        chat.findViewById(R.id.sendButton).performClick();
        assertEquals(0, list.getCount());
        field.setText("Hi, it's me");
        chat.findViewById(R.id.sendButton).performClick();
        // Sending a text clears the field.
        assertEquals("", field.getText().toString());
        field.setText("Hello you");
        // The white button sends from the other side, which shows in the view types checked below.
        chat.findViewById(R.id.sendButtonwhite).performClick();
        assertEquals(2, list.getCount());
        assertEquals("Hi, it's me", rowText(list, 0, R.id.msgTextView));
        // Row 0, sent with sendButton, shows the read mark.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.readStatus).getVisibility());
        assertEquals("Hello you", rowText(list, 1, R.id.msgTextView));
        assertEquals(0, list.getAdapter().getItemViewType(0));
        // View type 0 is a text sent with sendButton and 1 a text sent with sendButtonwhite; the
        // picture test below expects types 2 and 3.
        assertEquals(1, list.getAdapter().getItemViewType(1));

        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        // After the pause, the stored conversation holds both messages, with the white one saved
        // as type 1.
        controller.pause();
        Conversation stored = ChatsTabFragment.conversationDatabase.getAllConversations().get(0);
        assertEquals(2, stored.getMessages().size());
        assertEquals("Hi, it's me", stored.getMessages().get(0).getMessage());
        assertEquals(1, stored.getMessages().get(1).getType());

        Intent result = shadowOf(chat).getResultIntent();
        // The result names list position 0, and handing it to the home screen refreshes that row's
        // preview to the last message sent.
        assertEquals(0, result.getIntExtra("position", -1));
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("Hello you", rowText(chatList(home), 0, R.id.lastMessageTextView));

        // Reopened from a new start of the app, the chat shows the stored messages in order.
        home = startHome();
        ListView chats = chatList(home);
        chats.getOnItemClickListener().onItemClick(chats, null, 0, 0);
        // Clicking the row starts the chat screen for the stored conversation, which then lists
        // both messages.
        chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        list = chat.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        assertEquals("Hi, it's me", rowText(list, 0, R.id.msgTextView));
        assertEquals("Hello you", rowText(list, 1, R.id.msgTextView));
    }

    @Test
    @Config(shadows = MediaDecodingTheFile.class)
    public void galleryAndCameraPicturesBecomePngRowsOnTheChosenSide() throws Exception {
        HomeActivity home = startHome();
        // An earlier run of the app left pictures under the names the next generation ids give.
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsChat");
        folder.mkdirs();
        // Each of the 1000 files holds a 1x1 PNG, so a new picture written over one of them would
        // show in the file count at the end.
        int next = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).getGenerationId();
        byte[] earlier = png(1, 1);
        for (int id = next; id < next + 1000; id++) {
            Files.write(new File(folder, "WhatsChat_" + id + ".png").toPath(), earlier);
        }
        ActivityController<ConversationActivity> controller =
                Robolectric.buildActivity(ConversationActivity.class, startedChat(home)).setup();
        ConversationActivity chat = controller.get();
        ListView list = chat.findViewById(R.id.listView);

        chat.findViewById(R.id.AttacjmentImageView).performClick();
        // The attachment button asks for a picture with ACTION_PICK, and its result is delivered
        // by hand below.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://gallery.test/images/7");
        // The picked Uri reads as a 400x300 PNG through the chat's content resolver, which
        // MediaDecodingTheFile's getBitmap opens.
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(400, 300)));
        // The cursor answers the orientation lookup on the picked Uri: any column name maps to
        // index 0, and that column holds 90.
        shadowOf(chat.getApplicationContext().getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public int getInt(int column) {
                return 90; // the stored orientation in degrees
            }

            @Override
            public void close() {
            }
        });
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // The author bubble switches sides, so the camera picture lands on the other side from the
        // gallery one, as view type 2 rather than 3.
        chat.findViewById(R.id.msgAuthorBubble).performClick();
        // Registered under MediaStore's authority so that starting the camera below reaches
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // A photo that the camera did not write adds nothing.
        chat.findViewById(R.id.cameraImageView).performClick();
        // RESULT_OK with null data, and nothing written to the output file, still leaves one row.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(1, list.getCount());
        chat.findViewById(R.id.cameraImageView).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo to the file behind EXTRA_OUTPUT, here a 300x600 PNG.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            out.write(png(300, 600));
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

        assertEquals(2, list.getCount());
        assertEquals(3, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
        controller.pause();
        // The chat just added holds the last id in the conversation database.
        ArrayList<Msg> stored = ChatsTabFragment.msgDatabase.getMessages(ChatsTabFragment.conversationDatabase.getLastId());
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            File file = new File(stored.get(i).getPicture());
            assertEquals(new File(Environment.getExternalStorageDirectory(), "WhatsChat"), file.getParentFile());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            // Both pictures are stored as PNG in the WhatsChat folder, whatever their source.
            assertEquals("image/png", bounds.outMimeType);
            // Both come out 960 high: the turned gallery picture, 300x400, scales by 960 / 400 =
            // 2.4, and the camera's scales by 960 / 600 = 1.6.
            assertEquals(960, bounds.outHeight);
            // The gallery's 400x300 picture, turned by its stored orientation, is scaled to
            // 720x960, the camera's 300x600 one to 480x960.
            assertEquals(i == 0 ? 720 : 480, bounds.outWidth);
        }
        // 1000 earlier files plus the two new ones, so no earlier file was overwritten.
        assertEquals(1002, folder.list().length);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.msgPicture).getVisibility());
    }

    @Test
    public void emojiPanelTypesDeletesAndClosesOnBack() {
        ConversationActivity chat = addChat(startHome());
        EditText field = chat.findViewById(R.id.messageEditText);
        View panel = chat.findViewById(R.id.emojicons);
        assertEquals(View.GONE, panel.getVisibility());

        chat.findViewById(R.id.emojiToggleImageView).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The emoji keys are the children of the panel's first child.
        ViewGroup keys = (ViewGroup) ((ViewGroup) panel).getChildAt(0);
        keys.getChildAt(0).performClick();
        // The first key puts its emoji, two chars long, into the field.
        assertEquals("\uD83D\uDE00", field.getText().toString());
        // The last key deletes, removing the whole emoji and leaving the field empty.
        keys.getChildAt(keys.getChildCount() - 1).performClick();
        assertEquals("", field.getText().toString());

        // The first back only closes the open panel; the second one finishes the screen.
        chat.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void newMessagesAreStampedWithTheTwentyFourHourTime() {
        Calendar before = Calendar.getInstance();
        // The time is read between two calendar readings, so a minute rollover during the call
        // still matches one of them.
        String time = new Msg().getTime();
        Calendar after = Calendar.getInstance();
        // %02d pads to two digits, so 9 hours and 5 minutes gives "09:05".
        String expected = String.format("%02d:%02d", before.get(Calendar.HOUR_OF_DAY), before.get(Calendar.MINUTE));
        String later = String.format("%02d:%02d", after.get(Calendar.HOUR_OF_DAY), after.get(Calendar.MINUTE));
        assertTrue(time, time.equals(expected) || time.equals(later));
    }

    /** MediaStore's getBitmap as Android has it: the picture read from the Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaDecodingTheFile {
        /**
         * Replaces getBitmap for the picture test so that it decodes whatever stream the resolver
         * opens for the Uri.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the stream after decoding, also when decoding throws.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The device's media provider, as far as starting the camera asks it: for a target below SDK
     * 30, Android scans the file:// output Uri, and this hands the same Uri back.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // This and the remaining abstract methods only answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
