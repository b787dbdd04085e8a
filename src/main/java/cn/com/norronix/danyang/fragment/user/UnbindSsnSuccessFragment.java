/*
 * Shows the result page after unbinding. It reuses the bind-success layout with tv1 hidden and a
 * fixed content text. Both the layout's back button and the system back key route to the
 * navigation page.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = MainPage.PUser.URI_UNBIND_SSN_SUCCESS)
public class UnbindSsnSuccessFragment extends ToolbarFragment {
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.tv1)
    TextView tv1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bind_success, container, false);
        super.bindToolbarView(view, "解绑社保卡");
        tv1.setVisibility(View.GONE);
        contentTv.setText("解绑成功");
        return view;
    }

    @OnClick(R.id.backBt)
    void onBackClick() {
        backHome();
    }

    @Override
    public boolean onBackPressed() {
        backHome();
        return false;
    }

    private void backHome() {
        // The path is passed to ARouter as-is, without going through RouteUtil.
        ARouter.getInstance().build("/public/navigation").navigation(getActivity());
    }
}
