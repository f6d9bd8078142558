package com.pellevo.bwindow.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates the layout (subclasses bind after super.onCreateView),
 * runs initViewsAndEvents once the view exists, and calls onFirstUserVisible once, when the view
 * is ready and the fragment is visible to the user, whichever comes first.
 */
public abstract class BaseLazyFragment extends Fragment {

    private boolean prepared;
    private boolean firstVisibleDone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepared = true;
        if (getUserVisibleHint()) {
            userVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!prepared) {
            return;
        }
        if (isVisibleToUser) {
            userVisible();
        } else {
            onUserInvisible();
        }
    }

    private void userVisible() {
        if (firstVisibleDone) {
            onUserVisible();
        } else {
            firstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View rootView);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();
}
