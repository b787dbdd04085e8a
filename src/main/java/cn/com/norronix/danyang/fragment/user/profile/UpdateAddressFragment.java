/*
 * Lets the user edit the address of the User stored under the "user2" tag of App, and submits it
 * through UpdateAddressPresenter after a confirmation dialog. onCreateView pre-fills the EditText.
 * The complete menu item checks the text and shows the dialog, whose positive button calls
 * presenter.submit. The presenter answers through onSubmitResult.
 */
package cn.com.norronix.danyang.fragment.user.profile;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import cn.com.norronix.danyang.App;
import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.type.User;
import cn.com.norronix.danyang.presenter.user.UpdateAddressPresenter;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = MainPage.PUser.URI_UPDATE_ADDRESS)
public class UpdateAddressFragment extends ToolbarFragment implements UpdateAddressPresenter.View {

    UpdateAddressPresenter presenter = new UpdateAddressPresenter(this);

    @BindView(R.id.editText)
    EditText editText;

    AlertDialog alertDialog;
    /**
     * The user is looked up once, when the fragment instance is constructed, not each time its
     * view is created.
     */
    User user = (User) App.getInstance().getTag("user2");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_update_address, container, false);
        super.bindToolbarView(view, R.string.label_update_address);

        // An empty or null address leaves the field blank; otherwise the cursor is placed at the
        // end, e.g. at index 5 for a five-character address.
        if (!TextUtils.isEmpty(user.address)) {
            editText.setText(user.address);
            editText.setSelection(user.address.length());
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_complete, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.completeMenu) {
            final String address = editText.getText().toString();
            // Empty text only shows a toast; the dialog appears only for non-empty text.
            if (TextUtils.isEmpty(address)) ToastUtils.showLong(R.string.please_input_address);
            else {
                // The dialog is built on the first tap with non-empty text and reused on every
                // later tap.
                if (alertDialog == null) alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage("该地址将作为个人权益单的寄送地址，请谨慎修改！")
                        .setPositiveButton("修改", (di, i) -> {
                            // Read again on confirm: the reused dialog outlives the first tap's text.
                            presenter.submit(editText.getText().toString());
                        })
                        .setNegativeButton("取消", (di, i) -> {
                            di.dismiss();
                        }).create();
                alertDialog.show();
            }
            // The complete item counts as handled even when the text was empty; all other items go
            // to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubmitResult(boolean success, String msg) {
        // On success the screen closes and a fixed text is shown instead of msg; on failure msg is
        // shown as the presenter sent it.
        if (success) {
            onBackPressed();
            ToastUtils.showLong("地址修改成功");
        } else ToastUtils.showLong(msg);
    }
}
