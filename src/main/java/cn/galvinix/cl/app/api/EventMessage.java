package cn.galvinix.cl.app.api;

/**
 * 事件消息体
 * @param <T> message内容
 */
public class EventMessage<T> {

    private String tag;
    T data;
    public static String refreshEvent = "phonebook.refresh";

    public EventMessage(String tag){
        this.tag = tag;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public T getData() {
        return data;
    }
}
