/*
 * Tracks the fragments added to one container view in a stack and switches which one is visible.
 * push hides every tracked fragment, then shows an existing instance of the requested class, or
 * creates, tracks and adds a new one. back removes the top fragment and shows the one beneath it.
 * Each operation builds its own transaction and commits it with commitAllowingStateLoss, so no
 * state-loss check is made. Only fragments held in the stack are hidden, reused or removed here.
 */
package cn.com.norronix.danyang.tool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Iterator;
import java.util.Stack;

/**
 * 类名称：FragmentStack<br>
 * 类描述：管理Fragment<br>
 */

public class FragmentStack<E extends Fragment> {
    /**
     * Fragments in the order they were added; back treats the last element as the top.
     */
    Stack<Fragment> stackes = new Stack<>();
    FragmentManager mFragmentManager;
    int mContainerViewId;

    /**
     * 初始化<br>
     *
     * @param containerViewId Fragment容器
     */
    public FragmentStack(FragmentManager fragmentManager, int containerViewId) {
        mFragmentManager = fragmentManager;
        mContainerViewId = containerViewId;
    }

    /**
     * 压栈<br>
     *
     * @param fragmentClass Fragment的类
     */
    public void push(Class<E> fragmentClass) {
        push(false, fragmentClass, null);
    }

    /**
     * 压栈<br>
     *
     * @param fragmentClass Fragment的类
     */
    public void push(Class<E> fragmentClass, Bundle args) {
        push(false, fragmentClass, args);
    }

    /**
     * 压栈<br>
     *
     * @param forceStartFragment Fragment需要强制生成一个实例
     * @param fragmentClass      Fragment的类
     */
    public void push(boolean forceStartFragment, Class<E> fragmentClass, Bundle args) {
        try {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            //隐藏所有的Fragment
            hideAll(fragmentTransaction);
            // Matching is by exact class, so a subclass instance is not reused.
            Fragment fragment = isExist(fragmentClass);
            // With forceStartFragment, a second instance of the same class is stacked, and later
            // lookups by class find the earlier one first.
            if (forceStartFragment || fragment == null) {
                // Needs a public no-argument constructor. Any failure here is caught and printed
                // and nothing is committed, though the transaction was never committed either.
                fragment = fragmentClass.newInstance();
                stackes.add(fragment);
                if (args != null) fragment.setArguments(args);
                fragmentTransaction.add(mContainerViewId, fragment);
            } else {
                if (args != null) fragment.setArguments(args);
                // A reused fragment keeps its position in the stack; it is shown but not moved to
                // the top, so back pops whatever was pushed last.
                fragmentTransaction.show(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the first tracked fragment of that class without hiding the others. The empty
     * transaction is committed even when nothing matches.
     */
    public void show(Class<E> fragmentClass) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment;
        for (Iterator it = stackes.iterator(); it.hasNext(); ) {
            fragment = (Fragment) it.next();
            if (fragment.getClass().equals(fragmentClass)) {
                fragmentTransaction.show(fragment);
                break;
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 移除Fragment<br>
     *
     * @param fragmentClass 待移除的Fragment
     */
    public void remove(Class<E> fragmentClass) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment;
        for (Iterator it = stackes.iterator(); it.hasNext(); ) {
            fragment = (Fragment) it.next();
            if (fragment.getClass().equals(fragmentClass)) {
                fragmentTransaction.remove(fragment);
                // The break right after removing stops the iterator from advancing again, which
                // would otherwise throw ConcurrentModificationException.
                stackes.remove(fragment);
                break;
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 返回<br>
     */
    public boolean back() {
        // With zero or one fragment there is nothing beneath to reveal, so the stack stays as it
        // is and false is returned.
        if (stackes.size() > 1) {
            //移除上一个
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(stackes.lastElement());
            // Removal by index pops the top, which the transaction removed just above.
            stackes.remove(stackes.size() - 1);
            //显示最后一个
            ft.show(stackes.lastElement());
            ft.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * 持有的对象<br>
     */
    public int holdCount() {
        // Number of fragments currently tracked.
        if (stackes != null) {
            return stackes.size();
        }
        return 0;
    }

    /**
     * 隐藏所有的Fragment<br>
     */
    private void hideAll(FragmentTransaction fragmentTransaction) {
        for (Fragment fragment : stackes) {
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * 判断Fragment是否已经存在<br>
     *
     * @param fragmentClass 待判断的Fragment类
     */
    private Fragment isExist(Class<?> fragmentClass) {
        if (stackes != null) {
            for (Fragment fragment : stackes) {
                if (fragment.getClass().equals(fragmentClass)) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
