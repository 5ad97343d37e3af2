/*
 * Holds one screen response as plain mutable beans: a top-level object with screen-level fields
 * and a list of entries, each of which may carry a nested template object. No method does more
 * than store or return a field, so there is no validation, no shared state and no required call
 * order. Any value never set keeps its Java default, which is null for references and 0 for ints.
 */
package cn.welravia.wisdom.city.simico.activity.home.fragment;

import java.util.List;

public class ScreenInfoResp
{

    private String screen_type;
    /**
     * Several fields are typed Object rather than String, so a getter returns whatever value was
     * last set and the caller must check its type before casting.
     */
    private Object    adv_url;
    private Object    app_id;
    private String  city_code;
    private Object    flows_background_pic;
    private Object    adv_pic;
    private Object    app_pic;
    private Object    flows_url;
    /**
     * Kept as one String, not a list; this class neither splits nor parses it.
     */
    private String  info_ids;
    private String    screen_title;
    /**
     * Null until setList is called; the setter stores the given list reference, so later changes
     * to that list show through getList.
     */
    private List<ListEntity> list;

    public String getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }

    public Object getAdv_url()
    {
        return adv_url;
    }

    public void setAdv_url(Object adv_url)
    {
        this.adv_url = adv_url;
    }

    public Object getApp_id()
    {
        return app_id;
    }

    public void setApp_id(Object app_id)
    {
        this.app_id = app_id;
    }

    public String getCity_code()
    {
        return city_code;
    }

    public void setCity_code(String city_code)
    {
        this.city_code = city_code;
    }

    public Object getFlows_background_pic()
    {
        return flows_background_pic;
    }

    public void setFlows_background_pic(Object flows_background_pic)
    {
        this.flows_background_pic = flows_background_pic;
    }

    public Object getAdv_pic()
    {
        return adv_pic;
    }

    public void setAdv_pic(Object adv_pic)
    {
        this.adv_pic = adv_pic;
    }

    public Object getApp_pic()
    {
        return app_pic;
    }

    public void setApp_pic(Object app_pic)
    {
        this.app_pic = app_pic;
    }

    public Object getFlows_url()
    {
        return flows_url;
    }

    public void setFlows_url(Object flows_url)
    {
        this.flows_url = flows_url;
    }

    public String getInfo_ids()
    {
        return info_ids;
    }

    public void setInfo_ids(String info_ids)
    {
        this.info_ids = info_ids;
    }

    public String getScreen_title()
    {
        return screen_title;
    }

    public void setScreen_title(String screen_title)
    {
        this.screen_title = screen_title;
    }

    /**
     * Returns the stored reference itself, which may be null, so callers must check before
     * iterating.
     */
    public List<ListEntity> getList()
    {
        return list;
    }

    public void setList(List<ListEntity> list)
    {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be created without an enclosing ScreenInfoResp
     * instance.
     */
    public static class ListEntity
    {
        /**
         * The int fields read 0 when never set, so a 0 cannot be told apart from an explicit 0
         * value.
         */
        private int    click_count;
        private String source_url;
        private int    chnl_id;
        private Object chnl_name;
        /**
         * Time fields are plain Strings; no parsing or format check happens here.
         */
        private String collection_time;
        private String create_time;
        private String effice_time;
        private int    id;
        /**
         * Flag-like fields are stored as ints, not booleans, and this class places no limit on
         * their values.
         */
        private int    is_front_show;
        private int    is_top;
        private String source_name;
        private Object subtitle;
        private String type;
        private String wap_url;
        /**
         * An int code whose meaning is left to the code that reads it.
         */
        private int        click_type;
        private String transcoding_url;
        /**
         * Null unless setInfoTemplateVO is called; callers must check it before reading its
         * fields.
         */
        private InfoTemplateVOEntity infoTemplateVO;

        public int getClick_count() {
            return click_count;
        }

        public void setClick_count(int click_count) {
            this.click_count = click_count;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getCollection_time() {
            return collection_time;
        }

        public void setCollection_time(String collection_time) {
            this.collection_time = collection_time;
        }

        public Object getChnl_name()
        {
            return chnl_name;
        }

        public void setChnl_name(Object chnl_name)
        {
            this.chnl_name = chnl_name;
        }

        public int getClick_type()
        {
            return click_type;
        }

        public void setClick_type(int click_type)
        {
            this.click_type = click_type;
        }

        /**
         * This type is independent of the type field inside InfoTemplateVOEntity; setting one does
         * not touch the other.
         */
        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getWap_url()
        {
            return wap_url;
        }

        public void setWap_url(String wap_url)
        {
            this.wap_url = wap_url;
        }

        public int getIs_front_show()
        {
            return is_front_show;
        }

        public void setIs_front_show(int is_front_show)
        {
            this.is_front_show = is_front_show;
        }

        public InfoTemplateVOEntity getInfoTemplateVO()
        {
            return infoTemplateVO;
        }

        public void setInfoTemplateVO(InfoTemplateVOEntity infoTemplateVO)
        {
            this.infoTemplateVO = infoTemplateVO;
        }

        public int getIs_top()
        {
            return is_top;
        }

        public void setIs_top(int is_top)
        {
            this.is_top = is_top;
        }

        public int getChnl_id()
        {
            return chnl_id;
        }

        public void setChnl_id(int chnl_id)
        {
            this.chnl_id = chnl_id;
        }

        public String getCreate_time()
        {
            return create_time;
        }

        public void setCreate_time(String create_time)
        {
            this.create_time = create_time;
        }

        public Object getSubtitle()
        {
            return subtitle;
        }

        public void setSubtitle(Object subtitle)
        {
            this.subtitle = subtitle;
        }

        public String getSource_name()
        {
            return source_name;
        }

        public void setSource_name(String source_name)
        {
            this.source_name = source_name;
        }

        public String getEffice_time()
        {
            return effice_time;
        }

        public void setEffice_time(String effice_time)
        {
            this.effice_time = effice_time;
        }

        public String getTranscoding_url() {
            return transcoding_url;
        }

        public void setTranscoding_url(String transcoding_url) {
            this.transcoding_url = transcoding_url;
        }

        /**
         * A static nested class with no reference back to the entry that holds it.
         */
        public static class InfoTemplateVOEntity
        {
            private int    id;
            /**
             * Tags and urls are each a single String; this class does not split them into parts.
             */
            private String tags;
            private String title;
            private String type;
            private String urls;

            public int getId()
            {
                return id;
            }

            public void setId(int id)
            {
                this.id = id;
            }

            public String getTags()
            {
                return tags;
            }

            public void setTags(String tags)
            {
                this.tags = tags;
            }

            public String getTitle()
            {
                return title;
            }

            public void setTitle(String title)
            {
                this.title = title;
            }

            public String getType()
            {
                return type;
            }

            public void setType(String type)
            {
                this.type = type;
            }

            public String getUrls()
            {
                return urls;
            }

            public void setUrls(String urls)
            {
                this.urls = urls;
            }
        }
    }
}
