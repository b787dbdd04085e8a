/*
 * Shows one message passed in the arguments as a Parcelable under "message": its title, HTML body
 * and creation time.
 */
package cn.com.norronix.danyang.fragment.user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.Message;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.TimeUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = MainPage.PUser.URI_MESSAGE_DETAIL)
public class MessageDetailFragment extends ToolbarFragment {
    TextView titleTv;
    TextView contentTv;
    TextView timeTv;

    Message message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_detail, container, false);
        super.bindToolbarView(view, R.string.label_msg);

        // Arguments and the "message" entry must be present, because message is used without a
        // check.
        message = getArguments().getParcelable("message");
        titleTv.setText(message.title);
        // An empty body leaves contentTv as the layout defines it. A non-empty body is parsed as
        // HTML, so its markup is rendered rather than shown as text.
        if (!TextUtils.isEmpty(message.msgText)) {
            contentTv.setText(Html.fromHtml(message.msgText));
        }
        timeTv.setText(TimeUtils.date2String(message.createDate));
        return view;
    }
}
