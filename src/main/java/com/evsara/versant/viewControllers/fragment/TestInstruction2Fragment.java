package com.evsara.versant.viewControllers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsara.versant.R;

/**
 * Page 2 of the instructions shown before a test (TestInstructions).
 */
public class TestInstruction2Fragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_instruction_2, container, false);
    }
}
