/*
 * Builds each chat-list row from a Conversation: the friend name, a preview of the last message
 * and the contact picture, which is rounded before it is shown. A row view the list hands back is
 * reused instead of being inflated again. The picture falls back to the bundled avatar when the
 * stored file is gone or cannot be decoded.
 */
package welledor.fakechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

/**
 * The chat list's rows: the contact's round picture, name and last message.
 */
public class MainActivityAdapter extends ArrayAdapter<Conversation> {

    public MainActivityAdapter(Context context, ArrayList<Conversation> conversations) {
        // Resource id 0 is passed because getView inflates conversation_row itself rather than
        // letting ArrayAdapter build the row.
        super(context, 0, conversations);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // With attachToRoot false, the row takes its layout params from the ListView, and the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_row, parent, false);
        }
        Conversation conversation = getItem(position);
        ((TextView) convertView.findViewById(R.id.friendNameTextView)).setText(conversation.getFriendName());
        ((TextView) convertView.findViewById(R.id.lastMessageTextView)).setText(conversation.getLastMessagePreview());

        // The stored picture when its file is still there and can be read, else the default avatar.
        String pictureUrl = conversation.getUserPictureUrl();
        Bitmap picture = pictureUrl != null && new File(pictureUrl).exists() ? BitmapFactory.decodeFile(pictureUrl) : null;
        if (picture == null) {
            // decodeFile returns null for a file it cannot read as an image, so a present but
            // broken file also ends here; the rounding below needs a non-null bitmap.
            picture = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.avatar);
        }
        ((ImageView) convertView.findViewById(R.id.contactPicture)).setImageBitmap(ImageHelper.getRoundedCornerBitmap(picture, picture.getWidth()));
        return convertView;
    }
}
