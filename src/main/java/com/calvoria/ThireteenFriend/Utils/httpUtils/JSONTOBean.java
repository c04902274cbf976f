/*
 * Turns an OkHttp response body into an object of a caller-given reflective Type using Gson,
 * through one shared instance from getInstance. The whole body is read as a string in the platform
 * default charset; if reading fails, the stack trace is printed and null is returned.
 */
package com.calvoria.ThireteenFriend.Utils.httpUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class JSONTOBean {
    private static JSONTOBean Instance;

    public static JSONTOBean getInstance() {
        if (Instance == null) {
            Instance = new JSONTOBean();
        }
        return Instance;
    }

    public Object JSONTOBean(ResponseBody body, Type cl) {
        Object object = null;
        try {
            String result = new String(body.bytes());
            Gson gson = new Gson();
            object = gson.fromJson(result, cl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;

    }
}
