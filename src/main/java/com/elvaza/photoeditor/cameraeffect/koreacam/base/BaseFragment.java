package com.elvaza.photoeditor.cameraeffect.koreacam.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Template for pages: the view is inflated from getLayoutId, then views, data and actions are set
 * up in that order once it exists.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up first, so initData and initAction find the fields it sets.
        initViews(savedInstanceState, view);
        initData();
        initAction();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState, View view);

    protected abstract void initData();

    protected abstract void initAction();
}
