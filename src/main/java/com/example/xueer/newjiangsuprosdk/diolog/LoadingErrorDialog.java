/*
 * Shows a dialog for a failed data load with a title, a content text and a confirm button. The
 * constructor inflates the layout, sets the text and size of the three text views, and hides the
 * title or content view when its text is empty. By default the confirm button dismisses the
 * dialog. The public setters can later change the button label, replace its click handler or
 * overwrite the content text.
 */
package com.example.xueer.newjiangsuprosdk.diolog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.xueer.newjiangsuprosdk.R;

// 获取数据失败
public class LoadingErrorDialog extends Dialog {

    private Context mContext;
    private TextView tvTitle, tvContent, tvConfirm;

    public LoadingErrorDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_layout);
        // Makes the window span the full screen width, while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvContent = findViewById(R.id.tv_content);
        // Content is parsed as HTML so markup in it is rendered; a null content skips parsing and
        // clears the view.
        tvContent.setText(content == null ? null : Html.fromHtml(content));
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);

        // A null or empty title uses GONE, so the view also gives up its space in the layout.
        if (TextUtils.isEmpty(title))
            tvTitle.setVisibility(View.GONE);
        if (TextUtils.isEmpty(content))
            tvContent.setVisibility(View.GONE);

        // This default handler is replaced, not added to, by setConfirmListener.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * 设置按钮信息
     */
    public void setButtonText(String buttonText, String cancelbuttonText) {
        if (tvConfirm == null)
            return;
        // A null or empty label keeps the text from the layout.
        if (!TextUtils.isEmpty(buttonText))
            tvConfirm.setText(buttonText);
    }

    /**
     * 确定按钮信息
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        // Replaces the default dismiss handler, so a caller's listener must call dismiss itself if
        // the dialog should close.
        if (tvConfirm != null)
            tvConfirm.setOnClickListener(onClickListener);
    }

    public void setContentText(String content) {
        // Sets plain text without HTML parsing and does not change visibility, so content hidden
        // at construction stays hidden.
        tvContent.setText(content);
    }
}
