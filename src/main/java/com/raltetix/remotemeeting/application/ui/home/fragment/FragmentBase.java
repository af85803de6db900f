/*
 * Base fragment that inflates the layout id a subclass supplies and lets the subclass set up that
 * view in onViewInflated before it is returned. It logs view creation and teardown through
 * ViewTracer. The root swallows all touches, and on detach it is removed from any parent it still
 * has.
 */
package com.raltetix.remotemeeting.application.ui.home.fragment;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;


import unnamed.ViewTracer;


public abstract class FragmentBase extends Fragment {
    protected View rootView = null;

    /**
     * 자식 class에서 override 되어있어야 한다. {@link #onViewInflated(View)} 함수를 통해 layout이 결정이 되었을 때 처리되어야 하는 부분을 수행할 수 있다.
     */
    abstract protected int getLayoutId();

    abstract public boolean handlesBackPress();

    protected abstract void onViewInflated(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewTracer.logDebug(getClass().getSimpleName() + ": onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // rootView can still sit in a container after the view is destroyed; detaching it here
        // frees it from that parent.
        if (rootView != null) {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTracer.logVerbose(getClass().getSimpleName() + ": onViewCreated");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from adding the view to container; the fragment manager
        // adds it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Touches on empty parts of this root stop here instead of reaching views stacked below.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        onViewInflated(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewTracer.logDebug(getClass().getSimpleName() + ": onDestroy");
    }


}
