package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/** Stand-in for the support NotificationCompat: its Builder hands on to the framework's Notification.Builder. */
public class NotificationCompat {

    public static final int PRIORITY_HIGH = Notification.PRIORITY_HIGH;

    public static class Builder {
        private final Notification.Builder mBuilder;

        public Builder(Context context, String channelId) {
            // This stub needs the framework's two-argument Notification.Builder, which exists only
            // from API 26; the support Builder also builds on earlier versions.
            mBuilder = new Notification.Builder(context, channelId);
        }

        public Builder setOngoing(boolean ongoing) {
            mBuilder.setOngoing(ongoing);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setPriority(int priority) {
            mBuilder.setPriority(priority);
            return this;
        }

        public Builder setCategory(String category) {
            mBuilder.setCategory(category);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
