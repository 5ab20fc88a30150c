/*
 * Holds an unread message count that can only be read; it stays 0 unless assigned from outside
 * this class.
 */
package tw.com.obdanor.android.digitalplatform.model;

public class MessageUnreadCountData {
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
