package cn.welravia.wisdom.image;

public abstract class BaseImageLoader {
}
