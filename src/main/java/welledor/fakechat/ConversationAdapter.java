/*
 * Turns a list of Msg objects into chat rows. getView picks one of four layouts by the message's
 * type and reuses the row the list hands back. It then fills in text, read ticks, picture and
 * time. Rows are grouped against the previous message: types are folded to a sender (0 and 2 user,
 * 1 and 3 friend), and only the first row of a run by one sender gets a top gap and a visible
 * corner. The base class and the msgs field hold the same list, so getItem and getItemViewType
 * index it directly.
 */
package welledor.fakechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

/**
 * Backs a chat thread list whose rows come in four view types, taken from each message's getType()
 * value: 0 and 2 are the user's side, 1 and 3 the friend's side, with 2 and 3 being the picture
 * layouts.
 */
public class ConversationAdapter extends ArrayAdapter<Msg> {
    private Context context;
    /**
     * The same list passed to the base class; position must lie in 0..size-1 for every lookup
     * here.
     */
    private ArrayList<Msg> msgs;

    public ConversationAdapter(Context context, ArrayList<Msg> msgs) {
        super(context, 0, msgs);
        this.context = context;
        this.msgs = msgs;
    }

    @Override
    public int getItemViewType(int position) {
        // The message type is used as the view-type index, so it must lie in 0..3 to match
        // getViewTypeCount and the layout choice in getView.
        return msgs.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // The four layouts are user text, friend text, user picture and friend picture.
        return 4;
    }

    @SuppressLint("WrongConstant")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Msg msg = getItem(position);
        ViewHolder holder;

        int viewType = getItemViewType(position);

        // A reused row already has the layout for this viewType, because the list only hands back
        // views of the same type.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (viewType == 0) {
                convertView = inflater.inflate(R.layout.conversation_user, parent, false);
            } else if (viewType == 1) {
                convertView = inflater.inflate(R.layout.conversation_friend, parent, false);
            }else if (viewType == 2) {
                convertView = inflater.inflate(R.layout.conversation_user_picture, parent, false);
            }else if (viewType == 3) {
                convertView = inflater.inflate(R.layout.conversation_friend_picture, parent, false);
            }

        }

        ImageView corner = convertView.findViewById(R.id.corner);
        // Padding and corner are reset first, because a reused row may still carry the gap and
        // corner of the row it showed before.
        convertView.setPadding(0, 0, 0, 0);
        corner.setVisibility(View.GONE);

        // The layout-direction call exists from JELLY_BEAN_MR1, hence the version check. Under
        // right-to-left the corner is swapped for the mirrored drawable; otherwise the layout's
        // own corner image stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            corner.setImageResource(msg.getType() == 0 || msg.getType() == 2 ? (R.drawable.green_corner_left) : (R.drawable.white_corner_right));
        }

        // The first row always starts a run, so it gets a 50px top gap and its corner.
        if (position == 0) {
            convertView.setPadding(0, 50, 0, 0);
            corner.setVisibility(View.VISIBLE);
        } else {
            // Types 2 and 3 are folded to 0 and 1 so a picture and a text from the same sender
            // count as one run. For example, previous 2 and current 0 both become 0, so no gap or
            // corner is shown.
            int previous = getItem(position - 1).getType();
            if (previous == 2) previous = 0;
            if (previous == 3) previous = 1;
            int currentSender = msg.getType();
            if (currentSender == 2) currentSender = 0;
            if (currentSender == 3) currentSender = 1;

            if (currentSender != previous) {
                // A change of sender gets a 10px gap, smaller than the first row's 50px.
                convertView.setPadding(0, 10, 0, 0);

                corner.setVisibility(View.VISIBLE);
            }
        }

        // A fresh holder is made on every call and is not kept on the view, so each findViewById
        // runs again for every bind.
        holder = new ViewHolder();

        // Only the text types 0 and 1 have a msgTextView.
        if (viewType <= 1) {
            holder.message = convertView.findViewById(R.id.msgTextView);

            double textSize = holder.message.getTextSize();
            // Emoji are drawn at 1.5 times the text size in pixels; for example, 32px text gives
            // 48px emoji.
            holder.message.setEmojiconSize((int) (textSize * 1.5));

            holder.message.setText(msg.getMessage());
            // Read ticks exist only on the user's own text rows; getReadStatus() values outside 0..2 leave the
            // previous image in place.
            if (msg.getType() == 0) {

                holder.readStatus = convertView.findViewById(R.id.readStatus);
                switch (msg.getReadStatus()) {
                    case 0:
                        holder.readStatus.setImageResource(R.drawable.v_1_gray);
                        break;
                    case 1:
                        holder.readStatus.setImageResource(R.drawable.v_2_gray);
                        break;
                    case 2:
                        holder.readStatus.setImageResource(R.drawable.v_2_blues);
                        break;
                }
            }
        }
            // Runs for every type, so each layout must contain msgPicture; with a null getPicture() the
            // view keeps its earlier drawable and visibility.
            holder.pictureImageView=convertView.findViewById(R.id.msgPicture);
            if(msg.getPicture()!=null) {
                // getPicture() is used as a file path and decoded on every bind.
                holder.pictureImageView.setImageDrawable(Drawable.createFromPath(msg.getPicture()));
                holder.pictureImageView.setVisibility(View.VISIBLE);
            }

        holder.timeTextView = convertView.findViewById(R.id.timeTextView);
        holder.timeTextView.setText(msg.getTime());

        return convertView;
    }

    @Override
    public Msg getItem(int position) {
        return msgs.get(position);
    }

    /**
     * Holds the views found during a single getView call.
     */
    class ViewHolder {
        EmojiconTextView message;
        TextView timeTextView;
        ImageView readStatus;
        ImageView pictureImageView;
    }
}
