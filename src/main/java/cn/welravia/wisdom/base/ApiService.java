package cn.welravia.wisdom.base;

/**
 * 模块接口服务的标记接口
 */
public interface ApiService {
}
