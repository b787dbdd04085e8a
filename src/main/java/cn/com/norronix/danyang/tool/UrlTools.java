/*
 * Reads control parameters from the query of a page URL: "permissions" lists flags the page needs,
 * and "deploy" lists keys to be filled from a data map. isExistPermissions checks for one flag.
 * getDeployUrl appends the deploy values and strips both control parameters. getRemoveElementJs
 * builds a javascript: URL that removes page elements. UrlPermission limits permission arguments
 * to the listed flag constants at compile time.
 */
package cn.com.norronix.danyang.tool;

import android.net.Uri;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import cn.dalnedex.android.library.tool.LogUtils;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 链接检查以返回链接
 */
public class UrlTools {
    public static final String URI_KEY_VALUE_EXIST = "deployExist";
    private static final String URI_PARAMETER_PERMISSIONS = "permissions";
    private static final String URI_PARAMETER_DEPLOY = "deploy";
    public static final String URL_PERMISSIONS_LOGIN = "login"; //页面需要登录
    public static final String URL_PERMISSIONS_REALPERSON = "realPerson"; //页面需要注册身份证实名制自动跳转
    public static final String URL_PERMISSIONS_REALNAME = "realName"; //页面需要验证码实名制自动跳转
    public static final String URL_PERMISSIONS_LOCATION = "location"; //页面需要地理位置
    public static final String URL_PERMISSIONS_FACEAUTH = "faceAuth"; //页面需要人脸识别
    public static final String URL_PERMISSIONS_OPEN_DZSBK = "openDzsbk"; //页面需要进入电子社保卡接口

    /**
     * 获得页面隐藏dom的js
     *
     * @param cssNames dom选择器列表（多个用","号分隔）
     */
    public static String getRemoveElementJs(String cssNames) {
        // Each comma-separated name is used both as a class name and as a tag name. For "a,b" the
        // script removes the first element with class a, the first element with tag a, and then
        // the same for b. Null or empty input returns null.
        if (!TextUtils.isEmpty(cssNames)) {
            StringBuilder sb = new StringBuilder("javascript:(function() { ");
            for (String tagName : cssNames.split(",")) {
                sb.append("var child=document.getElementsByClassName('").append(tagName).append("')[0];");
                sb.append("var hobby = document.getElementsByTagName('").append(tagName).append("')[0];");
                sb.append("if('undefined' != typeof child)child.parentNode.removeChild(child);");
                sb.append("if('undefined' != typeof hobby)hobby.parentNode.removeChild(hobby);");
            }
            sb.append("})()");
            return sb.toString();
        }
        return null;
    }

    /**
     * 判断页面是否有某个控制标记
     *
     * @param url             待检查的页面地址
     * @param urlPermissionId 待控制的标记
     */
    public static boolean isExistPermissions(String url, @UrlPermission String urlPermissionId) {
        if (!TextUtils.isEmpty(url) && ValidateUtils.isWebUrl(url) && url.indexOf("?") >= 0) {
            Uri uri = Uri.parse(url.substring(url.indexOf("?")));
            String permissionTags = uri.getQueryParameter(URI_PARAMETER_PERMISSIONS);
            if (!TextUtils.isEmpty(permissionTags)) {
                String[] lst = permissionTags.split(",");
                if (lst != null && lst.length > 0) {
                    for (String up : lst) {
                        if (urlPermissionId.equals(up)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获得Deploy内置处理过后的URL<br>
     *
     * @param deployData 包含deploy的变量数据
     * @param url        待添加deploy数据页面URL
     * @param existCall  附加参数（如果变量存在）
     */
    public static String getDeployUrl(Map<String, String> deployData, String url, Consumer<String> existCall) {
        // Without a deploy parameter after '?' or '&', or with a null or empty map, the URL comes
        // back unchanged.
        if ((url.indexOf("?" + URI_PARAMETER_DEPLOY + "=") > 0 || url.indexOf("&" + URI_PARAMETER_DEPLOY + "=") > 0) && deployData != null && !deployData.isEmpty()) {
            int iQ = url.indexOf("?");
            Uri uri = Uri.parse(url.substring(iQ));
            String deployTags = uri.getQueryParameter(URI_PARAMETER_DEPLOY);

            if (!TextUtils.isEmpty(deployTags)) {
                String[] lst = deployTags.split(",");
                if (lst != null && lst.length > 0) {
                    String urlNew = url.substring(0, iQ);
                    Uri.Builder builder = uri.buildUpon();
                    for (String deployId : lst) {
                        // "B-b" reads map key B and names the added parameter b. Only the first
                        // two parts are used.
                        String[] keyAndName = deployId.split("-");
                        String value;
                        if (keyAndName.length > 1) { //支持像"deploy=HF_LIGHTAPP_ID-yinhua"这种格式
                            value = deployData.get(keyAndName[0]);
                            deployId = keyAndName[1];
                        } else value = deployData.get(deployId);

                        // Missing or empty map values add nothing.
                        if (!TextUtils.isEmpty(value)) {
                            // A value of deployExist, in any case, is not appended; the callback
                            // receives the parameter name instead. Callback exceptions are logged
                            // so the remaining ids are still handled.
                            if (URI_KEY_VALUE_EXIST.equalsIgnoreCase(value)) {
                                if (existCall != null) try {
                                    existCall.accept(deployId);
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage(), e);
                                }
                            } else {
                                builder.appendQueryParameter(deployId, value);
                            }
                        }
                    }
                    Uri.Builder urlBuilder = new Uri.Builder();
                    Uri u = builder.build();
                    //筛除deploy和permissions变量
                    for (String deployId : u.getQueryParameterNames()) {
                        if (!deployId.equals(URI_PARAMETER_DEPLOY) && !deployId.equals(URI_PARAMETER_PERMISSIONS)) {
                            urlBuilder.appendQueryParameter(deployId, u.getQueryParameter(deployId));
                        }
                    }
                    u = urlBuilder.build();
                    if (u != null) urlNew += u.toString();
                    return urlNew;
                }
            }
        }
        return url;
    }

    /**
     * 获得Deploy内置处理过后的URL<br>
     *
     * @param deployData 包含deploy的变量数据
     * @param url        待添加deploy数据页面URL
     */
    public static String getDeployUrl(Map<String, String> deployData, String url) {
        // With no callback, deployExist entries are simply dropped.
        return getDeployUrl(deployData, url, null);
    }

    /**
     * CLASS retention lets lint check callers at build time; nothing is checked at runtime.
     */
    @StringDef(value = {URL_PERMISSIONS_LOGIN, URL_PERMISSIONS_REALPERSON, URL_PERMISSIONS_REALNAME, URL_PERMISSIONS_LOCATION, URL_PERMISSIONS_FACEAUTH, URL_PERMISSIONS_OPEN_DZSBK})
    @Retention(RetentionPolicy.CLASS)
    public @interface UrlPermission {
    }
}
