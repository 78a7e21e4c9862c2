/*
 * Stores conversation headers (friend name, last-seen text, picture and background paths) in one
 * SQLite table. It joins them with messages held in ChatsTabFragment.msgDatabase, keyed by the
 * conversation's row id. getAllConversations loads each row and then fetches that row's messages.
 * insertConversation writes the row first and then the messages under the new id. One instance is
 * shared through getInstance, since the constructor is private.
 */
package welledor.fakechat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ConversationDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "prank.db";
    private static final String TABLE_NAME = "conversations_v2";

    /**
     * Created on the first getInstance call; later calls return it and ignore the context they
     * pass.
     */
    private static ConversationDatabase instance;

    private ConversationDatabase(Context context) {
        // Schema version 1 with an onUpgrade that does nothing, so the table as onCreate builds it
        // is what all queries here expect.
        super(context, DATABASE_NAME, null, 1);
    }

    public static ConversationDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationDatabase(context);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_NAME + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`friendName` INTEGER, " +
                "`lastSeen` VARCHAR, " +
                "`userPictureUrl` VARCHAR, " +
                "`backgroundImageUrl` VARCHAR)");
    }

    public boolean deleteConversation(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns true when at least one row had this id, and false when none matched.
        return db.delete(TABLE_NAME, "`id`='" + id + "'", null) > 0;
    }

    public ArrayList<Conversation> getAllConversations() {
        ArrayList<Conversation> conversations = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // WHERE 1 matches every row; with no ORDER BY, rows come in whatever order SQLite returns
        // them.
        Cursor c = db.rawQuery("SELECT * FROM `" + TABLE_NAME + "` WHERE 1", null);

        if (c.moveToFirst()) {
            do {
                int id = c.getInt(c.getColumnIndex("id"));
                String name = c.getString(c.getColumnIndex("friendName"));
                String lastSeen = c.getString(c.getColumnIndex("lastSeen"));
                String urlPicture = c.getString(c.getColumnIndex("userPictureUrl"));
                String urlBGPicture = c.getString(c.getColumnIndex("backgroundImageUrl"));

                // Runs one message query per conversation row, so ChatsTabFragment.msgDatabase
                // must be set before this is called.
                ArrayList<Msg> msgs = ChatsTabFragment.msgDatabase.getMessages(id);

                Conversation conversation = new Conversation();
                conversation.id=id;
                conversation.setFriendName(name);
                conversation.setLastSeen(lastSeen);
                conversation.setUserPictureUrl(urlPicture);
                conversation.setMessages(msgs);
                conversation.setBackgroundImageUrl(urlBGPicture);

                conversations.add(conversation);

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return conversations;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Removes every conversation row; messages stored in msgDatabase are left as they are.
     */
    public void empty() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    public long insertConversation(Conversation conversation) {
        ContentValues cValues = new ContentValues();
        cValues.put("friendName", conversation.getFriendName());
        cValues.put("lastSeen", conversation.getLastSeen());
        cValues.put("userPictureUrl", conversation.getUserPictureUrl());
        cValues.put("backgroundImageUrl", conversation.getBackgroundImageUrl());

        SQLiteDatabase db = this.getWritableDatabase();

        // db.insert returns -1 on failure, and no row has that id.
        long id = db.insert(TABLE_NAME, null, cValues);

        // Messages are keyed by the inserted row's id.
        int lastId = (int) id;

        // A null message list inserts only the header row.
        if (conversation.getMessages() != null) {
            ArrayList<Msg> msgs = conversation.getMessages();

            for (int i = 0; i < msgs.size(); i++) {
                ChatsTabFragment.msgDatabase.insert(lastId, msgs.get(i));
            }
        }
        return id;
    }

    public int getLastId(){
        int id = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        // Gives the highest id, or 0 when the table is empty; because of LIMIT 1 the loop body
        // runs at most once.
        Cursor c = db.rawQuery("SELECT * FROM `conversations_v2` ORDER BY `id` DESC LIMIT 1", null);

        if (c.moveToFirst()) {
            do {
                id = c.getInt(c.getColumnIndex("id"));
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return id;
    }

    public void updateConversation(Conversation conversation) {
        ContentValues cValues = new ContentValues();
        cValues.put("friendName", conversation.getFriendName());
        cValues.put("lastSeen", conversation.getLastSeen());
        cValues.put("userPictureUrl", conversation.getUserPictureUrl());
        cValues.put("backgroundImageUrl", conversation.getBackgroundImageUrl());

        SQLiteDatabase db = this.getWritableDatabase();

        // Only the header columns are rewritten; messages are not touched, and an id with no row
        // changes nothing.
        db.update(TABLE_NAME, cValues, "`id`=" + conversation.id, null);

    }
}
