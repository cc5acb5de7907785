package com.example.sortsyllable;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * An activity that holds one fragment, made by createFragment() on the first start only.
 */
public abstract class SingleFragmentActivity extends FragmentActivity {

    /**
     * Called at most once per activity; not called when the fragment manager restores a fragment.
     */
    public abstract Fragment createFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold R.id.fragment_container, where the fragment is added.
        setContentView(R.layout.activity_fragment);
        FragmentManager fm = getSupportFragmentManager();
        // A recreated activity gets its fragment back from the fragment manager.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }
}
