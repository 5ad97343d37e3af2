/*
 * Turns the road service's JSON body into a CityListEntity with Gson, mapping JSON keys onto the
 * entity's field names.
 */
package cn.welravia.external.road.utils;

import cn.welravia.external.road.entity.CityListEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JsonParserUtil {



    /**
     * 解析路况信息
     *
     * @param json
     * @return
     */
    public static CityListEntity parseToCityListEntity(String json) {
        Gson gson = new Gson();
        Type resultType = new TypeToken<CityListEntity>() {
        }.getType();
        // Gson returns null for empty input and throws on malformed JSON, which PlaceTask's catch
        // absorbs.
        return gson.fromJson(json, resultType);
    }
}
