/*
 * Hosts a ReadingFragment full screen for one book and start position taken from the intent. A
 * shared preference flag is set false when the page is created and true after it is destroyed.
 * Once the fragment exists, back presses go to its checkAddShelf instead of the default back
 * action.
 */
package com.valrovel.cn.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;

public class ReadingActivity extends SingleFragmentActivity {
    public static final String EXTRA_BOOK_ID = "EXTRA_BOOK_ID";
    public static final String EXTRA_CAPTURE_POSITION = "EXTRA_CAPTURE_POSITION";

    @Override
    protected Fragment createFragment() {
        // Missing extras give book id 0 and position -1. The fragment is kept so onBackPressed can
        // reach it.
        readingFragment = ReadingFragment.newInstance(getIntent().getIntExtra(EXTRA_BOOK_ID, 0), getIntent().getIntExtra(EXTRA_CAPTURE_POSITION, -1));
        return readingFragment;
    }

    @Override
    protected void setScreen() {
        if (getWindow() != null) {
            // Hides the status bar for reading when a window is present.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void open(Context context, int articleId, int capturePosition) {
        Intent intent = new Intent(context, ReadingActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, articleId);
        intent.putExtra(EXTRA_CAPTURE_POSITION, capturePosition);
        context.startActivity(intent);
    }

    private ReadingFragment readingFragment;

    @Override
    public void onBackPressed() {
        if (readingFragment != null) {
            // The default back action runs only when no fragment was created.
            readingFragment.checkAddShelf();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, and set back to true in onDestroy after super.onDestroy.
        SpUtils.putBoolean(AppConstants.isExitCommonKey, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpUtils.putBoolean(AppConstants.isExitCommonKey, true);
    }
}
