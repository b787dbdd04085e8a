/*
 * Opens an electronic social security card service in the SsEsscSDK for the current user.
 * onCreateView chooses the target url and hands it to DzsbkPresenter, which answers through
 * onSignResult with a signature. That signature, the user's id card and name, and the url start
 * the SDK. Each result the SDK returns is parsed in handleAction, saved through the presenter and,
 * for some action types, returned to the calling activity after the SDK is closed.
 */
package cn.com.norronix.danyang.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.presenter.user.DzsbkPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.com.norronix.ssessc.SsEsscSDK;
import cn.com.norronix.ssessc.callback.SdkCallBack;
import cn.com.norronix.ssessc.tools.SsEsscException;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import essclib.pingan.ai.request.biap.Biap;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = MainPage.PUser.DZSBK)
public class DzsbkFragment extends ToolbarFragment implements DzsbkPresenter.View {
    DzsbkPresenter presenter;
    /**
     * Set in onCreateView and read again in onSignResult, where it decides the service type sent
     * to the SDK.
     */
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dzsbk, container, false);
        bindToolbarView(view, "电子社保卡");
        if (getArguments() == null) {
            url = Biap.getInstance().getMainUrl();
        } else {
            // The main url is also the fallback when the "url" key is absent or maps to null.
            url = getArguments().getString("url", Biap.getInstance().getMainUrl());
        }

        presenter = new DzsbkPresenter(this);
        presenter.load(url);
        return view;
    }

    @Override
    public void onSignResult(boolean suc, String msg, String sign) {
        if (suc) {
            // Requires the "user2" tag to hold a User, because its idcard and name are read
            // without a check.
            User user = (User) App.getInstance().getTag("user2");
            // A non-empty url that differs from the main url is sent as "独立服务". The main url
            // itself, or an empty url, gives an empty service type.
            String servicetype = !TextUtils.isEmpty(url) && !Biap.getInstance().getMainUrl().equals(url) ? "独立服务" : "";
            SsEsscSDK.startSdk(getActivity(), user.idcard, user.name, url, sign, servicetype, new SdkCallBack() {
                @Override
                public void onResult(String result) {
                    // Every SDK result goes through handleAction, and loading changes are ignored.
                    handleAction(result);
                }

                @Override
                public void onError(String s, SsEsscException e) {
                    ToastUtils.showShort(e.getLocalizedMessage());
                }

                @Override
                public void onLoading(boolean b) {
                }
            });
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onSaveResult(boolean isSuc, final String result) {

    }

    private void handleAction(String action) {
        try {
            JSONObject from = new JSONObject(action);
            // actionType "111" only leaves the screen: nothing is saved and no result is returned.
            if (from.has("actionType") && "111".equals(from.getString("actionType"))) {
                onBackPressed();
            } else {
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                // The whole JSON object becomes a flat string map for saveSign. Gson's exception
                // for a nested object or array is not a JSONException, so it is not caught here.
                Map<String, String> map = new Gson().fromJson(action, type);
                presenter.saveSign(map);

                // For actionType "003", "009", "010" or "011" the SDK is closed and the raw JSON
                // is returned as the "data" extra with RESULT_OK. Other values are only saved.
                if (from.has("actionType") && ("003".equals(from.getString("actionType"))
                        || "009".equals(from.getString("actionType"))
                        || "010".equals(from.getString("actionType"))
                        || "011".equals(from.getString("actionType")))) {
                    //退出SSESSC
                    SsEsscSDK.closeSDK();
                    Intent intent = new Intent();
                    intent.putExtra("data", action);
                    // The result is set before onBackPressed so it is already in place when the
                    // screen is left.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                }

            }
        } catch (JSONException e) {
            // Malformed JSON is only logged: no save and no navigation happen.
            e.printStackTrace();
        }
    }

    private void handleScene(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("sceneType") && "004".equals(jsonObject.getString("sceneType"))) {
                SsEsscSDK.closeSDK();

            } else if (jsonObject.has("sceneType") && "008".equals(jsonObject.getString("sceneType"))) {
                SsEsscSDK.closeSDK();
            } else if (jsonObject.has("sceneType") && "005".equals(jsonObject.getString("sceneType"))) {
                SsEsscSDK.closeSDK();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }
}
