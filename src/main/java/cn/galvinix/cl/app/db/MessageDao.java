package cn.galvinix.cl.app.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.entity.MessageEntity.MessageRecyclerEntity;
import cn.galvinix.cl.app.util.PinyinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageDao {

    /**
     * Returns messages whose type column equals the argument, newest first, or an empty list when
     * none match. The custom column is aliased as type and read into custom, so the filter and the
     * stored category are different columns.
     */
    public synchronized List<MessageListEntity> getMessagesByType(String type) {
        List<MessageListEntity> messages = new ArrayList<>();
		String sql = new StringBuffer("SELECT\n")
		    .append("	id,subject,content,msg_type,data_id,data_type,data_url,userid,addtime,summary,img,\n")
		    .append("	read_status,\n")
		    .append("	custom AS type\n")
		    .append("FROM\n")
		    .append("	message\n")
		    .append("	WHERE type = ?\n")
		    .append("	ORDER BY addtime desc")
		    .toString();
        Cursor cursor = AppAplication.getsInstance().getAppComponent().getDataHelper().getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(type)});
        if (cursor != null){
            while (cursor.moveToNext()){
                MessageListEntity msg = new MessageListEntity();
                msg.id = cursor.getLong(cursor.getColumnIndex("id"));
                msg.subject = cursor.getString(cursor.getColumnIndex("subject"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                try {
                    // Null content becomes non-null before decoding. If decoding fails, the
                    // undecoded text is kept.
                    msg.content = PinyinUtils.emptyIfNull(content);
                    msg.content = URLDecoder.decode(msg.content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                msg.data_id = cursor.getLong(cursor.getColumnIndex("data_id"));
                msg.data_type = cursor.getString(cursor.getColumnIndex("data_type"));
                msg.data_url = cursor.getString(cursor.getColumnIndex("data_url"));
                msg.msg_type = cursor.getString(cursor.getColumnIndex("msg_type"));
                msg.custom = cursor.getString(cursor.getColumnIndex("type"));
                msg.read_status = cursor.getInt(cursor.getColumnIndex("read_status"));
                msg.addtime = cursor.getLong(cursor.getColumnIndex("addtime"));
                msg.userid = cursor.getLong(cursor.getColumnIndex("userid"));
                msg.img = cursor.getString(cursor.getColumnIndex("img"));
                msg.summary = cursor.getString(cursor.getColumnIndex("summary"));
                messages.add(msg);
            }
			cursor.close();
		}
		return messages;
    }

    /**
     * Matches on custom, not type. Returns comma-joined ids such as "4,9", or an empty string when
     * nothing is unread.
     */
    public synchronized String getUnreadIdsByType(String type){
	    StringBuilder ids = new StringBuilder();
	    String sql = new StringBuffer("SELECT\n")
		    .append("	id\n")
		    .append("FROM\n")
		    .append("	message\n")
		    .append("	WHERE custom = ?\n")
		    .append("AND read_status = 0")
		    .toString();
	    Cursor cursor =  AppAplication.getsInstance().getAppComponent().getDataHelper().getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(type)});
	    if (cursor != null){
		    while(cursor.moveToNext()){
			    // A comma goes only between ids, so there is never a leading or trailing comma.
			    if (!TextUtils.isEmpty(ids)){
				    ids.append(",");
			    }
			    ids.append(cursor.getLong(0));
		    }
            cursor.close();
	    }
	    return ids.toString();
    }
/*
 * 删除一条消息
 * */
    public synchronized void deleteMessage(long id){
        // The id is a long, so the concatenated SQL can only hold digits and a sign.
        String sql = "delete from message where id =" + id;
        AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().execSQL(sql);;
    }
/**
 * 删除多条消息
 * @param msgids 多条消息id，逗号分隔
 *
 * */
    public synchronized void deleteMessages(String msgids){
        // An empty or null argument deletes nothing. Every non-empty segment must parse as a long.
        if (!TextUtils.isEmpty(msgids)) {
			// One id is deleted directly. Several are deleted inside one transaction and committed
			// together.
			if (msgids.contains(",")) {
				String ids[] = msgids.split(",");
				AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().beginTransaction();
				for (String id : ids) {
					// Empty segments from input like "1,,2" or a trailing comma are skipped.
					if (!TextUtils.isEmpty(id)) {
						deleteMessage(Long.parseLong(id));
					}
				}
				AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().setTransactionSuccessful();
				AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().endTransaction();
			} else {
				deleteMessage(Long.parseLong(msgids));
			}
		}
    }
/*
* 更新状态为已读
* */
    public synchronized void markMessageRead(long id){
        String sql= new StringBuffer("UPDATE message\n")
			.append("	set read_status=1\n")
			.append("	WHERE id = ").append(id)
			.toString();
	    AppAplication.getsInstance().getAppComponent().getDataHelper().getReadableDatabase().execSQL(sql);;
    }
    /**
     * 多条设置为已读
     * @param ids 多条消息id，逗号分隔
     * */
    public synchronized void markMessagesRead(String ids){
        // Follows the same rules as deleteMessages: empty input does nothing, a single id runs
        // without a transaction, and empty segments are skipped.
        if (!TextUtils.isEmpty(ids)) {
            if (ids.contains(",")) {
                String idstr[] = ids.split(",");
                AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().beginTransaction();
                for (String id : idstr) {
                    if (!TextUtils.isEmpty(id)) {
                        markMessageRead(Long.parseLong(id));
                    }
                }
                AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().setTransactionSuccessful();
                AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().endTransaction();
            } else {
                markMessageRead(Long.parseLong(ids));
            }
        }
    }

    /**
     * 获取最新的所有消息分类的简要信息
     * */
    public synchronized HashMap<String,MessageRecyclerEntity> getLatestMessagesByCustom(){
	    HashMap<String,MessageRecyclerEntity> messages = new HashMap<>();
	    StringBuffer sub = new StringBuffer("SELECT\n")
		    .append("	content,\n")
		    .append("	summary,\n")
		    .append("	custom,\n")
		    .append("	addtime AS time,\n")
		    .append("	num AS count\n")
		    .append("FROM (\n")
		    .append("	SELECT *\n")
		    .append("	FROM\n")
		    .append("		message\n")
		    .append("		ORDER BY addtime ASC\n")
		    .append("		)AS message_msg\n")
		    .append("	LEFT JOIN (\n")
		    .append("	SELECT\n")
		    .append("		custom AS type,\n")
		    .append("		count(*) AS num\n")
		    .append("	FROM\n")
		    .append("		message\n")
		    .append("		WHERE read_status = 0\n")
		    .append("		AND type IS NOT NULL\n")
	        .append("		GROUP BY type\n")
		    .append("		)AS counttable\n")
	        .append("	ON message_msg.custom = counttable.type\n")
		    .append("	WHERE custom IS NOT NULL\n")
	        .append("	GROUP BY custom\n");
        String sql = sub.toString();
	    Cursor cursor =  AppAplication.getsInstance().getAppComponent().getDataHelper().getReadableDatabase().rawQuery(sql, null);
	    if (cursor != null){
		    while (cursor.moveToNext()){
				MessageRecyclerEntity msg = new MessageRecyclerEntity();
				msg.custom  = cursor.getString(cursor.getColumnIndex("custom"));
				msg.count = cursor.getLong(cursor.getColumnIndex("count"));
				msg.time = cursor.getLong(cursor.getColumnIndex("time"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
		        try {
			        msg.content = PinyinUtils.emptyIfNull(content);
			        msg.content = URLDecoder.decode(msg.content, "utf-8");
		        } catch (UnsupportedEncodingException e) {
			        e.printStackTrace();
		        }
		        msg.summary = cursor.getString(cursor.getColumnIndex("summary"));
		        // Rows with the same custom replace each other, so the map holds one entry per
		        // key.
		        messages.put(msg.custom, msg);
		    }
		    cursor.close();
	    }
	    return messages;
    }

    /**
     * The five categories are preset to 0, so callers always find these keys even when nothing is
     * unread. Counts from the query overwrite them, and other custom values are added as extra
     * keys.
     */
    public synchronized HashMap<String,Long> getUnreadCountsByType(){
	    HashMap<String,Long> msgCounts = new HashMap<>();
	    msgCounts.put("pending", 0L);
	    msgCounts.put("tome", 0L);
	    msgCounts.put("comment", 0L);
	    msgCounts.put("praise", 0L);
	    msgCounts.put("notice", 0L);
	    String  sql = new StringBuffer("SELECT\n")
			.append("	custom AS type,\n")
			.append("	count(*) AS num\n")
			.append("FROM\n")
			.append("	message\n")
			.append("	WHERE read_status = 0\n")
			.append("	AND type IS NOT NULL\n")
			.append("	GROUP BY type\n")
			.toString();
	    Cursor cursor = AppAplication.getsInstance().getAppComponent().getDataHelper().getReadableDatabase().rawQuery(sql, null);
	    if (cursor != null){
		    while (cursor.moveToNext()){
				String type = cursor.getString(cursor.getColumnIndex("type"));
		        long count  = cursor.getLong(cursor.getColumnIndex("num"));
			    msgCounts.put(type, count);
		    }
		    cursor.close();
	    }
	    return msgCounts;
    }

    /**
     * Maps each message id to its msg_id in input order. Ids without a row yield -1 and duplicates
     * are kept. ids must not be null.
     */
    public synchronized List<Long> getMsgIds(String ids){

	    List<Long> msgids =  new ArrayList<Long>();
	    if (ids.contains(",")){
			 String idstr[] = ids.split(",");
		     // Only reads run inside this transaction, and it is ended without being marked
		     // successful.
		     AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().beginTransaction();
		     for (String id : idstr){
			     if (!TextUtils.isEmpty(id)){
					msgids.add(getMessageMsgId(Long.parseLong(id)));
				 }
		     }
		    AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().endTransaction();
	    }else{
		    msgids.add(getMessageMsgId(Long.parseLong(ids)));
	    }
	    return msgids;
    }

    /**
     * Returns an empty string when no unread row has this msg_id.
     */
    public synchronized String getUnreadIdsByMsgId(long msgid){

	    StringBuilder ids = new StringBuilder();
	    String sql = new StringBuffer("SELECT\n")
			.append("	id\n")
			.append("FROM\n")
			.append("	message\n")
			.append("	WHERE read_status = 0\n")
			.append("	AND msg_id = ").append(msgid).append("\n")
			.toString();
	    Cursor cursor =  AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().rawQuery(sql, null);
	    if (cursor != null){
		    if (cursor.moveToNext()){
			    long id = cursor.getLong(cursor.getColumnIndex("id"));
			    if (ids.length() >0){
				    ids.append(",");
			    }
			    ids.append(id);
		    }
		    cursor.close();
	    }
	    return ids.toString();
    }

	/**
	 * Returns -1 when no row has this id.
	 */
	public long getMessageMsgId(long id){
		long msgid = -1;
		String sql = new StringBuffer("SELECT\n")
			.append("	msg_id AS msgId\n")
			.append("FROM\n")
			.append("	message\n")
			.append("	WHERE id = ").append(id).append("\n")
			.toString();
		Cursor cursor = AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().rawQuery(sql, null);
		if (cursor != null){
            if(cursor.moveToFirst()){
                msgid = cursor.getLong(cursor.getColumnIndex("msgId"));
			}
			cursor.close();
		}
		return msgid;
	}

    /**
     * Counts unread messages in four categories. Unread "pending" messages are not included.
     */
    public synchronized long getUnreadInteractionCount(){
	    long count = 0;
	    String sql = new StringBuffer("SELECT\n")
			.append("	count(*) AS num\n")
			.append("FROM\n")
			.append("	message\n")
			.append("	WHERE read_status = 0\n")
			.append("	AND custom in(\t")
			.append("'tome',")
			.append("'comment',")
			.append("'praise',")
			.append("'notice'")
			.append("	)\n")
			.toString();
	    Cursor cursor =  AppAplication.getsInstance().getAppComponent().getDataHelper().getReadableDatabase().rawQuery(sql, null);
	    if (cursor != null){
		    if (cursor.moveToFirst()){
			    count  = cursor.getLong(cursor.getColumnIndex("num"));
		    }
		    cursor.close();
	    }
	    return count;
    }


}
