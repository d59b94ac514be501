/*
 * Base activity that hosts one fragment, made by the subclass's createFragment, in
 * R.id.fragment_container; it registers itself with ActivityStacks and ViewsReportStorage on
 * create and leaves the stack on destroy.
 */
package com.valrovel.cn.read;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.ActivityStacks;
import com.valrovel.cn.biz.ViewsReportStorage;

public abstract class SingleFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setScreen runs before setContentView so a subclass can adjust the window before the
        // layout is set.
        setScreen();
        setContentView(R.layout.activity_fragment);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After recreation the FragmentManager restores the earlier fragment, so a new one is made
        // only when none exists, which avoids duplicates.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
        ViewsReportStorage.onCreate(getClass());
        ActivityStacks.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStacks.remove(this);
    }

    protected abstract Fragment createFragment();

    protected void setScreen() {
    }
}
