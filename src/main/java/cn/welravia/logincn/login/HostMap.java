/*
 * Holds two lookup tables from area name to portal host name, one for the cw host family and one
 * for the wlan host family, both keyed by the same area names. PortalClient.resolveHost picks one
 * of the two maps from the username's shape and appends the chosen host to the username as a
 * realm. A key must therefore match the area text passed to login exactly, character for
 * character. Both maps are public static HashMaps shared by every caller.
 */
package cn.welravia.logincn.login;

import java.util.HashMap;
import java.util.Map;

public final class HostMap
{
    /**
     * Used for usernames that are eleven digits starting with 1; looking up an area that has no
     * entry gives null.
     */
    public static final Map cwHosts = new HashMap();
    /**
     * Used for every other username. It has the same keys as cwHosts, so switching maps changes
     * only the host prefix: 北京 gives cw.bj.portal.example in one and wlan.bj.portal.example in the
     * other.
     */
    public static final Map wlanHosts = new HashMap();
    
    {
        // The 全国 entry points at the wlan.sh host even in the cw map, so both maps give the same
        // host for this key, the one 上海 gives in wlanHosts.
        cwHosts.put("全国","wlan.sh.portal.example");
        cwHosts.put("全国中心","cw.zx.portal.example");
        cwHosts.put("福建","cw.fj.portal.example");
        cwHosts.put("北京","cw.bj.portal.example");
        cwHosts.put("天津","cw.tj.portal.example");
        cwHosts.put("河北","cw.he.portal.example");
        cwHosts.put("山西","cw.sx.portal.example");
        cwHosts.put("内蒙古","cw.nm.portal.example");
        cwHosts.put("辽宁","cw.ln.portal.example");
        cwHosts.put("吉林","cw.jl.portal.example");
        cwHosts.put("黑龙江","cw.hl.portal.example");
        cwHosts.put("湖北","cw.hb.portal.example");
        cwHosts.put("湖南","cw.hn.portal.example");
        cwHosts.put("河南","cw.ha.portal.example");
        cwHosts.put("江苏","cw.js.portal.example");
        cwHosts.put("山东","cw.sd.portal.example");
        cwHosts.put("安徽","cw.ah.portal.example");
        cwHosts.put("上海","cw.sh.portal.example");
        cwHosts.put("浙江","cw.zj.portal.example");
        cwHosts.put("江西","cw.jx.portal.example");
        cwHosts.put("广东","cw.gd.portal.example");
        cwHosts.put("海南","cw.hi.portal.example");
        cwHosts.put("广西","cw.gx.portal.example");
        cwHosts.put("四川","cw.sc.portal.example");
        cwHosts.put("重庆","cw.cq.portal.example");
        cwHosts.put("贵州","cw.gz.portal.example");
        cwHosts.put("云南","cw.yn.portal.example");
        cwHosts.put("西藏","cw.xz.portal.example");
        cwHosts.put("陕西","cw.sn.portal.example");
        cwHosts.put("甘肃","cw.gs.portal.example");
        cwHosts.put("青海","cw.qh.portal.example");
        cwHosts.put("宁夏","cw.nx.portal.example");
        cwHosts.put("新疆","cw.xj.portal.example");
        
        // These entries mirror cwHosts key for key. resolveHost never falls back from one map to
        // the other, so an area added to one map must be added to both.
        wlanHosts.put("全国","wlan.sh.portal.example");
        wlanHosts.put("全国中心","wlan.zx.portal.example");
        wlanHosts.put("福建","wlan.fj.portal.example");
        wlanHosts.put("北京","wlan.bj.portal.example");
        wlanHosts.put("天津","wlan.tj.portal.example");
        wlanHosts.put("河北","wlan.he.portal.example");
        wlanHosts.put("山西","wlan.sx.portal.example");
        wlanHosts.put("内蒙古","wlan.nm.portal.example");
        wlanHosts.put("辽宁","wlan.ln.portal.example");
        wlanHosts.put("吉林","wlan.jl.portal.example");
        wlanHosts.put("黑龙江","wlan.hl.portal.example");
        wlanHosts.put("湖北","wlan.hb.portal.example");
        wlanHosts.put("湖南","wlan.hn.portal.example");
        wlanHosts.put("河南","wlan.ha.portal.example");
        wlanHosts.put("江苏","wlan.js.portal.example");
        wlanHosts.put("山东","wlan.sd.portal.example");
        wlanHosts.put("安徽","wlan.ah.portal.example");
        wlanHosts.put("上海","wlan.sh.portal.example");
        wlanHosts.put("浙江","wlan.zj.portal.example");
        wlanHosts.put("江西","wlan.jx.portal.example");
        wlanHosts.put("广东","wlan.gd.portal.example");
        wlanHosts.put("海南","wlan.hi.portal.example");
        wlanHosts.put("广西","wlan.gx.portal.example");
        wlanHosts.put("四川","wlan.sc.portal.example");
        wlanHosts.put("重庆","wlan.cq.portal.example");
        wlanHosts.put("贵州","wlan.gz.portal.example");
        wlanHosts.put("云南","wlan.yn.portal.example");
        wlanHosts.put("西藏","wlan.xz.portal.example");
        wlanHosts.put("陕西","wlan.sn.portal.example");
        wlanHosts.put("甘肃","wlan.gs.portal.example");
        wlanHosts.put("青海","wlan.qh.portal.example");
        wlanHosts.put("宁夏","wlan.nx.portal.example");
        wlanHosts.put("新疆","wlan.xj.portal.example");
    }
}
