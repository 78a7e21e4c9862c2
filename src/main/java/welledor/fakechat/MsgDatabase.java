/*
 * Stores chat messages in one SQLite table, where each row has an autoincrement id and a
 * conversation number that groups it with others. One shared helper comes from getInstance. insert
 * writes a Msg's fields, getMessages rebuilds Msg objects for one conversation, and the update and
 * delete methods address rows by id or by conversation. The column names in onCreate are the keys
 * every other method uses, so they must change together.
 */
package welledor.fakechat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MsgDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "prankMessages.db";
    public static final int DATABASE_VERSION = 1;
    private static MsgDatabase instance;
    private static final String TABLE_NAME = "messages_v2";

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public static MsgDatabase getInstance(Context context) {
        // Created on the first call and reused afterwards; a context passed on later calls is not
        // used.
        if (instance == null) {
            instance = new MsgDatabase(context);
        }
        return instance;
    }

    private MsgDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public long insert(int conversationId, Msg msg) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("conversationId", conversationId);
        contentValues.put("msg", msg.getMessage());
        contentValues.put("picture", msg.getPicture());
        contentValues.put("time", msg.getTime());
        contentValues.put("type", msg.getType());
        contentValues.put("readStatus", msg.getReadStatus());
        // Returns the new row id, or -1 if SQLiteDatabase.insert fails.
        return getWritableDatabase().insert(TABLE_NAME, null, contentValues);
    }

    public int inserted_id() {
        int id;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // With AUTOINCREMENT the highest id belongs to the newest row, so this returns that id, or
        // 0 for an empty table; LIMIT 1 means the loop body runs once.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM `messages_v2` ORDER BY `id` DESC LIMIT 1", null);
        if (rawQuery.moveToFirst()) {
            do {
                id = rawQuery.getInt(rawQuery.getColumnIndex("id"));
            } while (rawQuery.moveToNext());
        } else {
            id = 0;
        }
        rawQuery.close();
        // Closes the shared database; the next getReadableDatabase or getWritableDatabase call
        // opens it again.
        readableDatabase.close();
        return id;
    }

    public void update(int id, int conversationId, String message, String time, int type, int readStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("conversationId", conversationId);
        contentValues.put("msg", message);
        contentValues.put("time", time);
        contentValues.put("type", type);
        contentValues.put("readStatus", readStatus);
        // Sets every column except picture, so the row keeps its old picture; nothing changes when
        // no row has this id.
        getWritableDatabase().update(TABLE_NAME, contentValues, "`id`=" + id, null);
    }

    public void updatePicture(int id, int conversationId, String picture) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("conversationId", conversationId);
        contentValues.put("picture", picture);
        // Changes only picture and conversationId, leaving text, time, type and read status alone.
        getWritableDatabase().update(TABLE_NAME, contentValues, "`id`=" + id, null);
    }

    public boolean deleteMessage(int id) {
        // True when a row with this id was removed, false when none existed.
        if (getReadableDatabase().delete(TABLE_NAME, "`id`='" + id + "'", null) > 0) {
            return true;
        }
        return false;
    }

    public boolean deleteConversation(int conversationId) {
        // Removes every message of the conversation; false means it had none.
        if (getReadableDatabase().delete(TABLE_NAME, "`conversationId`='" + conversationId + "'", null) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `messages_v2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `conversationId` INTEGER, `msg` VARCHAR, `picture` VARCHAR, `time` VARCHAR, `type` INTEGER, `readStatus` INTEGER)");
    }

    public void empty() {
        // A null where clause deletes every row of every conversation.
        getReadableDatabase().delete(TABLE_NAME, null, null);
    }

    public ArrayList<Msg> getMessages(int conversationId) {
        ArrayList<Msg> messages = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // The query has no ORDER BY, so it does not fix the order of the messages; an unknown
        // conversation yields an empty list.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM `messages_v2` WHERE `conversationId`=" + conversationId, null);
        if (rawQuery.moveToFirst()) {
            do {
                String message = rawQuery.getString(rawQuery.getColumnIndex("msg"));
                String picture = rawQuery.getString(rawQuery.getColumnIndex("picture"));
                String time = rawQuery.getString(rawQuery.getColumnIndex("time"));
                int type = rawQuery.getInt(rawQuery.getColumnIndex("type"));
                int readStatus = rawQuery.getInt(rawQuery.getColumnIndex("readStatus"));
                // The row id is not copied into the Msg, so callers cannot get it back from the
                // list.
                Msg msg = new Msg();
                msg.setMessage(message);
                msg.setPicture(picture);
                msg.setTime(time);
                msg.setType(type);
                msg.setReadStatus(readStatus);
                messages.add(msg);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return messages;
    }
}
