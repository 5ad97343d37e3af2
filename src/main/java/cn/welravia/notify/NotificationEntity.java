/*
 * Holds one notification response: three top-level strings (desc, resultFlag, status), a list of
 * Message items and a single NoticeEntity carrying an id and a link. Message and NoticeEntity are
 * non-static inner classes, so each instance keeps a hidden reference to an enclosing
 * NotificationEntity; code creating one directly must write outer.new Message(). All three classes
 * implement Serializable, and serializing an inner instance also writes out that enclosing object.
 * Accessors only store and return values, with no checks, so every field is null until set.
 */
package cn.welravia.notify;

import cn.welravia.wisdom.entity.WzCarEntity;

import java.io.Serializable;
import java.util.List;

public class NotificationEntity implements Serializable {

    /**
     * Fixed so serialized forms stay readable after field changes; altering it makes earlier
     * serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 2630776509639973335L;
    private String desc;
    /**
     * Null until setList is called, so callers that iterate it need a null check.
     */
    private List<Message> list;
    private NoticeEntity notice;
    private String resultFlag;
    private String status;

    public String getDesc() {
        return desc;
    }

    public List<Message> getList() {
        return list;
    }

    public NoticeEntity getNotice() {
        return notice;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setList(List<Message> list) {
        this.list = list;
    }

    public void setNotice(NoticeEntity notice) {
        this.notice = notice;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Being non-static, each NoticeEntity carries its outer NotificationEntity along when it is
     * serialized.
     */
    public class NoticeEntity implements Serializable {

        private static final long serialVersionUID = -8436257743296748831L;
        private String id;
        private String link;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

    }

    /**
     * Same outer-reference rule as NoticeEntity; one Message is one entry of the outer list.
     */
    public class Message implements Serializable {

    	private static final long serialVersionUID = -3146157465499319899L;
    	private String must_login;//判断消息被点击之后发起页面是否需要登录
        private String app_url;
        private String img_url;

        /**
         * Kept as a String rather than a boolean, so callers compare its text value.
         */
        private String isnew;

        private String category;
        private String title;
        private String desc;
        private String id;
        private String link;
        private String cls;
        private String pkg;
        /**
         * Stored as plain text; nothing here parses or checks the date format.
         */
        private String date;
        private String author;
        private String msgType;
        private String carNo;
        private String carType;
        private String carLastCode;
        /**
         * Serializing a Message with a non-empty detailInfo requires each WzCarEntity.WzCarItem to
         * be Serializable, otherwise writeObject throws NotSerializableException.
         */
        private List<WzCarEntity.WzCarItem> detailInfo;

        public String getApp_url() {
            return app_url;
        }

        public String getAuthor() {
            return author;
        }

        public String getCarLastCode() {
        	return carLastCode;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getCarType() {
            return carType;
        }

        public String getCategory() {
            return category;
        }

        public String getCls() {
            return cls;
        }

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }

        public List<WzCarEntity.WzCarItem> getDetailInfo() {
           return detailInfo;
        }

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getIsnew() {
            return isnew;
        }

        public String getLink() {
            return link;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getMust_login() {
            return must_login;
        }

        public String getPkg() {
            return pkg;
        }

        public String getTitle() {
            return title;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCarLastCode(String carLastCode) {
            this.carLastCode = carLastCode;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDetailInfo(List<WzCarEntity.WzCarItem> detailInfo) {
            this.detailInfo = detailInfo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIsnew(String isnew) {
            this.isnew = isnew;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setMust_login(String must_login) {
            this.must_login = must_login;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
