/*
 * Defers view creation to BaseFragment's onCreateView unchanged, adding no layout, listeners or
 * state of its own.
 */
package com.evlebex.dlw.wangzu_user.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlebex.dlw.wangzu_user.base.BaseFragment;

public class HousekeeperFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
