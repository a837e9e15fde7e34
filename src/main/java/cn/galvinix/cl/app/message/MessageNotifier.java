/*
 * Base class for the per-type notifiers. Subclasses override sendNotification, build an Intent
 * with buildCommentIntent or buildNoticeIntent, then call showNotification to post it. The
 * includeMsgId flag must be set before sending, because it decides whether either intent carries a
 * msg_id extra. showNotification draws the message text into a bitmap because the notification
 * layout is a RemoteViews.
 */
package cn.galvinix.cl.app.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.CommentDetailActivity;
import cn.galvinix.cl.app.activity.CommentListActivity;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class MessageNotifier {
    /**
     * False unless set, and read only by the two intent builders.
     */
    private boolean includeMsgId;
    /**
     * 是否包含msg id
     */
    public void setIncludeMsgId(boolean includeMsgId) {
        this.includeMsgId = includeMsgId;
    }

    /**
     * Does nothing here, so a plain MessageNotifier posts no notification.
     */
    public void sendNotification(MessageListEntity entity) {
    }

    protected void showNotification(int msgId, String title, String contnet, Intent intent) {
        Context context = AppAplication.getContext();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.notification_small_icon)
                .setContentTitle(title);

        Bitmap bipmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(bipmap);
        mBuilder.setTicker(title);
        mBuilder.setColor(context.getResources().getColor(R.color.green_back_color));

        // Using the message id as the request code keeps each message's PendingIntent separate.
        // FLAG_CANCEL_CURRENT discards any existing PendingIntent with that code, so its old
        // extras are not reused.
        PendingIntent contentIntent = PendingIntent.getActivity(context, msgId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.notification_content, null);
        EmojiconTextView cv = (EmojiconTextView) contentView.findViewById(R.id.content);
        cv.setText(contnet);

        // render the emoji text into a bitmap for the RemoteViews
        contentView.setDrawingCacheEnabled(true);
        // A detached inflated view has no size yet, so it is measured at exactly 980 by 300 pixels
        // and laid out before its drawing cache is built.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(980, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        contentView.buildDrawingCache();
        Bitmap bitmap = contentView.getDrawingCache();
        RemoteViews views = null;
        views = new RemoteViews(AppAplication.getContext().getPackageName(), R.layout.notification_view);
        views.setImageViewBitmap(R.id.content, bitmap);
        views.setTextViewText(R.id.title, title);
        views.setTextViewText(R.id.time, DateUtils.currentTimeAmPm());
        mBuilder.setContent(views);

        Notification m = mBuilder.build();
        // Auto-cancel removes the notification once it is tapped; DEFAULT_ALL adds the default
        // sound, vibration and lights.
        m.flags |= Notification.FLAG_AUTO_CANCEL;
        m.defaults = Notification.DEFAULT_ALL;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one.
        mNotificationManager.notify(msgId, m);
    }

    public Intent buildCommentIntent(Context context, MessageListEntity entity) {
        long id = entity.data_id; //visit_id
        Bundle sbundle = new Bundle();
        Intent intent;
        // The pipe is escaped because split takes a regex. For "reply|42" the parts are "reply"
        // and "42", so comment_id is 42 and CommentDetailActivity opens; "reply" alone, or any
        // other first part, opens CommentListActivity.
        String str[] = entity.data_type.split("\\|");//reply|commentid
        if (str.length > 1 && "reply".equalsIgnoreCase(str[0].trim())) {
            sbundle.putLong("comment_id", ModelItemFactory.parseLongSafe(str[1]));
            intent = new Intent(context, CommentDetailActivity.class);
        } else {
            intent = new Intent(context, CommentListActivity.class);
        }
        // visit_id comes from data_id in both branches.
        sbundle.putLong("visit_id", id);
        if (includeMsgId) {
            sbundle.putLong("msg_id", entity.id);
        }
        intent.putExtras(sbundle);
        return intent;
    }

    /**
     * Opens NoticeDetailActivity with the message's data_url, plus msg_id when includeMsgId is
     * set.
     */
    public Intent buildNoticeIntent(Context context, MessageListEntity entity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        bundle.putString("data_url", entity.data_url);
        if (includeMsgId) {
            bundle.putLong("msg_id", entity.id);
        }
        intent.putExtras(bundle);
        return intent;
    }
}
