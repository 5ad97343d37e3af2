/*
 * Request that sends a fixed API method name with string parameters and asks for the response to
 * be read as BaseResponse. The parameter map is filled once at construction and handed out
 * unchanged by getTextParams.
 */
package com.welravia.surfingscene.request;

import com.welravia.android.api.ApiRuleException;
import com.welravia.android.api.FFCSRequest;
import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.Map;

public class BaseRequest implements FFCSRequest<BaseResponse> {

    /**
     * Starts empty, so a request built with the name-only constructor sends no parameters.
     */
    private FFCSHashMap objectMap = new FFCSHashMap();
    private String MethodName;

    public BaseRequest(FFCSHashMap objectMap, String MethodName) {
        // Entries are copied, so later changes to the caller's map do not reach this request; a
        // null map makes putAll throw.
        this.objectMap.putAll(objectMap);
        this.MethodName = MethodName;
    }

    public BaseRequest(String MethodName) {
        this.MethodName = MethodName;
    }

    @Override
    public void check() throws ApiRuleException {
    }

    @Override
    public String getApiMethodName() {
        return this.MethodName;
    }

    @Override
    public Class<BaseResponse> getResponseClass() {
        return BaseResponse.class;
    }

    @Override
    public Map<String, String> getTextParams() {
        // Returns the internal map itself, not a copy.
        return this.objectMap;
    }

    @Override
    public Long getTimestamp() {
        // No timestamp is kept, since the setter below ignores its value, so this is always null.
        return null;
    }

    @Override
    public void setTimestamp(Long timestamp) {
    }

}
