/*
 * Plain response holder with public fields for result code, description, timestamp and photo
 * config entries.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.PhotoConfigEntity;

import java.util.List;

public class PhotoConfigResp {
    public String result_code;
    public String result_desc;
    public String timestamp;
    public List<PhotoConfigEntity> data;
}
