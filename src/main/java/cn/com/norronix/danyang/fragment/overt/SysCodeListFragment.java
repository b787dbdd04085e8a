/*
 * Lists SysCode items passed in the fragment arguments and returns the tapped one to the calling
 * activity as its result. The title comes from the arguments, with a string resource used when it
 * is missing. SysCodeViewBinder calls back into onSysCode, which sets the result and then leaves
 * the screen.
 */
package cn.com.norronix.danyang.fragment.overt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.SysCode;
import cn.com.norronix.danyang.multitype.view.overt.SysCodeViewBinder;
import cn.com.norronix.danyang.route.MainPage;
import cn.dalnedex.android.library.ToolbarFragment;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = MainPage.PService.URI_SYS_CODE)
public class SysCodeListFragment extends ToolbarFragment implements SysCodeViewBinder.OnSysCodeClickListener {

    List<SysCode> items;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_syscode, container, false);
        // getArguments must not be null, because both the title and the items are read from it.
        String title = getArguments().getString("title");

        // A null or empty title falls back to the default label.
        if (TextUtils.isEmpty(title)) title = getString(R.string.label_syscode);
        bindToolbarView(view, title);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The list is taken from the "items" argument as parcelables, so it must hold SysCode
        // objects for the registered binder to draw them.
        items = getArguments().getParcelableArrayList("items");
        adapter.register(SysCode.class, new SysCodeViewBinder(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);
        return view;
    }

    @Override
    public void onSysCode(SysCode item) {
        // The result is always RESULT_OK, and the "item" extra is added only for a non-null item.
        // A null item therefore still returns OK, with an empty intent.
        Intent intent = new Intent();
        if (item != null) {
            intent.putExtra("item", item);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        // The result is set before going back, so the caller receives it when the screen closes.
        onBackPressed();
    }
}
