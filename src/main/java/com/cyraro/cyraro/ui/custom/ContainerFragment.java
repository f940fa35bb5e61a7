/*
 * Hosts one navigation stack of ChildFragments inside a single child container, with a
 * MainFragment at the bottom. Every push commits a replace transaction to the child fragment
 * manager's back stack and pushes the same fragment onto fragmentStack. onBack pops both, so the
 * two stay in step and the root is never popped. setInitialFragment must run before the first
 * onCreateView, which commits the root and then any child requested earlier. activeFragment tracks
 * the top so onAppear, menu access and activity results reach it.
 */
package com.cyraro.cyraro.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.util.CMLog;

import java.util.Stack;

public class ContainerFragment extends Fragment {

    /**
     * Holds a child requested before the view exists. A second early request overwrites the first.
     */
    private ChildFragment initialFragment;
    private boolean viewCreated = false;

    public static ContainerFragment newInstance() {
        ContainerFragment fragment = new ContainerFragment();
        return fragment;
    }

    public void setInitialFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
        this.activeFragment = mainFragment;
        mainFragment.containerFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CMLog.t("Container CreateView");
        // A view made again keeps the child fragments and their back stack, so they are not pushed again.
        if (viewCreated) return inflater.inflate(R.layout.fragment_container, container, false);
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.mainContainer, mainFragment);
            transaction.addToBackStack("Main");
            transaction.commit();
            fragmentStack.push(mainFragment);
            if (initialFragment != null && !viewCreated) {
                // replaceFragment only pushes once the view counts as created
                viewCreated = true;
                replaceFragment(initialFragment);
                initialFragment = null;
            }
        } catch (Exception e) {
            CMLog.e("T", "Container onCreateView", e);
        }
        viewCreated = true;
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    /**
     * Mirrors the back stack; its bottom entry is mainFragment.
     */
    private Stack<ChildFragment> fragmentStack = new Stack<>();
    /**
     * Gives each child entry a distinct back stack name: Child0, Child1 and so on.
     */
    private int fragmentCounter = 0;

    public void replaceFragment(ChildFragment childFragment) {
        replaceFragment(childFragment, true);
    }

    /**
     * With animate false, no custom animations are set, so popping this entry later also runs
     * without them.
     */
    public void replaceFragment(ChildFragment childFragment, boolean animate) {
        if (viewCreated) {
            childFragment.containerFragment = this;
            activeFragment = childFragment;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if(animate) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            }
            transaction.replace(R.id.mainContainer, childFragment);
            transaction.addToBackStack("Child" + fragmentCounter++);
            transaction.commit();
            fragmentStack.push(childFragment);
        } else {
            // A deferred child gets its containerFragment when onCreateView replays it through the
            // first branch.
            this.initialFragment = childFragment;
        }
    }

    public boolean onBack() {
        // Example: the root plus two children gives sizes of 3 and 3, and one call pops to 2 and
        // makes the first child active. popBackStack is queued, so the entry count can lag behind.
        // In the loop in onReselected, it is the fragmentStack size that ends the loop at 1.
        if (getChildFragmentManager().getBackStackEntryCount() <= 1 || fragmentStack.size() <= 1) {
            return false;
        } else {
            fragmentStack.pop();
            activeFragment = fragmentStack.peek();
            getChildFragmentManager().popBackStack();
            return true;
        }
    }

    public ChildFragment activeFragment;
    public MainFragment mainFragment;

    public void onAppear() {
        if (activeFragment == null)
            activeFragment = mainFragment;
        // The flag is true when a child above the root is active.
        activeFragment.onAppear(activeFragment != mainFragment);
        if(activeFragment.getActivity() instanceof HomeActivity)
            ((HomeActivity)activeFragment.getActivity()).checkForSpecialOffer();
    }

    public void onReselected() {
        // At the root, the reselection goes to mainFragment. Otherwise every child is popped back
        // to the root. Either way, the fragment that is now active appears again.
        if (fragmentStack.size() <= 1)
            mainFragment.onTabReselected();
        else {
            while (onBack()) ;
        }
        onAppear();
    }

    public void onSelected() {
        if (fragmentStack.size() <= 1)
            mainFragment.onTabSelected();
    }

    public ChildFragment getActiveFragment() {
        return activeFragment;
    }

    public Menu menu;

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(activeFragment!=null){
            activeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
