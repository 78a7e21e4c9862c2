/*
 * A serializable chat message holding text, an optional picture string, a display time, a type and
 * a read status; a message made without arguments takes the current clock time.
 */
package welledor.fakechat;

import java.io.Serializable;
import java.util.Calendar;

public class Msg implements Serializable {
    private String message;
    private String picture;
    /**
     * readStatus and type start at 0 unless set, and MsgDatabase stores and restores both as
     * integers.
     */
    private int readStatus = 0;
    private String time;
    private int type = 0;


    public String getMessage() {
        return this.message;
    }

    public String getPicture() {
        return this.picture;
    }

    public int getReadStatus() {
        return this.readStatus;
    }

    public String getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves picture null and readStatus 0.
     */
    public Msg(String message, String time, int type) {
        this.message = message;
        this.time = time;
        this.type = type;
    }

    /**
     * Leaves message and picture null; getMessages calls this and then replaces the time with the
     * stored one.
     */
    public Msg() {
        // Current time as "HH:mm" with zero padding
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        StringBuilder sb = new StringBuilder();
        // Uses the local 24-hour clock, so 9:05 becomes "09:05" and 14:30 stays "14:30".
        sb.append(hour < 10 ? "0" : "");
        sb.append(hour);
        sb.append(":");
        sb.append(minute < 10 ? "0" : "");
        sb.append(minute);
        this.time = sb.toString();
    }
}
