package welledor.fakechat;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Passed between activities as a Serializable extra, so every field but the transient picture
 * bitmap is serialized with it.
 */
public class Conversation implements Serializable {

    // Member Variables, they don't have to be declared private to be accessed internally
    // but it's a good practice for object encapsulation and data hiding.
    private String backgroundImageUrl;
    private transient Bitmap userPicture;
    private String userPictureUrl;
    /**
     * The defaults come from string resources through ChatsTabFragment.mainContext, which must be
     * set before any instance is created.
     */
    private String friendName = ChatsTabFragment.mainContext.getString(R.string.contact_name);
    private ArrayList<Msg> messagesArray;
    private String lastSeen = ChatsTabFragment.mainContext.getString(R.string.last_seen_default);
    /**
     * ChatsTabFragment sets this from the database's last inserted id. It is 0 until then.
     */
    public int id;


    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public Bitmap getUserPicture() {
        return userPicture;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    /**
     * Returns "(empty)" for a null list, an empty list, or a last message with null text. Only the
     * last item is read.
     */
    public String getLastMessagePreview() {
        if (messagesArray == null) {
            return "(empty)";
        }
        if (messagesArray.size() >0) {
            String lastMessage = messagesArray.get(messagesArray.size() - 1).getMessage();
            if (lastMessage != null) {
                return lastMessage;
            }
        }
        return "(empty)";
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public ArrayList<Msg> getMessages() {
        return messagesArray;
    }

    public void setMessages(ArrayList<Msg> messagesArray) {
        this.messagesArray = messagesArray;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    public void setUserPicture(Bitmap bitmap) {
        this.userPicture = bitmap;
    }


    public String getUserPictureUrl() {
        return userPictureUrl;
    }
}
