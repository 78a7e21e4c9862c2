package welledor.fakechat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

/**
 * Starts the app as its launcher does. The two database helpers are process-wide singletons, so
 * each test drops them and gets the fresh databases of its own application.
 */
public abstract class AppTestBase {

    @Before
    public void dropDatabaseSingletons() throws Exception {
        // Without this, a helper opened by an earlier test would keep that test's database across
        // applications.
        for (Class<?> helper : new Class<?>[]{ConversationDatabase.class, MsgDatabase.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            // The field is static, so the target object is null.
            instance.set(null, null);
        }
    }

    static HomeActivity startHome() {
        return Robolectric.setupActivity(HomeActivity.class);
    }

    static ChatsTabFragment chats(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatsTabFragment) {
                return (ChatsTabFragment) fragment;
            }
        }
        throw new AssertionError("no Chats tab");
    }

    static ListView chatList(HomeActivity home) {
        return chats(home).getView().findViewById(R.id.listView);
    }

    /** The text of a view in the list's row at position. */
    static String rowText(ListView list, int position, int viewId) {
        // A null convertView makes the adapter inflate a new row, apart from the list's own
        // children.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** The intent as another process gets it, with copies of its extras. */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds so the read starts at the intent's first byte.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is already read out, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    /**
     * A blank, fully transparent PNG of the given size; PNG is lossless, so quality 100 has no
     * effect.
     */
    static byte[] png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** Taps the floating button and returns the intent it starts the chat screen with. */
    static Intent startedChat(HomeActivity home) {
        chats(home).getView().findViewById(R.id.fab_Add).performClick();
        // getNextStartedActivity also takes the intent off the queue, so each call sees the next
        // one.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the floating button and opens the chat screen it starts. */
    static ConversationActivity addChat(HomeActivity home) {
        return Robolectric.buildActivity(ConversationActivity.class, startedChat(home)).setup().get();
    }
}
