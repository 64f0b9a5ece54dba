/*
 * Static helpers that send requests to the app's server through OkHttpUtils and hand each result
 * to a caller's callback along with a caller-chosen id. Every request carries Token and Mobile
 * headers read from SharedUtils when the call is made. The endpoint methods put server field names
 * into a string map and pass it to one of three senders: form post, GET with query parameters, or
 * JSON body. Most paths are added to Configs.API, but downFile uses its path as the whole URL.
 */
package com.evlebex.dlw.wangzu_user.model;

import and.utils.data.file2io2data.SharedUtils;

import com.evlebex.dlw.wangzu_user.config.Configs;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONArray;

public class ApiService {


    /**
     * Sends the withdrawal as one JSON object, with the member id read from SharedUtils when the
     * call is made; currencyType is turned into text, so 2 is sent as "2".
     */
    public static void postWithdrawCash(String name, String account, int currencyType, String moblie, String quota, StringCallback mCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("MemberId", SharedUtils.getMemberId());
        parmas.put("BankAcount", account);
        parmas.put("CurrencyType", currencyType + "");
        parmas.put("Mobile", moblie);
        parmas.put("Quota", quota);
        parmas.put("Holders", name);
        postJson(parmas, "API/Finance/PostWithdrawCashByCurrencyType", mCallback, id);
    }

    /**
     * The type becomes part of the path, so type 3 requests "API/Common/GetPrice/3"; the map stays
     * empty, so no query parameters are added.
     */
    public static void getPrice(int type, StringCallback mCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        getRequest(parmas, "API/Common/GetPrice/" + type, mCallback, id);
    }


    /**
     * 积分支付订单
     */
    public static void postIntegralPay(String orderId, StringCallback mCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("orderId", orderId);
        // Sent form-encoded, unlike the withdrawal, which goes as JSON.
        postRequest(parmas, "API/Product/PostIntegralPay", mCallback, id);
    }

    public static void getWithdrawCashByCurrencyType(int type, StringCallback mCallback, int id) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("memberId", SharedUtils.getMemberId());
        parmas.put("type", type + "");
        // memberId and type go in the query string of the GET.
        getRequest(parmas, "API/Finance/GetWithdrawCashByCurrencyType", mCallback, id);
    }


    /**
     * 以 JSON 数组提交邮件数据
     */
    public static void postMobileMember(JSONArray jsonArray, StringCallback mCallback, int id) {

        // Unlike postJson, the body is the array's own text, with no map in between; the id comes
        // back unchanged in the callback so a shared handler can tell this reply apart.
        OkHttpUtils
                .postString()
                .url(Configs.API + "API/Member/PostMail")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8")
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .content(jsonArray.toString())
                .id(id)
                .build()
                .execute(mCallback);
    }



    public static void postRequest(HashMap<String, String> parmas, String paths, StringCallback mCallback, int id) {
        // Prints the parameters to standard output before each send.
        System.out.println("====>parmas:" + parmas.toString());
        // The reply comes later, on the callback, tagged with the id given here.
        OkHttpUtils.post()
                .url(Configs.API + paths)
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .params(parmas)
                .id(id)
                .build()
                .execute(mCallback);
    }

    public static void getRequest(HashMap<String, String> parmas, String paths, StringCallback mCallback, int id) {
        System.out.println("====>parmas:" + parmas.toString());
        // For a GET the map entries become query parameters on the URL.
        OkHttpUtils.get()
                .url(Configs.API + paths)
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .params(parmas)
                .id(id)
                .build()
                .execute(mCallback);
    }

    public static void postJson(HashMap<String, String> parmas, String paths, StringCallback mCallback, int id) {
        System.out.println("====>parmas:" + parmas.toString());
        // Gson turns the map into a flat JSON object whose values are all strings, e.g.
        // {"orderId":"7"}.
        OkHttpUtils
                .postString()
                .url(Configs.API + paths)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8")
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .content(new Gson().toJson(parmas))
                .id(id)
                .build()
                .execute(mCallback);
    }

    public static void postFiles(List<HashMap<String, String>> parmas, String paths, StringCallback mCallback, int id) {
        // The list is sent as a JSON array of objects, e.g. [{"a":"1"},{"b":"2"}]; no multipart
        // body is built.
        OkHttpUtils
                .postString()
                .url(Configs.API + paths)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Content-type", "application/json;charset=utf-8")
                .addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .content(new Gson().toJson(parmas))
                .id(id)
                .build()
                .execute(mCallback);
    }


    public static void downFile(String path, FileCallBack mCallback) {

        // The path is not added to Configs.API, so the caller must pass a full URL; FileCallBack
        // receives the downloaded body.
        OkHttpUtils
                .get()
                .url(path).addHeader("Token", SharedUtils.getToken())
                .addHeader("Mobile", SharedUtils.getMobile())
                .build()
                .execute(mCallback);

    }

}
