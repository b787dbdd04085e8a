/*
 * Shows a tabbed pager of categories for one of two kinds, policy or news, chosen by the "type"
 * argument. loadData asks CategoryPresenter for the parent category of that type.
 * onLoadParentResult then asks for its children, and onLoadResult fills categories and refreshes
 * the pager. Each page is a NewsPageFragment for one entry of categories, and the adapter reads
 * that list for its count, titles and items. Failed loads leave the current pages as they are.
 */
package cn.com.norronix.danyang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.fragment.news.NewsPageFragment;
import cn.com.norronix.danyang.multitype.model.Category;
import cn.com.norronix.danyang.presenter.overt.CategoryPresenter;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.ToolbarFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends ToolbarFragment implements CategoryPresenter.View {

    public static final int TYPE_POLICY = 0;//政策
    public static final int TYPE_NEWS = 1;

    TabLayout tabLayout;
    ViewPager viewPager;

    CategoryPresenter presenter = new CategoryPresenter(this);


    int type;
    Fragment mCurrentFragment;
    List<Category> categories = new ArrayList<>();


    /**
     * The type travels only through the arguments. onCreateView reads getArguments(), so an
     * instance made without this factory has no arguments to read.
     */
    public static NewsFragment newInstance(int type) {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canBack() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_news, container, false);
        super.bindToolbarView(view, "");
        type = getArguments().getInt("type");
        // Any type other than TYPE_POLICY, such as 1 or 5, gets the news title.
        if (TYPE_POLICY == type) {
            bindToolbarView(view, "政策法规");
        } else {
            bindToolbarView(view, "资讯");
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The base adapter can return a page the child FragmentManager already holds
                // without calling getItem, so the category for this position is passed again as a
                // custom parameter.
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                if (null != fragment) {
                    Bundle customParam = new Bundle();
                    customParam.putParcelable("category", categories.get(position));
                    fragment.setCustomParam(customParam);
                }
                return fragment;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Remembers the page the pager last made primary, for use in onLoadResult.
                mCurrentFragment = (Fragment) object;
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public Fragment getItem(int position) {
                return NewsPageFragment.newFragment(categories.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).name;
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and recreate every page on
                // notifyDataSetChanged, so a new category list replaces the old pages.
                return POSITION_NONE;
            }
        });
        // The tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    protected void loadData() {
        presenter.loadParent(type);
    }

    @Override
    public void onLoadParentResult(boolean success, String msg, Category parent) {
        if (success) {
            if (null != parent) {
                // A null parent ends the chain without loading any children.
                presenter.load(parent);
            }
        }
    }

    @Override
    public void onLoadResult(boolean success, String msg, Category parent, List<Category> children) {
        if (success) {
            // Cleared before refilling, so a repeated result replaces the list instead of adding
            // to it.
            categories.clear();
            // With no children, the parent itself becomes the only page and the tab strip is
            // hidden. With three children there are three tabbed pages.
            if (null == children || children.isEmpty()) {
                tabLayout.setVisibility(View.GONE);
                categories.add(parent);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                categories.addAll(children);
            }
            viewPager.getAdapter().notifyDataSetChanged();
            if (null != mCurrentFragment) {
                // Marks the remembered primary page as visible again after the refresh.
                mCurrentFragment.setUserVisibleHint(true);
            }
        }
    }

}
