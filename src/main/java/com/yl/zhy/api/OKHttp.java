package com.yl.zhy.api;

import com.zhy.http.okhttp.callback.StringCallback;

import io.vov.vitamio.utils.Log;

import java.util.Map;

import okhttp3.Call;

/**
 * Transport errors go to httpFailure and a parsed body goes to httpSuccess with its code. Any
 * exception while handling the body goes to httpParseException.
 */
public abstract class OKHttp extends StringCallback {

    public abstract void httpFailure(int id, String message);

    @Override
    public void onError(Call call, Exception e, int id) {
        httpFailure(id, e.toString());
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            Map map = JsonUtils.getInstance().getMapByJson(response);
            // A missing "code" passes null on. Exceptions thrown inside httpSuccess are also
            // caught here.
            Double resultCode = (Double)map.get("code");
            httpSuccess(resultCode, map);
        } catch (Exception e) {
            Log.e("httpParseException", e.getMessage());
            httpParseException(e.getMessage());
        }
    }

    /**
     * @param code 返回码
     * @param map  返回map
     */
    public abstract void httpSuccess(Double code, Map map);

    /**
     * Called when the response body could not be parsed.
     */
    public abstract void httpParseException(String message);


}
